package com.syretra.inception.module.journeystory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import com.syretra.inception.R;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import com.syretra.inception.Run;
import com.syretra.inception.infrastructure.api.DiagramApi;
import com.syretra.inception.infrastructure.api.DynamicApi;
import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.bean.JourneyStoryCommentBean;
import com.syretra.inception.module.FragmentFactory;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.usercenter.UserCenterLoginActivity;
import java.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Gps.Shadow.class)
public class JourneyStoryTest {
    static ActivityController<MainActivity> shown;

    /** The user leaves the app: the tab fragments, cached for the process, are let go. */
    @After
    public void leave() {
        shown.pause().stop().destroy();
    }

    /** Logs in through the app's login screen. */
    static void logIn(String mobile, String password) {
        UserCenterLoginActivity login = Robolectric.buildActivity(UserCenterLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_center_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_user_center_pwd)).setText(password);
        login.findViewById(R.id.bt_user_center_login).performClick();
        assertTrue(Run.until(login::isFinishing, 5000));
    }

    /** The main screen's information tab, on its journey stories page. */
    static MainActivity storiesPage() {
        MainActivity main = (shown = Robolectric.buildActivity(MainActivity.class).setup()).get();
        main.mTabs.getChildAt(FragmentFactory.TAB_5).performClick();
        ((TabLayout) main.findViewById(R.id.tl_journey_information)).getTabAt(2).select();
        Run.advance(100);
        return main;
    }

    /**
     * Logged in, on the stories page, after a fix at Beijing West: the stories around it, the
     * pinned one first, with its comments.
     */
    private static MainActivity nearbyAtBeijingWest() {
        Run.until(() -> true, 0); // backend up before the app's first calls
        Gps.on();
        logIn("13800000001", "123456");
        MainActivity main = storiesPage();
        RecyclerView nearby = (RecyclerView) main.findViewById(R.id.rv_journey_story);
        assertTrue(Gps.fix(39.8946, 116.3220, () -> nearby.getAdapter().getItemCount() >= 3));
        Run.advance(100);
        return main;
    }

    @Test
    public void nearbyStoryDetailCommentsAndLike() {
        MainActivity main = nearbyAtBeijingWest();
        RecyclerView nearby = (RecyclerView) main.findViewById(R.id.rv_journey_story);
        View first = nearby.getLayoutManager().findViewByPosition(0);
        String row = Run.texts(first);
        assertTrue(row, row.contains("第一次从北京西站出发去西安") && row.contains("置顶") && row.contains("铁路迷老李：一路顺风"));

        first.performClick();
        JourneyStoryDetailActivity detail = Run.follow(main);
        assertTrue(Run.until(() -> detail.getAdapter().getCount() == 2, 10000));
        assertEquals("谢谢，已经记下了", ((JourneyStoryCommentBean) detail.getAdapter().getItem(1)).getContent());

        // An empty comment is sent and refused by the server; nothing is added.
        detail.findViewById(R.id.bt_comment).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_journey_story_list_comment).getVisibility());
        detail.findViewById(R.id.bt_journey_story_list_comment_send).performClick();
        assertTrue(Run.until(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(2, detail.getAdapter().getCount());

        // A comment is added and the comments reload with it.
        detail.findViewById(R.id.bt_comment).performClick();
        ((EditText) detail.findViewById(R.id.et_journey_story_list_comment)).setText("西安见！");
        detail.findViewById(R.id.bt_journey_story_list_comment_send).performClick();
        assertTrue(Run.until(() -> detail.getAdapter().getCount() == 3, 5000));
        JourneyStoryCommentBean added = (JourneyStoryCommentBean) detail.getAdapter().getItem(2);
        assertEquals("旅行者小王", added.getSourceNickname());
        assertEquals("西安见！", added.getContent());

        // Liking: one like before, two after.
        TextView like = (TextView) detail.findViewById(R.id.bt_like);
        assertEquals("1", like.getText().toString());
        like.performClick();
        assertTrue(Run.until(() -> "2".equals(like.getText().toString()), 5000));
    }

    @Test
    public void destinationStoriesOfFollowedTrainsAndCommentBar() {
        Run.until(() -> true, 0);
        logIn("13800000001", "123456");
        // The user follows today's G2, which ends at 北京南 (as the train detail's follow does).
        String day = LocalDate.now().toString();
        ApiFactory.create(DiagramApi.class).searchTrainMsg4TrainNumber("G2", day).toBlocking().first().getData().stream()
                .filter(t -> "G2".equals(t.getTrainNumber())).forEach(t -> ApiFactory.create(DynamicApi.class)
                        .addAttention(t.getDepartTrainRunStopId(), t.getArriveTrainRunStopId(), t.getTrainRunId(), "rider", day)
                        .toBlocking().first());
        MainActivity main = storiesPage();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.journey_story_tabs);
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        Run.advance(100);
        ViewPager pager = (ViewPager) main.findViewById(R.id.journey_story_vp_view);
        JourneyStoryDestinationFragment page = (JourneyStoryDestinationFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.rv_journey_story);
        // The stories around the destination, newest first: 北京西 (5 h, 26 h ago) and 北京南 (50 h).
        assertTrue(Run.until(() -> list.getAdapter().getItemCount() == 3, 10000));
        Run.advance(100);
        assertTrue(Run.texts(list.getLayoutManager().findViewByPosition(0)).contains("第一次从北京西站出发去西安"));

        // The keyboard opening shows the comment bar over hidden tabs; a scroll closes both.
        View bar = page.getView().findViewById(R.id.ll_journey_story_list_comment);
        page.onLayoutChange(page.getView(), 0, 0, 0, 900, 0, 0, 0, 1920);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, main.mTabs.getVisibility());
        list.smoothScrollBy(0, 10);
        Run.advance(100);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, main.mTabs.getVisibility());
    }

    @Test
    public void nearbyCommentKeyboardAndCommentBarAcrossRotation() {
        MainActivity main = nearbyAtBeijingWest();
        RecyclerView nearby = (RecyclerView) main.findViewById(R.id.rv_journey_story);

        // Comment opens the keyboard; a second tap while it is open keeps it open.
        InputMethodManager imm = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        View comment = nearby.getLayoutManager().findViewByPosition(0).findViewById(R.id.bt_comment);
        comment.performClick();
        assertTrue(shadowOf(imm).isSoftInputVisible());
        comment.performClick();
        assertTrue(shadowOf(imm).isSoftInputVisible());

        // The keyboard opening shows the comment bar; it closes just as the device turns.
        ViewPager pager = (ViewPager) main.findViewById(R.id.journey_story_vp_view);
        JourneyStoryNearbyFragment page = (JourneyStoryNearbyFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        page.onLayoutChange(page.getView(), 0, 0, 0, 900, 0, 0, 0, 1920);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ll_journey_story_list_comment).getVisibility());
        page.onLayoutChange(page.getView(), 0, 0, 0, 1920, 0, 0, 0, 900);
        // A main-thread task's uncaught exception (on a device, the app's crash) is kept here.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e.getCause() != null ? e.getCause() : e);
        try {
            shown.recreate();
            Run.advance(100);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertNull(String.valueOf(crash[0]), crash[0]);
    }
}
