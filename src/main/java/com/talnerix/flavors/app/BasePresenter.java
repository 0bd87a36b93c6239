package com.talnerix.flavors.app;

/**
 * A presenter is started once its view is ready.
 */
public interface BasePresenter {

    void start();
}
