/*
 * Walks the first-run guide. toLastPage builds GuideActivity, checks that its pager holds 6 pages
 * and steps to the last one. From there, one test enters the app and the other opens the user
 * protocol.
 */
package com.syretra.inception.module.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;
import com.syretra.inception.R;
import com.syretra.inception.Run;
import com.syretra.inception.common.utils.GuideSPUtil;
import com.syretra.inception.module.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private GuideActivity toLastPage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_container);
        assertEquals(6, pager.getAdapter().getCount());
        // Page 0 is shown at the start, so pages 1 to 5 are visited, ending on index 5.
        for (int i = 1; i < 6; i++) {
            pager.setCurrentItem(i);
            // Advancing 500 ms lets the pager's scroll messages run before the current page is
            // checked.
            Run.advance(500);
            assertEquals(i, pager.getCurrentItem());
        }
        return guide;
    }

    @Test
    public void pagesThroughAndLastPageEntersApp() {
        GuideActivity guide = toLastPage();
        guide.findViewById(R.id.rl_entry).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // getBoolean returns the default true when nothing is stored, so false proves that the
        // first-run flag was written.
        assertFalse(GuideSPUtil.getBoolean(guide, "isFirst", true));
    }

    @Test
    public void userProtocolShowsItsPage() {
        GuideActivity guide = toLastPage();
        guide.findViewById(R.id.tv_read_service).performClick();
        UserProtocolActivity protocol = Run.follow(guide);
        assertEquals("用户协议", ((TextView) protocol.findViewById(R.id.tv_top)).getText().toString());
        WebView web = (WebView) protocol.findViewById(R.id.wv_show_protocol);
        assertEquals("http://protocol.example/ua.html", shadowOf(web).getLastLoadedUrl());
    }
}
