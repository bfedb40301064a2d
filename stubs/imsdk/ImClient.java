// Stand-in for the IM SDK: the signed-in user and per-conversation unread counts, kept in memory.
package imsdk;

import java.util.HashMap;
import java.util.Map;

public final class ImClient {
    private static final ImClient INSTANCE = new ImClient();
    private final Map<String, Integer> unread = new HashMap<>();
    private final Map<String, String> lastMessage = new HashMap<>();
    private String loginUser;

    private ImClient() {
    }

    public static ImClient getInstance() {
        return INSTANCE;
    }

    public synchronized void login(String uid, String userSig) {
        if (uid == null || uid.isEmpty()) {
            throw new IllegalArgumentException("uid is required");
        }
        loginUser = uid;
    }

    public synchronized void logout() {
        loginUser = null;
        unread.clear();
        lastMessage.clear();
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized void receiveMessage(String fromUid, String text) {
        unread.merge(fromUid, 1, Integer::sum);
        lastMessage.put(fromUid, text);
    }

    public synchronized int getUnreadCount(String peerUid) {
        return unread.getOrDefault(peerUid, 0);
    }

    public synchronized String getLastMessage(String peerUid) {
        return lastMessage.get(peerUid);
    }

    /** Marks the conversation read and returns how many messages that read. */
    public synchronized int markRead(String peerUid) {
        Integer count = unread.put(peerUid, 0);
        return count == null ? 0 : count;
    }
}
