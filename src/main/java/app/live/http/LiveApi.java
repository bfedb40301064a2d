/*
 * Static wrappers over CommonHttpUtil.request. Each passes the service name, a tag, the callback,
 * and then parameter names and values in pairs; cancel takes such a tag.
 */
package app.live.http;

import com.qualerel.common.http.CommonHttpUtil;
import com.qualerel.common.http.HttpCallback;

/**
 * The call and live services of the API server.
 */
public class LiveApi {

    public static void cancel(String tag) {
        CommonHttpUtil.cancel(tag);
    }

    public static void getVideoRecording(int p, HttpCallback callback) {
        CommonHttpUtil.request("Live.VideoRecording", "Live.VideoRecording", callback, "p", p);
    }

    public static void getAgentList(int p, HttpCallback callback) {
        CommonHttpUtil.request("Agent.GetAgentList", "agent.getAgentList", callback, "p", p);
    }

    /** Whether touid can take a call of type (1 video, 2 voice) now. */
    public static void checkChatStatus(String touid, int type, HttpCallback callback) {
        // Its tag is checkChatStatus, the string to give cancel to stop this request.
        CommonHttpUtil.request("Live.CheckChatStatus", "checkChatStatus", callback, "touid", touid, "type", type);
    }
}
