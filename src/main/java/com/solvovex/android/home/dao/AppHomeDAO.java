/*
 * Talks to the server API for home-screen rooms. Every call reads the user token from
 * UserPreferences at call time, wraps it with ClientApiConfig.headerAuthorization and returns the
 * Observable from AppServerApi. The fetch call maps the response wrapper down to its room list,
 * while create and close pass their raw responses up. newInstance builds the API client and both
 * preference stores from one Context.
 */
package com.solvovex.android.home.dao;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solvovex.android.core.serverapi.ClientApiConfig;
import com.solvovex.android.home.model.Room;
import com.solvovex.android.profile.dao.UserPreferences;
import com.solvovex.android.serverapi.AppServerApi;
import com.solvovex.android.serverapi.AppServerApiBuilder;
import com.solvovex.android.serverapi.request.CreateRoomRequest;
import com.solvovex.android.serverapi.response.CloseRoomResponse;
import com.solvovex.android.serverapi.response.CreateRoomResponse;
import com.solvovex.android.serverapi.response.RoomsResponse;

import java.util.List;

import rx.Observable;

public class AppHomeDAO implements HomeDAO {

  private final AppServerApi serverApi;
  private final HomePreferences homePreferences;
  private final UserPreferences userPreferences;

  @NonNull
  public static HomeDAO newInstance(@NonNull Context context) {
    return new AppHomeDAO(new AppServerApiBuilder().build(), new HomePreferences(context),
            new UserPreferences(context));
  }

  private AppHomeDAO(@NonNull AppServerApi serverApi, @NonNull HomePreferences homePreferences,
                     @NonNull UserPreferences userPreferences) {
    this.serverApi = serverApi;
    this.homePreferences = homePreferences;
    this.userPreferences = userPreferences;
  }


  @Override
  public Observable<List<Room>> fetchAllRooms() {
    // The token is read on each call rather than cached, so a login or logout between calls
    // changes the header sent; map unwraps RoomsResponse so callers see only the List.
    return serverApi.fetchAllRooms(ClientApiConfig.headerAuthorization(userPreferences.getUserToken()))
            .map(RoomsResponse::rooms);
  }

  @Override
  public Observable<CreateRoomResponse> createRoomRemote(Room room) {
    // Only title, product, price, quantity, key and discount_max are copied into the request; art
    // and live are not sent.
    CreateRoomRequest roomRequest = new CreateRoomRequest(room.title(),room.product(), room.price(), room.quantity(),room.key(),room.discount_max());
    return serverApi.createRoomRemote(ClientApiConfig.headerAuthorization(userPreferences.getUserToken()), roomRequest);
  }

  @Override
  public Observable<CloseRoomResponse> closeRoomRemote(Room room) {
    // Close sends the same request type as create, built from the same six fields.
    CreateRoomRequest roomRequest = new CreateRoomRequest(room.title(),room.product(), room.price(), room.quantity(),room.key(),room.discount_max());
    return serverApi.closeRoomRemote(ClientApiConfig.headerAuthorization(userPreferences.getUserToken()), roomRequest);
  }

}
