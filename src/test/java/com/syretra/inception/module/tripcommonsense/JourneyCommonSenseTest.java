package com.syretra.inception.module.tripcommonsense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.widget.ListView;
import com.syretra.inception.R;
import com.syretra.inception.Run;
import com.syretra.inception.infrastructure.bean.CommonArticleBean;
import com.syretra.inception.module.FragmentFactory;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.trainnavigation.NeighbourActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class JourneyCommonSenseTest {
    private ActivityController<MainActivity> app;

    /** The user leaves the app: the tab fragments, cached for the process, are let go. */
    @After
    public void leave() {
        app.pause().stop().destroy();
    }

    private static CommonArticleBean row(ListView list, int position) {
        return (CommonArticleBean) list.getAdapter().getItem(position);
    }

    @Test
    public void listOpensArticleAndDetail() {
        Run.until(() -> true, 0); // backend up before the app's first calls
        MainActivity main = (app = Robolectric.buildActivity(MainActivity.class).setup()).get();
        main.mTabs.getChildAt(FragmentFactory.TAB_5).performClick();
        ((TabLayout) main.findViewById(R.id.tl_journey_information)).getTabAt(1).select();
        ListView list = (ListView) main.findViewById(R.id.lv_common_sense);
        // Three groups, each as a title row, its first three articles and a "more" row.
        assertTrue(Run.until(() -> list.getAdapter().getCount() == 15, 5000));
        assertEquals("购票与取票", row(list, 0).getTitle());
        assertEquals("网上购票后如何取票", row(list, 1).getTitle());
        assertEquals("more", row(list, 4).getType());

        // An article opens its page.
        list.performItemClick(null, 1, 1);
        NeighbourActivity page = Run.follow(main);
        assertEquals(row(list, 1).getDetailUrl(), page.getIntent().getStringExtra("journeyInformationUrl"));

        // "more" opens the group's detail with all four of its articles.
        list.performItemClick(null, 4, 4);
        JourneyCommonSenseDetailActivity detail = Run.follow(main);
        assertEquals("cs-ticket", detail.getIntent().getStringExtra("commonSenseId"));
        ListView all = (ListView) detail.findViewById(R.id.lv_common_sense);
        assertTrue(Run.until(() -> all.getAdapter().getCount() == 5, 5000));
        assertEquals("儿童票的购买", row(all, 4).getTitle());
        assertTrue(Run.texts(detail.getWindow().getDecorView()).contains("退票手续费怎么算"));
    }
}
