/*
 * Holds one inbox entry as an immutable value with read-only accessors. The Gson annotation maps
 * the JSON key created_at to createdAt; the other fields map by their own names.
 */
package com.solvovex.android.inbox.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Inbox {

    private final String public_id;
    private final String title;
    private final String url;
    private final String description;
    @SerializedName("created_at")
    private final Date createdAt;

    /**
     * The arguments list description before url, which is not the field order, so callers must
     * pass them in this order.
     */
    public Inbox(String public_id, String title, String description, String url, Date createdAt) {
        this.public_id = public_id;
        this.title = title;
        this.url = url;
        this.description = description;
        this.createdAt = createdAt;
    }

    public String public_id() {
        return public_id;
    }

    public String title() {
        return title;
    }

    public String description() {
        return description;
    }

    public String url() {
        return url;
    }

    public Date createdAt() {
        return createdAt;
    }
}
