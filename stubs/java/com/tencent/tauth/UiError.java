package com.tencent.tauth;

/** Stand-in for the QQ SDK's UiError (not served by any Maven registry): a failed QQ SDK call. */
public class UiError {
}
