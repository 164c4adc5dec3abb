/*
 * Builds Retrofit instances and service proxies for a base URL. The OkHttp client gets the shared
 * application interceptors, then the caller's, then a logger set to the global level, plus the
 * shared network interceptors. Calls adapt to RxJava on the io scheduler and bodies convert with
 * Gson. Each call builds a new client and Retrofit.
 */
package com.solvovex.android.core.serverapi;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

public class RetrofitServiceFactory {

    public static Retrofit build(@NonNull final String baseUrl,
                                 @NonNull final List<Interceptor> customInterceptors) {

        OkHttpClient.Builder builderClient = new OkHttpClient().newBuilder();

        // Application interceptors run in the order added, so shared ones see each request before
        // custom ones, and the logger, added last, sees the request after all of them have changed
        // it.
        for (Interceptor applicationInterceptor : ClientApiConfig.interceptors()) {
            builderClient.addInterceptor(applicationInterceptor);
        }
        for (Interceptor customInterceptor : customInterceptors) {
            builderClient.addInterceptor(customInterceptor);
        }

        // OkHttp runs network interceptors only when a request goes to the network, not for cache
        // hits.
        for (Interceptor networkInterceptor : ClientApiConfig.networkInterceptor()) {
            builderClient.addNetworkInterceptor(networkInterceptor);
        }

        // Global Log Level
        final RequestLogLevel globalLogLevel = ClientApiConfig.logLevel();

        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(globalLogLevel.toInterceptorLogLevel());

        builderClient.addInterceptor(loggingInterceptor);

        final Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.client(builderClient.build());
        // Calls subscribe on the io scheduler by default, so callers need not add subscribeOn.
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory
                .createWithScheduler(Schedulers.io()));
        builder.addConverterFactory(GsonConverterFactory.create());

        return builder.build();
    }

    public static <T> T create(@NonNull final Class<T> clazz,
                               @NonNull final String baseUrl) {
        return create(clazz, baseUrl, Collections.<Interceptor>emptyList());
    }

    public static <T> T create(@NonNull final Class<T> clazz,
                               @NonNull final String baseUrl,
                               @NonNull final List<Interceptor> customInterceptors) {
        return build(baseUrl, customInterceptors).create(clazz);
    }

}
