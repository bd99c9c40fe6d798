/*
 * Collects a story's text and pictures on one screen. Each picked picture is copied into the app's
 * files, its path is appended to files, and it is shown as a thumbnail. publish reads the saved
 * address, longitude and latitude from SPUtil and passes them to JourneyStoryPresenter with the
 * text and the paths. The add button turns off once the picture limit is reached.
 */
package com.syretra.inception.module.journeystory;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syretra.inception.R;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.persistence.entity.JourneyStory;
import com.syretra.inception.module.journeystory.presenter.JourneyStoryPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a new journey story: a text and up to nine pictures, placed at the last stored location.
 * Publishing queues the story for upload (JourneyStoryPresenter.insert) and returns RESULT_OK.
 */
public class AddJourneyStoryActicity extends Activity {
    private static final int PICK_IMAGE = 1;
    private static final int MAX_IMAGES = 9;
    /**
     * Holds paths in pick order; the list is passed to the presenter unchanged and matches the
     * order of the thumbnails.
     */
    private final List<String> files = new ArrayList<>();
    private EditText etText;
    private LinearLayout llImages;
    private Button btAddImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_journey_story);
        ((TextView) findViewById(R.id.tv_top)).setText(R.string.add_journey_story);
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        etText = (EditText) findViewById(R.id.et_story_text);
        llImages = (LinearLayout) findViewById(R.id.ll_story_images);
        btAddImage = (Button) findViewById(R.id.bt_story_add_image);
        ((TextView) findViewById(R.id.tv_story_address)).setText(SPUtil.getString(UIUtils.getContext(), "locationAddress"));
        btAddImage.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        findViewById(R.id.bt_story_publish).setOnClickListener(v -> publish());
    }

    private void publish() {
        String text = etText.getText().toString().trim();
        // A story needs text or at least one picture. Text made only of spaces counts as empty
        // because of the trim.
        if (text.isEmpty() && files.isEmpty()) {
            MyToastUtils.shortNormal(UIUtils.getContext(), "请输入内容");
            return;
        }
        // The location strings are read when publishing, so they reflect the latest stored
        // location, not the one shown when the screen opened.
        JourneyStory story = new JourneyStory(null,
                SPUtil.getString(UIUtils.getContext(), "locationAddress"),
                SPUtil.getString(UIUtils.getContext(), "locationLongitude"),
                SPUtil.getString(UIUtils.getContext(), "locationLatitude"));
        new JourneyStoryPresenter().insert(story, text, files);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results with no address are ignored.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = toFile(data.getData());
        if (path == null) {
            MyToastUtils.shortNormal(UIUtils.getContext(), "无法读取图片");
            return;
        }
        // The path is recorded before the thumbnail is added, so files and the thumbnails in
        // llImages stay in the same order.
        files.add(path);
        ImageView imageView = new ImageView(this);
        int size = UIUtils.dip2px(72);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = UIUtils.dip2px(4);
        llImages.addView(imageView, params);
        Glide.with(this).load(path).centerCrop().into(imageView);
        // Checked after adding, so the ninth picture disables the button; this screen has no way
        // to remove a picture.
        btAddImage.setEnabled(files.size() < MAX_IMAGES);
    }

    /**
     * The publish queue uploads later, maybe after a restart, so a picked picture is kept as a
     * file of the app's own; a file address is used as it is.
     */
    private String toFile(Uri uri) {
        // A file address is returned as its path, without copying.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getFilesDir(), "story");
        // The result of mkdirs is ignored; if the folder cannot be made, opening the file fails
        // and the method returns null.
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".img");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
