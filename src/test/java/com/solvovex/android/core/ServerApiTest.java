/*
 * Checks how the app's server client turns failed calls into its own exceptions, and how the
 * profile use cases move a user between the server and local storage. Each test starts a real
 * local HTTP server through TestSupport and blocks on the rx Observables the client returns.
 * errorOf unwraps the failure so the tests can assert on the app's exception types. The
 * unreachable host is chosen by setting the server.url system property, and nothing here clears it
 * after the test.
 */
package com.solvovex.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solvovex.android.TestSupport;
import com.solvovex.android.core.serverapi.ConnectivityException;
import com.solvovex.android.core.serverapi.ServerApiException;
import com.solvovex.android.profile.business.AppProfileUseCases;
import com.solvovex.android.profile.business.ProfileUseCases;
import com.solvovex.android.profile.model.LoggedUser;
import com.solvovex.android.serverapi.AppServerApiBuilder;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Blocks until the call ends and returns its error; if the call emits a single value instead,
     * the test fails with an AssertionError. An empty or multi-value result makes single() throw
     * its own RuntimeException, which is returned as the error.
     */
    private static Throwable errorOf(rx.Observable<?> call) {
        try {
            call.toBlocking().single();
        } catch (RuntimeException e) {
            // The blocking call wraps checked exceptions in a RuntimeException, so one level of
            // cause is removed; an exception without a cause is returned as it is.
            return e.getCause() != null ? e.getCause() : e;
        }
        throw new AssertionError("the call did not fail");
    }

    @Test
    public void httpErrorsAndUnknownHostsBecomeTheAppsExceptions() throws Exception {
        // Receives the app version the failing server read from the request, checked as "1.0"
        // below.
        AtomicReference<String> appVersion = new AtomicReference<>();
        HttpServer failing = TestSupport.startFailingServer(500, appVersion);
        try {
            ServerApiException error = (ServerApiException)
                    errorOf(new AppServerApiBuilder().build().fetchAllRooms("Bearer x"));
            assertEquals(500, error.httpCode());
            // A 500 maps to the server-failure message held on the exception's operation.
            assertEquals("Falhou no servidor", error.operation().userMessage);
            assertEquals("1.0", appVersion.get());
        } finally {
            failing.stop(0);
        }
        // A 502 must map to a different message from the 500 above.
        failing = TestSupport.startFailingServer(502, "", appVersion);
        try {
            ServerApiException error = (ServerApiException)
                    errorOf(new AppServerApiBuilder().build().fetchAllRooms("Bearer x"));
            assertEquals("Serviço indisponível no momento", error.operation().userMessage);
        } finally {
            failing.stop(0);
        }

        // The .invalid top-level domain is reserved and never resolves, so the call fails before
        // any HTTP exchange and has to surface as ConnectivityException.
        System.setProperty("server.url", "http://no-such-host.invalid/api/v1/");
        assertTrue(errorOf(new AppServerApiBuilder().build().fetchAllRooms("Bearer x")) instanceof ConnectivityException);
    }

    @Test
    public void fetchProfileStoresTheServersUserAndThePushTokenIsSent() {
        BackendServer backend = TestSupport.startBackend();
        try {
            LoggedUser stored = TestSupport.loginByPhone(context, "+5511955556666", null);
            ProfileUseCases profile = AppProfileUseCases.newInstance(context);
            stored.setName("Caio Reis");
            profile.saveProfile(stored).toBlocking().single();
            // Clearing these fields and saving only locally means the name seen next can only come
            // from the server.
            stored.setName(null);
            stored.setCanSell(null);
            profile.saveUser(stored);

            assertEquals("Caio Reis", profile.fetchProfile().toBlocking().single().name());
            // Reading the local user back shows that fetchProfile also saved the server's copy.
            assertEquals("Caio Reis", profile.loadLoggedUser().name());

            assertTrue(profile.updatePushToken("push-123").toBlocking().single());
            assertEquals("push-123", profile.fetchProfile().toBlocking().single().pushToken());

            // A token the server does not know has to come back as HTTP 401 inside
            // ServerApiException.
            stored.setToken("unknown");
            profile.saveUser(stored);
            assertEquals(401, ((ServerApiException) errorOf(profile.fetchProfile())).httpCode());
        } finally {
            backend.stop();
        }
    }
}
