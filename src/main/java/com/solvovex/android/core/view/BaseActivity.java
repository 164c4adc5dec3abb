package com.solvovex.android.core.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solvovex.android.core.presenter.BasePresenter;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Activity that owns a presenter and hands it the lifecycle calls. The Activity itself is the
 * presenter's lifecycle provider.
 */
public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity {

    protected P presenter;

    @NonNull
    protected abstract P createPresenter(@NonNull Context context);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After the subclass's onCreate, so its views exist when the presenter fills them.
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
