/*
 * Single shared entry to the IM client. Login sends the uid with a signature read from stored
 * settings, and marking a conversation read turns a chat id into the IM conversation id.
 */
package app.im;

import com.qualerel.common.utils.SpUtil;

import imsdk.ImClient;

/**
 * The app's side of the IM service: signs the user in and marks conversations read.
 */
public class MessageManager {

    private static final MessageManager INSTANCE = new MessageManager();

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    /** Signs uid in with the IM signature the login left in the settings. */
    public void loginImClient(String uid) {
        ImClient.getInstance().login(uid, SpUtil.getInstance().getStringValue("txImUserSign"));
    }

    /**
     * Marks the conversation with id read: a one-to-one chat when single, else the group of
     * that id.
     */
    public void markAllMessagesAsRead(String id, boolean single) {
        // Group ids get a prefix: id 12 for a group becomes group_12, while a single chat uses 12
        // as it is.
        ImClient.getInstance().markRead(single ? id : "group_" + id);
    }
}
