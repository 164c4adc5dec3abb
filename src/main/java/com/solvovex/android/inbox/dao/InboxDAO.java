/*
 * Declares the data-access contract for fetching the inbox list as an Observable, so business code
 * does not depend on the server client.
 */
package com.solvovex.android.inbox.dao;

import com.solvovex.android.inbox.model.Inbox;

import java.util.List;

import rx.Observable;

public interface InboxDAO {

    Observable<List<Inbox>> fetchAllInboxes();

}
