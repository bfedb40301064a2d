/*
 * Callback for permission requests; fail shows a permission-denied toast unless a subclass
 * overrides it.
 */
package app.helper;

import com.qualerel.common.R;
import com.qualerel.common.utils.ToastUtil;

/**
 * The answer to a permission request: onSuccess when all were granted, else fail.
 */
public abstract class VideoAccessCallback {

    public abstract void onSuccess();

    public void fail() {
        ToastUtil.show(R.string.permission_denied);
    }
}
