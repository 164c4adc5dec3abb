/*
 * Thin business layer for the home screen in which each use case forwards straight to a HomeDAO
 * and returns its Observable unchanged, so the auth headers and response mapping happen in the
 * DAO. Build it through newInstance, which wires the app DAO from a Context.
 */
package com.solvovex.android.home.business;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solvovex.android.home.dao.AppHomeDAO;
import com.solvovex.android.home.dao.HomeDAO;
import com.solvovex.android.home.model.Room;
import com.solvovex.android.serverapi.response.CloseRoomResponse;
import com.solvovex.android.serverapi.response.CreateRoomResponse;

import java.util.List;

import rx.Observable;

public class AppHomeUseCases implements HomeUseCases {

  private final HomeDAO homeDAO;

  @NonNull
  public static HomeUseCases newInstance(@NonNull Context context) {
    return new AppHomeUseCases(AppHomeDAO.newInstance(context));
  }

  /**
   * Private, so callers outside this class can only get an instance backed by AppHomeDAO.
   */
  private AppHomeUseCases(@NonNull HomeDAO homeDAO) {
    this.homeDAO = homeDAO;
  }

  @Override
  public Observable<List<Room>> fetchAllRooms() {
    return homeDAO.fetchAllRooms();
  }

  @Override
  public Observable<CreateRoomResponse> createRoomRemote(Room room) {
    return homeDAO.createRoomRemote(room);
  }

  @Override
  public Observable<CloseRoomResponse> closeRoomRemote(Room room) {
    return homeDAO.closeRoomRemote(room);
  }
}
