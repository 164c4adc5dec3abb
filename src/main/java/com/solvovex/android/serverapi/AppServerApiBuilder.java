/*
 * Builds the client for the endpoints declared in AppServerApi. build() creates a Retrofit
 * implementation at the current baseUrl, with one OkHttp interceptor that stamps every request
 * with an App-Version header, then wraps it in ServerApiProxy. The proxy forwards each call and
 * composes the returned Observable with a transformer that rewrites failures. An HTTP error status
 * becomes a ServerApiException carrying the status code, the raw error body and that body parsed
 * as a ServerOperationResponse. A socket timeout or unknown host becomes a ConnectivityException.
 * baseUrl is read only inside build(), so set it first.
 */
package com.solvovex.android.serverapi;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.solvovex.android.core.serverapi.ConnectivityException;
import com.solvovex.android.core.serverapi.RetrofitServiceFactory;
import com.solvovex.android.core.serverapi.ServerApiException;
import com.solvovex.android.core.serverapi.response.ServerOperationResponse;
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

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;

import retrofit2.adapter.rxjava.HttpException;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.Observable;

public class AppServerApiBuilder
{
    /**
     * The interface paths resolve under this path, so the trailing slash matters: without it,
     * "user" would replace the v1 segment instead of following it. The server.url system
     * property, when set, names another server (tests and the start point it at a local one).
     */
    private String baseUrl = System.getProperty("server.url", "https://api.store-backend.example/api/v1/");

