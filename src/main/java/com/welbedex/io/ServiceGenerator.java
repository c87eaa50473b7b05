/*
 * Builds one Retrofit instance at class load, with the NetworkInterceptor client, Gson conversion
 * and callback delivery through AppExecutors' mainThread executor, and creates service proxies
 * from it.
 */
package com.welbedex.io;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

	// PRO 线上地址
	public static final String API_BASE_URL = "https://api.sdk-vendor.example/";

	private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
			.addInterceptor(new NetworkInterceptor());

	/**
	 * When the system property welbedex.api.baseUrl is set, it replaces API_BASE_URL; Retrofit
	 * requires the base URL to end with a slash.
	 */
	private static Retrofit.Builder builder = new Retrofit.Builder().baseUrl(System.getProperty("welbedex.api.baseUrl", API_BASE_URL))
			.client(httpClient.build())
			.callbackExecutor(AppExecutors.getInstance().mainThread())
			.addConverterFactory(GsonConverterFactory.create());

	private static Retrofit retrofit = builder.build();

	public static <S> S createService(Class<S> serviceClass) {
		return retrofit.create(serviceClass);
	}
	
}
