/*
 * Contract for broadcast business operations: it returns the sales total of a room, identified by
 * its key, as an Observable response.
 */
package com.solvovex.android.liveVideoBroadcaster.business;

import android.support.annotation.NonNull;

import com.solvovex.android.serverapi.response.RoomSellsResponse;

import rx.Observable;

public interface BroadcastUseCases {

	Observable<RoomSellsResponse> getSoldTotal(@NonNull String roomKey);
}
