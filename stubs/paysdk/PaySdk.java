// Stand-in for the payment provider's SDK: an order stays unpaid unless a test marked payments as
// made; a paid order is first reported to the merchant's notify URL, as the provider would.
package paysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class PaySdk {
    private static volatile boolean paid;

    private PaySdk() {
    }

    public interface Callback {
        void onPaid();

        void onUnpaid(String reason);
    }

    /** Only tests call this: whether the user completes the payments that follow. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void pay(Activity activity, String channel, String orderInfo, String notifyUrl,
            String orderId, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!paid) {
            main.post(() -> callback.onUnpaid("未支付"));
            return;
        }
        new Thread(() -> {
            notifyMerchant(notifyUrl, orderId);
            main.post(callback::onPaid);
        }, "PaySdk-notify").start();
    }

    private static void notifyMerchant(String notifyUrl, String orderId) {
        HttpURLConnection conn = null;
        try {
            byte[] body = ("orderid=" + URLEncoder.encode(orderId, "UTF-8")).getBytes(StandardCharsets.UTF_8);
            conn = (HttpURLConnection) new URL(notifyUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            Log.i("PaySdk", "Notified " + notifyUrl + ": HTTP " + conn.getResponseCode());
        } catch (IOException | RuntimeException e) {
            Log.w("PaySdk", "Notify to " + notifyUrl + " failed", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
