/*
 * Loads the data for a followed train's timeline and saves its departure setup. Each fetch runs on
 * an io scheduler and, on the main thread, hands its parsed bean to the IGetAttentionConfiguration
 * given at construction. A failed fetch instead posts a TimeLineRequestErrorBean on the default
 * EventBus, tagged with the method name. getRouteDetailMessage picks one of three route requests
 * from the traffic mode. commitConfigure4Depart reports only through EventBus, posting plain
 * strings for success or failure.
 */
package com.syretra.inception.module.trainstate.presenter;

import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.DynamicApi;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.module.trainstate.bean.AttentionConfigurationBean;
import com.syretra.inception.module.trainstate.bean.AttentionConfigurationForTransitBean;
import com.syretra.inception.module.trainstate.bean.RouteDetailsMessageDrivingBean;
import com.syretra.inception.module.trainstate.bean.RouteDetailsMessageTransitBean;
import com.syretra.inception.module.trainstate.bean.RouteDetailsMessageWalkingBean;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TimeLinePresenter {
    /**
     * A single API proxy per presenter is shared by every request.
     */
    DynamicApi mDynamicApi = ApiFactory.create(DynamicApi.class);
    /**
     * This listener receives every successful fetch result; a failed fetch never calls it, and
     * neither does commitConfigure4Depart.
     */
    IGetAttentionConfiguration mIGetAttentionConfiguration;

    /**
     * The listener must be non-null before any fetch succeeds, since each onNext calls it
     * directly.
     */
    public TimeLinePresenter(IGetAttentionConfiguration IGetAttentionConfiguration) {
        mIGetAttentionConfiguration = IGetAttentionConfiguration;
    }

    /**
     *获取列车驾车信息
     */
    public void getAttentionConfiguration(String attentionId) {
        mDynamicApi.getAttentionConfiguration(attentionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AttentionConfigurationBean>() {
                    // Completion needs no work because results are handled in onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged and then posted. Subscribers match on the tag string
                        // getAttentionConfiguration, so renaming this method leaves the event
                        // unchanged unless the literal changes too.
                        LogUtil.e("getAttentionConfiguration>>>"+e.toString());
                        EventBus.getDefault().post(new TimeLineRequestErrorBean("getAttentionConfiguration",e));
                    }

                    @Override
                    public void onNext(AttentionConfigurationBean attentionConfigurationBean) {
                        // Because of the observeOn above, delivery happens on the main thread, so
                        // the listener may update views directly.
                        mIGetAttentionConfiguration.getAttentionConfiguration(attentionConfigurationBean);
                    }
                });
    }

    /**
     *获取列车公交信息
     */
    public void getAttentionConfigurationForTransit(String attentionId) {
        // This follows the same flow as getAttentionConfiguration, with the transit bean routed to
        // the listener's transit callback.
        mDynamicApi.getAttentionConfigurationForTransit(attentionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AttentionConfigurationForTransitBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Like getAttentionConfiguration, a failure here is logged and posted as a
                    // TimeLineRequestErrorBean tagged with the method name.
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("getAttentionConfigurationForTransit>>>"+e.toString());
                        EventBus.getDefault().post(new TimeLineRequestErrorBean("getAttentionConfigurationForTransit",e));
                    }

                    @Override
                    public void onNext(AttentionConfigurationForTransitBean attentionConfigurationForTransitBean) {
                        mIGetAttentionConfiguration.getAttentionConfigurationForTransit(attentionConfigurationForTransitBean);
                    }
                });
    }

    /**
     * 获取行程详情信息
     */
    public void getRouteDetailMessage(String attentionId, double departLongitude, double departLatitude,
                                      double arriveLongitude, double arriveLatitude, String traffic, String shortestTime) {
        // A switch on a String throws NullPointerException when traffic is null. Any value other
        // than driving, transit or walking sends no request, calls no listener method and posts no
        // error. traffic is also forwarded unchanged as a request parameter. For example, traffic
        // transit calls getRouteDetailMessageForTransit and, on success, the listener's transit
        // method.
        switch (traffic) {
            case "driving":
                mDynamicApi.getRouteDetailMessageForDriving(attentionId, departLongitude, departLatitude,
                        arriveLongitude, arriveLatitude, traffic, shortestTime)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<RouteDetailsMessageDrivingBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The log text uses drivingBeanData, while the posted tag is
                                // getRouteDetailMessageForDriving; event subscribers see only the
                                // tag.
                                LogUtil.e("drivingBeanData>>>"+e.toString());
                                EventBus.getDefault().post(new TimeLineRequestErrorBean("getRouteDetailMessageForDriving",e));
                            }

                            @Override
                            public void onNext(RouteDetailsMessageDrivingBean routeDetailsMessageDrivingBean) {
                                // The driving bean is passed on as received, with no null or
                                // content check here.
                                mIGetAttentionConfiguration.getRouteDetailMessageForDriving(routeDetailsMessageDrivingBean);
                            }
                        });
                // Each case ends with break, so only one request is sent per call.
                break;
            case "transit":
                // The transit request takes the same arguments as the driving one; only the API
                // method and result type differ.
                mDynamicApi.getRouteDetailMessageForTransit(attentionId, departLongitude, departLatitude,
                        arriveLongitude, arriveLatitude, traffic, shortestTime)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<RouteDetailsMessageTransitBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.e("transitBeanData>>>"+e.toString());
                                // Each of the three route requests reports failure over
                                // EventBus, tagged with its method name.
                                EventBus.getDefault().post(new TimeLineRequestErrorBean("getRouteDetailMessageForTransit",e));
                            }

                            @Override
                            public void onNext(RouteDetailsMessageTransitBean routeDetailsMessageTransitBean) {
                                // The callback runs before the log line. The log reads the first
                                // route, and is skipped when the route list is empty or missing.
                                mIGetAttentionConfiguration.getRouteDetailMessageForTransit(routeDetailsMessageTransitBean);
                                if (routeDetailsMessageTransitBean.getData() != null
                                        && routeDetailsMessageTransitBean.getData().getResult() != null
                                        && routeDetailsMessageTransitBean.getData().getResult().getRoutes() != null
                                        && !routeDetailsMessageTransitBean.getData().getResult().getRoutes().isEmpty()) {
                                    LogUtil.e("transitBeanData>>>" +routeDetailsMessageTransitBean.getData()
                                            .getResult().getRoutes().get(0).getScheme());
                                }
                            }
                        });
                break;
            case "walking":
                mDynamicApi.getRouteDetailMessageForWalking(attentionId, departLongitude, departLatitude,
                        arriveLongitude, arriveLatitude, traffic, shortestTime)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<RouteDetailsMessageWalkingBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.e("walkingBeanData>>>"+e.toString());
                                EventBus.getDefault().post(new TimeLineRequestErrorBean("getRouteDetailMessageForWalking",e));
                            }

                            @Override
                            public void onNext(RouteDetailsMessageWalkingBean routeDetailsMessageWalkingBean) {
                                // The walking bean goes to the listener unchecked, and unlike the
                                // transit branch nothing is logged on success.
                                mIGetAttentionConfiguration.getRouteDetailMessageForWalking(routeDetailsMessageWalkingBean);
                            }
                        });
                break;
        }

    }

    /**保存出发配置
     */
    public void commitConfigure4Depart(String attentionId,String departSite,double departLng,double departLat,int index,boolean isGetTicket,boolean hasConfigure,String traffic) {
        // Sends the departure place, its coordinates, the index, the ticket and configured flags,
        // and the traffic mode in one request. The result is reported over EventBus, not to the
        // listener.
        mDynamicApi.commitConfigure4Depart(attentionId, departSite, departLng, departLat, index, isGetTicket, hasConfigure,traffic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData<Void>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failure posts the bare string commitFail, so subscribers must accept String
                // events and compare the text; the Throwable is dropped without logging.
                EventBus.getDefault().post("commitFail");
            }

            @Override
            public void onNext(ResponseData<Void> voidResponseData) {
                // Any emitted response counts as success, because the ResponseData is not
                // inspected before commitSuccess is posted.
                EventBus.getDefault().post("commitSuccess");
            }
        });

    }

}
