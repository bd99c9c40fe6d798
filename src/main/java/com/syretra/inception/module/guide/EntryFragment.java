/*
 * Builds the final guide page. An underlined user-agreement link turns red and opens
 * UserProtocolActivity when tapped. A background image is scaled to 720 by 1280. A tap on the
 * entry area hands control back to the hosting GuideActivity through entryApp.
 */
package com.syretra.inception.module.guide;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.BitMapUtil;

public class EntryFragment extends Fragment {
    private ImageView mIv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so layout parameters on its root are not
        // resolved against a container.
        View v = inflater.inflate(R.layout.fragment_entry, null);

        final TextView tvReadService = (TextView) v.findViewById(R.id.tv_read_service);
        // Html.fromHtml turns the u tag into an underline, so only the agreement words look like a
        // link while the prefix stays plain.
        tvReadService.setText(Html.fromHtml("阅读<u>用户协议</u>"));
        tvReadService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置点击后的颜色为红色
                tvReadService.setText(Html.fromHtml("阅读<u><font color='#ff0000'>用户协议</font></u>"));
                startActivity(new Intent(getActivity(), UserProtocolActivity.class));
            }
        });

        mIv = (ImageView) v.findViewById(R.id.iv_five);
        // The scale target is a fixed 720 by 1280 whatever the screen size, unlike the other guide
        // pages, which scale to two thirds of the screen resolution.
        Bitmap bitmap = BitMapUtil.zoomImage(
                BitmapFactory.decodeResource(getResources(), R.drawable.guide6), 720, 1280);
        mIv.setBackground(new BitmapDrawable(bitmap));

        v.findViewById(R.id.rl_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the fragment to be hosted by GuideActivity; under any other
                // host it throws ClassCastException.
                GuideActivity activity = (GuideActivity) getActivity();
                activity.entryApp();
            }
        });
        return v;
    }
}
