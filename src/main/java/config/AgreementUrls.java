/*
 * Relative page paths that callers join to the configured server address before loading.
 */
package config;

/**
 * The app's web pages. Each is a path on the app's server; WebViewActivity and WalletDetailPage
 * load it from the server whose address the settings give (CommonHttpUtil.getUrl).
 */
public class AgreementUrls {
    public static final String USER_AGREEMENT = "/h5/agreement/user";
    public static final String PRIVACY_POLICY = "/h5/agreement/privacy";
    public static final String PLATFORM = "/h5/agreement/platform";
    /**
     * The same path as PRIVACY_POLICY, under a second name.
     */
    public static final String PRIVACY = PRIVACY_POLICY;
    public static final String PRIVACY_URL = "/h5/agreement/vip";
    /**
     * Ends in "id=", so callers must append an id before loading it.
     */
    public static final String HELP_URL = "/h5/help?id=";
    public static final String meHtmlUrl = "/h5/wallet/expend";
    public static final String incomeHtmlUrl = "/h5/wallet/income";
    public static final String pointsDetailsUrl = "/h5/points/details";
    public static final String ALI_PAY_CALLBACK_URL = "/pay/ali/notify";
}
