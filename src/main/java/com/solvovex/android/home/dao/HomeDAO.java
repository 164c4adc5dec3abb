/*
 * Data-access contract behind the home use cases, matching them one for one: fetch all rooms, and
 * create or close a room remotely.
 */
package com.solvovex.android.home.dao;

import com.solvovex.android.home.model.Room;
import com.solvovex.android.serverapi.response.CloseRoomResponse;
import com.solvovex.android.serverapi.response.CreateRoomResponse;

import java.util.List;

import rx.Observable;

public interface HomeDAO {

  Observable<List<Room>> fetchAllRooms();

  Observable<CreateRoomResponse> createRoomRemote(Room room);

  Observable<CloseRoomResponse> closeRoomRemote(Room room);
}
