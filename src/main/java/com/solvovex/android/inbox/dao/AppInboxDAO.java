/*
 * Loads the user's inboxes from the server. Each call builds an authorization header from the
 * token stored in user preferences and sends the server request. The response wrapper is then
 * mapped to its list of inboxes. The factory builds both collaborators itself, so each DAO owns
 * its own server API instance and preferences reader.
 */
package com.solvovex.android.inbox.dao;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solvovex.android.core.serverapi.ClientApiConfig;
import com.solvovex.android.inbox.model.Inbox;
import com.solvovex.android.profile.dao.UserPreferences;
import com.solvovex.android.serverapi.AppServerApi;
import com.solvovex.android.serverapi.AppServerApiBuilder;
import com.solvovex.android.serverapi.response.InboxesResponse;

import java.util.List;

import rx.Observable;

public class AppInboxDAO implements InboxDAO {

    private final UserPreferences preferences;
    private final AppServerApi serverApi;

    @NonNull
    public static InboxDAO newInstance(@NonNull Context context) {
        return new AppInboxDAO(new AppServerApiBuilder().build(), new UserPreferences(context));
    }

    private AppInboxDAO(@NonNull AppServerApi appServerApi, @NonNull UserPreferences preferences) {
        this.preferences = preferences;
        this.serverApi = appServerApi;
    }

    @Override
    public Observable<List<Inbox>> fetchAllInboxes() {
        // The token is read when fetchAllInboxes is called, not when the DAO is built, so a token
        // saved after construction is still used by later calls.
        return serverApi.fetchAllInboxes(ClientApiConfig.headerAuthorization(preferences.getUserToken()))
                .map(InboxesResponse::inboxes);
    }

}
