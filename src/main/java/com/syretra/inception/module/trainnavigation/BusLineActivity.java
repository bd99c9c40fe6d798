/*
 * Shows a bus route screen with start and end fields, a swap button and a list of route groups.
 * The groups come from a JSON extra, and each holds a grid of bus name buttons that open
 * TrainNavigationBusLineActivity. onCreate fills the title and end field and binds the views;
 * initView then wires the clicks, and initData reads the extras and builds the groups. The start
 * and end fields change through EventBusStart events, the swap button and the end search result.
 * The chosen locations are stored in CitySPUtil under cityLocStart and cityLocEnd, which the swap
 * and the end search also read.
 */
package com.syretra.inception.module.trainnavigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.CitySPUtil;
import com.syretra.inception.common.utils.JsonUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.module.map.baidumap.OutDoorMapBaidu4BusActivity;
import com.syretra.inception.module.map.baidumap.SubPoiSearch4BusBaiduActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @des 公交路线界面
 */
public class BusLineActivity extends Activity implements View.OnClickListener {


    @Bind(R.id.ll_back)
    protected LinearLayout mLlBack;//返回
    @Bind(R.id.tv_top)
    protected TextView mTvTop;
    @Bind(R.id.et_start)
    protected EditText mEtStart;//起点
    @Bind(R.id.et_end)
    protected EditText mEtEnd;//终点
    @Bind(R.id.iv_swap)
    protected ImageView mIvSwap;//交换起点和终点
    @Bind(R.id.ll_container)
    protected LinearLayout mLlContainer;//线路容器
    /**
     * Filled from the intent extras in initData; mTitleStart becomes the initial start text.
     */
    private String mTitleStart;
    private String mTitleEnd;
    private String mStartLoc;
    private String mEndLoc;
    /**
     * Reassigned for each group in initData to that group's button area, so after the loop it
     * refers to the last group's container.
     */
    private RelativeLayout mRlBusLineBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busline);
        // Paired with the unregister in onDestroy; from here on, EventBusStart events reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // The fixed station name is the fallback for both the title and the end point, and a
        // non-empty stationName extra replaces both.
        mTvTop.setText("北京西");
        mEtEnd.setText("北京西");
        String stationName = getIntent().getStringExtra("stationName");
        if (!TextUtils.isEmpty(stationName)) {
            mTvTop.setText(stationName);
            mEtEnd.setText(stationName);
        }
        // initView has to run after ButterKnife.bind, because it sets listeners on the bound
        // fields.
        initView();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * eventBus start
     */
    @Subscribe
    public void onEventMainThread(EventBusStart event) {
        // A type of "start" fills the start field; any other type, null included, fills the end
        // field.
        String type = event.getmType();
        if ("start".equals(type)) {
            mEtStart.setText(event.getMsg());
        } else {
            mEtEnd.setText(event.getMsg());
        }
    }

    private void initView() {
        mLlBack.setOnClickListener(v -> finish());
        mIvSwap.setOnClickListener(this);
        mEtStart.setOnClickListener(this);//点击搜索
        mEtEnd.setOnClickListener(this);
    }

    /*
    	 * 将Sp值转换为px值，保证文字大小不变
	     */
    private int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    private void initData() {
        // The start title replaces whatever the start field held, and a missing extra gives null,
        // which leaves the field empty.
        mTitleStart = getIntent().getStringExtra("titleStart");
        mTitleEnd = getIntent().getStringExtra("titleEnd");
        mStartLoc = getIntent().getStringExtra("startLoc");
        mEndLoc = getIntent().getStringExtra("endLoc");
        //初始化起点
        mEtStart.setText(mTitleStart);
        //获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);//获取分辨率
        // The full screen width in pixels sizes the three buttons in each row.
        final int width = dm.widthPixels;
        //根据不同线路返回动态添加
        String busLineDtos = getIntent().getStringExtra("busLineDtos");
        // busLineDtos is a JSON array of group objects, each with a groupName and a busName array;
        // if JsonUtil returns null or an empty array, nothing is added.
        if (!TextUtils.isEmpty(busLineDtos)) {
            JSONArray busLineArr = JsonUtil.getJsonArray(busLineDtos);
            if (busLineArr == null || busLineArr.length() == 0)
                return;
            for (int i = 0; i < busLineArr.length(); i++) {
                JSONObject busLineDetail = JsonUtil.getJsonObject(busLineArr, i);
                // Each group gets its own inflated item_bus_group view, labelled with groupName,
                // and is added to mLlContainer even when its busName list is empty.
                View view = View.inflate(this, R.layout.item_bus_group, null);
                mRlBusLineBtn = (RelativeLayout) view.findViewById(R.id.rl_bus_line_btn);
                TextView tv = (TextView) view.findViewById(R.id.tv_item_bus_name);
                String groupName = JsonUtil.getString(busLineDetail, "groupName");
                tv.setText(groupName);
                final JSONArray busNameArr = JsonUtil.getJsonArray(busLineDetail, "busName");
                if (busNameArr != null && busNameArr.length() != 0) {
                    //动态添加的路线按钮
                    final Button[] Btn = new Button[busNameArr.length()];
                    //相对布局，按钮添加进去
                    RelativeLayout mRlLayout = new RelativeLayout(this);
                    // k is the zero-based row index: starting at -1 lets the first button (j = 0)
                    // move it to row 0, and every third button after that starts a new row.
                    int k = -1;
                    for (int j = 0; j < busNameArr.length(); j++) {
                        final String busName = JsonUtil.getString(busNameArr, j);
                        Btn[j] = new Button(this);
                        // The ids 2000 + j are unique only within one group's layout, because
                        // every group starts again at 2000.
                        Btn[j].setId(j + 2000);
                        Btn[j].setText(busName);
                        Btn[j].setTextColor(Color.parseColor("#2761cb"));
                        // The size is in sp, the unit setTextSize uses when none is given.
                        Btn[j].setTextSize(6);
                        Btn[j].setBackground(getResources().getDrawable(R.drawable.ic_sign));

                        //按钮的布局参数，每行三个按钮
                        RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams((width - 50)/3, UIUtils.dip2px(40));

                        if (j % 3 == 0) {
                            k++;
                        }
                        // With a 1080 px screen each button is (1080 - 50) / 3 = 343 px wide, and
                        // columns 0, 1 and 2 get left margins of 10, 363 and 716, leaving 10 px
                        // between buttons. The top margin is 10 dp plus 55 dp per row, so 40 dp
                        // buttons leave 15 dp between rows.
                        btParams.leftMargin = ((width - 50)/3 + 10) * (j % 3) + 10;
                        btParams.topMargin = UIUtils.dip2px(10)+UIUtils.dip2px(55) * (k);
                        mRlLayout.addView(Btn[j], btParams);
                        // busName is captured for each button, so a click opens the line screen
                        // for that button's own name.
                        Btn[j].setOnClickListener(v -> {
                            Intent intent = new Intent(this, TrainNavigationBusLineActivity.class);
                            intent.putExtra("busName", busName);
                            startActivity(intent);
                        });
                    }
                    // The grid sits inside this group's rl_bus_line_btn area.
                    mRlBusLineBtn.addView(mRlLayout);
                }
                mLlContainer.addView(view);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_start:
                // Opens the point search for the start with type "start" and the current end text;
                // no result is requested here.
                Intent intent = new Intent(this, SubPoiSearch4BusBaiduActivity.class);
                intent.putExtra("titleEnd", mEtEnd.getText());
                intent.putExtra("type", "start");
                intent.putExtra("isOpenMap", true);
                startActivity(intent);
                break;
            case R.id.iv_swap:
                // The texts are swapped first, so even when one field is blank the other value
                // moves across; the stored locations are swapped and the map is opened only when
                // both were non-empty.
                String start = mEtStart.getText().toString().trim();//起点
                String end = mEtEnd.getText().toString().trim();//终点
                String tmp = end;
                mEtStart.setText(tmp);
                mEtEnd.setText(start);
                if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end))
                    return;
                // Swapping the stored values keeps the start and end locations matched to the
                // swapped field texts.
                String cityLocStart = CitySPUtil.getString(this, "cityLocStart");
                String cityLocEnd = CitySPUtil.getString(this, "cityLocEnd");
                String locTmp = cityLocStart;
                CitySPUtil.putString(this, "cityLocStart", cityLocEnd);
                CitySPUtil.putString(this, "cityLocEnd", locTmp);
                Intent intent2 = new Intent(this, OutDoorMapBaidu4BusActivity.class);
                startActivity(intent2);
                break;
            case R.id.et_end:
                Intent intent3 = new Intent(this, SubPoiSearch4BusBaiduActivity.class);
                // With no start point, the search starts for a result (request code 0) with the
                // map off. With a start point, it opens with the map and the stored start
                // location, and its choice does not come back to onActivityResult.
                if (TextUtils.isEmpty(mEtStart.getText())) {
                    intent3.putExtra("type", "end");
                    intent3.putExtra("isOpenMap", false);
                    startActivityForResult(intent3, 0);
                } else {
                    intent3.putExtra("isOpenMap", true);
                    intent3.putExtra("type", "end");
                    intent3.putExtra("locationStart", CitySPUtil.getString(this, "cityLocStart"));
                    startActivity(intent3);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked, so any returned intent with extras is
        // handled; the only startActivityForResult call in this class is the end search.
        if (data == null || data.getExtras() == null)
            return;
        String result = data.getExtras().getString("result");
        String titleEnd = data.getExtras().getString("titleEnd");
        // The strings "null" and "false" in result mean nothing was chosen, so the end field and
        // the stored location stay as they were.
        if ("null".equals(result) || "false".equals(result)) {
            return;
        } else {
            mEtEnd.setText(titleEnd);
            // The returned location replaces cityLocEnd, which the swap button later exchanges
            // with cityLocStart.
            CitySPUtil.putString(this, "cityLocEnd", result);
        }

    }


}
