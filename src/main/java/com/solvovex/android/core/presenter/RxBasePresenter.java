/*
 * Base presenter that ties Rx streams to a lifecycle provider and to the app-wide event bus.
 * composeUi moves emissions to the Android main thread and ends them with the lifecycle, and
 * onRxBusEvent applies it to bus events filtered by class. The three public lifecycle methods
 * forward to the provider.
 */
package com.solvovex.android.core.presenter;

import android.support.annotation.NonNull;

import com.solvovex.android.core.dependencies.AppDependenciesProvider;
import com.solvovex.android.core.localevents.RxBus;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nonnull;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class RxBasePresenter extends BasePresenter {

    @NonNull
    private final LifecycleProvider provider;
    private final RxBus rxBus;

    protected <T> RxBasePresenter(@NonNull LifecycleProvider<T> provider) {
        super();
        this.provider = provider;
        // The bus is fetched from the app dependency provider at construction, so it must be
        // available before any presenter is created.
        rxBus = AppDependenciesProvider.provideRxBus();
    }

    @NonNull
    protected <T> Observable.Transformer<T, T> composeUi() {
        // Subscribers of the returned stream receive items on the main thread, and the stream is
        // cut off when the provider's lifecycle ends.
        return observable -> observable.observeOn(AndroidSchedulers.mainThread())
                .compose(this.<T>bindToLifecycle());
    }

    protected <T> Observable<T> onRxBusEvent(@NonNull Class<T> ofType) {
        return rxBus.observable()
                .ofType(ofType)
                .compose(this.<T>composeUi());
    }

    protected void postEventToRxBus(@NonNull RxBus.Event o) {
        rxBus.post(o);
    }

    @CheckReturnValue
    @Nonnull
    public Observable lifecycle() {
        return provider.lifecycle();
    }

    @CheckReturnValue
    @Nonnull
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return provider.bindToLifecycle();
    }

    @CheckReturnValue
    @Nonnull
    public <T> LifecycleTransformer<T> bindUntilEvent(@Nonnull T event) {
        return provider.bindUntilEvent(event);
    }

}
