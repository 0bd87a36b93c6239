package com.talnerix.flavors.app;

import android.content.Context;

/**
 * A view that is handed its presenter of type T.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);

    Context getContext();
}
