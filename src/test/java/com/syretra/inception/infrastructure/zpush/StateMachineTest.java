/*
 * Fires a fixed series of keep-alive events at the push state machine, then checks the keep-alive
 * it has settled on and the value after one more heartbeat failure.
 */
package com.syretra.inception.infrastructure.zpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syretra.inception.infrastructure.manager.BaseApplication;
import com.syretra.inception.infrastructure.zpush.keepalive.Constant;
import com.syretra.inception.infrastructure.zpush.statemachine.EventType;
import com.syretra.inception.infrastructure.zpush.statemachine.StateMachine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StateMachineTest {

    /** A failed heartbeat in the stable state re-enters adaption one second below the stable keep-alive. */
    @Test
    public void stableHeartbeatFailureKeepsItsKeepAliveLessOne() {
        // The expected values hold for the app in the background, so the test first requires
        // BaseApplication to report it there.
        assertTrue(BaseApplication.isBackground());
        StateMachine machine = StateMachine.getStateMachine();
        machine.fire(EventType.START_EVENT, Constant.SPAN);
        machine.fire(EventType.TIME_OUT_EVENT, Constant.SPAN);
        machine.fire(EventType.HEARTBEAT_CONNECTED_EVENT, Constant.SPAN);
        machine.fire(EventType.HEARTBEAT_CONNECTED_EVENT, Constant.SPAN);
        for (int i = 0; i < 6; i++) {
            machine.fire(EventType.HEARTBEAT_DISCONNECTED_EVENT, Constant.SPAN);
        }
        // After these events the stable keep-alive is 360. The failure below is the case under
        // test and must leave 360 - 1 = 359.
        assertEquals(360, machine.getKeepAlive());

        machine.fire(EventType.HEARTBEAT_DISCONNECTED_EVENT, Constant.SPAN);
        assertEquals(359, machine.getKeepAlive());
    }
}
