/*
 * Builder for user properties. Each setter stores one value under a fixed key and returns the same
 * object so calls chain, and properties() hands the map to the trackers.
 */
package com.solvovex.android.core.eventtracking;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class Property {

    private static final String TOKEN = "Token";
    private static final String PHONE_NUMBER = "Phone";
    /**
     * The dollar sign stays in the key: Firebase receives it as $EMAIL, because formatToFirebase
     * changes only spaces and case.
     */
    private static final String EMAIL = "$email";
    private static final String FIRST_SEEN = "First Seen";
    private static final String PUSH_TOKEN = "Push Token";

    private final Map<String, String> properties;

    private Property() {
        this.properties = new HashMap<>();
    }

    public static Property newInstance() {
        return new Property();
    }

    /**
     * Calling a setter again overwrites the earlier value, and only keys that were set appear in
     * the map.
     */
    public Property setToken(String token){
        properties.put(TOKEN, token);
        return this;
    }

    public Property setPhoneNumber(String phoneNumber){
        properties.put(PHONE_NUMBER, phoneNumber);
        return this;
    }

    public Property setEmail(String email){
        properties.put(EMAIL, email);
        return this;
    }

    public Property setFirstSeen(String dateSeen){
        properties.put(FIRST_SEEN, dateSeen);
        return this;
    }

    public Property setPushToken(String push_token){
        properties.put(PUSH_TOKEN, push_token);
        return this;
    }

    @NonNull
    public Map<String, String> properties() {
        return this.properties;
    }
}
