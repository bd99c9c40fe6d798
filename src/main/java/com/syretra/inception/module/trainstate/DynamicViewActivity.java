/*
 * Shows the stations of one train run as a tappable snake-shaped grid and lets the user pick
 * stations before opening TrainDetailActivity. initData reads the intent extras and posts
 * trainRunId to the station-list endpoint. XutilsPackage hands the reply back through
 * JsonAnalysis, which parses the stations and reorders them with myReverse. addView then builds
 * rows of three station buttons with connector images. Taps go through singleClick, which records
 * the chosen stop ids and opens a confirmation popup; confirming in itemsOnClick passes the depart
 * and arrive ids on in the intent.
 */
package com.syretra.inception.module.trainstate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syretra.inception.R;
import com.syretra.inception.common.XutilsPackage;
import com.syretra.inception.common.utils.JsonUtil;
import com.syretra.inception.common.utils.NetUtil;
import com.syretra.inception.common.utils.PopupWindowUtils;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.bean.TransferStationBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 动态
 */
public class DynamicViewActivity extends Activity implements View.OnClickListener, XutilsPackage.Analysis {
    /**
     * In two-station mode, startFlag is set by the first tap and endFlag by the second; both are
     * cleared when the popup is dismissed or the same station is tapped twice.
     */
    boolean startFlag = false;
    boolean endFlag = false;
    private LinearLayout mLlParent;
    private TextView tvTop;
    private View view;
    private View contentView;
    private LinearLayout llBack;
    /**
     * list keeps the stations in server order and dataList holds the same stations reordered for
     * display. addView loops over list's size but reads dataList, so the two must be the same
     * length, which myReverse keeps.
     */
    private List<TransferStationBean> list;
    private List<TransferStationBean> dataList;
    private PopupWindow mPopupWindow;
    /**
     * These hold the trainRunStopId tags of the tapped buttons; they are looked up again with
     * findViewWithTag to restore backgrounds and to compare stop orders.
     */
    private String startTag;
    private String endTag;
    private Context mContext;
    private String trainNumber;//车次
    private String timeToService;//出行时间
    private String trainRunId;
    private String identity;
    private String departTrainRunStopId;//上车站id
    private String arriveTrainRunStopId;//下车站id
    private boolean toTimeLine;//是否进入到时间轴界面
    private static final int DOUBLE_CLICK_TIME = 350;
    private boolean waitDouble = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);
        mContext = this;
        initView();
        initData();
    }

    private void initData() {
        String trainNumber = getIntent().getStringExtra("trainNumber");
        timeToService = getIntent().getStringExtra("timeToService");
        trainRunId = getIntent().getStringExtra("trainRunId");
        identity = getIntent().getStringExtra("identity");
        toTimeLine = getIntent().getBooleanExtra("toTimeLine", false);
        tvTop.setText(trainNumber);
        // Without a network connection no request is sent, JsonAnalysis never runs and the station
        // grid stays empty.
        if (NetUtil.isNetOk(UIUtils.getContext())) {
            RequestParams params = new RequestParams("http://mobile-api.example/dynamic/getDepartAndArriveStationList");
            params.addBodyParameter("trainRunId", trainRunId);
            XutilsPackage.requestNoToast(params, this);
        }
    }

    /**
     * Reverses every odd-numbered row of three so the stations read left to right, then right to
     * left, and so on. For 7 stations (line = 2) the index order becomes 0,1,2,5,4,3,6. For 5
     * stations the partial odd row swaps its two items, giving 0,1,2,4,3.
     */
    private List<TransferStationBean> myReverse(List<TransferStationBean> list) {
        int line = list.size() / 3;
        List<TransferStationBean> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // This branch handles full odd rows, where the first and third items swap and the
            // middle one stays.
            if (isOddNumber(i / 3) && i / 3 < line) {
                if (i % 3 == 0) {
                    list1.add(list.get(i + 2));
                } else if (i % 3 == 2) {
                    list1.add(list.get(i - 2));
                } else {
                    list1.add(list.get(i));
                }
            } else if (isOddNumber(i / 3) && i / 3 == line) {
                if (list.size() % 3 == 1) {
                    list1.add(list.get(i));
                } else if (list.size() % 3 == 2) {
                    if (i % 3 == 0) {
                        list1.add(list.get(i + 1));
                    } else if (i % 3 == 1) {
                        list1.add(list.get(i - 1));
                    }
                }
            } else if (!isOddNumber(i / 3)) {
                list1.add(list.get(i));
            }
        }
        return list1;
    }

    private void initView() {
        mLlParent = (LinearLayout) findViewById(R.id.line1);
        tvTop = (TextView) findViewById(R.id.tv_top);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(new MyOnClicklistner());
    }

    private void add() {
        view = addView(identity);
        mLlParent.addView(view);
    }

    private View addView(String identity) {
        // -2 is LayoutParams.WRAP_CONTENT.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        LinearLayout chirldView = null;
        LinearLayout chirldView1 = null;
        // Each index starts a new horizontal row when i % 3 == 0. Its button is appended to the
        // current row, preceded by a horizontal connector for the second and third slots.
        for (int i = 0; i < list.size(); i++) {
            int line = i / 3;
            int count = i % 3;
            LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(-2, -2);
            vlp.gravity = Gravity.CENTER;
            vlp.width = UIUtils.dip2px(77);
            TextView button = new TextView(this);
            button.setLayoutParams(vlp);
            button.setText(dataList.get(i).getStationName());
            // The tag carries the stop id used for selection. The view id is the parsed stopOrder,
            // which itemsOnClick compares to order the two picks. Integer.parseInt throws if
            // stopOrder is not numeric.
            button.setTag(dataList.get(i).getTrainRunStopId());
            button.setId(Integer.parseInt(dataList.get(i).getStopOrder()));
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(this);
            button.setBackground(getResources().getDrawable(R.drawable.ic_background_normal));
            // In pickOne mode the first displayed station is greyed out and cannot be tapped.
            if ("pickOne".equals(identity)) {
                if (i == 0) {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_background_disabled));
                    button.setClickable(false);
                }
            }
            ImageView lineView = null;
            ImageView lineView1 = null;
            // A connector is placed only before the second and third station of a row, so it sits
            // between two buttons.
            if (count == 1 || count == 2) {
                LinearLayout.LayoutParams vlpl = new LinearLayout.LayoutParams(-2, -2);
                lineView = new ImageView(this);
                lineView.setImageDrawable(getResources().getDrawable(R.drawable.ic_station_link_horizontal));
                vlpl.gravity = Gravity.CENTER;
                lineView.setLayoutParams(vlpl);
            }
            // A new row starts at each multiple of three.
            if (count == 0) {
                chirldView = new LinearLayout(this);
                LinearLayout.LayoutParams ylp = new LinearLayout.LayoutParams(-2, -2);
                chirldView.setOrientation(LinearLayout.HORIZONTAL);
                view.addView(chirldView);
                // The vertical connector goes below a row only if a further row follows. With 7
                // stations this happens for i = 0 and 3 but not for 6.
                if (i < (list.size() - 3)) {
                    chirldView1 = new LinearLayout(this);
                    LinearLayout.LayoutParams cvlp1 = new LinearLayout.LayoutParams(-2, -2);
                    // Even rows run left to right and end at the right edge, so their downward
                    // link sits on the right. Odd rows are reversed and end on the left.
                    if (isOddNumber(line)) {
                        cvlp1.gravity = Gravity.LEFT;
                        cvlp1.setMargins(UIUtils.dip2px(35), 0, 0, 0);
                    } else {
                        cvlp1.gravity = Gravity.RIGHT;
                        cvlp1.setMargins(0, 0, UIUtils.dip2px(35), 0);
                    }
                    chirldView1.setOrientation(LinearLayout.VERTICAL);
                    view.addView(chirldView1);
                    lineView1 = new ImageView(this);
                    lineView1.setLayoutParams(cvlp1);
                    lineView1.setImageDrawable(getResources().getDrawable(R.drawable.ic_station_link_vertical));
                }
            }
            //偶数行且batch剩余数量为一或者二个站的情况
            if (list.size() % 3 != 0 && isOddNumber(line)) {
                if (list.size() - 2 == i && list.size() % 3 == 2) {
                    LinearLayout.LayoutParams vlpNull = new LinearLayout.LayoutParams(-2, -2);
                    vlpNull.gravity = Gravity.CENTER;
                    vlpNull.width = UIUtils.dip2px(125);
                    TextView textView = new TextView(this);
                    textView.setLayoutParams(vlpNull);
                    chirldView.addView(textView);
                } else if (list.size() - 1 == i && list.size() % 3 == 1) {
                    LinearLayout.LayoutParams vlpNull = new LinearLayout.LayoutParams(-2, -2);
                    vlpNull.gravity = Gravity.CENTER;
                    vlpNull.width = UIUtils.dip2px(257);
                    TextView textView = new TextView(this);
                    textView.setLayoutParams(vlpNull);
                    chirldView.addView(textView);
                }

            }
            // chirldView is always set by this point, because index 0 has count 0 and creates the
            // first row.
            if (chirldView != null) {
                if (lineView != null) {
                    chirldView.addView(lineView);
                }
                if (lineView1 != null) {
                    chirldView1.addView(lineView1);
                }
            }

            chirldView.addView(button);
        }

        return view;
    }

    public boolean isOddNumber(int number) {
        // Also true for negative odd values, since -1 % 2 is -1.
        return number % 2 == 0 ? false : true;
    }

    @Override
    public void onClick(View v) {
        singleClick(v);
    }


    /**
     * Handles clicks inside the confirmation popup.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dismissing first runs the OnDismissListener set in singleClick, which resets the
            // flags and backgrounds but leaves startTag and endTag intact for the code below.
            mPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.tv_confirm:
                    if ("rider".equals(identity)) {
                        View start = view.findViewWithTag(startTag);
                        View end = view.findViewWithTag(endTag);
                        // The ids are stop orders, so the station with the lower order becomes the
                        // departure whichever was tapped first. For example, tapping stop 5 and
                        // then stop 2 gives a departure at stop 2 and an arrival at stop 5.
                        if (end.getId() > start.getId()) {
                            departTrainRunStopId = startTag;
                            arriveTrainRunStopId = endTag;
                        } else {
                            departTrainRunStopId = endTag;
                            arriveTrainRunStopId = startTag;
                        }
                    } else {
                        departTrainRunStopId = startTag;
                        arriveTrainRunStopId = endTag;
                    }
                    RequestParams params = new RequestParams("http://mobile-api.example/dynamic/addAttention");
                    params.addBodyParameter("trainRunId", trainRunId);
                    // The app only navigates when the network is available. finish() removes this
                    // screen, so going back skips it.
                    if (NetUtil.isNetOk(UIUtils.getContext())) {
                        Intent intent = new Intent(DynamicViewActivity.this, TrainDetailActivity.class);
                        intent.putExtra("trainRunId", trainRunId);
                        intent.putExtra("departTrainRunStopId", departTrainRunStopId);
                        intent.putExtra("arriveTrainRunStopId", arriveTrainRunStopId);
                        intent.putExtra("identity", identity);
                        intent.putExtra("runDate", timeToService);
                        intent.putExtra("type", "noAttention");
                        intent.putExtra("toTimeLine", toTimeLine);
                        startActivity(intent);
                        finish();
                    }
                    break;
            }
        }
    };

    /**
     * Every tap first marks the button as selected.
     */
    private void singleClick(View v) {
        v.setBackground(getResources().getDrawable(R.drawable.ic_background_selected));
        // pickOne mode needs a single tap: the tapped stop becomes endTag and the popup opens at
        // once.
        if ("pickOne".equals(identity)) {
            startTag = "";
            LinearLayout layout = (LinearLayout) findViewById(R.id.ll_select);
            endTag = v.getTag().toString();
            mPopupWindow = PopupWindowUtils.showPopupWindow(this, mPopupWindow, contentView, layout, itemsOnClick);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPopupWindow.dismiss();
                    startFlag = false;
                    endFlag = false;
                    mPopupWindow = null;
                    // Restores the tapped station's normal background after the popup closes.
                    View end = view.findViewWithTag(endTag);
                    end.setBackground(getResources().getDrawable(R.drawable.ic_background_normal));
                }
            });
        } else {
            // A second tap in two-station mode.
            if (startFlag) {
                endFlag = true;
                endTag = v.getTag().toString();
                LinearLayout layout = (LinearLayout) findViewById(R.id.ll_select);
                if (!startTag.equals(endTag)) {
                    v.setBackground(getResources().getDrawable(R.drawable.ic_background_selected));
                    mPopupWindow = PopupWindowUtils.showPopupWindow(this, mPopupWindow, contentView, layout, itemsOnClick);
                    mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mPopupWindow.dismiss();
                            startFlag = false;
                            endFlag = false;
                            mPopupWindow = null;
                            View start = view.findViewWithTag(startTag);
                            View end = view.findViewWithTag(endTag);
                            start.setBackground(getResources().getDrawable(R.drawable.ic_background_normal));
                            end.setBackground(getResources().getDrawable(R.drawable.ic_background_normal));
                        }
                    });
                } else {
                    // Tapping the start station again deselects it. endFlag was just set above, so
                    // this branch always clears both flags, and the next tap starts a new
                    // selection.
                    v.setBackground(getResources().getDrawable(R.drawable.ic_background_normal));
                    if (endFlag) {
                        startTag = v.getTag().toString();
                        endTag = "";
                        startFlag = false;
                        endFlag = false;
                    }
                }
            } else {
                // A first tap only records the start station and waits for a second one.
                startFlag = true;
                startTag = v.getTag().toString();
            }
        }
    }


    @Override
    public void JsonAnalysis(String result) {
        // The list is rebuilt from each response.
        list = new ArrayList<>();
        JSONObject jsonObject = JsonUtil.getJsonObject(result);
        JsonUtil.getString(jsonObject, "code");
        JSONArray jsonArray = JsonUtil.getJsonArray(jsonObject, "data");
        // A missing or empty data array draws nothing.
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject trainObject = JsonUtil.getJsonObject(jsonArray, i);
                TransferStationBean bean = new TransferStationBean();
                bean.setTrainRunStopId(JsonUtil.getString(trainObject, "trainRunStopId"));
                bean.setStationName(JsonUtil.getString(trainObject, "stationName"));
                bean.setStopOrder(JsonUtil.getString(trainObject, "stopOrder"));
                list.add(bean);
            }
            dataList = myReverse(list);
            add();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open popup when the screen goes to the background.
        dismissPopupWindow();
    }

    private void dismissPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * The only click it handles is the back area, which closes the screen.
     */
    class MyOnClicklistner implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
            }
        }
    }
}
