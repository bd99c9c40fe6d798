/*
 * Builds one shared Retrofit instance in a static initializer and hands out cached service proxies
 * through create. The OkHttp client first logs full request and response bodies, then runs a
 * second interceptor. That interceptor rejects requests when the network is down and resends every
 * non-multipart request as a form POST with device and user parameters appended.
 * UIUtils.getContext() must be usable before the first request, since the interceptor reads it on
 * every call.
 */
package com.syretra.inception.infrastructure.api;

import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;
import com.syretra.inception.common.Installation;
import com.syretra.inception.common.utils.AppUtil;
import com.syretra.inception.common.utils.NetUtil;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.SystemUtils;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.api.support.StringConverterFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okio.Buffer;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

public class ApiFactory
{

	/**
	 * Maps each service interface to its single Retrofit proxy; it is only touched inside the
	 * synchronized create.
	 */
	private static HashMap<Class<?>, Object> clients = new HashMap<>();

	private static Retrofit retrofit;

	static
	{
		OkHttpClient client = new OkHttpClient();

		// Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
		client.setConnectTimeout(30, TimeUnit.SECONDS);

		HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger()
		{
			@Override
			public void log(String message)
			{
				Log.i("Api", message);
			}
		}).setLevel(HttpLoggingInterceptor.Level.BODY);

		// Because the logger is added first, it logs the request before the next interceptor
		// appends the common parameters.
		client.interceptors().add(interceptor);

		client.interceptors().add(new Interceptor()
		{
			@Override
			public Response intercept(Chain chain) throws IOException
			{
				// Fail fast without network, otherwise append the common parameters to the form body.

				if (!NetUtil.isNetOk(UIUtils.getContext()))
				{
					// An unchecked exception is thrown before any request is built, so nothing is
					// sent while offline.
					throw new RuntimeException(new RuntimeException());
				}

				Request originalRequest = chain.request();

				// Built on every request, so userToken and uid are read fresh from SPUtil and are
				// sent as "" when absent. deviceToken and registrationId both carry
				// Installation.getId.
				RequestBody genericParameters = new FormEncodingBuilder()
						.add("deviceToken", Installation.getId(UIUtils.getContext()))
						.add("os", "android")
						.add("osVersion", SystemUtils.getOSVersion())
						.add("app", AppUtil.getAppName(UIUtils.getContext()))
						.add("model", SystemUtils.getDeviceModel())
						.add("appVersion", AppUtil.getVersionName(UIUtils.getContext()))
						.add("userToken", SPUtil.getString(UIUtils.getContext(), "userToken", ""))
						.add("userId", SPUtil.getString(UIUtils.getContext(), "uid", ""))
						.add("registrationId", Installation.getId(UIUtils.getContext()))
						.build();

				RequestBody originalBody = originalRequest.body();
				// Appending form text to a multipart body would break its part structure, so
				// uploads are forwarded untouched and receive none of the common parameters.
				if (originalBody != null && originalBody.contentType() != null
						&& "multipart".equals(originalBody.contentType().type()))
				{
					return chain.proceed(originalRequest);
				}

				String postBodyString = bodyToString(originalRequest.body());
				// For example, an original body "stationId=12" becomes
				// "stationId=12&deviceToken=…&os=android&…". An empty or missing body yields just
				// the common parameters, with no leading "&".
				postBodyString += ((postBodyString.length() > 0) ? "&" : "") + bodyToString(genericParameters);

				// Every rewritten request becomes a POST with a form content type, including
				// interface methods that declare no fields.
				Request newRequest = chain.request().newBuilder()
						.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8")
								, postBodyString))
						.build();

				try
				{
					return chain.proceed(newRequest);
				} catch (IOException e)
				{
					// An IOException from the network is rethrown unchecked.
					throw new RuntimeException(e);
				}
			}
		});

		// Retrofit consults converter factories in the order they are registered, so the string
		// converter is asked first and any types it declines fall through to Gson.
		retrofit = new Retrofit.Builder()
				.baseUrl("http://api.example")
				.client(client)
				.addConverterFactory(StringConverterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.build();
	}


	public static synchronized <T> T create(Class<T> clazz)
	{
		if (!clients.containsKey(clazz))
		{
			// Each proxy is created once per interface class; synchronized guards the
			// non-thread-safe HashMap.
			clients.put(clazz, retrofit.create(clazz));
		}

		// The unchecked cast holds because a key is only ever stored with retrofit.create of that
		// same class.
		return (T) clients.get(clazz);
	}


	private static String bodyToString(final RequestBody request)
	{
		try
		{
			final Buffer buffer = new Buffer();

			if (request != null)
			{
				// Serializes the body into an okio Buffer so it can be read back as UTF-8 text; a
				// null body gives "".
				request.writeTo(buffer);
			} else
			{
				return "";
			}

			return buffer.readUtf8();
		} catch (final IOException e)
		{
			return "did not work";
		}
	}

}
