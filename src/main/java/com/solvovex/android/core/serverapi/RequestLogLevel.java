package com.solvovex.android.core.serverapi;

import android.support.annotation.NonNull;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * How much of each request and response the HTTP client writes to the log.
 */
public enum RequestLogLevel {
    NONE, BASIC, HEADERS, BODY;

    @NonNull
    public HttpLoggingInterceptor.Level toInterceptorLogLevel() {
        return HttpLoggingInterceptor.Level.valueOf(name());
    }
}
