package com.valrono.status.widget;

/**
 * Callbacks a screen gives its requests: the loader, no connection, and a failed answer.
 */
public interface BaseView {

    void showLoader(int resMessageId);

    void hideLoader();

    void noInternetConnection();

    void apiError(int errorCode, String errorMessage);
}
