package com.tencent.tauth;

/** Stand-in for the QQ SDK's IUiListener (not served by any Maven registry): the answer of a QQ SDK call. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
