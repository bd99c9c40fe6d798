/*
 * Shows the user center screen: login name, three driving statistics and a red dot for new
 * messages. Each onResume sets the name and then runs initData. initData fetches the statistics
 * over the network when it is reachable, and the reply arrives in JsonAnalysis. Otherwise, or when
 * the reply has no data object, the values last cached in the "userCenter" preferences are shown.
 * Clicks go to login when no uid is stored, and to settings when one is. Opening messages first
 * copies the per-user message time so the red dot state can be compared later.
 */
package com.syretra.inception.module.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syretra.inception.R;
import com.syretra.inception.common.XutilsPackage;
import com.syretra.inception.common.utils.JsonUtil;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.NetUtil;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.module.usercenter.presenter.UserCenterPresenter;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class UserCenterActivity extends Activity implements View.OnClickListener, XutilsPackage.Analysis, MessageInterf {

    @Bind(R.id.rl_user_center_setting)
    RelativeLayout rlUserCenterSetting;
    @Bind(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @Bind(R.id.tv_user_center_login)
    TextView tvUserCenterLogin;
    @Bind(R.id.tv_tour_tour)
    TextView tvTourTour;
    @Bind(R.id.tv_drive_mileage)
    TextView tvDriveMileage;
    @Bind(R.id.tv_travel_Times)
    TextView tvTravelTimes;
    @Bind(R.id.iv_red)
    ImageView ivRed;
    @Bind(R.id.rl_user_center_all_used)
    RelativeLayout rlUserCenterAllUsed;
    /**
     * Cache of the last statistics received, under the keys tourTour, driveMileage and
     * travelTimes; read when offline and overwritten on every good reply.
     */
    private SharedPreferences settings = UIUtils.getContext()
            .getSharedPreferences("userCenter", Context.MODE_PRIVATE);
    private UserCenterPresenter presenter;
    /**
     * Shared by all instances; message times are kept per user under keys built as uid + ".utime"
     * and uid + ".newUtime".
     */
    public static SharedPreferences messageShared = UIUtils.getContext().getSharedPreferences("messageUtime", Context.MODE_PRIVATE);


    /**
     * Runs on every resume, so a new presenter is created each time and the statistics are
     * requested again.
     */
    private void initData() {
        presenter = new UserCenterPresenter(this);
        presenter.isShowRedPoint();
        if (NetUtil.isNetOk(UIUtils.getContext())) {
            RequestParams params = new RequestParams("http://api.example/user/getUserDriveMsg");
            XutilsPackage.request(params, this);
        } else {
            // The defaults "无", "0公里" and "0次" are shown until a first successful reply has been
            // cached.
            tvTourTour.setText(settings.getString("tourTour", "无"));
            tvDriveMileage.setText(settings.getString("driveMileage", "0公里"));
            tvTravelTimes.setText(settings.getString("travelTimes", "0次"));
        }
        // When a nickname is stored it replaces the username text that onResume just set, and user
        // details are also fetched.
        if (SPUtil.getString(UIUtils.getContext(), "nickname") != null) {
            tvUserCenterLogin.setText(SPUtil.getString(UIUtils.getContext(), "nickname"));
            presenter.getUserDetail();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView, because the views it looks up only
        // exist once the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_user_center);
        ButterKnife.bind(this);
        ivUserIcon.setOnClickListener(this);
        tvUserCenterLogin.setOnClickListener(this);
        findViewById(R.id.rl_user_center_setting).setOnClickListener(this);
        findViewById(R.id.tv_user_center_login).setOnClickListener(this);
        // The message row has no bound field, so it is found directly by id.
        findViewById(R.id.rl_user_center_message).setOnClickListener(this);
        rlUserCenterAllUsed.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before initData so the label is right even when no nickname is stored; "未登录" is
        // shown when no username is saved.
        if (SPUtil.getString(UIUtils.getContext(), "username") != null) {
            tvUserCenterLogin.setText(SPUtil.getString(UIUtils.getContext(), "username"));
        } else {
            tvUserCenterLogin.setText("未登录");
        }
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_center_setting:
                // Without a uid the user counts as logged out; the two cases below use the same
                // check.
                if (SPUtil.getString(UIUtils.getContext(), "uid") == null) {
                    login();
                } else {
                    Intent intent = new Intent(this, UserSettingActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_user_icon:
                if (SPUtil.getString(UIUtils.getContext(), "uid") == null) {
                    login();
                } else {
                    startActivity(new Intent(this,UserSettingActivity.class));
                }
                break;
            case R.id.tv_user_center_login:
                if (SPUtil.getString(UIUtils.getContext(), "uid") == null){
                    login();
                }else {
                    startActivity(new Intent(this,UserSettingActivity.class));
                }
                break;
            case R.id.rl_user_center_message:
                Intent messageIntent = new Intent(this, MessageActivity.class);
                presenter.isShowRedPoint();
                // When no uid is stored, string concatenation makes the key "null.utime", so all
                // logged-out users share one entry.
                String newUtime = messageShared.getString
                        (SPUtil.getString(UIUtils.getContext(), "uid") + ".utime", "");
                SharedPreferences.Editor editor = messageShared.edit();
                // The newest known time is stored as the seen time before MessageActivity starts.
                editor.putString(SPUtil.getString(UIUtils.getContext(), "uid") + ".newUtime"
                        , newUtime);
                editor.commit();

                startActivity(messageIntent);
                break;
                case R.id.rl_user_center_all_used:
                    startActivity(new Intent(this,UserShareActivity.class));
                    break;
            // Any other view that reaches this listener shows the "please wait for the next
            // version" toast.
            default:
                MyToastUtils.shortNormal(
                        UIUtils.getContext(), getResources().getString(R.string.please_wait_next_version));
        }
    }


    private void login() {
        Intent intent = new Intent(this, UserCenterLoginActivity.class);
        startActivity(intent);
    }

    /**
     * Network callback. With a data object present, the three values are shown and then cached in
     * one commit. Without one, the cached values are shown with the same defaults as offline mode.
     */
    @Override
    public void JsonAnalysis(String result) {
        JSONObject jsonObject = JsonUtil.getJsonObject(result);
        JsonUtil.getString(jsonObject, "code");
        String tourTour = null;
        String driveMileage = null;
        String travelTimes = null;
        JSONObject mJsonObject = JsonUtil.getJsonObject(jsonObject, "data");
        if (mJsonObject != null) {
            tourTour = JsonUtil.getString(mJsonObject, "tourTour");
            driveMileage = JsonUtil.getString(mJsonObject, "driveMileage");
            travelTimes = JsonUtil.getString(mJsonObject, "travelTimes");
            tvTourTour.setText(tourTour);
            tvDriveMileage.setText(driveMileage);
            tvTravelTimes.setText(travelTimes);
            SharedPreferences.Editor localEditor = settings.edit();
            localEditor.putString("tourTour", tourTour);
            localEditor.putString("driveMileage", driveMileage);
            localEditor.putString("travelTimes", travelTimes);
            localEditor.commit();
        } else {
            tvTourTour.setText(settings.getString("tourTour", "无"));
            tvDriveMileage.setText(settings.getString("driveMileage", "0公里"));
            tvTravelTimes.setText(settings.getString("travelTimes", "0次"));
        }

    }

    @Override
    public void setUtime(boolean visibility) {
        if (visibility) {
            ivRed.setVisibility(View.VISIBLE);
        } else {
            ivRed.setVisibility(View.GONE);
        }
    }
}
