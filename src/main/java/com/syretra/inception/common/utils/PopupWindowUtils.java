/*
 * Shows a full-screen confirmation popup from the pop_commit_status layout, anchored to the bottom
 * of parent. The view and window are created only when the caller passes null, and the returned
 * window can be passed back to reuse it. The confirm, cancel and ll_disimiss views all share one
 * click listener.
 */
package com.syretra.inception.common.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syretra.inception.R;

public class PopupWindowUtils {
    public static PopupWindow showPopupWindow(Context context,PopupWindow popupWindow,View contentView, LinearLayout parent, View.OnClickListener itemsOnClick){
        // A caller-supplied view must contain tv_confirm, tv_cancel and ll_disimiss, or
        // findViewById returns null and setting a listener throws.
        if(contentView==null){
            contentView=LayoutInflater.from(context).inflate(R.layout.pop_commit_status,null);
        }
        // The true argument makes the window focusable; size and background are set only on
        // creation, so a reused window keeps its own.
        if(popupWindow==null){
            popupWindow=new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        String deviceModel=SystemUtils.getDeviceModel();
        // When the device model contains "HUAWEI", ll_disimiss gets layout weight 7 with
        // wrap_content height; this runs on every call, reused views included.
        if(deviceModel.contains("HUAWEI")){
            LinearLayout llDismiss= (LinearLayout) contentView.findViewById(R.id.ll_disimiss);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,7);
            llDismiss.setLayoutParams(params);
        }

        TextView mTvConfirm= (TextView) contentView.findViewById(R.id.tv_confirm);
        TextView mTvCancel= (TextView) contentView.findViewById(R.id.tv_cancel);
        // Looked up again because the earlier variable exists only inside the HUAWEI block.
        LinearLayout llDismiss= (LinearLayout) contentView.findViewById(R.id.ll_disimiss);
        mTvConfirm.setOnClickListener(itemsOnClick);
        mTvCancel.setOnClickListener(itemsOnClick);
        llDismiss.setOnClickListener(itemsOnClick);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }
}
