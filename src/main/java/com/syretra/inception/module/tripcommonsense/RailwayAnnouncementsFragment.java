/*
 * Shows a paged list with sticky headers of journey information for the user's location, using
 * coordinates kept in shared preferences under the "journeyInformation" keys. initData starts a
 * one-shot AMap location request that writes those keys when it succeeds, and it loads page 0
 * straight away from whatever coordinates are already stored. The initial load, pull-to-refresh
 * and a tap on the network banner all go through loadFirst, which saves the coordinates and resets
 * pageIndex. Scrolling to the bottom advances pageIndex and asks the presenter for the next page.
 * The public setUp, stopLoading and onNet methods take results and status and apply them to the
 * list, spinner and banner.
 */
package com.syretra.inception.module.tripcommonsense;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.syretra.inception.R;
import com.syretra.inception.common.utils.LogUtils;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.NetUtil;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.StringUtils;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.bean.JourneyInformationContentBean;
import com.syretra.inception.module.BaseFragment;
import com.syretra.inception.module.trainnavigation.NeighbourActivity;
import com.syretra.inception.module.tripcommonsense.adpter.RailwayAnnouncementsAdapter;
import com.syretra.inception.module.tripcommonsense.presenter.RailwayAnnouncementsPresenter;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class RailwayAnnouncementsFragment extends BaseFragment {
    /**
     * Page size sent with every presenter request; with 5, page 0 covers the first five items and
     * page 1 the next five.
     */
    public static final int PAGESIZE = 5;
    /**
     * Zero-based number of the last page requested. loadFirst and refresh set it back to 0, and
     * the scroll listener increments it before each loadMore.
     */
    private int pageIndex;
    private View mTripView;

    @Bind(R.id.lv_journey_information)
    protected StickyListHeadersListView lvJourneyInformation;
    private RailwayAnnouncementsAdapter journeyInformationAdapter;
    private RailwayAnnouncementsPresenter presenter;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.ll_network)
    LinearLayout ll_network;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_railway_announcememts;
    }

    @Override
    protected void initView() {
        super.initView();

        lvJourneyInformation.setVerticalScrollBarEnabled(false);//隐藏滚动条
        // The adapter keeps an article list and a content list; item clicks index the article list
        // and setUpFirstData checks both lists.
        journeyInformationAdapter = new RailwayAnnouncementsAdapter(getActivity());
        lvJourneyInformation.setAdapter(journeyInformationAdapter);

        //拿presenter给方法获取网络请求
        presenter = new RailwayAnnouncementsPresenter(this);

        // 网络是否正常的显示 --> 用户点击重新加载
        ll_network.setOnClickListener(view -> {
            //拿到经纬度
            String longitudeStr = SPUtil.getString(UIUtils.getContext(), "locationLongitude_journeyInformation");
            // A retry reuses the last coordinates saved by loadFirst or the location listener and
            // does not start a new location fix.
            String latitudeStr = SPUtil.getString(UIUtils.getContext(), "locationLatitude_journeyInformation");
            //转换成double类型
            double longitude = StringUtils.changeStr2double(longitudeStr);
            double latitude = StringUtils.changeStr2double(latitudeStr);

            //加载第一页数据
            loadFirst(longitude, latitude);

        });

        //下拉刷新的监听器
        refreshLayout.setOnRefreshListener(() -> {
            // 只要下拉刷新,就一定是从第0页开始
            pageIndex = 0;

            //拿到经纬度
            String longitudeStr = SPUtil.getString(UIUtils.getContext(), "locationLongitude_journeyInformation");
            // pageIndex is also reset inside loadFirst, so this assignment only makes the reset
            // happen earlier.
            String latitudeStr = SPUtil.getString(UIUtils.getContext(), "locationLatitude_journeyInformation");
            //转换成double类型
            double longitude = StringUtils.changeStr2double(longitudeStr);
            double latitude = StringUtils.changeStr2double(latitudeStr);

            //加载第一页数据
            loadFirst(longitude, latitude);

        });

        // position is used directly as an index into getArticleBeanList. The tap does nothing when
        // there is no network or the item's type is null or empty.
        lvJourneyInformation.setOnItemClickListener((parent, view, position, id) -> {
            //拿到文章类型
            String type = journeyInformationAdapter.getArticleBeanList().get(position).getType();
            //判断网络
            if (NetUtil.isNetOk(getActivity()) && type != null && !"".equals(type)) {
                //拿到对应的index位置的url
                String detailUrl = journeyInformationAdapter.getArticleBeanList().get(position).getDetailUrl();

                // 使用intent传递url
                Intent intent = new Intent(getActivity(), NeighbourActivity.class);
                // The URL travels as an extra under this key, so the receiving activity has to
                // read the same key.
                intent.putExtra("journeyInformationUrl", detailUrl);
                startActivity(intent);
            }
        });
        //listview的滚动的监听器
        lvJourneyInformation.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // The listener fires when scrolling stops and the last adapter position is
                // visible. For example, with 5 items loaded, count - 1 is 4, so stopping with
                // position 4 visible requests page 1. Each later stop at the bottom advances the
                // page again.
                int lastItem = absListView.getLastVisiblePosition();
                //滚动停止并且最后一个条目可见
                if (i == SCROLL_STATE_IDLE && (lastItem == (journeyInformationAdapter.getCount() - 1))) {
                    //往后加载一页数据
                    int pageIndex_b = ++pageIndex;
                    // pageIndex was already pre-incremented, so pageIndex_b is the new page being
                    // requested.
                    String longitude = SPUtil.getString(UIUtils.getContext(), "locationLongitude_journeyInformation");

                    String latitude = SPUtil.getString(UIUtils.getContext(), "locationLatitude_journeyInformation");
                    //转换成double类型
                    double longitudeDouble = StringUtils.changeStr2double(longitude);
                    double latitudeDouble = StringUtils.changeStr2double(latitude);

                    presenter.loadMore(longitudeDouble, latitudeDouble, pageIndex_b, PAGESIZE);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    /**
     * Replaces the list. The adapter is cleared when either of its lists holds data, then the new
     * items are added and the list scrolls back to the top.
     */
    public void setUpFirstData(List<JourneyInformationContentBean> journeyInformationContentBeanList) {

        //判断 adpter的列表里是否有数据, 如果有, 就清除数据
        if (journeyInformationAdapter.getArticleBeanList().size() != 0 ||
                journeyInformationAdapter.getJourneyInformationContentBeanList().size() != 0) {
            //清除所有的数据
            journeyInformationAdapter.clearAll();
        }


        //把数据添加到adapter里
        journeyInformationAdapter.addItem(journeyInformationContentBeanList);
        lvJourneyInformation.setSelection(0);
    }

    /**
     * Appends a page to the items already in the adapter and never clears them.
     */
    public void setUpMoreData(List<JourneyInformationContentBean> journeyInformationContentBeanList) {

        //把数据追加到adapter里
        journeyInformationAdapter.addItem(journeyInformationContentBeanList);

    }

    @Override
    protected void initData() {
        super.initData();

        //开始定位
        startLocation();

        //拿到经纬度
        String longitudeStr = SPUtil.getString(UIUtils.getContext(), "locationLongitude_journeyInformation");
        // These values are read right after startLocation returns, before its asynchronous fix can
        // arrive. The first load therefore uses coordinates stored by an earlier fix or load.
        String latitudeStr = SPUtil.getString(UIUtils.getContext(), "locationLatitude_journeyInformation");
        //转换成double类型
        double longitude = StringUtils.changeStr2double(longitudeStr);
        double latitude = StringUtils.changeStr2double(latitudeStr);


        //加载第一页数据
        loadFirst(longitude, latitude);
    }

    /**
     * 停止刷新
     */
    public void stopLoading() {
        // refreshLayout is null once the views are unbound, so a result that arrives after that
        // point is ignored here.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * 加载第一页数据
     */
    public void loadFirst(double longitude, double latitude) {
        // The coordinates are saved as Double.toString text, for example "116.4", so that the
        // retry, refresh and scroll handlers can parse them back.
        SPUtil.putString(UIUtils.getContext(), "locationLongitude_journeyInformation", longitude + "");
        SPUtil.putString(UIUtils.getContext(), "locationLatitude_journeyInformation", latitude + "");

        //拿presenter给方法获取网络请求
        if (null == presenter) {
            // The presenter is created here when it is not set yet, so a load can run even if
            // initView has not created it.
            presenter = new RailwayAnnouncementsPresenter(this);
        }

        //因为要加载第一页,加载更多会在它的基础上加,所以把pageIndex =0
        pageIndex = 0;

        presenter.loadFirst(longitude, latitude, pageIndex, PAGESIZE);
    }

    /**
     * 网络异常
     */
    public void onNetError() {
        //显示
        ll_network.setVisibility(View.VISIBLE);
    }


    /**
     * 网络正常
     */
    public void onNetOk() {
        //隐藏
        ll_network.setVisibility(View.GONE);
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        //初始化client
        //设置定位参数
        AMapLocationClientOption mapLocationClientOption = new AMapLocationClientOption();


        // A new client is built on each call. Because the listener destroys it after its first
        // callback, every call yields at most one fix.
        AMapLocationClient mapLocationClient = new AMapLocationClient(UIUtils.getContext());

        mapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The 2000 ms interval matters little because the listener stops the client after the
        // first result.
        mapLocationClientOption.setInterval(2000);

        //设置是否返回地址信息
        mapLocationClientOption.setNeedAddress(true);

        mapLocationClient.setLocationOption(mapLocationClientOption);

        //定位监听
        AMapLocationListener locationListener = aMapLocation -> {
            if (null != aMapLocation) {
                // AMap reports success with error code 0; any other code is logged and shown to
                // the user, and no coordinates are saved.
                if (aMapLocation.getErrorCode() == 0) {
                    //获取位置信息
                    String longitude = Double.toString(aMapLocation.getLongitude());
                    String latitude = Double.toString(aMapLocation.getLatitude());

                    SPUtil.putString(UIUtils.getContext(), "locationLongitude_journeyInformation", longitude);
                    SPUtil.putString(UIUtils.getContext(), "locationLatitude_journeyInformation", latitude);
                    String cityAdd = aMapLocation.getAddress();
                    // A null address is stored as an empty string.
                    SPUtil.putString(UIUtils.getContext(), "locationAddress_journeyInformation", cityAdd == null ? "" : cityAdd);
                } else {
                    LogUtils.e("location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    MyToastUtils.shortNormal(UIUtils.getContext(), "无法获取当前位置，请检查网络设置和定位权限");
                }
            }
            //停止定位
            mapLocationClient.stopLocation();
            // The client is stopped and destroyed after every callback, including a null or failed
            // one, so a failed fix is not retried until startLocation is called again.
            mapLocationClient.onDestroy();

        };
        mapLocationClient.setLocationListener(locationListener);
        //startLocation 之前先设置ClientOption
        //启动定位
        mapLocationClient.startLocation();
    }

}
