/*
 * Hosts the app's five-tab main screen: a non-scrolling pager fed by FragmentFactory and a tab
 * strip, a first-run guide overlay, and a background sync of the station list. initView wires the
 * pager and starts a daemon publish task. initData shows the guide and requests station data only
 * when no city version is stored; JsonAnalysis then parses the reply, stores the version and
 * inserts the stations in blocks off the calling thread. Intents that carry a station switch to
 * the trip-service tab through the TabLifecycleProcessor, a second back press within two seconds
 * exits the process, and Enter is swallowed to hide the keyboard.
 */
package com.syretra.inception.module;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.Bind;

import com.syretra.inception.R;
import com.syretra.inception.common.Installation;
import com.syretra.inception.common.PushSPUtil;
import com.syretra.inception.common.XutilsPackage;
import com.syretra.inception.common.utils.JsonUtil;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.NetUtil;
import com.syretra.inception.common.utils.StringUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.persistence.dao.CityDao;
import com.syretra.inception.infrastructure.persistence.entity.City;
import com.syretra.inception.module.journeystory.presenter.JourneyStoryPresenter;
import com.syretra.inception.module.journeystory.support.JourneyStoryPublishTask;
import com.syretra.inception.shared.view.NoScrollViewPager;
import com.syretra.inception.shared.widget.PagerTab;
import com.syretra.inception.shared.widget.TabLifecycleProcessor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import rx.Observable;

public class MainActivity extends BaseActivity implements XutilsPackage.Analysis {
    @Bind(R.id.pager)
    protected NoScrollViewPager mPager;

    @Bind(R.id.tabs)
    public PagerTab mTabs;
    @Bind(R.id.iv_operation_guide)
    public ImageView ivOperationGuide;
    /**
     * Index into the guide images, advanced by each click on the guide overlay and reset to 0 once
     * it passes the last image.
     */
    private int mCurrentPage;

    private ViewPageAdapter adapter;
    /**
     * Set to 1 by onNewIntent when the intent carries jumpToMain equal to 1, otherwise 0.
     */
    public int flag = 0;

    /**
     * elapsedRealtime of the previous back press, which exitBy2Click compares with the next press.
     */
    private long lastReturnClickTime = 0;
    private static final int APP_EXIT = 0;
    public String mStationName;
    public String mFrom = "";
    public String mStationId;
    private JourneyStoryPresenter present;

    /**
     * Static so other classes can check whether this screen is resumed; it is true between
     * onResume and onPause.
     */
    public static boolean isForeground = false;

    public static final String MESSAGE_RECEIVED_ACTION = "com.syretra.inception.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final int TO_LOGIN = 200;
    /**
     * Preferences file named cityVersion, opened when the class loads, holding the chosen station
     * id and name and the station list version.
     */
    public static SharedPreferences settings = UIUtils.getContext()
            .getSharedPreferences("cityVersion", Context.MODE_PRIVATE);
    public String mJump;

