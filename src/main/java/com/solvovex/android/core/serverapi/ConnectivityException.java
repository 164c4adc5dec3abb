/*
 * Checked exception that only wraps a cause; RetrofitRxErrorHandler routes it to its own action.
 */
package com.solvovex.android.core.serverapi;

public class ConnectivityException extends Exception {

    public ConnectivityException(Throwable throwable) {
        super(throwable);
    }
}
