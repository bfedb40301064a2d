package event;

/**
 * A VIP plan was paid for with a pay method.
 */
public class VipPaidEvent {
}
