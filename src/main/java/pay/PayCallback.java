/*
 * Outcome of a payment: onSuccess when it was paid, onFailed when it was not.
 */
package pay;

public interface PayCallback {
    void onSuccess();

    void onFailed();
}
