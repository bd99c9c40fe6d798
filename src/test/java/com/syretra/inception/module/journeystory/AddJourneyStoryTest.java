package com.syretra.inception.module.journeystory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import com.syretra.inception.R;
import com.syretra.inception.Run;
import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.DiagramApi;
import com.syretra.inception.infrastructure.bean.JourneyStoryBean;
import com.syretra.inception.infrastructure.persistence.dao.JourneyStoryDao;
import com.syretra.inception.infrastructure.persistence.entity.JourneyStory;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.journeystory.presenter.JourneyStoryPresenter;
import com.syretra.inception.module.journeystory.support.JourneyStoryPublishTask;
import com.syretra.inception.module.journeystory.support.PublishQueue;
import com.syretra.inception.module.usercenter.UserCenterLoginActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Gps.Shadow.class)
public class AddJourneyStoryTest {
    @After
    public void leave() {
        JourneyStoryTest.shown.pause().stop().destroy();
        // The process ends with the user's leaving: its publish thread stops too.
        Thread.getAllStackTraces().forEach((t, frames) -> {
            if (Arrays.stream(frames).anyMatch(f -> f.getClassName().equals(JourneyStoryPublishTask.class.getName()))) {
                t.interrupt();
            }
        });
    }

    private static final String TEXT = "保定东站的驴肉火烧名不虚传";

    /** The nearby row that shows the story text (scrolled into view), or null. */
    private static View row(RecyclerView nearby) {
        for (int i = 0; i < nearby.getAdapter().getItemCount(); i++) {
            nearby.scrollToPosition(i);
            Run.advance(50);
            View row = nearby.getLayoutManager().findViewByPosition(i);
            if (row != null && Run.texts(row).contains(TEXT)) {
                return row;
            }
        }
        return null;
    }

    /** The stories with this text that the server lists at Beijing West. */
    private static List<JourneyStoryBean> posted(String text) {
        return ApiFactory.create(DiagramApi.class).getJourneyStoryList("116.3220", "39.8946", 0, 100).toBlocking().first()
                .getData().stream().filter(s -> text.equals(s.getText())).collect(Collectors.toList());
    }

    /** A picture file as the gallery gives it. */
    private static String picture(String name) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture.getPath();
    }

    @Test
    public void loggedOutGoesToLoginThenStoryIsPublished() throws Exception {
        Run.until(() -> true, 0); // backend up before the app's first calls
        Gps.on();
        MainActivity main = JourneyStoryTest.storiesPage();
        RecyclerView nearby = (RecyclerView) main.findViewById(R.id.rv_journey_story);
        assertTrue(Gps.fix(39.8946, 116.3220, () -> nearby.getAdapter().getItemCount() > 0));

        // Logged out: adding sends the user to the login screen, where they log in.
        View add = main.findViewById(R.id.ll_add_story);
        add.performClick();
        UserCenterLoginActivity login = Run.follow(main);
        ((EditText) login.findViewById(R.id.et_user_center_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_user_center_pwd)).setText("123456");
        login.findViewById(R.id.bt_user_center_login).performClick();
        assertTrue(Run.until(login::isFinishing, 5000));

        // Logged in: the story screen; a text and a picture from the gallery, then publish.
        add.performClick();
        Intent forStory = shadowOf(main).getNextStartedActivity();
        AddJourneyStoryActicity story = Robolectric.buildActivity(AddJourneyStoryActicity.class, forStory).setup().get();
        ((EditText) story.findViewById(R.id.et_story_text)).setText(TEXT);
        story.findViewById(R.id.bt_story_add_image).performClick();
        File picture = new File(story.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(story).receiveResult(shadowOf(story).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        story.findViewById(R.id.bt_story_publish).performClick();
        assertTrue(story.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(story).getResultCode());
        assertEquals(1, JourneyStoryDao.queryAll().size());
        shadowOf(main).receiveResult(forStory, Activity.RESULT_OK, null);

        // The list reloads and shows the story from the publish queue while it uploads.
        assertTrue(Gps.fix(39.8946, 116.3220, () -> row(nearby) != null));
        // The publish task uploads the picture, then publishes the story, and the queue empties.
        assertTrue(Run.until(() -> PublishQueue.getInstance().empty(), 40000));
        assertNull(JourneyStoryDao.queryAll()); // no rows left

        // Pulled to refresh (the spinner's end played by hand, as in RailwayAnnouncementsTest): the
        // published story comes from the server and opens with its text and picture.
        SwipeRefreshLayout pull = (SwipeRefreshLayout) main.findViewById(R.id.srl_journey_story);
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        assertTrue(Gps.fix(39.8946, 116.3220, () -> !pull.isRefreshing()));
        row(nearby).performClick();
        JourneyStoryDetailActivity detail = Run.follow(main);
        String shown = Run.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains(TEXT) && shown.contains("旅行者小王"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_journey_story_image_layout).getVisibility());
    }

    /** A story saved with two pictures but not yet published is published whole when the app starts again. */
    @Test
    public void storedStoryIsPublishedWithAllItsPicturesAfterRestart() throws Exception {
        Run.until(() -> true, 0);
        String text = "北京西站候车室的窗外是晚霞";
        new JourneyStoryPresenter().insert(new JourneyStory(null, "北京西站", "116.3220", "39.8946"), text,
                Arrays.asList(picture("one.png"), picture("two.png")));
        PublishQueue.getInstance().poll(); // the app ends: its queue in memory is gone, the database stays
        JourneyStoryTest.shown = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Run.until(() -> JourneyStoryDao.queryAll() == null, 40000));
        assertEquals(1, posted(text).size());
        assertEquals(2, posted(text).get(0).getThumbnailImageList().size());
    }

    /** A post still pending at the task's next pass (the main thread busy) is not sent again. */
    @Test
    public void pendingPostIsNotSentAgainOnTheNextPass() throws Exception {
        Run.until(() -> true, 0);
        String text = "G1次列车准点到达上海虹桥";
        new JourneyStoryPresenter().insert(new JourneyStory(null, "北京西站", "116.3220", "39.8946"), text, new ArrayList<>());
        // The app starts: its publish task posts at once while the main thread, still in onCreate,
        // cannot take the answer until after the next pass, 10 s later.
        JourneyStoryTest.shown = Robolectric.buildActivity(MainActivity.class).create();
        Thread.sleep(11000);
        JourneyStoryTest.shown.start().postCreate(null).resume().visible();
        assertTrue(Run.until(() -> PublishQueue.getInstance().empty(), 5000));
        assertEquals(1, posted(text).size());
    }
}
