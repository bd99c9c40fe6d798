/*
 * Supplies AbsGuideActivity with the first-run guide content: five pages whose backgrounds are
 * guide images scaled to two thirds of the screen resolution, then a sixth page that carries
 * EntryFragment. It also returns guide_container as the pager id, asks for dots to be drawn, and
 * supplies 10dp default and selected dot bitmaps. entryApp is the exit path, reached from
 * EntryFragment's entry area: it opens MainActivity, stores isFirst as false through GuideSPUtil
 * and closes the guide.
 */
package com.syretra.inception.module.guide;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.WindowManager;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.BitMapUtil;
import com.syretra.inception.common.utils.GuideSPUtil;
import com.syretra.inception.common.utils.SystemUtils;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.module.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面
 */
public class GuideActivity extends AbsGuideActivity {
    /**
     * Each page reassigns this field, so after buildGuideContent it refers only to the fifth
     * page's scaled bitmap; the earlier ones live on through their page drawables.
     */
    private Bitmap bitmap;

    @Override
    public int getPagerId() {
        return R.id.guide_container;
    }

    @Override
    public boolean drawDot() {
        return true;
    }

    @Override
    public List<SinglePage> buildGuideContent() {
        EntryFragment entryFragment = new EntryFragment();

        List<SinglePage> guideContent = new ArrayList<>();

        int[] resolution = SystemUtils.getResolution();
        int width = resolution[0];
        int height = resolution[1];
        // An int divided by 1.5 gives a double, so a 1080 by 1920 screen yields a 720.0 by 1280.0
        // target for every image page.
        double picWidth = width / 1.5;
        double picHeight = height / 1.5;
        // Android 4.4以上版本，沉浸式设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        SinglePage page01 = new SinglePage();
        Bitmap temp = BitmapFactory.decodeResource(getResources(), R.drawable.guide1);
        bitmap = BitMapUtil.zoomImage(temp, picWidth, picHeight);
        // The decoded original is recycled right after scaling and only the zoomed bitmap goes
        // into the page, which requires zoomImage to return a bitmap distinct from its input.
        temp.recycle();
        page01.mBackground = new BitmapDrawable(bitmap);
        guideContent.add(page01);

        SinglePage page02 = new SinglePage();
        temp = BitmapFactory.decodeResource(getResources(), R.drawable.guide2);
        bitmap = BitMapUtil.zoomImage(temp, picWidth, picHeight);
        temp.recycle();
        page02.mBackground = new BitmapDrawable(bitmap);
        guideContent.add(page02);

        SinglePage page03 = new SinglePage();
        temp = BitmapFactory.decodeResource(getResources(), R.drawable.guide3);
        bitmap = BitMapUtil.zoomImage(temp, picWidth, picHeight);
        temp.recycle();
        page03.mBackground = new BitmapDrawable(bitmap);
        guideContent.add(page03);

        SinglePage page04 = new SinglePage();
        temp = BitmapFactory.decodeResource(getResources(), R.drawable.guide4);
        bitmap = BitMapUtil.zoomImage(temp, picWidth, picHeight);
        temp.recycle();
        page04.mBackground = new BitmapDrawable(bitmap);
        guideContent.add(page04);

        SinglePage page05 = new SinglePage();
        temp = BitmapFactory.decodeResource(getResources(), R.drawable.guide5);
        bitmap = BitMapUtil.zoomImage(temp, picWidth, picHeight);
        temp.recycle();
        page05.mBackground = new BitmapDrawable(bitmap);
        guideContent.add(page05);

        // 点击按钮跳转主界面的Fragment
        SinglePage page06 = new SinglePage();
        // This page gets no background; all of its content comes from the fragment, including its
        // own scaled image.
        page06.mCustomFragment = entryFragment;
        guideContent.add(page06);

        return guideContent;
    }


    /**
     * Starts MainActivity before finishing, and finish removes the guide from the back stack, so
     * pressing back in the main screen does not return here.
     */
    public void entryApp() {
        startActivity(new Intent(this, MainActivity.class));
        // isFirst set to false is the only state this activity persists.
        GuideSPUtil.putBoolean(this, "isFirst", false);
        finish();
    }

    /**
     * Each call decodes the resource and scales a new bitmap; with dip2px on a density of 3, the
     * result is 30 by 30 pixels.
     */
    @Override
    public Bitmap dotDefault() {
        // 将默认圆点图片缩放为10dp*10dp
        return BitMapUtil.zoomImage(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dot_default),
                UIUtils.dip2px(10), UIUtils.dip2px(10));
    }

    @Override
    public Bitmap dotSelected() {
        // 将选中圆点图片缩放为10dp*10dp
        return BitMapUtil.zoomImage(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dot_selected),
                UIUtils.dip2px(10), UIUtils.dip2px(10));
    }
}
