// Stand-in for the carrier one-click sign-in SDK: how the page reacts to a login with the privacy
// box unchecked.
package i9;

public enum UnCheckWay {
    DEFAULT,
    TOAST,
    SHAKE
}
