/*
 * Declares the train-tracking endpoints as a Retrofit service: current train, open service
 * stations, site messages, follow (attention) creation, cancellation and configuration, route
 * details and train-run details. Some methods expect the ResponseData wrapper. Others map the
 * whole response body straight into a bean or a String, so the converters parse those at the top
 * level. ApiFactory's interceptor appends the common parameters to each call.
 */
package com.syretra.inception.infrastructure.api;

import com.syretra.inception.infrastructure.bean.CurrentTrainBean;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.infrastructure.bean.SiteMessageBean;
import com.syretra.inception.infrastructure.bean.StationBean;
import com.syretra.inception.module.trainstate.bean.AttentionConfigurationBean;
import com.syretra.inception.module.trainstate.bean.AttentionConfigurationForTransitBean;
import com.syretra.inception.module.trainstate.bean.MiddleTrainRunStopListBean;
import com.syretra.inception.module.trainstate.bean.RouteDetailsMessageDrivingBean;
import com.syretra.inception.module.trainstate.bean.RouteDetailsMessageTransitBean;
import com.syretra.inception.module.trainstate.bean.RouteDetailsMessageWalkingBean;
import com.syretra.inception.module.trainstate.bean.TrainDetailMessageBean;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

public interface DynamicApi
{

	/**
	 * No fields are declared; only ApiFactory's common parameters are posted.
	 */
	@POST("/dynamic/getCurrentTrainMessage")
	Observable<ResponseData<CurrentTrainBean>> getCurrentTrainMessage();

	@POST("/dynamic/getOpenServiceStation")
	Observable<ResponseData<List<StationBean>>> getOpenServiceStation();

	@POST("/dynamic/isShowRedPoint")
	Observable<ResponseData<SiteMessageBean>> isShowRedPoint();

	@POST("/dynamic/getInsideMessagesByUserIdAndToken")
	Observable<ResponseData<List<SiteMessageBean>>> getInsideMessagesByUserIdAndToken();

	@FormUrlEncoded
	@POST("/dynamic/cancelAttention")
	Observable<ResponseData<SiteMessageBean>> cancelAttention(@Field("attentionId") String attentionId);

	@FormUrlEncoded
	@POST("/dynamic/commitConfigure4Depart")
	Observable<ResponseData<Void>> commitConfigure4Depart(@Field("attentionId") String attentionId,
														  @Field("departSite") String departSite,
														  @Field("departLongitude") double departLongitude,
														  @Field("departLatitude") double departLatitude,
														  @Field("index") Integer index,
														  @Field("isGetTicket") boolean isGetTicket,
														  @Field("hasConfigure") boolean hasConfigure,
														  @Field("traffic") String traffic);

	@FormUrlEncoded
	@POST("/dynamic/getAttentionConfiguration")
	Observable<AttentionConfigurationForTransitBean> getAttentionConfigurationForTransit(@Field("attentionId") String attentionId);

	@FormUrlEncoded
	@POST("/dynamic/getAttentionConfiguration")
	Observable<AttentionConfigurationBean> getAttentionConfiguration(@Field("attentionId") String attentionId);

	@FormUrlEncoded
	@POST("/dynamic/getRouteDetailMessage")
	Observable<RouteDetailsMessageWalkingBean> getRouteDetailMessageForWalking(@Field("attentionId") String attentionId,
																			   @Field("departLongitude") double departLongitude,
																			   @Field("departLatitude") double departLatitude,
																			   @Field("arriveLongitude") double arriveLongitude,
																			   @Field("arriveLatitude") double arriveLatitude,
																			   @Field("traffic") String traffic,
																			   @Field("shortestTime") String shortestTime);

	@FormUrlEncoded
	@POST("/dynamic/getRouteDetailMessage")
	Observable<RouteDetailsMessageDrivingBean> getRouteDetailMessageForDriving(@Field("attentionId") String attentionId,
																			   @Field("departLongitude") double departLongitude,
																			   @Field("departLatitude") double departLatitude,
																			   @Field("arriveLongitude") double arriveLongitude,
																			   @Field("arriveLatitude") double arriveLatitude,
																			   @Field("traffic") String traffic,
																			   @Field("shortestTime") String shortestTime);

	@FormUrlEncoded
	@POST("/dynamic/getRouteDetailMessage")
	Observable<RouteDetailsMessageTransitBean> getRouteDetailMessageForTransit(@Field("attentionId") String attentionId,
																			   @Field("departLongitude") double departLongitude,
																			   @Field("departLatitude") double departLatitude,
																			   @Field("arriveLongitude") double arriveLongitude,
																			   @Field("arriveLatitude") double arriveLatitude,
																			   @Field("traffic") String traffic,
																			   @Field("shortestTime") String shortestTime);


	/**
	 * Returns MiddleTrainRunStopListBean parsed from the whole body, not wrapped in ResponseData.
	 */
	@FormUrlEncoded
	@POST("/dynamic/getMiddleTrainRunStopList")
	Observable<MiddleTrainRunStopListBean> getMiddleTrainRunStopList(@Field("departTrainRunStopId") String departTrainRunStopId,
																		  @Field("arriveTrainRunStopId") String arriveTrainRunStopId,
																		  @Field("identity") String identity);

	@FormUrlEncoded
	@POST("/dynamic/getTrainDetailMessage")
	Observable<TrainDetailMessageBean> getTrainDetailMessage(@Field("attentionId") String attentionId);

	@FormUrlEncoded
	@POST("/dynamic/getTrainRunDetail")
	Observable<ResponseData<TrainDetailMessageBean.DataBean>> getTrainRunDetail(@Field("departTrainRunStopId") String departTrainRunStopId,
																				 @Field("arriveTrainRunStopId") String arriveTrainRunStopId,
																				 @Field("trainRunId") String trainRunId,
																				 @Field("identity") String identity);

	@FormUrlEncoded
	@POST("/dynamic/addAttention")
	Observable<String> addAttention(@Field("departTrainRunStopId") String departTrainRunStopId,
									@Field("arriveTrainRunStopId") String arriveTrainRunStopId,
									@Field("trainRunId") String trainRunId,
									@Field("identity") String identity,
									@Field("runDate") String runDate);
}
