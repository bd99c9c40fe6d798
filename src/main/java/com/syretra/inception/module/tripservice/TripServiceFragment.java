/*
 * Shows a three-column grid of services for one station and routes taps on them to login, a token
 * request through the presenter, or a detail screen. The presenter, created on attach, supplies
 * the grid adapter and loads the list through initData for a station id. That id comes from the
 * station picker's result, from MainActivity.settings, or from MainActivity's jump fields, and a
 * picked station is written back to settings so later restores find it. Login state is read from
 * the stored "uid", and lastSelectedPosition carries a tapped item across the login screen so it
 * can be resumed.
 */
package com.syretra.inception.module.tripservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.NetUtil;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.StringUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.rx.RxEvents;
import com.syretra.inception.module.BaseFragment;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.tripservice.adapter.ServiceAdapter;
import com.syretra.inception.module.tripservice.presenter.TripServicePresenter;
import com.syretra.inception.module.usercenter.UserCenterLoginActivity;

import java.io.UnsupportedEncodingException;

import org.xutils.common.util.LogUtil;

public class TripServiceFragment extends BaseFragment implements TripServiceView {

    /**
     * Request code for the login screen; a result code of 1 retries the token request for
     * lastSelectedPosition.
     */
    public static final int TO_LOGIN = 200;

    @Bind(R.id.rcv_service)
    protected RecyclerView rcvService;
    @Bind(R.id.tv_top_trip_service)
    protected TextView tripServiceTitle;
    @Bind(R.id.tv_user_icon_trip_service_name)
    protected TextView tvUserName;
    @Bind(R.id.iv_user_trip_service_image)
    protected ImageView ivUserImage;

    private String stationName;
    private String stationId;

