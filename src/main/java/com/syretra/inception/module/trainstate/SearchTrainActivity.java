/*
 * Lets the user look up trains either by train number and date or by start station, end station
 * and date, with a top tab widget switching between the two forms. Views come from the ButterKnife
 * binder in onCreate and are released in onDestroy. Station picks go out to SelectStationActivity
 * and come back through onActivityResult, which stores each name as label text and its id as the
 * label's tag, while DateDialog fills the date labels. A search button reads these labels, records
 * the search type and timestamp and calls the presenter; goSearchTrainActivity then sends the
 * result list with those values on to TrainListActivity.
 */
package com.syretra.inception.module.trainstate;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.NetUtil;
import com.syretra.inception.common.utils.TimeUtils;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.bean.SearchTrainMsgBean;
import com.syretra.inception.infrastructure.bus.IntentBus;
import com.syretra.inception.module.trainstate.presenter.SearchTrainPresenter;
import com.syretra.inception.shared.widget.BaseCheckedTopWidget;

import java.util.Calendar;
import java.util.List;

import org.javatuples.Quintet;
import org.xutils.common.util.LogUtil;

public class SearchTrainActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.ll_by_train_number)
    LinearLayout llByTrainNumber;
    @Bind(R.id.ll_by_journey)
    LinearLayout llByJourney;
    @Bind(R.id.et_train_number)
    EditText etTrainNumber;
    @Bind(R.id.tv_select_date)
    TextView selectDate;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_start_station)
    TextView tvStartStation;
    @Bind(R.id.tv_end_station)
    TextView tvEndStation;
    @Bind(R.id.tv_select_date_journey)
    TextView tvSelectDateJourney;
    @Bind(R.id.tv_time_journey)
    TextView tvTimeJourney;
    @Bind(R.id.rg_search_by_train_number)
    RadioGroup rgSearchByTrainNumber;
    @Bind(R.id.rg_search_by_journey)
    RadioGroup rgSearchByJourney;
    @Bind(R.id.rb_rider)
    RadioButton rbRider;
    @Bind(R.id.rb_pick)
    RadioButton rbPick;
    @Bind(R.id.tv_start_or_end)
    TextView tvStartOrEnd;
    @Bind(R.id.tv_start_or_end_by_journey)
    TextView tvStartOrEndByJourney;
    private DatePickerDialog picker;
    /**
     * Captured once in initView; its date is the "today" that both date labels start at and that
     * DateDialog compares against and falls back to.
     */
    private Calendar calendar;
    private BaseCheckedTopWidget baseCheckedTopWidget;
    /**
     * Holds "rider" or "pickOne", written by either radio group; initView starts it as "rider".
     */
    private String identity;  //身份
    /**
     * Set to "byJourney" or "byTrainNumber" only when a search is sent after the network check, so
     * it stays null until the first such search.
     */
    private String type;   //按车次或行程查询
    /**
     * Timestamp text from TimeUtils.getTimestamp for the date label of the last search button
     * pressed; forwarded with the result list.
     */
    private String timeToService; //发送到服务端的时间
    private SearchTrainPresenter presenter;
    private Context mContext;
    /**
     * Read from the starting intent in initData, defaulting to false, and only forwarded to the
     * next screen.
     */
    private boolean toTimeLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_by_train_number);
        // Binding must follow setContentView because the binder finds the views in this layout,
        // and initView below reads the bound fields.
        ButterKnife.bind(this);
        presenter = new SearchTrainPresenter(this);
        mContext = this;
        baseCheckedTopWidget = new BaseCheckedTopWidget(this);
        initView();
        initData();
    }

    private void initData() {
        toTimeLine = getIntent().getBooleanExtra("toTimeLine", false); //是否跳转到列车时刻表界面
    }

    private void initView() {
        Button button = new Button(this);
        button.setOnClickListener(this);
        identity = "rider"; //默认身份为乘车人
        // Both groups write the same identity field and compare against the same rbRider and
        // rbPick ids, so the latest change in either group decides identity; only the label of the
        // group that changed is updated.
        rgSearchByTrainNumber.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == rbRider.getId()) {
                identity = "rider";
                tvStartOrEnd.setText("出发日期");
            }
            if (checkedId == rbPick.getId()) {
                identity = "pickOne";
                tvStartOrEnd.setText("到达日期");
            }
        });
        rgSearchByJourney.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == rbRider.getId()) {
                identity = "rider";
                tvStartOrEndByJourney.setText("出发日期");
            }
            if (checkedId == rbPick.getId()) {
                identity = "pickOne";
                tvStartOrEndByJourney.setText("到达日期");
            }
        });
        baseCheckedTopWidget.setRadioButtonLeftTeXt("按车次");
        baseCheckedTopWidget.setRadioButtonRightTeXt("按行程");
        baseCheckedTopWidget.setTopLeftImage(0, R.drawable.ic_back);
        baseCheckedTopWidget.setTopRightImageVisibility(View.GONE);
        // The left tab shows the train-number form and hides the journey form, and the right tab
        // does the reverse.
        baseCheckedTopWidget.onLeftChecked(() -> {
            llByTrainNumber.setVisibility(View.VISIBLE);
            llByJourney.setVisibility(View.GONE);
        });
        baseCheckedTopWidget.onRightChecked(() -> {
            llByJourney.setVisibility(View.VISIBLE);
            llByTrainNumber.setVisibility(View.GONE);
        });
        baseCheckedTopWidget.onLeftImageClick(this::finish); //关闭界面

        calendar = Calendar.getInstance();
        selectDate.setOnClickListener(this);
        // Calendar months are zero-based, hence the + 1; for the 5th of March MONTH is 2 and the
        // format receives 3.
        String text = String.format(getResources().getString(R.string.select_date),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        selectDate.setText(text);

        etTrainNumber = (EditText) findViewById(R.id.et_train_number);
        // Typed text is upper-cased and cut to at most 10 characters.
        etTrainNumber.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
        Button btSearchStation = (Button) findViewById(R.id.bt_search_station);
        btSearchStation.setOnClickListener(this);
        tvTime = (TextView) findViewById(R.id.tv_time);

        Button btByJourneySearchStation = (Button) findViewById(R.id.bt_by_journey_search_station);
        btByJourneySearchStation.setOnClickListener(this);
        tvStartStation.setOnClickListener(this);
        tvEndStation.setOnClickListener(this);

        tvSelectDateJourney.setOnClickListener(this);
        // Both forms start with the same text for today's date.
        tvSelectDateJourney.setText(text);
        tvTimeJourney = (TextView) findViewById(R.id.tv_time_journey);
    }

    @Override
    public void onClick(View v) {
        // Built on every click but only used by the two station cases.
        Intent selectIntent = new Intent(this, SelectStationActivity.class);
        switch (v.getId()) {
            case R.id.rl_base_title_msg:
                finish();
                break;
            case R.id.tv_start_station:
                // Request code 0 or 1 tells onActivityResult which label receives the returned
                // station.
                selectIntent.putExtra("type", "start");
                startActivityForResult(selectIntent, 0);
                break;
            case R.id.tv_end_station:
                selectIntent.putExtra("type", "end");
                startActivityForResult(selectIntent, 1);
                break;
            case R.id.tv_select_date_journey:
                DateDialog(tvSelectDateJourney, tvTimeJourney);
                break;
            case R.id.bt_by_journey_search_station:
                String startStation = tvStartStation.getText().toString();
                String endStation = tvEndStation.getText().toString();
                // Names are checked before the tags are read, because in the code here a tag is
                // only set when a station comes back through onActivityResult.
                if (startStation.isEmpty()) {
                    Toast.makeText(this, "未选择出发城市，请先选择城市", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (endStation.isEmpty()) {
                    Toast.makeText(this, "未选择到达城市，请先选择城市", Toast.LENGTH_SHORT).show();
                    return;
                }
                String startStationId = tvStartStation.getTag().toString();
                String endStationId = tvEndStation.getTag().toString();
                String date = TimeUtils.getTimestamp(tvSelectDateJourney.getText().toString());
                timeToService = date;
                // When the network check fails nothing is sent and no message is shown here, and
                // type keeps its previous value.
                if (NetUtil.isNetOk(UIUtils.getContext())) {
                    type = "byJourney";
                    presenter.searchTrainMsg4city(startStationId, endStationId, date);
                }
                break;
            case R.id.tv_select_date:
                DateDialog(selectDate, tvTime);
                break;
            case R.id.bt_search_station:
                String trainNumber = etTrainNumber.getText().toString();
                // The timestamp is taken and stored before the empty-number check, so
                // timeToService changes even when the search is then refused.
                String date2 = TimeUtils.getTimestamp(selectDate.getText().toString());
                timeToService = date2;
                if (trainNumber.isEmpty()) {
                    Toast.makeText(this, "请输入车次", Toast.LENGTH_SHORT).show();
                    return;
                }

                LogUtil.e(date2);
                if (NetUtil.isNetOk(UIUtils.getContext())) {
                    type = "byTrainNumber";
                    presenter.searchTrainMsg4TrainNumber(trainNumber, date2);
                }
                break;
        }
    }

    /**
     * Opens a picker on the calendar's date and writes the chosen date into tv_show using the
     * select_date format. tv stays visible only while the chosen text equals today's text: picking
     * today keeps it shown, any other day hides it. When TimeUtils.isLessDate returns true for the
     * pick, a toast appears and both views are reset to today. Each call replaces picker with a
     * new dialog.
     */
    private void DateDialog(TextView tv_show, TextView tv) {
        picker = new DatePickerDialog(
                SearchTrainActivity.this,
                (view, year, monthOfYear, dayOfMonth) -> {
                    String textParams = String.format(getResources().getString(R.string.select_date), year,
                            monthOfYear + 1, dayOfMonth);
                    tv_show.setText(textParams);
                    if (String.format(getResources().getString(R.string.select_date), calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)).equals(textParams)) {
                        tv.setVisibility(View.VISIBLE);
                    } else {
                        tv.setVisibility(View.GONE);
                    }

                    // Runs after the first update, so on a rejected date its reset overrides the
                    // text and visibility just set; the raw zero-based month is passed here,
                    // unlike the + 1 used for display.
                    if (TimeUtils.isLessDate(year, monthOfYear, dayOfMonth)) {
                        Toast.makeText(mContext, "该日期不可用，请重新选择", Toast.LENGTH_SHORT).show();
                        String text = String.format(getResources().getString(R.string.select_date), calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                        tv_show.setText(text);
                        tv.setVisibility(View.VISIBLE);
                    }
                    picker.dismiss();
                },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        picker.show();
    }


    /**
     * Only result code 0 is handled. Request code 0 fills the start station and 1 the end station,
     * matching the codes used in onClick; an empty name or id leaves both labels unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 0:
                if (data.getStringExtra("cityName").isEmpty() || data.getStringExtra("cityId").isEmpty()) {
                    return;
                }
                if (requestCode == 0) {
                    tvStartStation.setText(data.getStringExtra("cityName"));
                    // The city id is kept as the label's tag and read back with
                    // getTag().toString() when the journey search runs.
                    tvStartStation.setTag(data.getStringExtra("cityId"));
                } else if (1 == requestCode) {
                    tvEndStation.setText(data.getStringExtra("cityName"));
                    tvEndStation.setTag(data.getStringExtra("cityId"));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views after the superclass has finished its own destroy step.
        ButterKnife.unbind(this);
    }

    public void goSearchTrainActivity(List<SearchTrainMsgBean> beanList) {
        // A Quintet is positional, so the order beanList, type, timeToService, identity,
        // toTimeLine is the order any reader of it receives.
        IntentBus.startActivity(this, TrainListActivity.class, Quintet.with(beanList, type, timeToService, identity, toTimeLine));
    }
}
