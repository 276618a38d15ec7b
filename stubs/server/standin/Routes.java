package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** The paths of the stand-in server (see StandInServer), grouped by job. */
final class Routes {
    private Routes() {}

    private static final AtomicLong NEXT_USER = new AtomicLong(10001);
    private static final Map<String, Long> USERS = new ConcurrentHashMap<>();

    /** The user id that the stand-in keeps for a device's user code (new codes get a new user). */
    static long userId(String userCode) {
        return USERS.computeIfAbsent(userCode, c -> NEXT_USER.getAndIncrement());
    }

    static void register(StandInServer s) {
        // start chain (job 1)
        s.route("/service/oppoaia", r -> {
            JsonObject result = new JsonObject();
            result.addProperty("adtype", 0);
            return result;
        });
        s.route("/papp/ai_video/query_risk_words", r -> new ArrayList<String>());
        s.route("/service/attributioninit", r -> {
            // the app reads result as a string and parses it again
            String userCode = r.get("userCode", "");
            JsonObject result = new JsonObject();
            result.addProperty("reportStatus", 0);
            result.addProperty("isOpenRealName", 0);
            result.addProperty("isFirstCity", 0);
            result.addProperty("acs_userid", userCode);
            result.addProperty("testFlag", 0);
            result.addProperty("activeTestId", 0);
            result.addProperty("aiType", 0);
            result.addProperty("attributionWay", 0);
            result.addProperty("test1190", 0);
            result.addProperty("acs_reg_time", System.currentTimeMillis() / 1000);
            result.addProperty("userID", userId(userCode));
            return StandInServer.reply(1, "success", result.toString());
        });
        s.route("/tracking/activate", r -> null);
        s.route("/tracking/remain", r -> null);
        s.route("/papp/word_to_fun/list", r -> new ArrayList<String>());
        // user: a new user has no VIP and no points
        s.route("/papp/getuserinfo", r -> {
            JsonObject user = new JsonObject();
            user.addProperty("isVip", 0);
            user.addProperty("points", 0);
            user.addProperty("isNewUser", 1);
            return user;
        });
    }
}