    private String jwt;
    private ServiceAdapter mAdapter;
    private TripServicePresenter presenter;
    /**
     * -1 means no item has been tapped yet, which stops onActivityResult from retrying after
     * login.
     */
    private int lastSelectedPosition = -1;

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trip_service;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // initView and the lifecycle callbacks below all dereference presenter, so it is created
        // as soon as the fragment is attached.
        presenter = new TripServicePresenter(this);
    }

    @Override
    protected void initView() {
        // Initial title only; afterNavigated, onResume and the picker result replace it with the
        // chosen station's name.
        tripServiceTitle.setText("北京西");
        rcvService.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mAdapter = presenter.getServiceListAdapter(getActivity());
        rcvService.setAdapter(mAdapter);
        String username = SPUtil.getString(getActivity(), "username");
        if (username != null) {
            tvUserName.setText(username);
        } else {
            tvUserName.setText("未登录");
        }
        tvUserName.setOnClickListener(v -> {
            // Tapping the name or avatar opens login only when no uid is stored; when logged in
            // these taps do nothing.
            if (SPUtil.getString(getActivity(), "uid") == null) {
                Intent intent = new Intent(getActivity(), UserCenterLoginActivity.class);
                startActivity(intent);
            }
        });
        ivUserImage.setOnClickListener(v -> {
            if (SPUtil.getString(getActivity(), "uid") == null) {
                Intent intent = new Intent(getActivity(), UserCenterLoginActivity.class);
                startActivity(intent);
            }
        });
        RxEvents.onClickEvent(tripServiceTitle)
                .subscribe(view -> {
                    Intent intent = new Intent(getActivity(), SelectStationActivity.class);
                    // Request code 1 is matched in onActivityResult to read the picked station.
                    startActivityForResult(intent, 1);
                });

        RxEvents.onItemClickEvent(rcvService)
                .subscribe(objects -> {
                    int position = objects.getValue1();
                    // Stored so a login started from this tap can resume it with the same
                    // position.
                    lastSelectedPosition = position;
                    String status = mAdapter.getList().get(position).getStatus();

                    // The item with this name skips status and login checks and needs only the
                    // network; every other item acts only when its status is "open" and is ignored
                    // otherwise.
                    if (!"天气服务".equals(mAdapter.getList().get(position).getName())) {

                        if (status.equals("open")) {
                            // Here an empty uid also counts as logged out; login is started for
                            // result under TO_LOGIN so the tap can be resumed.
                            if (StringUtil.isEmpty(SPUtil.getString(getActivity(), "uid"))) {
                                Intent intent = new Intent(getActivity(), UserCenterLoginActivity.class);
                                startActivityForResult(intent, TO_LOGIN);
                            } else {
                                if (NetUtil.isNetOkNoToast(getActivity())) {
                                    if (SPUtil.getString(getActivity(), "jwt") == null) {
                                        presenter.getJwtByUserId(position);
                                    } else {
                                        presenter.getJwtByUserId(position);
                                    }
                                } else {
                                    MyToastUtils.shortNormal(getActivity(), "网络断开");
                                }
                            }
                        }
                    } else if (NetUtil.isNetOkNoToast(getActivity())) {
                        jumpToServiceDetail(position);
                    } else {
                        MyToastUtils.shortNormal(getActivity(), "网络断开");
                    }
                });
    }


    @Override
    public void jumpToServiceDetail(int position) {
        Intent intent = new Intent(getActivity(), ServiceDetailActivity.class);
        // Reads the service address from the adapter's list at the tapped position; this is the
        // same adapter set in initView.
        intent.putExtra("url", ((ServiceAdapter) rcvService.getAdapter())
                .getList().get(position).getServiceAddress());
        // stationId is still null if no station has been picked or restored.
        intent.putExtra("stationId", stationId);
        startActivity(intent);
    }

    @Override
    public void reLoadUrl() {

    }

    @Override
    public void afterNavigated() {
        // Restores the saved station only for a logged-in user whose settings hold a non-empty
        // stationId; logged-out users only get their name label reset.
        if (SPUtil.getString(UIUtils.getContext(), "uid") != null) {
            if (!"".equals(MainActivity.settings.getString("stationId", ""))) {
                stationName = MainActivity.settings.getString("stationName", "");
                stationId = MainActivity.settings.getString("stationId", "");
                tripServiceTitle.setText(stationName);
                tvUserName.setText(SPUtil.getString(getActivity(), "username"));
                presenter.initData(stationId);

            }
        } else {
            tvUserName.setText("未登录");
        }
        MainActivity activity = (MainActivity) getActivity();
        // A jump from MainActivity overrides the station title and id taken from settings.
        if (!TextUtils.isEmpty(activity.mJump) && "jumpFromActivty".equals(activity.mJump)) {
            String stationName = activity.mStationName;
            tripServiceTitle.setText(stationName);
            stationId = activity.mStationId;
        }
        jwt = SPUtil.getString(UIUtils.getContext(), "jwt");
        // With a uid and a saved station, initData has already run above, so it runs a second time
        // here; a null stationId falls back to the default resource id.
        setUpData(stationId);

        //////////解析Jwt///////
        if (jwt != null && jwt.split("\\.").length > 1) {
            String[] subStr = jwt.split("\\.");

            LogUtil.e("" + subStr.length);
            // The second dot-separated segment of a JWT is its payload, decoded with the URL-safe
            // Base64 alphabet.
            byte[] key = Base64.decode(subStr[1], Base64.URL_SAFE);

            try {
                new String(key, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1 with resultCode 0 and non-null data is taken as a picked station, for
        // example an id and name returned by SelectStationActivity.
        if (data != null && requestCode == 1 && resultCode == 0) {
            stationId = data.getStringExtra("stationId");
            setUpData(stationId);
            stationName = data.getStringExtra("stationName");
            tripServiceTitle.setText(stationName);

            // Persisted so onResume and afterNavigated restore this station later; commit writes
            // synchronously.
            SharedPreferences.Editor editor = MainActivity.settings.edit();
            editor.putString("stationName", stationName);
            editor.putString("stationId", stationId);
            editor.commit();
        }

        // Login reports success with resultCode 1, after which the token request is repeated for
        // the remembered item.
        if (requestCode == TO_LOGIN && lastSelectedPosition != -1) {
            if (resultCode == 1) {
                presenter.getJwtByUserId(lastSelectedPosition);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats afterNavigated's restore on every resume, but leaves the name label alone when
        // logged out.
        if (SPUtil.getString(UIUtils.getContext(), "uid") != null) {
            if (!"".equals(MainActivity.settings.getString("stationId", ""))) {
                stationName = MainActivity.settings.getString("stationName", "");
                stationId = MainActivity.settings.getString("stationId", "");
                tripServiceTitle.setText(stationName);
                tvUserName.setText(SPUtil.getString(getActivity(), "username"));
                presenter.initData(stationId);
            }
        }
    }

    public void setUpData(String stationId) {
        // A null id loads the default station from the stationIdStr resource; an empty string is
        // passed through unchanged.
        if (stationId == null) {
            presenter.initData(getResources().getString(R.string.stationIdStr));
        } else {
            presenter.initData(stationId);
        }
    }

}
