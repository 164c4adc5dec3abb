/*
 * Lists the screen operations the presenter calls to reflect a fetch result: show the list, hide
 * loading, show an empty state, or show one of two error messages.
 */
package com.solvovex.android.inbox.view;

import android.support.annotation.NonNull;

import com.solvovex.android.inbox.model.Inbox;

import java.util.List;

public interface InboxesScreenView {

    void showInboxes(@NonNull List<Inbox> inboxes);
    void hideLoading();
    void showConnectivityError();
    void showGenericError();
    void showEmptyState();

}
