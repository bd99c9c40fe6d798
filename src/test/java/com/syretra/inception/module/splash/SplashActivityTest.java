package com.syretra.inception.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.syretra.inception.R;
import com.syretra.inception.Run;
import com.syretra.inception.module.guide.GuideActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void firstRunShowsVersionThenGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("version1.0.0", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        Run.until(() -> false, 1000);
        Run.advance(1500);
        assertTrue(Run.follow(splash) instanceof GuideActivity);
    }
}