    /**
     * Only affects clients built afterwards; an AppServerApi already returned keeps the URL string
     * that was passed to the factory when it was built.
     */
    public void baseUrl(@NonNull final String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @SuppressWarnings("Convert2MethodRef")
    @NonNull
    public AppServerApi build() {
        // OkHttp's header() sets the value, replacing any App-Version already on the request
        // rather than adding a second one.
        @NonNull final List<Interceptor> interceptors = Collections.singletonList(chain -> {
            @NonNull final Request newRequest = chain.request().newBuilder()
                    .header("App-Version", "1.0")
                    .build();
            // proceed sends the rewritten request down the chain, and its response is returned
            // unchanged, so the interceptor alters only outgoing headers.
            return chain.proceed(newRequest);
        });
        final AppServerApi serverApi = RetrofitServiceFactory.create(AppServerApi.class, baseUrl, interceptors);
        // Callers receive the proxy rather than the Retrofit object, so every call passes through
        // the error translation below.
        return new ServerApiProxy(serverApi);
    }

    @NonNull
    private static <T> Observable.Transformer<T,T> composeRetrofitRxAdapterHttpException() {
        // onErrorResumeNext sees only failures, so emitted responses pass through untouched. Every
        // path ends in Observable.error, so the stream still fails, just with the translated
        // exception.
        return observable -> observable.onErrorResumeNext(throwable -> {
            try {
                if( throwable instanceof HttpException) {
                    @NonNull final HttpException httpException = (HttpException) throwable;
                    final int httpCode = httpException.code();
                    // Reading the error body can throw IOException. In that case the translation
                    // is skipped and the IOException itself becomes the error, via the catch
                    // below.
                    @NonNull final String errorContent = httpException.response().errorBody().string();
                    // Starts as an empty response, so the exception always carries a non-null one
                    // even when the body cannot be parsed.
                    @NonNull ServerOperationResponse operationResponse = new ServerOperationResponse();
                    try {
                        @NonNull final Gson gson = new Gson();
                        // Gson returns null for an empty body and throws for text that is not
                        // JSON. For example, an empty 500 body yields null here and keeps the
                        // default, while an HTML error page lands in the catch.
                        final ServerOperationResponse parsed = gson.fromJson(errorContent, ServerOperationResponse.class);
                        if (parsed != null) {
                            operationResponse = parsed;
                        }
                    } catch( Exception e ) {
                        // an unparseable or empty error body keeps the empty response
                    }
                    // For example, a 404 whose body is valid JSON becomes a ServerApiException
                    // with code 404, the raw JSON text and its parsed form, and the HttpException
                    // is passed along too.
                    throwable = new ServerApiException(httpException, httpCode, errorContent, operationResponse );

                } else if( (throwable instanceof SocketTimeoutException) || (throwable instanceof UnknownHostException) ) {
                    // Other failures, such as a refused connection or a decoding error on a
                    // success body, match neither check and reach the subscriber unchanged.
                    throwable = new ConnectivityException(throwable);
                }
            } catch( IOException e1 ) {
                throwable = e1;
            }
            return Observable.error(throwable);
        });
    }

    /**
     * Every AppServerApi method has to be implemented here, or the class does not compile. A
     * method that skipped the compose step would hand raw HttpException errors to callers.
     */
    private class ServerApiProxy implements AppServerApi {

        /**
         * The implementation returned by RetrofitServiceFactory; every call is delegated to it.
         */
        @NonNull
        private final AppServerApi serverApi;

        ServerApiProxy(final @NonNull AppServerApi serverApi ) {
            this.serverApi = serverApi;
        }

        @Override
        public Observable<UpdateUserResponse> updateUserInfo(@Header("Authorization") String token, @Body UpdateUserRequest userRequest) {
            return serverApi.updateUserInfo(token, userRequest)
                    .compose(composeRetrofitRxAdapterHttpException());
        }

        @Override
        public Observable<UpdateUserResponse> updatePushToken(@Header("Authorization") String token, @Body UpdatePushTokenRequest userRequest) {
            return serverApi.updatePushToken(token, userRequest)
                    .compose(composeRetrofitRxAdapterHttpException());
        }

        @Override
        public Observable<UserResponse> fetchUserInfo(@Header("Authorization") String token) {
            return serverApi.fetchUserInfo(token)
                    .compose(composeRetrofitRxAdapterHttpException());
        }

        @Override
        public Observable<RegisterUserResponse> registerUserAccountKitToken(@Body RegisterAccountKitUserRequest loginRequest) {
            // Registration sends no token, yet a rejected registration still arrives as a
            // ServerApiException with the server's status and body.
            return serverApi.registerUserAccountKitToken(loginRequest)
                    .compose(composeRetrofitRxAdapterHttpException());
        }

        @Override
        public Observable<RegisterUserResponse> registerUserFacebookToken(@Body RegisterFacebookUserRequest loginRequest) {
            return serverApi.registerUserFacebookToken(loginRequest)
                    .compose(composeRetrofitRxAdapterHttpException());
        }

        @Override
        public Observable<VouchersResponse> fetchAllVouchers(String token) {
            return serverApi.fetchAllVouchers(token)
                    .compose(composeRetrofitRxAdapterHttpException());
        }

        @Override
        public Observable<VouchersResponse> fetchVouchersFree(String token) {
            return serverApi.fetchVouchersFree(token)
                    .compose(composeRetrofitRxAdapterHttpException());
        }

        @Override
        public Observable<OrdersResponse> fetchAllOrders(String token) {
            return serverApi.fetchAllOrders(token)
                    .compose(composeRetrofitRxAdapterHttpException());
        }

        @Override
        public Observable<InboxesResponse> fetchAllInboxes(String token) {
            return serverApi.fetchAllInboxes(token)
                    .compose(composeRetrofitRxAdapterHttpException());
        }

        @Override
        public Observable<BuyResponse> buyProduct(@Header("Authorization") String token, @Body BuyRequest buyRequest) {
            return serverApi.buyProduct(token, buyRequest)
                    .compose(composeRetrofitRxAdapterHttpException());
        }

        @Override
        public Observable<RoomsResponse> fetchAllRooms(String token) {
            return serverApi.fetchAllRooms(token)
                    .compose(composeRetrofitRxAdapterHttpException());
        }

        @Override
        public Observable<CreateRoomResponse> createRoomRemote(@Header("Authorization") String token, @Body CreateRoomRequest createRoomRequest) {
            return serverApi.createRoomRemote(token, createRoomRequest)
                    .compose(composeRetrofitRxAdapterHttpException());
        }

        @Override
        public Observable<CloseRoomResponse> closeRoomRemote(@Header("Authorization") String token, @Body CreateRoomRequest createRoomRequest) {
            return serverApi.closeRoomRemote(token, createRoomRequest)
                    .compose(composeRetrofitRxAdapterHttpException());
        }

        @Override
        public Observable<OrdersResponse> fetchAllSells(String token) {
            return serverApi.fetchAllSells(token)
                    .compose(composeRetrofitRxAdapterHttpException());
        }

        @Override
        public Observable<RoomSellsResponse> fetchAllSellsTotal(@Header("Authorization") String auth, @Query("key") String roomId){
            // auth and roomId are forwarded in the interface's order; swapping them would send the
            // token as the key query value.
            return serverApi.fetchAllSellsTotal(auth, roomId)
                    .compose(composeRetrofitRxAdapterHttpException());
        }

        @Override
        public Observable<AddressResponse> fetchAddressByCep(@Query("postal_code") String cep) {
            return serverApi.fetchAddressByCep(cep)
                    .compose(composeRetrofitRxAdapterHttpException());
        }
        
        @Override
        public Observable<AddressResponse> createNewAddress(@Header("Authorization") String auth, @Body AddressRequest address) {
            // As in every method here, the transformer is created fresh for each call, so no
            // error-handling state is shared between requests.
            return serverApi.createNewAddress(auth, address)
                    .compose(composeRetrofitRxAdapterHttpException());
        }
    }
}
