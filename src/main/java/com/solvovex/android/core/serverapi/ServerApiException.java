/*
 * Checked exception for an HTTP error reply. It keeps the Retrofit HttpException as its cause,
 * along with the status code, the raw error body and a parsed operation response. Both getMessage
 * and toString report only the code and the body.
 */
package com.solvovex.android.core.serverapi;

import android.support.annotation.NonNull;

import com.solvovex.android.core.serverapi.response.ServerOperationResponse;

import retrofit2.adapter.rxjava.HttpException;

public class ServerApiException extends Exception {

    private int httpCode;
    private final String errorBody;
    private final ServerOperationResponse operation;

    public ServerApiException(@NonNull final HttpException e,
                              final int httpCode,
                              @NonNull final String errorBody,
                              @NonNull final ServerOperationResponse operation) {
        super(e);
        this.httpCode = httpCode;
        this.errorBody = errorBody;
        this.operation = operation;
    }

    public String errorBody() {
        return errorBody;
    }

    public int httpCode() {
        return httpCode;
    }

    public ServerOperationResponse operation() {
        return operation;
    }

    /**
     * For a 404 reply the message reads like {httpCode=404, errorBody='...'}; the operation is
     * left out.
     */
    @Override
    public String getMessage() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("httpCode=").append(this.httpCode);
        sb.append(", errorBody='").append(this.errorBody).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Same text as getMessage, with the class name in front.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ServerApiException{");
        sb.append("httpCode=").append(this.httpCode);
        sb.append(", errorBody='").append(this.errorBody).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
