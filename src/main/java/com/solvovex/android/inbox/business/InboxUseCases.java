/*
 * Declares the business-layer contract that presenters use to load the inbox list as an
 * Observable.
 */
package com.solvovex.android.inbox.business;

import com.solvovex.android.inbox.model.Inbox;

import java.util.List;

import rx.Observable;

public interface InboxUseCases {

    Observable<List<Inbox>> fetchAllInboxes();

}
