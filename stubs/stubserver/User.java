// Stand-in for the app's API server: one user's state (profile, balances, relations, content).
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class User {
    /** Profile fields User.UpdateFields may change. */
    static final List<String> FIELDS = List.of("user_nickname", "signature", "birthday", "height", "weight",
            "city", "job", "emotion", "interest", "constellation");
    /** Chat settings; the first three are 0/1 switches, the others prices. */
    static final List<String> SETTINGS = List.of("disturb", "video_switch", "voice_switch", "video_price", "voice_price");

    record Photo(String id, String thumb, int status) {}
    record WallItem(String id, int type, String thumb, String href) {}
    record Greeting(String id, String content, int status) {}
    /** Another user and when (tempted me, invited by me). */
    record Link(String uid, long time) {}
    record CallRecord(String uid, int type, String length, long time) {}

    final String id;
    final String mobile;
    String token = "";
    String avatar = "";
    String inviteCode = "";
    int sex;
    int auth;
    long coin;
    long votes;
    long vipEnd;
    boolean demo;
    boolean online = true;
    boolean tempts;
    int isInvite = 1;
    int youngsters;
    LocalDate lastSign;
    int streak;
    String realName;
    String cardNo;

    final Map<String, String> fields = new HashMap<>();
    final Map<String, String> settings = new HashMap<>();
    /** Users I follow, in the order I followed them, with the time. */
    final Map<String, Long> follows = new LinkedHashMap<>();
    final Map<String, String> remarks = new HashMap<>();
    final List<Photo> photos = new ArrayList<>();
    final List<WallItem> wall = new ArrayList<>();
    final List<Greeting> greetImages = new ArrayList<>();
    final List<Greeting> greetTexts = new ArrayList<>();
    final List<Link> tempted = new ArrayList<>();
    final List<Link> invited = new ArrayList<>();
    final List<CallRecord> calls = new ArrayList<>();

    User(String id, String mobile) {
        this.id = id;
        this.mobile = mobile;
        for (String f : FIELDS) {
            fields.put(f, "");
        }
    }

    boolean isVip() {
        return vipEnd > System.currentTimeMillis();
    }
}
