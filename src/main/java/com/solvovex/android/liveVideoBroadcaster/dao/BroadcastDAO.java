/*
 * Data-access contract that fetches a room's sales total from the server by room key.
 */
package com.solvovex.android.liveVideoBroadcaster.dao;

import android.support.annotation.NonNull;

import com.solvovex.android.serverapi.response.RoomSellsResponse;

import rx.Observable;

public interface BroadcastDAO {

	Observable<RoomSellsResponse> getSoldTotal(@NonNull String roomKey);

}
