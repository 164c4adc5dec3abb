/*
 * In-process event bus: post pushes any object to the current subscribers of observable. Because
 * the subject is a PublishSubject, late subscribers get no earlier posts.
 */
package com.solvovex.android.core.localevents;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {

    private final Subject subject = new SerializedSubject<>(PublishSubject.create());

    public <T> Observable<T> observable() {
        return this.subject;
    }

    public void post(Object t) {
        this.subject.onNext(t);
    }

    public interface Event {
    }
}
