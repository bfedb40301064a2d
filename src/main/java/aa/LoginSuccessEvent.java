package aa;

/**
 * A user signed in.
 */
public class LoginSuccessEvent {
}
