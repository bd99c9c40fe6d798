package com.syretra.inception.module.tripcommonsense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import com.syretra.inception.R;
import com.syretra.inception.Run;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.infrastructure.bean.ArticleBean;
import com.syretra.inception.module.FragmentFactory;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.trainnavigation.NeighbourActivity;
import com.syretra.inception.module.tripcommonsense.adpter.RailwayAnnouncementsAdapter;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class RailwayAnnouncementsTest {
    private ActivityController<MainActivity> app;

    /** The user leaves the app: the tab fragments, cached for the process, are let go. */
    @After
    public void leave() {
        app.pause().stop().destroy();
    }

    /** A finger drawn slowly across the view by dy pixels (negative: towards the top). */
    static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = dy < 0 ? v.getHeight() - 5 : 5;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2200, MotionEvent.ACTION_UP, x, y + dy, 0));
        Run.advance(3000);
    }

    @Test
    public void noticesPageOnScrollRefreshAndOpen() {
        Run.until(() -> true, 0); // backend up before the app's first calls
        // The location stored by an earlier fix: Shanghai, so the Shanghai bureau comes first.
        SPUtil.putString(RuntimeEnvironment.getApplication(), "locationLongitude_journeyInformation", "121.47");
        SPUtil.putString(RuntimeEnvironment.getApplication(), "locationLatitude_journeyInformation", "31.23");
        MainActivity main = (app = Robolectric.buildActivity(MainActivity.class).setup()).get();
        main.mTabs.getChildAt(FragmentFactory.TAB_5).performClick();
        StickyListHeadersListView lv = (StickyListHeadersListView) main.findViewById(R.id.lv_journey_information);
        RailwayAnnouncementsAdapter adapter = (RailwayAnnouncementsAdapter) lv.getAdapter();
        assertTrue(Run.until(() -> adapter.getJourneyInformationContentBeanList().size() == 5, 5000));
        assertEquals("上海局集团", adapter.getJourneyInformationContentBeanList().get(0).getName());
        ListView list = lv.getWrappedList();

        // Scrolled to the end: page 1 brings the sixth and last group; at the end no more come.
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < adapter.getCount() - 1; i++) {
            drag(list, -list.getHeight() / 2);
        }
        assertTrue(Run.until(() -> adapter.getJourneyInformationContentBeanList().size() == 6, 5000));
        int rows = adapter.getCount();
        for (int i = 0; i < 3; i++) {
            drag(list, -list.getHeight() / 2);
            Run.until(() -> false, 500);
        }
        assertEquals(6, adapter.getJourneyInformationContentBeanList().size());
        assertEquals(rows, adapter.getCount());

        // Pull to refresh from the top: the first page again, in place of the six groups.
        list.setSelection(0);
        Run.advance(200);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) lv.getParent();
        drag(pull, 600);
        assertTrue(pull.isRefreshing());
        // The spinner's settle animation does not run here, so its end is played by hand: the
        // layout calls its listener, as the toolkit does when the spinner settles.
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        assertTrue(Run.until(() -> !pull.isRefreshing() && adapter.getJourneyInformationContentBeanList().size() == 5, 5000));

        // A tap on an article opens its page.
        int pos = 0;
        while (((ArticleBean) adapter.getItem(pos)).getType().equals("banner")) pos++;
        ArticleBean article = (ArticleBean) adapter.getItem(pos);
        list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, pos);
        NeighbourActivity page = Run.follow(main);
        assertEquals(article.getDetailUrl(), page.getIntent().getStringExtra("journeyInformationUrl"));
    }
}
