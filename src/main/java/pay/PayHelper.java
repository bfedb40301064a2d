/*
 * Pays an order in two steps. pay builds name/value parameters and asks the server service chosen
 * by the pay type for an order through CommonHttpUtil.request; on a good reply it hands the order
 * info, the notify URL and the order id to PaySdk.pay together with the activity. The SDK's
 * outcome goes to the PayCallback. The setters must run before pay, since the service names and wx
 * app id are read at the call and the ali callback URL when the reply arrives. release clears the
 * activity and the callback, so a late reply or result goes nowhere.
 */
package pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.R;
import com.qualerel.common.http.CommonHttpUtil;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import paysdk.PaySdk;

/**
 * Pays with a pay method ("ali" or "wx"): asks the app's server for an order under the service
 * set for that method, then hands it to the pay SDK; the callback hears whether it was paid.
 */
public class PayHelper {

    private Activity activity;
    private String serviceNameAli;
    private String serviceNameWx;
    private String aliCallbackUrl;
    private String wxAppID;
    private PayCallback payCallback;

    public PayHelper(Activity activity) {
        this.activity = activity;
    }

    public void setServiceNameAli(String serviceNameAli) {
        this.serviceNameAli = serviceNameAli;
    }

    public void setServiceNameWx(String serviceNameWx) {
        this.serviceNameWx = serviceNameWx;
    }

    public void setAliCallbackUrl(String aliCallbackUrl) {
        this.aliCallbackUrl = aliCallbackUrl;
    }

    public void setWxAppID(String wxAppID) {
        this.wxAppID = wxAppID;
    }

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * extras are the order's own parameters as "&name=value&name=value"; money and orderName go
     * along with them.
     */
    public void pay(String type, String money, String orderName, String extras) {
        // Any type other than exactly "ali", null included, takes the wx path.
        boolean ali = "ali".equals(type);
        // The wx path needs a wx app id; without one nothing is sent and only the not-available
        // toast shows. The ali path has no such check.
        if (!ali && TextUtils.isEmpty(wxAppID)) {
            ToastUtil.show(R.string.pay_not_available);
            return;
        }
        List<Object> params = new ArrayList<>();
        // extras must not be null, or split throws. For example, "&uid=5&vip=2" splits into "",
        // "uid=5" and "vip=2"; the empty first piece has no '=' and is skipped, so the list
        // becomes uid, 5, vip, 2.
        for (String pair : extras.split("&")) {
            int eq = pair.indexOf('=');
            // The check eq > 0 drops pieces that have no '=' or an empty name, such as "=3". Only
            // the first '=' splits, so "a=b=c" gives the name a and the value "b=c".
            if (eq > 0) {
                params.add(pair.substring(0, eq));
                params.add(pair.substring(eq + 1));
            }
        }
        // money and orderName are appended after the extras, so if extras holds the same name it
        // is sent twice.
        params.add("money");
        params.add(money);
        params.add("orderName");
        params.add(orderName);
        // The parameters go out as a flat array of name, value, name, value.
        CommonHttpUtil.request(ali ? serviceNameAli : serviceNameWx, "getOrder", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A nonzero code, an empty info array, or an activity cleared by release ends the
                // flow here with the server's message toasted.
                if (code != 0 || info.length == 0 || activity == null) {
                    ToastUtil.show(msg);
                    return;
                }
                JSONObject order = JSON.parseObject(info[0]);
                // For ali, the notify URL is the configured callback made full by
                // CommonHttpUtil.getFullUrl; for wx it is the notify_url the server put in the
                // order.
                String notifyUrl = ali ? CommonHttpUtil.getFullUrl(aliCallbackUrl) : order.getString("notify_url");
                PaySdk.pay(activity, type, order.getString("orderinfo"), notifyUrl, order.getString("orderid"), new PaySdk.Callback() {
                    @Override
                    public void onPaid() {
                        if (payCallback != null) {
                            payCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onUnpaid(String reason) {
                        // With no callback set, an unpaid result is dropped without a toast;
                        // otherwise the reason is shown before onFailed runs.
                        if (payCallback != null) {
                            ToastUtil.show(reason);
                            payCallback.onFailed();
                        }
                    }
                });
            }
        }, params.toArray());
    }

    /**
     * After release, a server reply stops at the activity check, and SDK results reach no
     * callback.
     */
    public void release() {
        activity = null;
        payCallback = null;
    }
}
