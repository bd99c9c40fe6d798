/*
 * Loads the nearby journey story feed into a list adapter that the presenter creates and owns. A
 * fresh load first gets one AMap location fix, saves the coordinates to shared preferences and
 * requests page 0; paging reads those saved coordinates back to request the next page. Stories
 * still waiting in PublishQueue are spliced into the first page after the pinned items. Each
 * item's detail and comment text is parsed by Gson as a JSON string literal before it reaches the
 * adapter. isLoading and isNoMoreContent stop loadNext from starting while a load is running or
 * after an empty page, and a successful first load clears isNoMoreContent.
 */
package com.syretra.inception.module.journeystory.presenter;

import android.support.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.syretra.inception.common.utils.GsonUtil;
import com.syretra.inception.common.utils.LogUtils;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.StringUtils;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.DiagramApi;
import com.syretra.inception.infrastructure.api.support.GsonApiResultHandler;
import com.syretra.inception.infrastructure.bean.JourneyStoryBean;
import com.syretra.inception.infrastructure.bean.JourneyStoryCommentBean;
import com.syretra.inception.infrastructure.bean.JourneyStoryContentBean;
import com.syretra.inception.infrastructure.bean.JourneyStoryDetailBean;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.infrastructure.persistence.entity.JourneyStory;
import com.syretra.inception.module.journeystory.JourneyStoryNearbyFragment;
import com.syretra.inception.module.journeystory.adapter.JourneyStoryListAdapter;
import com.syretra.inception.module.journeystory.support.PublishQueue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JourneyStoryNearbyPresenter {

    /**
     * Receives the UI callbacks stopRefresh and closeCommentView; the adapter is built from its
     * activity, so the fragment must already be attached when the presenter is constructed.
     */
    private JourneyStoryNearbyFragment context;
    private JourneyStoryListAdapter adapter;
    /**
     * Index of the last page appended to the adapter; loadNext requests currentPage + 1, and a
     * successful first load resets it to 0.
     */
    private int currentPage = 0;

    public JourneyStoryNearbyPresenter(JourneyStoryNearbyFragment context) {
        this.context = context;
        adapter = new JourneyStoryListAdapter(context.getActivity());
    }

    public JourneyStoryListAdapter getJourneyStoryListAdapter() {
        return adapter;
    }

    /**
     * Volatile because loadNext reads these flags before taking the lock; the request callbacks
     * write them later on the main thread.
     */
    private volatile boolean isLoading = false;
    private volatile boolean isNoMoreContent = false;

    /**
     * Does not request the feed directly: the list loads only after the location listener receives
     * a successful fix. On a location error, a toast is shown and the refresh is stopped.
     */
    public void loadFirst() {
        startLocation();
    }

    public void loadFirstWithLocation(String longitude, String latitude) {
        // The lock covers only setting the loading flag and subscribing. The callbacks run later
        // on the main thread, outside the lock.
        synchronized (this) {
            startLoading();
            LogUtils.e(System.currentTimeMillis() + "");
            // Always asks for page 0 with page size 10, which is the same size loadNext uses.
            ApiFactory.create(DiagramApi.class).getJourneyStoryList(longitude, latitude, 0 , 10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new GsonApiResultHandler<List<JourneyStoryBean>>() {
                        @Override
                        public void onSuccess(ResponseData<List<JourneyStoryBean>> responseData) {
                            // isLoadingLocation records whether the queued local stories have
                            // already been spliced in, so that they are inserted once at most.
                            boolean isLoadingLocation = false;
                            List<JourneyStoryBean> journeyStoryBeanList = new ArrayList<>();
                            if (responseData.getData() !=null && responseData.getData().size() > 0) {
                                for (int i = 0; i < responseData.getData().size(); i++) {
                                    // Items flagged "true" as top-most stay in front. At the first
                                    // other item, the queued stories go in at index i. For
                                    // example, server items [T, T, N1, N2] with queued Q1 and Q2
                                    // give [T, T, Q1, Q2, N1, N2].
                                    if ("true".equals(responseData.getData().get(i).getIsTopMost())) {
                                        journeyStoryBeanList.add(responseData.getData().get(i));
                                    } else {
                                        if (!isLoadingLocation) {
                                            journeyStoryBeanList = getJourneyStoryBeenList(i, journeyStoryBeanList);
                                            isLoadingLocation = true;
                                        }
                                        journeyStoryBeanList.add(responseData.getData().get(i));
                                    }
                                }
                            }
                            // If no item was unpinned, or the response was null or empty, the
                            // queued stories are added after everything else.
                            if (!isLoadingLocation) {
                                journeyStoryBeanList = getJourneyStoryBeenList(journeyStoryBeanList);
                            }
                            context.stopRefresh();
                            // A successful first load replaces the whole list rather than merging
                            // with it, and it clears the end-of-content flag so that paging can
                            // resume.
                            adapter.clear();
                            adapter.addList(covertContent(journeyStoryBeanList));
                            currentPage = 0;
                            isNoMoreContent = false;
                            stopLoading();
                        }

                        @Override
                        public void onCodeError(ResponseData responseData) {
                            // On failure the existing adapter contents are kept; only the refresh
                            // indicator and the loading flag are reset.
                            context.stopRefresh();
                            stopLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            context.stopRefresh();
                            stopLoading();
                        }
                    });
        }
    }

    @NonNull
    private List<JourneyStoryBean> getJourneyStoryBeenList(int i, List<JourneyStoryBean> journeyStoryBeenList) {
        Iterator<JourneyStory> iterator = PublishQueue.getInstance().getIterator();
        while (iterator.hasNext()) {
            JourneyStory journeyStory = iterator.next();
            journeyStoryBeenList.add(i, new JourneyStoryBean(journeyStory));
            i++;
        }
        return journeyStoryBeenList;
    }

    @NonNull
    private List<JourneyStoryBean> getJourneyStoryBeenList(List<JourneyStoryBean> journeyStoryBeenList) {
        Iterator<JourneyStory> iterator = PublishQueue.getInstance().getIterator();
        while (iterator.hasNext()) {
            JourneyStory journeyStory = iterator.next();
            journeyStoryBeenList.add(new JourneyStoryBean(journeyStory));
        }
        return journeyStoryBeenList;
    }

    public void loadNext() {
        // Check, lock, check again: the first check skips the lock when a load is running or the
        // feed is exhausted, and the second stops two callers that both passed the first check
        // from each starting a request.
        if (canLoadNext()) {
            synchronized (this) {
                if (canLoadNext()) {
                    startLoading();
                    // These coordinates are the ones the location listener saved during the last
                    // successful fix; loadNext never requests a new location itself.
                    String longitude = SPUtil.getString(UIUtils.getContext(), "locationLongitude");
                    String latitude = SPUtil.getString(UIUtils.getContext(), "locationLatitude");
                    // Without a stored longitude no request is made, but the loading flag is still
                    // cleared so later calls are not blocked.
                    if (longitude != null) {
                        ApiFactory.create(DiagramApi.class).getJourneyStoryList(longitude, latitude, currentPage + 1, 10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new GsonApiResultHandler<List<JourneyStoryBean>>() {
                                    @Override
                                    public void onSuccess(ResponseData<List<JourneyStoryBean>> responseData) {
                                        // An empty or null page marks the end of the feed.
                                        // currentPage advances only on a non-empty page, so after
                                        // a failed or error response the next call asks for the
                                        // same page again.
                                        if (responseData.getData() == null || responseData.getData().size() == 0)
                                            isNoMoreContent = true;
                                        else {
                                            adapter.addList(covertContent(responseData.getData()));
                                            currentPage++;
                                            isNoMoreContent = false;
                                        }
                                        stopLoading();
                                    }

                                    @Override
                                    public void onCodeError(ResponseData responseData) {
                                        stopLoading();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        stopLoading();
                                    }
                                });
                    } else {
                        stopLoading();
                    }
                }
            }
        }
    }

    /**
     * Newlines become spaces before the text is converted with string2Unicode and posted for the
     * story the adapter currently targets for commenting; that story must be non-null. On success,
     * the returned comment is decoded the same way the feed is, attached locally to the story
     * bean, the adapter is forced to redraw, and the comment view is closed.
     */
    public void sendComment(String content) {
        String content_temp = content.replaceAll("\n", " ");
        JourneyStoryBean journeyStoryBean = adapter.getCurrentCommentJourneyStory();
        ApiFactory.create(DiagramApi.class).addComment(journeyStoryBean.getId(), journeyStoryBean.getUserId(), StringUtils.string2Unicode(content_temp)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler<JourneyStoryCommentBean>() {
                    @Override
                    public void onSuccess(ResponseData<JourneyStoryCommentBean> responseData) {
                        JourneyStoryCommentBean journeyStoryCommentBean = responseData.getData();
                        JourneyStoryContentBean contentBean = GsonUtil.getGson().fromJson("{\"content\":\"" + journeyStoryCommentBean.getContent() + "\"}", JourneyStoryContentBean.class);
                        journeyStoryCommentBean.setContent(contentBean.getContent());
                        journeyStoryBean.addNewLocalComment(journeyStoryCommentBean);
                        adapter.forceUpdate();
                        context.closeCommentView();
                    }
                });
    }

    private void startLoading() {
        isLoading = true;
    }

    private void stopLoading() {
        isLoading = false;
    }

    private boolean canLoadNext() {
        return !isLoading && !isNoMoreContent;
    }

    /**
     * Creates a new client on each call with high-accuracy mode, a 2000 ms interval and address
     * lookup. The listener stops and destroys the client after its first callback, so only one fix
     * is used per refresh.
     */
    private void startLocation() {
        AMapLocationClientOption mapLocationClientOption = new AMapLocationClientOption();
        AMapLocationClient mapLocationClient = new AMapLocationClient(UIUtils.getContext());

        mapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mapLocationClientOption.setInterval(2000);
        mapLocationClientOption.setNeedAddress(true);
        mapLocationClient.setLocationOption(mapLocationClientOption);

        mapLocationClient.setLocationListener(aMapLocation -> {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    String longitude = Double.toString(aMapLocation.getLongitude());
                    String latitude = Double.toString(aMapLocation.getLatitude());
                    // Saves the fix so that loadNext can reuse it; a missing address is stored as
                    // an empty string.
                    SPUtil.putString(UIUtils.getContext(), "locationLongitude", longitude);
                    SPUtil.putString(UIUtils.getContext(), "locationLatitude", latitude);
                    SPUtil.putString(UIUtils.getContext(), "locationAddress", aMapLocation.getAddress() == null ? "" : aMapLocation.getAddress());
                    if (longitude == null) {
                        longitude = "0";
                        latitude = "0";
                    }
                    loadFirstWithLocation(longitude, latitude);
                    LogUtils.d(aMapLocation.getLongitude() + " " + aMapLocation.getLatitude() + aMapLocation.getAddress());
                } else {
                    LogUtils.e("location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    MyToastUtils.shortNormal(UIUtils.getContext(), "无法获取当前位置，请检查网络设置和定位权限");
                    context.stopRefresh();
                }
            }
            // Runs even when the callback delivers null or an error, so the client is always
            // released after one callback.
            mapLocationClient.stopLocation();
            mapLocationClient.onDestroy();
        });
        mapLocationClient.startLocation();
    }

    /**
     * Changes the beans in place and returns the same list. Every detail's content is decoded
     * through a JSON string literal; comments are decoded only when the story has a comment page
     * with a non-empty content list.
     */
    private List<JourneyStoryBean> covertContent(List<JourneyStoryBean> journeyStoryBeanList) {
        for (JourneyStoryBean journeyStoryBean : journeyStoryBeanList) {
            if (journeyStoryBeanList.size() > 0) {
                for (JourneyStoryDetailBean journeyStoryDetailBean : journeyStoryBean.getJourneyStoryDetailDtoList()) {
                    JourneyStoryContentBean contentBean = GsonUtil.getGson().fromJson("{\"content\":\"" + journeyStoryDetailBean.getContent() + "\"}", JourneyStoryContentBean.class);
                    journeyStoryDetailBean.setContent(contentBean.getContent());
                }
                if (journeyStoryBean.getCommentDtos() != null && journeyStoryBean.getCommentDtos().getContent() != null && journeyStoryBean.getCommentDtos().getContent().size() > 0) {
                    for (JourneyStoryCommentBean journeyStoryCommentBean : journeyStoryBean.getCommentDtos().getContent()) {
                        LogUtils.e(journeyStoryCommentBean.getContent());
                        JourneyStoryContentBean contentBean = GsonUtil.getGson().fromJson("{\"content\":\"" + journeyStoryCommentBean.getContent() + "\"}", JourneyStoryContentBean.class);
                        journeyStoryCommentBean.setContent(contentBean.getContent());
                    }
                }
            }
        }
        return journeyStoryBeanList;
    }
}
