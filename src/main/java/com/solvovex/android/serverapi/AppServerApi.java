/*
 * Declares the app server's HTTP endpoints for Retrofit. Retrofit turns each annotated method into
 * a request whose path resolves against the client's base URL. Each method returns an RxJava 1
 * Observable that, through Retrofit's RxJava adapter, makes the call when subscribed and emits the
 * decoded response body. Most methods take the Authorization header value as a plain string and
 * send it unchanged, so any scheme prefix must already be in it. The two registration calls and
 * the postal code search send no such header.
 */
package com.solvovex.android.serverapi;

import com.solvovex.android.serverapi.request.AddressRequest;
import com.solvovex.android.serverapi.request.BuyRequest;
import com.solvovex.android.serverapi.request.CreateRoomRequest;
import com.solvovex.android.serverapi.request.RegisterAccountKitUserRequest;
import com.solvovex.android.serverapi.request.RegisterFacebookUserRequest;
import com.solvovex.android.serverapi.request.UpdatePushTokenRequest;
import com.solvovex.android.serverapi.request.UpdateUserRequest;
import com.solvovex.android.serverapi.response.AddressResponse;
import com.solvovex.android.serverapi.response.BuyResponse;
import com.solvovex.android.serverapi.response.CloseRoomResponse;
import com.solvovex.android.serverapi.response.CreateRoomResponse;
import com.solvovex.android.serverapi.response.InboxesResponse;
import com.solvovex.android.serverapi.response.OrdersResponse;
import com.solvovex.android.serverapi.response.RegisterUserResponse;
import com.solvovex.android.serverapi.response.RoomSellsResponse;
import com.solvovex.android.serverapi.response.RoomsResponse;
import com.solvovex.android.serverapi.response.UpdateUserResponse;
import com.solvovex.android.serverapi.response.UserResponse;
import com.solvovex.android.serverapi.response.VouchersResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AppServerApi {

    /**
     * updateUserInfo and updatePushToken post to the same "user" path, so the server can tell them
     * apart only by the JSON body each request type serializes to.
     */
    @POST("user")
    Observable<UpdateUserResponse> updateUserInfo(@Header("Authorization") String auth, @Body UpdateUserRequest userRequest);

    @POST("user")
    Observable<UpdateUserResponse> updatePushToken(@Header("Authorization") String auth, @Body UpdatePushTokenRequest userRequest);

    @GET("user")
    Observable<UserResponse> fetchUserInfo(@Header("Authorization") String auth);

    /**
     * Takes no Authorization header, like the Facebook variant below, so the login data travels in
     * the body only.
     */
    @POST("user/ak_register")
    Observable<RegisterUserResponse> registerUserAccountKitToken(@Body RegisterAccountKitUserRequest loginRequest);

    @POST("user/fb_register")
    Observable<RegisterUserResponse> registerUserFacebookToken(@Body RegisterFacebookUserRequest loginRequest);

    @GET("user/vouchers/all")
    Observable<VouchersResponse> fetchAllVouchers(@Header("Authorization") String auth);

    @GET("user/vouchers")
    Observable<VouchersResponse> fetchVouchersFree(@Header("Authorization") String auth);

    @GET("user/orders")
    Observable<OrdersResponse> fetchAllOrders(@Header("Authorization") String auth);

    @GET("user/inbox")
    Observable<InboxesResponse> fetchAllInboxes(@Header("Authorization") String auth);

    @POST("store/buy")
    Observable<BuyResponse> buyProduct(@Header("Authorization") String auth, @Body BuyRequest buyRequest);

    @GET("room")
    Observable<RoomsResponse> fetchAllRooms(@Header("Authorization") String auth);

    @POST("room/create_room")
    Observable<CreateRoomResponse> createRoomRemote(@Header("Authorization") String auth, @Body CreateRoomRequest createRoomRequest);

    /**
     * Closing a room reuses CreateRoomRequest as its body, so one request type must describe a
     * room both for creation and for closing.
     */
    @POST("room/close_room")
    Observable<CloseRoomResponse> closeRoomRemote(@Header("Authorization") String auth, @Body CreateRoomRequest createRoomRequest);

    /**
     * Returns OrdersResponse, the same type as fetchAllOrders, so sells and orders are decoded
     * into one shape.
     */
    @GET("user/sells")
    Observable<OrdersResponse> fetchAllSells(@Header("Authorization") String auth);

    /**
     * The room id is sent as the query parameter named key; for example, roomId "42" gives
     * user/sells_count?key=42.
     */
    @GET("user/sells_count")
    Observable<RoomSellsResponse> fetchAllSellsTotal(@Header("Authorization") String auth, @Query("key") String roomId);

    @GET("postal-codes/search")
    Observable<AddressResponse> fetchAddressByCep(@Query("postal_code") String cep);
    
    @POST("addresses")
    Observable<AddressResponse> createNewAddress(@Header("Authorization") String auth, @Body AddressRequest address);
}
