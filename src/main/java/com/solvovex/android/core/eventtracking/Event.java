/*
 * Base for analytics events: a subclass supplies a name and fills a string-to-string parameter
 * map, which the trackers read back when sending.
 */
package com.solvovex.android.core.eventtracking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public abstract class Event {

    private final Map<String, String> params;

    protected Event() {
        this.params = new HashMap<>();
    }

    /**
     * Adding a key twice keeps only the last value, and null values are allowed.
     */
    protected void addParam(@NonNull String key, @Nullable String value) {
        this.params.put(key, value);
    }

    @NonNull
    Map<String, String> params() {
        return this.params;
    }

    @NonNull
    protected abstract String name();
}
