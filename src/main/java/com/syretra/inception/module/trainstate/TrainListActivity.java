/*
 * Lists trains or journeys handed in through IntentBus and decides what tapping a row does.
 * onCreate runs initView, which inflates the layout, binds views and attaches the adapter, then
 * initData, which unpacks a Quintet, lets setUp pick a scroll position and fill the adapter, and
 * installs a row listener chosen by the type string. For "byTrainNumber" a tap opens
 * DynamicViewActivity; for "byJourney" a tap stores the row's ids and shows a popup whose confirm
 * button opens TrainDetailActivity with them. Any open popup is dismissed when the activity
 * pauses.
 */
package com.syretra.inception.module.trainstate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.NetUtil;
import com.syretra.inception.common.utils.PopupWindowUtils;
import com.syretra.inception.common.utils.TimeUtils;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.bean.SearchTrainMsgBean;
import com.syretra.inception.infrastructure.bus.IntentBus;
import com.syretra.inception.module.trainstate.adapter.SearchTrainAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.javatuples.Quintet;
import org.xutils.http.RequestParams;

/**
 * 车次/行程单列表
 */
public class TrainListActivity extends Activity implements View.OnClickListener
{
    /**
     * Set by ButterKnife.bind in initView, so these are null until that call.
     */
    @Bind(R.id.lv_train)
    ListView lvTrain;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_top)
    TextView tvTop;

    private SearchTrainAdapter adapter;
    private Context mContext;
    private String timeToService;

    private View contentView;// 弹出窗口的布局
    /**
     * Popup currently shown, or null; replaced on each byJourney tap and cleared whenever it is
     * dismissed.
     */
    private PopupWindow mPopupWindow;

    /**
     * Ids of the row last tapped in byJourney mode, kept in fields because ItemOnClick reads them
     * later, when confirm is pressed.
     */
    private String trainRunId;
    private String departTrainRunStopId;
    private String arriveTrainRunStopId;

    private String identity;
    private boolean toTimeLine;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initView must run first: initData and setUp use lvTrain and adapter, which initView
        // creates.
        initView();
        initData();
    }

    private void initView()
    {
        setContentView(R.layout.activity_train_list);
        ButterKnife.bind(this);

        tvTop.setText(R.string.search_train_number);
        mContext = this;

        adapter = new SearchTrainAdapter(this);
        lvTrain.setAdapter(adapter);

        llBack.setOnClickListener(this);
    }

    /**
     * Moves the list selection to the first row whose time has not yet passed, then hands the rows
     * to the adapter; a null or empty list changes nothing. For "rider" with departure times 100,
     * 200, 300 and now 150, row 0 fails and row 1 passes, so the selection is 1. If no row
     * qualifies the selection is left as is, and other identities only add the rows.
     */
    private void setUp(List<SearchTrainMsgBean> beanList, String identity)
    {
        if (beanList != null && beanList.size() > 0)
        {
            long currentTimeInLong = TimeUtils.getCurrentTimeInLong();

            if ("rider".equals(identity))
            {
                for (int i = 0; i < beanList.size(); i++)
                {
                    // Times are parsed as long values, so a non-numeric time throws
                    // NumberFormatException.
                    long time = Long.parseLong(beanList.get(i).getDepartTime());
                    if (currentTimeInLong <= time)
                    {
                        lvTrain.setSelection(i);
                        break;
                    }
                }
            }

            if ("pickOne".equals(identity))
            {
                // Rows are sorted by arrival time first, so the search finds the earliest arrival
                // still ahead, and the adapter receives this sorted order.
                MyComparator mc = new MyComparator();
                Collections.sort(beanList, mc);

                for (int i = 0; i < beanList.size(); i++)
                {
                    long time = Long.parseLong(beanList.get(i).getArriveTime());
                    if (currentTimeInLong <= time)
                    {
                        lvTrain.setSelection(i);
                        break;
                    }
                }
            }

            adapter.addItem(beanList);
        }
    }

    private void initData()
    {
        // Positions: 0 the rows, 1 the mode type, 2 the service time string, 3 identity, 4
        // toTimeLine; value 4 is unboxed, so it must not be null.
        Quintet<List<SearchTrainMsgBean>, String, String, String, Boolean> quintet = (Quintet) IntentBus.consumeIntent(getIntent());

        List<SearchTrainMsgBean> beanList = quintet.getValue0();
        String type = quintet.getValue1();
        identity = quintet.getValue3();
        toTimeLine = quintet.getValue4().booleanValue();

        setUp(beanList, identity);

        // Any other type installs no row listener and leaves timeToService null.
        if ("byTrainNumber".equals(type))
        {
            timeToService = quintet.getValue2();
            // position indexes adapter.getList(), so the adapter must hold rows in the order
            // shown; with no network the tap does nothing.
            lvTrain.setOnItemClickListener((parent, view, position, id) -> {
                if (NetUtil.isNetOk(UIUtils.getContext()))
                {
                    Intent intent = new Intent(TrainListActivity.this, DynamicViewActivity.class);
                    intent.putExtra("trainRunId", adapter.getList().get(position).getTrainRunId());
                    intent.putExtra("trainNumber", adapter.getList().get(position).getTrainNumber());
                    intent.putExtra("timeToService", timeToService);
                    intent.putExtra("identity", identity);
                    intent.putExtra("toTimeLine", toTimeLine);
                    startActivity(intent);
                }
            });
        }
        else if ("byJourney".equals(type))
        {
            timeToService = quintet.getValue2();
            lvTrain.setOnItemClickListener((parent, view, position, id) -> {
                LinearLayout layout = (LinearLayout) findViewById(R.id.ll_train_list);

                trainRunId = adapter.getList().get(position).getTrainRunId();
                departTrainRunStopId = adapter.getList().get(position).getDepartTrainRunStopId();
                arriveTrainRunStopId = adapter.getList().get(position).getArriveTrainRunStopId();
                // The returned window replaces the field, so onPause and ItemOnClick dismiss this
                // one.
                mPopupWindow = PopupWindowUtils.showPopupWindow(this, mPopupWindow, contentView, layout, new ItemOnClick());
            });
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_back:

                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Closes any open popup so none stays attached after the activity leaves the foreground.
        dismissPopupWindow();
    }

    private void dismissPopupWindow()
    {
        if (mPopupWindow != null)
        {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * 按照列车到达时间排序
     */
    class MyComparator implements Comparator
    {
        public int compare(Object o1, Object o2)
        {
            SearchTrainMsgBean searchTrainMsgBean1 = (SearchTrainMsgBean) o1;
            SearchTrainMsgBean searchTrainMsgBean2 = (SearchTrainMsgBean) o2;
            // Arrival times are compared as strings, character by character, so digit strings of
            // equal length sort in numeric order.
            return searchTrainMsgBean1.getArriveTime().compareTo(
                    searchTrainMsgBean2.getArriveTime());

        }
    }

    /**
     * 弹出按钮点击事件
     */
    class ItemOnClick implements View.OnClickListener
    {
        /**
         * Any popup button dismisses and clears the popup first; only tv_confirm goes on to open
         * the detail screen, and only when the network is available.
         */
        public void onClick(View v)
        {
            mPopupWindow.dismiss();
            mPopupWindow = null;
            //关注请求参数
            RequestParams params = new RequestParams(
                    "http://mobile-api.example/dynamic/addAttention");
            params.addBodyParameter("trainRunId", trainRunId);
            params.addBodyParameter("departTrainRunStopId",
                    departTrainRunStopId);
            params.addBodyParameter("arriveTrainRunStopId",
                    arriveTrainRunStopId);
            switch (v.getId())
            {// 点击确认按钮，进入列车详情
                case R.id.tv_confirm:
                    if (NetUtil.isNetOk(UIUtils.getContext()))
                    {
                        Intent intent = new Intent(TrainListActivity.this, TrainDetailActivity.class);
                        intent.putExtra("trainRunId", trainRunId);
                        intent.putExtra("departTrainRunStopId", departTrainRunStopId);
                        intent.putExtra("arriveTrainRunStopId", arriveTrainRunStopId);
                        intent.putExtra("identity", identity);
                        // The service time taken from the intent is forwarded under the key
                        // "runDate".
                        intent.putExtra("runDate", timeToService);
                        intent.putExtra("type", "noAttention");
                        intent.putExtra("addType", "byJourney");
                        intent.putExtra("toTimeLine", toTimeLine);
                        startActivity(intent);
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