    static {
        // Seeds a default station id and name when the class first loads and no station id is
        // stored, so later readers of these keys find a value.
        String stationId = settings.getString("stationId", "");
        if (StringUtil.isEmpty(stationId)) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("stationId", "1de76e8dac3c4ec5af2cdd06f2a5977b");
            editor.putString("stationName", "北京西");
            editor.commit();
        }
    }

    /**
     * onBeforeShow passes true to onNext; beforJump subscribes to this processor's beforeShow and
     * reacts to true.
     */
    public TabLifecycleProcessor processor = new TabLifecycleProcessor() {
        @Override
        public void onBeforeShow() {
            onNext(true);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Runs the publish task on a daemon thread so that thread does not keep the process alive
        // on exit.
        Thread jt = new Thread(new JourneyStoryPublishTask());
        jt.setDaemon(true);
        jt.start();
        adapter = new ViewPageAdapter(getSupportFragmentManager());
        // With five tabs, a limit of 4 covers every other page from any position, so switching
        // tabs does not tear down any tab's fragment.
        mPager.setOffscreenPageLimit(4);
        //初始化viewpager
        mPager.setAdapter(adapter);
        mTabs.setViewPager(mPager);
        mTabs.selectTab(FragmentFactory.TAB_1);
    }

    public void setUpData() {
        setUpCityData();
    }

    private void setUpCityData() {

        // The request is only sent while the network is up; otherwise the version stays empty and
        // the next initData tries again.
        if (NetUtil.isNetOk(UIUtils.getContext())) {
            RequestParams params = new RequestParams("http://mobile-api.example/diagram/getStationList");
            // This activity is the Analysis callback, so the reply is handled in JsonAnalysis.
            XutilsPackage.request(params, this);
        }
    }

    @Override
    public void initData() {
        showOperationGuide();

        String cityVersion = settings.getString("cityVersion", "");
        String messageVersion = settings.getString("messageVersion", "");
        String isReadVersion = settings.getString("isReadVersion", "");
        // Only an empty cityVersion triggers the download; JsonAnalysis stores the server version
        // on success, so later launches skip it.
        if (cityVersion.isEmpty()) {
            setUpData();
        }
        Installation.getId(UIUtils.getContext());
    }

    /**
     * 提供操作指南
     */
    private void showOperationGuide() {
        String isViewOperationGuide = PushSPUtil.getString(this, "isViewOperationGuide");
        final int[] guideResId = {R.drawable.operation_guide_1, R.drawable.operation_guide_2, R.drawable.operation_guide_3, R.drawable.operation_guide_4};
        // The overlay keeps appearing until the user has clicked through every image once, which
        // stores the complete marker in push preferences.
        if(!"complete".equals(isViewOperationGuide)) {
            ivOperationGuide.setVisibility(View.VISIBLE);
            ivOperationGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks 1 to 3 move mCurrentPage to 1, 2 and 3 and show those images; the
                    // fourth click makes it 4, past the end, so the guide is marked complete and
                    // hidden.
                    if (guideResId.length>0)
                        mCurrentPage++;
                    if (mCurrentPage<guideResId.length)
                        ivOperationGuide.setImageResource(guideResId[mCurrentPage]);
                    else {
                        mCurrentPage = 0;
                        PushSPUtil.putString(MainActivity.this,"isViewOperationGuide","complete");
                        ivOperationGuide.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {//当mainactivity打开时，进入onNewIntent方法
        if (intent != null) {
            // Any value other than 1, including the default of -1 when the extra is missing,
            // resets flag to 0.
            int jump = intent.getIntExtra("jumpToMain", -1);
            if(jump == 1){
                flag = jump;

            }else{
                flag = 0;
            }
            String id = intent.getStringExtra("stationId");
            String jump1 = intent.getStringExtra("jump");
            String name = intent.getStringExtra("stationName");

            // A station is taken only when jump carries this exact marker and the id is non-empty;
            // the name is copied as it is and may be null.
            if ("jumpFromActivty".equals(jump1)) {
                if (!TextUtils.isEmpty(id)) {
                    mStationId = id;
                    mStationName = name;
                    mJump = jump1;
                    beforJump(processor);
                }

            }
        }

        super.onNewIntent(intent);
    }

    /**
     * Switches to TAB_3 (the trip-service tab, which reads mJump) only when the processor's beforeShow emits true.
     */
    public void beforJump(final TabLifecycleProcessor processor) {
        // Only a true emission switches tabs; false or no emission leaves the current tab in
        // place.
        Observable<Boolean> observable = processor.beforeShow();
        observable.subscribe(result -> {
            if (result) {
                mTabs.selectTab(FragmentFactory.TAB_3);
            }
        });
    }

    @Override
    protected void onResume() {
        isForeground = true;
        // 不管有没有登录成功，只要进入主页，都将此标志设置为空
        mJump = "";
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Cleared on pause so that isForeground is true only while this screen is in front.
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pages come from FragmentFactory's cache, so each position always gets back the same fragment
     * instance. The page count follows tab_names, and each position indexes tab_imgs, which has
     * five entries.
     */
    private class ViewPageAdapter extends FragmentStatePagerAdapter implements PagerTab.IconTabProvider {
        private int[] tab_imgs = {
                R.drawable.selector_bottom_home_1,
                R.drawable.selector_bottom_train_state_1,
                R.drawable.selector_bottom_trip_service_1,
                R.drawable.selector_bottom_navigation_1,
                R.drawable.selector_bottom_trip_info_1,};
        private String[] tab_names = UIUtils.getStringArray(R.array.tab_names);

        public ViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tab_names[position];
        }


        @Override
        public Fragment getItem(int position) {
            return FragmentFactory.createFragment(position);
        }

        @Override
        public int getCount() {
            return tab_names.length;
        }

        @Override
        public int getPageIconResId(int position) {
            return tab_imgs[position];
        }

        @Override
        public int getPageSelectedIconResId() {
            // Returns 0 for every position; only getPageIconResId supplies real icons.
            return 0;
        }
    }

    @Override
    public void JsonAnalysis(String result) {
        // Filled while parsing and read later by the AsyncTask below.
        List<City> list = new ArrayList<>();
        JSONObject jsonObject = JsonUtil.getJsonObject(result);
        String code = JsonUtil.getString(jsonObject, "code");
        // Any code other than "0" leaves the stored version empty, so the next launch asks for the
        // list again.
        if ("0".equals(code)) {
            JSONObject mJsonObejct = JsonUtil.getJsonObject(jsonObject, "data");
            if (mJsonObejct != null) {
                String version = JsonUtil.getString(mJsonObejct, "version");
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("cityVersion", version);
                editor.commit();
                JSONArray jsonArray = JsonUtil.getJsonArray(mJsonObejct, "stationMessageViewList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = JsonUtil.getJsonObject(jsonArray, i);
                    City bean = new City();
                    bean.setId(JsonUtil.getString(jsonObject1, "id"));
                    bean.setName(JsonUtil.getString(jsonObject1, "name"));
                    bean.setPinyin(JsonUtil.getString(jsonObject1, "pinyin"));
                    bean.setPinyinInitial(JsonUtil.getString(jsonObject1, "pinyinInitial"));
                    bean.setStatus(JsonUtil.getString(jsonObject1, "status"));
                    bean.setWeight(JsonUtil.getString(jsonObject1, "weight"));
                    bean.setCityName(JsonUtil.getString(jsonObject1, "cityName"));
                    list.add(bean);
                }

                // The database inserts run on the AsyncTask background thread, not on the thread
                // that delivered this reply.
                AsyncTask async = new AsyncTask() {

                    @Override
                    protected Object doInBackground(Object[] params) {
                        int BLOCKSIZE = 10;
                        if (list.size() > 0) {
                            // For example, 35 entries run i = 0 to 3 and insert 0–10, 10–20, 20–30
                            // and 30–35; the last block takes everything to the end.
                            for (int i = 0; i * BLOCKSIZE < list.size(); i++) {
                                List<City> groupList = null;
                                // Middle blocks take exactly 10 entries, and block 0 takes 10 only
                                // when more than 10 exist; every other case, including a list of
                                // 10 or fewer, takes the rest of the list.
                                if (i > 0 && (i + 1) * BLOCKSIZE < list.size()) {
                                    groupList = list.subList(i * BLOCKSIZE, (i + 1) * BLOCKSIZE);
                                } else if (i == 0 && BLOCKSIZE < list.size()) {
                                    groupList = list.subList(0, (i + 1) * BLOCKSIZE);
                                } else {
                                    groupList = list.subList(i * BLOCKSIZE, list.size());
                                }
                                CityDao.insert(groupList);

                                // Yields between blocks so other threads get a turn while a long
                                // list is stored.
                                Thread.yield();
                            }
                        }
                        return null;
                    }
                };
                async.execute();
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back never finishes the activity directly; it goes through the two-press check.
                exitBy2Click();
                break;
            default:
        }

        // False is returned for every key, back included, and super.onKeyDown is not called.
        return false;
    }

    private void exitBy2Click() {
        // Example: presses at 10,000 ms and 11,500 ms differ by 1,500, which is under 2,000, so
        // the app exits; a second press at 12,500 ms is 2,500 apart and only shows the toast.
        long secondReturnClickTime = SystemClock.elapsedRealtime();
        if (secondReturnClickTime - lastReturnClickTime < 2000) {
            Intent intent = new Intent();
            // Broadcasts a background state to receivers of this action before the activity
            // finishes and the process is killed.
            intent.setAction("com.syretra");
            intent.putExtra("state", "background");
            mContext.sendBroadcast(intent);
            finish();
            System.exit(0);

        } else {
            MyToastUtils.shortNormal(this, "再按一次退出程序");
        }

        // Updated on every press, so each press is compared with the press just before it.
        lastReturnClickTime = secondReturnClickTime;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter is consumed on both key down and key up: it hides the soft keyboard when a view
        // has focus and never reaches that view.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive() && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
