package event;

/**
 * A user signed in.
 */
public class LoginSuccessEvent {
}
