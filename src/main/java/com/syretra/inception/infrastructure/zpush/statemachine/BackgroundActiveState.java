/*
 * Background active state: on entry it stores the keep-alive carried by the event and starts a
 * timer thread that, after ten minutes, fires TIME_OUT_EVENT with that keep-alive, which the
 * transfer rules turn into a move to the self-adaption state. Leaving the state interrupts the
 * timer, so a timeout that is still sleeping is dropped.
 */
package com.syretra.inception.infrastructure.zpush.statemachine;

/**
 * 后台活跃状态
 */
public class BackgroundActiveState extends BaseState {

    public Thread thread;

    protected BackgroundActiveState(StateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getKeepAlive() {
        return keepAlive;
    }

    @Override
    public StateType getStateType() {
        return StateType.BACKGROUND_ACTIVE_STATE;
    }

    @Override
    protected void init(Object object) {

        keepAlive = (int) object;

        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (this) {
                        // 10 * 60 * 1000 = 600,000 ms.
                        Thread.sleep(10 * 60 * 1000);
                        stateMachine.fire(EventType.TIME_OUT_EVENT, keepAlive);
                    }
                } catch (InterruptedException e) {
                }
            }
        });

        thread.start();
    }

    @Override
    protected void onEvent(EventType eventType, Object object) {

    }


    @Override
    protected void exit(Object object) {
        if (!thread.isInterrupted()) {
            thread.interrupt();
        }
    }
}
