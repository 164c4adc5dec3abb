/*
 * Data access for broadcasts, backed by the app server API. Each sold-total request reads the
 * stored user token at call time and sends it as the authorization header together with the room
 * key.
 */
package com.solvovex.android.liveVideoBroadcaster.dao;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solvovex.android.core.serverapi.ClientApiConfig;
import com.solvovex.android.profile.dao.UserPreferences;
import com.solvovex.android.serverapi.AppServerApi;
import com.solvovex.android.serverapi.AppServerApiBuilder;
import com.solvovex.android.serverapi.response.RoomSellsResponse;

import rx.Observable;

public class AppBroadcastDAO implements BroadcastDAO {

	private final UserPreferences userPreferences;
	private final AppServerApi serverApi;

	@NonNull
	public static BroadcastDAO newInstance(@NonNull Context context) {
		// Creates a new server API client and a new set of user preferences for each DAO instance.
		return new AppBroadcastDAO(new AppServerApiBuilder().build(), new UserPreferences(context));
	}

	private AppBroadcastDAO(@NonNull AppServerApi serverApi, @NonNull UserPreferences userPreferences) {
		this.serverApi = serverApi;
		this.userPreferences = userPreferences;
	}

	@Override
	public Observable<RoomSellsResponse> getSoldTotal(@NonNull String roomKey) {
		// The token is read on every call and never cached, so the next request picks up any token
		// that has since been written to the preferences.
		return serverApi.fetchAllSellsTotal(ClientApiConfig.headerAuthorization(userPreferences.getUserToken()), roomKey);
	}
}
