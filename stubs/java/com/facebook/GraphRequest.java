// Stand-in for the Facebook SDK's GraphRequest (Graph API), used because the real SDK can't be had here.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Answers the "me" request from the stand-in session: id, name and email as typed at sign-in.
 * The email is given only if the "email" permission was asked for at sign-in.
 */
public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static final String[] ME_FIELDS = {"id", "name", "email"};

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters != null ? parameters : new Bundle();
    }

    /** The callback runs later on the main looper. */
    public void executeAsync() {
        // Nothing goes over the network here: the answer is built from the static session, and
        // unlike the SDK, whose executeAsync returns a GraphRequestAsyncTask, this returns
        // nothing.
        new Handler(Looper.getMainLooper()).post(() -> {
            final GraphResponse response = answerMe();
            if (callback != null) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    private GraphResponse answerMe() {
        final FacebookSession session = FacebookSession.current();
        if (session == null || accessToken == null
                || !session.getAccessToken().getToken().equals(accessToken.getToken())) {
            return new GraphResponse(null, "No open session for this access token");
        }
        try {
            final JSONObject object = new JSONObject();
            for (String field : requestedFields()) {
                if ("id".equals(field)) {
                    object.put("id", session.getAccessToken().getUserId());
                } else if ("name".equals(field)) {
                    object.put("name", session.getName());
                } else if ("email".equals(field) && session.hasPermission("email")) {
                    object.put("email", session.getEmail());
                }
            }
            return new GraphResponse(object, null);
        } catch (JSONException e) {
            return new GraphResponse(null, e.getMessage());
        }
    }

    private Set<String> requestedFields() {
        final Set<String> fields = new LinkedHashSet<>();
        final String requested = parameters.getString("fields");
        // With no "fields" parameter this stub gives id, name and email, while the Graph API gives
        // only id and name by default.
        if (requested == null || requested.trim().isEmpty()) {
            for (String field : ME_FIELDS) {
                fields.add(field);
            }
        } else {
            for (String field : requested.split(",")) {
                fields.add(field.trim());
            }
        }
        return fields;
    }
}
