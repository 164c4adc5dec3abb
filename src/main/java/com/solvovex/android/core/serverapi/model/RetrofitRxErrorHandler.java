/*
 * Builds Rx error callbacks that send one exception type to its own action and every other
 * throwable to a fallback.
 */
package com.solvovex.android.core.serverapi.model;

import android.support.annotation.NonNull;

import com.solvovex.android.core.serverapi.ConnectivityException;
import com.solvovex.android.core.serverapi.ServerApiException;

import rx.functions.Action1;

public class RetrofitRxErrorHandler {

    @NonNull
    public static Action1<Throwable> handleRetrofitHttpExceptionAction(
            @NonNull final Action1<ServerApiException> serverApiExceptionAction,
            @NonNull final Action1<Throwable> throwableAction) {
        // The instanceof check also matches subclasses, and a null throwable fails it and goes to
        // throwableAction. For example, a ServerApiException with code 500 goes to
        // serverApiExceptionAction.
        return throwable -> {
            if (throwable instanceof ServerApiException) {
                serverApiExceptionAction.call((ServerApiException) throwable);
            } else {
                throwableAction.call(throwable);
            }
        };
    }

    @NonNull
    public static Action1<Throwable> handleConnectivityExceptionAction(
            @NonNull final Action1<ConnectivityException> connectivityExceptionAction,
            @NonNull final Action1<Throwable> throwableAction) {
        // Same pattern for ConnectivityException. The two handlers can be chained by passing one
        // as the other's fallback.
        return throwable -> {
            if (throwable instanceof ConnectivityException) {
                connectivityExceptionAction.call((ConnectivityException) throwable);
            } else {
                throwableAction.call(throwable);
            }
        };
    }

}
