// Stand-in for the carrier one-click sign-in SDK: the pre-login result callback.
package g9;

public interface PreLoginListener {
    void onPreLoginSuccess();

    void onPreLoginFailure(String reason);
}
