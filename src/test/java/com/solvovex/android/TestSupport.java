package com.solvovex.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvovex.android.login.dao.AppLoginDAO;
import com.solvovex.android.profile.business.AppProfileUseCases;
import com.solvovex.android.profile.business.ProfileUseCases;
import com.solvovex.android.profile.model.LoggedUser;
import com.solvovex.android.profile.model.RegisterSource;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

/**
 * Shared by the tests: the backend stand-in behind the server.url setting, a wait that runs the
 * main looper, and a phone user registered and stored through the app's own DAOs.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static BackendServer startBackend(String... sellers) {
        BackendServer backend = BackendServer.start(Arrays.asList(sellers));
        System.setProperty("server.url", backend.baseUrl());
        return backend;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            do {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            } while (System.currentTimeMillis() < end);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Registers the phone on the backend (optionally invited) and stores the user as logged. */
    public static LoggedUser loginByPhone(Context context, String phone, String inviter) {
        LoggedUser user = AppLoginDAO.newInstance()
                .registerAccountKitUser("ak-token-" + phone, "ak-" + phone, phone, inviter, "device-1")
                .toBlocking().single().user;
        ProfileUseCases profileUseCases = AppProfileUseCases.newInstance(context);
        profileUseCases.saveUser(user);
        profileUseCases.saveUserRegisterSource(RegisterSource.PHONE);
        return user;
    }

    /** The texts of the shown TextViews (buttons and Snackbars among them), in screen order. */
    public static List<String> screenTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The texts of each row of the list, laid out on a phone-sized screen. */
    public static List<List<String>> rowTexts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            rows.add(texts);
        }
        return rows;
    }

    /**
     * A server on loopback that answers every call with the given status and an error body, set
     * as the app's server; it keeps the App-Version header of the last call.
     */
    public static HttpServer startFailingServer(int status, AtomicReference<String> appVersion) throws IOException {
        return startFailingServer(status, "{\"message\":\"boom\",\"user_message\":\"Falhou no servidor\"}", appVersion);
    }

    /** The same with the given error body, which may be empty. */
    public static HttpServer startFailingServer(int status, String errorBody, AtomicReference<String> appVersion)
            throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            appVersion.set(exchange.getRequestHeaders().getFirst("App-Version"));
            byte[] body = errorBody.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/");
        return server;
    }
}
