/*
 * Obtains a device identifier asynchronously and hands it to an ImeiCallback. getImei returns an
 * empty string at once above API level 29. Otherwise it requests READ_PHONE_STATE through
 * VideoAccessHelper on the top activity and, once granted, reads the identifier via getImeis,
 * which reports an empty string on any exception.
 */
package app.device.imei;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.ActivityStack;

import app.helper.VideoAccessCallback;
import app.helper.VideoAccessHelper;

public class ImeiUtils {


    public static void getImei(Context context,ImeiCallback callback){
        Activity activity = ActivityStack.getInstance().getTopActivity();
        // SDK_INT 30 or higher takes this branch; on API 30 the callback receives "" with no
        // permission prompt.
        if(Build.VERSION.SDK_INT>29){
            if (callback != null) callback.succeed("");
        }else{
            VideoAccessHelper.getPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, new VideoAccessCallback() {
                @Override
                public void fail() {
                    if (callback != null) callback.succeed("");
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        getImeis(activity,callback);
                    }
                }
            });

        }
    }


    public static void getImeis(Context context,ImeiCallback callback){
        try {
            String result = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (callback != null) callback.succeed(result);
        }catch (Exception e){
            if (callback != null) callback.succeed("");
        }
    }



    /**
     * Every path in this class reports through succeed, with "" meaning no identifier, so there is
     * no separate failure method.
     */
    public abstract static class ImeiCallback {
        public abstract void succeed(String imei);
    }
}
