/*
 * Declares the information endpoints (common-sense articles, the station list and the information
 * list) as a Retrofit service. Each call returns a ResponseData-wrapped payload in an Observable,
 * and ApiFactory's interceptor adds the common parameters.
 */
package com.syretra.inception.infrastructure.api;

import com.syretra.inception.infrastructure.bean.CommonSenseBean;
import com.syretra.inception.infrastructure.bean.JourneyInformationBean;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.infrastructure.persistence.entity.City;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

public interface InformationApi
{
	@FormUrlEncoded
	@POST("/information/getCommonSenseDetailById")
	Observable<ResponseData<CommonSenseBean>> getCommonSenseDetailById(@Field("commonSenseId") String commonSenseId);

	/**
	 * Gson fills the persistence City entities directly from the response.
	 */
	@POST("/information/getStationList4Information")
	Observable<ResponseData<List<City>>> getStationList4Information();

	@FormUrlEncoded
	@POST("/information/getInformationList")
	Observable<ResponseData<JourneyInformationBean>> getArticleList(@Field("longitude") double longitude,
																	@Field("latitude") double latitude,
																	@Field("pageIndex") int pageIndex,
																	@Field("pageSize") int pageSize);

	@POST("/information/getCommonSenseList")
	Observable<ResponseData<List<CommonSenseBean>>> getCommonSenseList();
}
