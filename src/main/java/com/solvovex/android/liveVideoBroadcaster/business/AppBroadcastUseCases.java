/*
 * Use-case layer for broadcast data. Its single operation passes the sold-total request to the DAO
 * unchanged, so the caller receives the DAO's own Observable.
 */
package com.solvovex.android.liveVideoBroadcaster.business;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solvovex.android.liveVideoBroadcaster.dao.AppBroadcastDAO;
import com.solvovex.android.liveVideoBroadcaster.dao.BroadcastDAO;
import com.solvovex.android.serverapi.response.RoomSellsResponse;

import rx.Observable;

public class AppBroadcastUseCases implements BroadcastUseCases {
	private final BroadcastDAO broadcastDAO;

	/**
	 * Builds the production DAO from the context; the private constructor accepts any other
	 * BroadcastDAO.
	 */
	@NonNull
	public static BroadcastUseCases newInstance(@NonNull Context context) {
		return new AppBroadcastUseCases(AppBroadcastDAO.newInstance(context));
	}

	private AppBroadcastUseCases(@NonNull BroadcastDAO broadcastDAO) {
		this.broadcastDAO = broadcastDAO;
	}

	@Override
	public Observable<RoomSellsResponse> getSoldTotal(@NonNull String roomKey) {
		return broadcastDAO.getSoldTotal(roomKey);
	}
}
