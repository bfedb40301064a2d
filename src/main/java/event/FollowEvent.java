/*
 * Immutable value that carries one follow change. Both fields are set once in the constructor and
 * are afterwards only read, through the getters.
 */
package event;

/**
 * A follow state changed: toUid is now followed (isAttention 1) or not (0).
 */
public class FollowEvent {
    private final String toUid;
    private final int isAttention;

    public FollowEvent(String toUid, int isAttention) {
        this.toUid = toUid;
        this.isAttention = isAttention;
    }

    public String getToUid() {
        return toUid;
    }

    public int getIsAttention() {
        return isAttention;
    }
}
