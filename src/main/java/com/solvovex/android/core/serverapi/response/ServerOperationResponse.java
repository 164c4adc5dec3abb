/*
 * Gson-mapped server reply with a technical message and a user-facing message. The no-argument
 * constructor fills in an empty message and a fixed "service unavailable" user text.
 */
package com.solvovex.android.core.serverapi.response;

import com.google.gson.annotations.SerializedName;

public class ServerOperationResponse {

    private static final String DEFAULT_ERROR_MESSAGE = "Serviço indisponível no momento";

    @SerializedName("message")
    public String message;
    @SerializedName("user_message")
    public String userMessage;

    /**
     * Gson uses a no-argument constructor when one exists, so any field missing from the JSON
     * keeps these defaults.
     */
    public ServerOperationResponse() {
        this("", DEFAULT_ERROR_MESSAGE);
    }

    public ServerOperationResponse(String message, String userMessage) {
        this.message = message;
        this.userMessage = userMessage;
    }
}
