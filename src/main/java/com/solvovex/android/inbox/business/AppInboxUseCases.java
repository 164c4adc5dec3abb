/*
 * Provides the inbox business layer by passing each request straight to a data-access object. The
 * static factory builds the server-backed DAO from an Android context, so callers see only the
 * InboxUseCases interface.
 */
package com.solvovex.android.inbox.business;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solvovex.android.inbox.dao.AppInboxDAO;
import com.solvovex.android.inbox.dao.InboxDAO;
import com.solvovex.android.inbox.model.Inbox;

import java.util.List;

import rx.Observable;

public class AppInboxUseCases implements InboxUseCases {

    private final InboxDAO inboxDAO;

    @NonNull
    public static InboxUseCases newInstance(@NonNull Context context) {
        // The concrete DAO is chosen here; the private constructor accepts any InboxDAO, so the
        // wiring can change in this one place.
        return new AppInboxUseCases(AppInboxDAO.newInstance(context));
    }

    private AppInboxUseCases(@NonNull InboxDAO inboxDAO) {
        this.inboxDAO = inboxDAO;
    }

    @Override
    public Observable<List<Inbox>> fetchAllInboxes() {
        return inboxDAO.fetchAllInboxes();
    }

}
