// Stand-in for the Facebook SDK's GraphResponse (Graph API), used because the real SDK can't be had here.
package com.facebook;

import org.json.JSONObject;

/**
 * Answer to a stand-in Graph request: the object, or null with an error message.
 */
public final class GraphResponse {
    private final JSONObject object;
    private final String errorMessage;

    GraphResponse(JSONObject object, String errorMessage) {
        this.object = object;
        this.errorMessage = errorMessage;
    }

    public JSONObject getJSONObject() {
        return object;
    }

    /** Null when the request succeeded. */
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return errorMessage != null ? "GraphResponse{error=" + errorMessage + "}" : "GraphResponse{" + object + "}";
    }
}
