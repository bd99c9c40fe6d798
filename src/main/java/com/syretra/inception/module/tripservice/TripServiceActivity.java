/*
 * Shows a grid of the services available at a station and routes taps on them. Station id and name
 * come from the launching intent or from SelectStationActivity. The presenter then loads the list
 * for that id on every resume. A tap on the weather item needs only a network. Other items must
 * have status "open", a stored uid (otherwise the login screen opens) and a network. They open
 * ServiceDetailActivity directly when a jwt is stored; if not, they ask the presenter for one by
 * user id.
 */
package com.syretra.inception.module.tripservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.NetUtil;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.StringUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.rx.RxEvents;
import com.syretra.inception.module.tripservice.adapter.ServiceAdapter;
import com.syretra.inception.module.tripservice.presenter.TripServicePresenter;
import com.syretra.inception.module.usercenter.UserCenterLoginActivity;


/**
 * 根据车站显示不同的服务
 */
public class TripServiceActivity extends Activity implements TripServiceView {

    /**
     * Request code for the login screen opened from an item tap. onActivityResult matches it to
     * resume that tap.
     */
    public static final int TO_LOGIN = 200;
    private TripServicePresenter presenter;
    private String stationId;
    @Bind(R.id.rcv_service)
    protected RecyclerView rcvService;
    @Bind(R.id.tv_top_trip_service_station_name)
    protected TextView tvTopTripServiceStationName;
    @Bind(R.id.lv_change_station)
    protected LinearLayout lvChangeStation;
    @Bind(R.id.ll_trip_service_back)
    protected LinearLayout llTripServiceBack;
    @Bind(R.id.iv_user_icon_trip_service)
    protected ImageView ivUserIconripTService;
    @Bind(R.id.tv_trip_service_username)
    protected TextView tvTripServiceUserName;
    private String stationName;
    private ServiceAdapter mAdapter;
    /**
     * -1 means no item has been tapped yet. Each tap overwrites it so a later login result can
     * retry the same item.
     */
    private int lastSelectedPosition  = -1;
    private String jwt;

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_service);
        // Must run before initView, which uses the bound fields; without it they are null.
        ButterKnife.bind(this);

        initView();
    }

    private void initData() {

        stationId = getIntent().getStringExtra("stationId");
        stationName = getIntent().getStringExtra("stationName");
        tvTopTripServiceStationName.setText(stationName);
    }

    protected void initView() {
        lvChangeStation.setVisibility(View.VISIBLE);
        tvTripServiceUserName.setOnClickListener(v -> {
            // A missing "uid" entry means not logged in. Only then does the tap open login;
            // otherwise it does nothing.
            if (SPUtil.getString(UIUtils.getContext(), "uid")==null){
                Intent intent = new Intent(this, UserCenterLoginActivity.class);
                startActivity(intent);
            }
        });

        ivUserIconripTService.setOnClickListener(v -> {
            if(SPUtil.getString(UIUtils.getContext(),"uid")==null){
                Intent intent = new Intent(this, UserCenterLoginActivity.class);
                startActivity(intent);
            }
        });
        llTripServiceBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // Request code 1 marks the station picker; onActivityResult checks for it.
        RxEvents.onClickEvent(lvChangeStation).subscribe(view -> {
            Intent intent = new Intent(this, SelectStationActivity.class);
            startActivityForResult(intent, 1);
        });

        // initData replaces this text a few lines below with the intent's station name.
        tvTopTripServiceStationName.setText("北京西");

        // Created before the adapter is requested, because the adapter comes from the presenter.
        presenter = new TripServicePresenter(this);

        rcvService.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = presenter.getServiceListAdapter(this);
        rcvService.setAdapter(mAdapter);

        llTripServiceBack.setVisibility(View.VISIBLE);
        llTripServiceBack.setOnClickListener(v -> finish());

        // Stores the intent's stationId, which onResume then passes to setUpData.
        initData();

        RxEvents.onItemClickEvent(rcvService).subscribe(objects->{

            // The clicked position indexes the adapter's list, both here and later in
            // jumpToServiceDetail.
            int position = objects.getValue1();
            lastSelectedPosition = position;

            String status = mAdapter.getList().get(position).getStatus();

            // the weather service needs no login
            if ("天气服务".equals(mAdapter.getList().get(position).getName())) {

                if (NetUtil.isNetOkNoToast(this)){
                    jumpToServiceDetail(position);
                }else {
                    MyToastUtils.shortNormal(this,"网络断开");
                }

            } else {
                // Only items whose status is "open" go on to the login, network and jwt checks;
                // any other status ignores the tap.
                if ( status.equals("open")) {

                    if (StringUtil.isEmpty(SPUtil.getString(this, "uid"))) {
                        Intent intent = new Intent(this, UserCenterLoginActivity.class);
                        // Started for a result so onActivityResult can retry lastSelectedPosition
                        // after login.
                        startActivityForResult(intent, TO_LOGIN);
                    } else {

                        if (NetUtil.isNetOkNoToast(this)) {
                            if (SPUtil.getString(this, "jwt") == null) {
                                // With no stored jwt, the presenter is asked for one by user id,
                                // passing the position along. With one, the detail opens at once.
                                presenter.getJwtByUserId(position);

                            } else {
                                jumpToServiceDetail(position);
                            }
                        }else {
                            MyToastUtils.shortNormal(this,"网络断开");
                        }
                    }
                }
            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and on each return to this screen, so the user label and
        // service list are refreshed every time.
        if (SPUtil.getString(this,"username")!=null){
            tvTripServiceUserName.setText(SPUtil.getString(this,"username"));
        }else {
            tvTripServiceUserName.setText("未登录");
        }
        setUpData(stationId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            // Station picker result with code 0 updates the id, reloads the list and shows the new
            // name; null data skips this.
            if (requestCode == 1 && resultCode == 0) {
                stationId = data.getStringExtra("stationId");
                setUpData(stationId);
                String stationName = data.getStringExtra("stationName");
                tvTopTripServiceStationName.setText(stationName);
            }
        }

        if (requestCode == TO_LOGIN){
            // Retries only if an item was tapped before login and the login screen returned result
            // code 1.
            if(lastSelectedPosition!=-1 && resultCode == 1){
                    presenter.getJwtByUserId(lastSelectedPosition);
            }
        }
    }


    @Override
    public void reLoadUrl() {

    }

    public void setUpData(String stationId) {
        if (stationId == null) {
            // A null stationId falls back to this fixed id, so a list is always requested.
            presenter.initData("1de76e8dac3c4ec5af2cdd06f2a5977b");
        } else {
            presenter.initData(stationId);
        }
    }


    @Override
    public void jumpToServiceDetail(int position){
        Intent intent = new Intent(this, ServiceDetailActivity.class);
        // The adapter taken from the RecyclerView is the mAdapter set in initView. The item's
        // service address goes to the detail screen as "url", along with the current station id.
        intent.putExtra("url",((ServiceAdapter)rcvService.getAdapter()).getList().get(position).getServiceAddress());
        intent.putExtra("stationId", stationId);
        startActivity(intent);
    }
}
