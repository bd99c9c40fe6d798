/*
 * Declares the station, journey-story, comment, upload and train-search endpoints as a Retrofit
 * service, obtained through ApiFactory.create. Each method returns an RxJava Observable that
 * performs the POST when subscribed. Most responses are wrapped in ResponseData with a typed
 * payload. ApiFactory's interceptor appends the common device and user parameters to every form
 * body.
 */
package com.syretra.inception.infrastructure.api;

import com.squareup.okhttp.RequestBody;
import com.syretra.inception.infrastructure.bean.InitStationBean;
import com.syretra.inception.infrastructure.bean.JourneyServiceBean;
import com.syretra.inception.infrastructure.bean.JourneyStoryBean;
import com.syretra.inception.infrastructure.bean.JourneyStoryCommentBean;
import com.syretra.inception.infrastructure.bean.JourneyStoryCommentListBean;
import com.syretra.inception.infrastructure.bean.LatestBeenStationBean;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.infrastructure.bean.SearchTrainMsgBean;
import com.syretra.inception.infrastructure.bean.ServiceFacilitiesBean;
import com.syretra.inception.infrastructure.bean.StationHomeInformationBean;
import com.syretra.inception.infrastructure.bean.UpdateStationBean;

import java.util.List;
import java.util.Map;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PartMap;
import retrofit.http.Query;

import rx.Observable;

public interface DiagramApi
{

	/**
	 * stationId goes into the form body, and the common parameters are appended after it.
	 */
	@FormUrlEncoded
	@POST("/diagram/getStationRelationList")
	Observable<ResponseData<StationHomeInformationBean>> getStationRelationList(@Field("stationId") String stationId);

	@FormUrlEncoded
	@POST("/diagram/getServiceFacilitiesByStationId")
	Observable<ResponseData<ServiceFacilitiesBean>> getServiceFacilitiesByStationId(@Field("stationId") String stationId);

	@FormUrlEncoded
	@POST("/diagram/getJourneyServicesByStationId")
	Observable<ResponseData<JourneyServiceBean>> getJourneyServicesByStationId(@Field("stationId") String stationId);

	/**
	 * Declares no fields, so the request carries only the parameters ApiFactory appends, including
	 * userToken and userId.
	 */
	@POST("/diagram/getJwtByUserId")
	Observable<ResponseData<String>> getJwtByUserId();

	/**
	 * Multipart bodies bypass ApiFactory's parameter rewrite, so userId is passed explicitly as a
	 * URL query parameter. The map keys become part names.
	 */
	@Multipart
	@POST("/upload/uploadAttach")
	Observable<ResponseData<String>> uploadAttach(@PartMap Map<String, RequestBody> params,
												  @Query("userId") String userId);

	/**
	 * Sent as a form POST that contains only the common parameters.
	 */
	@POST("/diagram/getStationList")
	Observable<ResponseData<InitStationBean>> getStationList();

	@FormUrlEncoded
	@POST("/diagram/addComment")
	Observable<ResponseData<JourneyStoryCommentBean>> addComment(@Field("journeyStoryId") String journeyStoryId,
																 @Field("targetUserId") String targetUserId,
																 @Field("content") String content);

	/**
	 * The raw ResponseData declares no payload type, so any data in the response is left untyped.
	 */
	@FormUrlEncoded
	@POST("/diagram/addOrCancelLike")
	Observable<ResponseData> addOrCancelLike(@Field("journeyStoryId") String journeyStoryId);

	@FormUrlEncoded
	@POST("/diagram/getJourneyStoryList")
	Observable<ResponseData<List<JourneyStoryBean>>> getJourneyStoryList(@Field("longitude") String longitude,
																		 @Field("latitude") String latitude,
																		 @Field("pageIndex") int pageIndex,
																		 @Field("pageSize") int pageSize);

	@FormUrlEncoded
	@POST("/diagram/getJourneyStoryList4Attention")
	Observable<ResponseData<List<JourneyStoryBean>>> getJourneyStoryList4Attention(@Field("pageIndex") int pageIndex,
																				   @Field("pageSize") int pageSize);

	@FormUrlEncoded
	@POST("/diagram/getCommentListByJourneyStoryId")
	Observable<ResponseData<JourneyStoryCommentListBean>> getCommentListByJourneyStoryId(@Field("journeyStoryId") String journeyStoryId,
																						 @Field("sequence") long sequence);

	@FormUrlEncoded
	@POST("/dynamic/searchTrainMsg4city")
	Observable<ResponseData<List<SearchTrainMsgBean>>> searchTrainMsg4city(@Field("departCityId") String departCityId,
																		   @Field("arriveCityId") String arriveCityId,
																		   @Field("runDate") String runDate);

	@FormUrlEncoded
	@POST("/dynamic/searchTrainMsg4TrainNumber")
	Observable<ResponseData<List<SearchTrainMsgBean>>> searchTrainMsg4TrainNumber(@Field("trainNumber") String trainNumber,
																				  @Field("runDate") String runDate);

	@POST("/dynamic/getLatestBeenStationList")
	Observable<ResponseData<List<LatestBeenStationBean>>> getLatestBeenStationList();

	@FormUrlEncoded
	@POST("/diagram/isUpdate4StationMsg")
	Observable<ResponseData<UpdateStationBean>> isUpdate4StationMsg(@Field("version") String version);

	@FormUrlEncoded
	@POST("/diagram/addJourneyStory")
	Observable<ResponseData> addJourneyStory(@Field("longitude") String longitude,
											 @Field("latitude") String latitude,
											 @Field("address") String address,
											 @Field("uploadContent") String uploadContent);
}
