/*
 * Holds a list of inboxes. The inboxes() accessor returns the stored list itself rather than a
 * copy.
 */
package com.solvovex.android.serverapi.response;

import com.solvovex.android.inbox.model.Inbox;

import java.util.List;

public class InboxesResponse {

    private List<Inbox> inboxes;

    public InboxesResponse(List<Inbox> inboxes) {
        this.inboxes = inboxes;
    }

    public List<Inbox> inboxes() {
        return inboxes;
    }
}
