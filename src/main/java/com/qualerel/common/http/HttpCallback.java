/*
 * Subclasses must supply onSuccess. onError shows the load-failure toast unless it is overridden
 * without calling super, and onFinish does nothing by default.
 */
package com.qualerel.common.http;

import com.qualerel.common.R;
import com.qualerel.common.utils.ToastUtil;

/**
 * The answer to one request, on the main thread: onSuccess with the server's code, message and
 * info texts (each one JSON value), or onError when no answer came; onFinish after either.
 */
public abstract class HttpCallback {

    public abstract void onSuccess(int code, String msg, String[] info);

    public void onError() {
        ToastUtil.show(R.string.load_failure);
    }

    public void onFinish() {
    }
}
