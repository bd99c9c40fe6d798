/*
 * Declares the account endpoints: logout, SMS captcha, password reset and user detail. logout and
 * getUserDetail send no fields of their own and carry only the userToken and userId that
 * ApiFactory appends.
 */
package com.syretra.inception.infrastructure.api;

import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.infrastructure.bean.UserMsgBean;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

public interface UserCenterApi
{
	@POST("/user/logout")
	Observable<ResponseData> logout();

	@FormUrlEncoded
	@POST("/user/sendMobileCaptcha")
	Observable<ResponseData> sendMobileCaptcha(@Field("mobile") String mobile, @Field("type") String type);

	@FormUrlEncoded
	@POST("/user/verifyForgetPassword")
	Observable<ResponseData<UserMsgBean>> verifyForgetPassword(@Field("mobile") String mobile,
															   @Field("captcha") String captcha,
															   @Field("password") String password);

	@POST("/user/getUserDetail")
	Observable<ResponseData<UserMsgBean>> getUserDetail();
}
