package com.solvovex.android.core.serverapi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;

/**
 * Settings shared by every server client: extra interceptors, the log level and the form of the
 * Authorization header.
 */
public class ClientApiConfig {

    @NonNull
    public static List<Interceptor> interceptors() {
        return Collections.emptyList();
    }

    @NonNull
    public static List<Interceptor> networkInterceptor() {
        return Collections.emptyList();
    }

    @NonNull
    public static RequestLogLevel logLevel() {
        return RequestLogLevel.BASIC;
    }

    @NonNull
    public static String headerAuthorization(@Nullable String token) {
        return "Bearer " + token;
    }
}
