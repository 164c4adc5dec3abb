/*
 * Contract the home presenter uses for rooms: list every room, and create or close one on the
 * server, each as an Observable.
 */
package com.solvovex.android.home.business;

import com.solvovex.android.home.model.Room;
import com.solvovex.android.serverapi.response.CloseRoomResponse;
import com.solvovex.android.serverapi.response.CreateRoomResponse;

import java.util.List;

import rx.Observable;

public interface HomeUseCases {

  Observable<List<Room>> fetchAllRooms();

  Observable<CreateRoomResponse> createRoomRemote(Room room);

  Observable<CloseRoomResponse> closeRoomRemote(Room room);
}
