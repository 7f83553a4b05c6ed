/*
 * Replacement for the app's admin-panel backend, which can't be had: a small HTTP server on
 * 127.0.0.1 that keeps matches, banners, news, team guides, previews, leagues, polls, gallery
 * images, contest codes, users, likes and votes. It loads them from data.json beside it, answers
 * every endpoint of ServerConstants.ServerUrl from that state and the request's form fields, and
 * changes the state on each POST that adds a code, votes, likes or logs in.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {
    /** Each kind of item with the keys and endpoints it is listed under. */
    private static final String[][] KINDS = {
            // kind, list key, id key, date key, time key, image folder, list endpoint, detail endpoint
            {"news", "cricket_news_list", "news_id", "news_date", "news_time", "uploads/news/", "all_news", "news_details"},
            {"guide", "team_guide_list", "team_guide_id", "team_guide_date", null, "uploads/team_guide/", "all_team_guide", "team_guide_detail"},
            {"preview", "team_preview_list", "preview_id", "preview_date", "preview_time", "uploads/preview/", "all_preview_list", "preview_details"},
            {"league", "team_league_list", "league_id", "league_date", "league_time", "uploads/league/", "all_league", "league_details"}};
    private static final String TEAM_IMG_PATH = "uploads/team/";

    private final HttpServer server;
    private final JSONObject data;
    private final Set<String> likes = new HashSet<>();
    private final Map<String, Map<String, String>> pollVotes = new HashMap<>();
    private final Map<String, Map<String, String>> codeVotes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            data = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** Starts a server on the port (0 picks a free one). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** The base address that the app's "server.url" setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> form = parseForm(query == null ? body : query + "&" + body);
        String endpoint = exchange.getRequestURI().getPath().substring("/api/".length());
        byte[] answer;
        try {
            synchronized (this) {
                answer = answer(endpoint, form).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException | RuntimeException e) {
            answer = ("{\"error_code\":0,\"msg\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private JSONObject answer(String endpoint, Map<String, String> form) throws JSONException {
        String type = form.get("type");
        String user = form.getOrDefault("user_id", "");
        switch (endpoint) {
            case "cricket_dashboard":
                return sections(success(), type, null, "poll_list");
            case "live_match_detail": {
                JSONObject match = find("matches", "match_id", form.get("match_id"));
                if (match == null) return failure("Match not found");
                return sections(success(), match.getString("type"), match, "team_poll_list");
            }
            case "all_live_match": {
                JSONArray list = new JSONArray();
                for (JSONObject match : each("matches")) {
                    if (!match.getString("type").equals(type)) continue;
                    int contest = 0;
                    long prizePool = 0;
                    for (JSONObject code : each("codes")) {
                        if (code.getString("match_id").equals(match.getString("match_id"))) {
                            contest++;
                            prizePool += Long.parseLong(code.getString("total_wining"));
                        }
                    }
                    list.put(matchJson(match).put("contest", contest).put("prize_pool", String.valueOf(prizePool)));
                }
                return success().put("img_path", TEAM_IMG_PATH).put("all_list", list);
            }
            case "all_poll_list": {
                JSONArray list = new JSONArray();
                for (JSONObject poll : each("polls")) {
                    if (poll.getString("type").equals(type)) list.put(pollJson(poll));
                }
                return success().put("all_list", list);
            }
            case "post_like": {
                JSONObject item = find("items", "id", form.get("post_id"));
                if (item == null) return failure("Post not found");
                if (!likes.add(user + "/" + form.get("post_id"))) return failure("You already liked this post");
                return success();
            }
            case "get_gallery":
                return success().put("title", data.getJSONObject("gallery").getString("title"))
                        .put("gallery_list", data.getJSONObject("gallery").getJSONArray("list"));
            case "private_code_list":
                return privateCodes(form.get("match_id"), form.get("tab_id"));
            case "add_private_code":
                return addPrivateCode(form);
            case "contest_vote": {
                if (find("codes", "id", form.get("contest_id")) == null) return failure("Contest not found");
                String vote = form.get("vote");
                if (!"0".equals(vote) && !"1".equals(vote)) return failure("Vote must be 0 or 1");
                Map<String, String> votes = codeVotes.computeIfAbsent(form.get("contest_id"), k -> new HashMap<>());
                return success().put("msg", votes.put(user, vote) == null ? "Vote recorded" : "Vote updated");
            }
            case "login":
                return login(form.getOrDefault("full_name", "").trim());
            case "poll_vote": {
                JSONObject poll = find("polls", "que_id", form.get("que_id"));
                if (poll == null || findIn(poll.getJSONArray("options"), "id", form.get("option_id")) == null) {
                    return failure("Poll option not found");
                }
                pollVotes.computeIfAbsent(form.get("que_id"), k -> new HashMap<>()).put(user, form.get("option_id"));
                return copyInto(success(), pollJson(poll));
            }
        }
        for (String[] kind : KINDS) {
            if (endpoint.equals(kind[6])) {
                JSONArray list = new JSONArray();
                for (JSONObject item : each("items")) {
                    if (item.getString("kind").equals(kind[0]) && item.getString("type").equals(type)) {
                        list.put(itemJson(item, "id", "date", "time"));
                    }
                }
                return success().put("img_path", kind[5]).put("all_list", list);
            }
            if (endpoint.equals(kind[7])) {
                JSONObject item = find("items", "id", form.get("id"));
                if (item == null || !item.getString("kind").equals(kind[0])) return failure("No data found");
                JSONObject detail = itemJson(item, "id", "date", "time")
                        .put("long_description", item.getString("long_description"))
                        .put("is_like", likes.contains(user + "/" + item.getString("id")) ? "1" : "0");
                return success().put("img_path", kind[5]).put("view_details", new JSONArray().put(detail));
            }
        }
        return failure("Unknown endpoint " + endpoint);
    }

    /** The dashboard shape: one sport's matches and sections, or only those of one match. */
    private JSONObject sections(JSONObject answer, String type, JSONObject match, String pollKey) throws JSONException {
        answer.put("banner_img_path", "uploads/banner/").put("cricket_team_img_path", TEAM_IMG_PATH);
        answer.put("news_img_path", KINDS[0][5]).put("team_guide_img_path", KINDS[1][5])
                .put("team_preview_img_path", KINDS[2][5]).put("team_league_img_path", KINDS[3][5]);
        JSONArray matches = new JSONArray();
        for (JSONObject each : each("matches")) {
            if (match == null ? each.getString("type").equals(type) : each == match) matches.put(matchJson(each));
        }
        answer.put("cricket_match_slider_list", matches);
        JSONArray banners = new JSONArray();
        for (JSONObject banner : each("banners")) {
            if (banner.getString("type").equals(type)) banners.put(banner);
        }
        answer.put("banner_image", banners);
        for (String[] kind : KINDS) {
            JSONArray list = new JSONArray();
            for (JSONObject item : each("items")) {
                if (item.getString("kind").equals(kind[0]) && belongs(item, type, match)) {
                    list.put(itemJson(item, kind[2], kind[3], kind[4]));
                }
            }
            answer.put(kind[1], list);
        }
        JSONArray polls = new JSONArray();
        for (JSONObject poll : each("polls")) {
            if (belongs(poll, type, match)) polls.put(pollJson(poll));
        }
        return answer.put(pollKey, polls);
    }

    private boolean belongs(JSONObject entry, String type, JSONObject match) throws JSONException {
        return match == null ? entry.getString("type").equals(type)
                : entry.getString("match_code").equals(match.getString("match_code"));
    }

    private JSONObject privateCodes(String matchId, String tabId) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject code : each("codes")) {
            if (!code.getString("match_id").equals(matchId) || !tab(code).equals(tabId)) continue;
            int empty = 0, full = 0;
            Map<String, String> votes = codeVotes.get(code.getString("id"));
            if (votes != null) {
                for (String vote : votes.values()) {
                    if (vote.equals("0")) empty++;
                    else full++;
                }
            }
            int total = empty + full;
            list.put(copyInto(new JSONObject(), code)
                    .put("emptyButton", String.valueOf(total == 0 ? 0 : Math.round(empty * 100f / total)))
                    .put("fullButton", String.valueOf(total == 0 ? 0 : Math.round(full * 100f / total))));
        }
        return success().put("privates_codes", list);
    }

    /** Tab 1: size 10 or more with at most 10 % winners; tab 2: size 9 or less with one winner; tab 3 the rest. */
    private String tab(JSONObject code) throws JSONException {
        int size = Integer.parseInt(code.getString("contest_size"));
        int winners = Integer.parseInt(code.getString("total_winner"));
        if (size >= 10 && winners * 10 <= size) return "1";
        if (size <= 9 && winners == 1) return "2";
        return "3";
    }

    private JSONObject addPrivateCode(Map<String, String> form) throws JSONException {
        if (find("matches", "match_id", form.get("match_id")) == null) return failure("Match not found");
        String[] keys = {"user_id", "match_type", "match_id", "platform", "contest_name", "contest_code",
                "contest_entry_amount", "first_prize", "total_wining", "contest_size", "total_winner", "teams"};
        JSONObject code = new JSONObject();
        for (String key : keys) {
            code.put(key, form.getOrDefault(key, "").trim());
        }
        for (String key : new String[]{"contest_entry_amount", "first_prize", "total_wining", "contest_size", "total_winner"}) {
            if (!code.getString(key).matches("\\d{1,9}")) return failure("Please enter a whole number for " + key.replace('_', ' '));
        }
        for (JSONObject other : each("codes")) {
            if (other.getString("match_id").equals(code.getString("match_id"))
                    && other.getString("contest_code").equalsIgnoreCase(code.getString("contest_code"))) {
                return failure("This contest code is already added for this match");
            }
        }
        JSONArray codes = data.getJSONArray("codes");
        code.put("id", String.valueOf(nextId(codes, "id"))).put("join_url", "");
        codes.put(code);
        return success();
    }

    private JSONObject login(String name) throws JSONException {
        if (name.isEmpty()) return failure("Please enter your name");
        JSONObject user = find("users", "full_name", name);
        if (user == null) {
            JSONArray users = data.getJSONArray("users");
            user = new JSONObject().put("user_id", String.valueOf(nextId(users, "user_id"))).put("full_name", name);
            users.put(user);
        }
        return success().put("user_id", user.getString("user_id")).put("full_name", name);
    }

    private JSONObject matchJson(JSONObject match) throws JSONException {
        JSONObject json = copyInto(new JSONObject(), match);
        json.remove("type");
        return json;
    }

    private JSONObject itemJson(JSONObject item, String idKey, String dateKey, String timeKey) throws JSONException {
        JSONObject json = new JSONObject().put(idKey, item.getString("id")).put(dateKey, item.getString("date"));
        if (timeKey != null) json.put(timeKey, item.getString("time"));
        for (String key : new String[]{"title", "short_description", "image", "match_code", "posted_by", "updated_date"}) {
            json.put(key, item.getString(key));
        }
        return json;
    }

    private JSONObject pollJson(JSONObject poll) throws JSONException {
        Map<String, String> votes = pollVotes.getOrDefault(poll.getString("que_id"), new HashMap<>());
        JSONArray options = new JSONArray();
        for (JSONObject option : eachIn(poll.getJSONArray("options"))) {
            int count = 0;
            for (String chosen : votes.values()) {
                if (chosen.equals(option.getString("id"))) count++;
            }
            options.put(new JSONObject().put("id", option.getString("id"))
                    .put("option_text", option.getString("option_text")).put("option_vote_count", count));
        }
        return new JSONObject().put("que_id", poll.getString("que_id")).put("question", poll.getString("question"))
                .put("total_vote", votes.size()).put("options_list", options);
    }

    private JSONObject find(String table, String key, String value) throws JSONException {
        return findIn(data.getJSONArray(table), key, value);
    }

    private static JSONObject findIn(JSONArray array, String key, String value) throws JSONException {
        for (JSONObject each : eachIn(array)) {
            if (each.getString(key).equals(value)) return each;
        }
        return null;
    }

    private Iterable<JSONObject> each(String table) throws JSONException {
        return eachIn(data.getJSONArray(table));
    }

    private static List<JSONObject> eachIn(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
        return list;
    }

    private static int nextId(JSONArray array, String key) throws JSONException {
        int max = 0;
        for (JSONObject each : eachIn(array)) max = Math.max(max, Integer.parseInt(each.getString(key)));
        return max + 1;
    }

    private static JSONObject copyInto(JSONObject target, JSONObject source) throws JSONException {
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            target.put(key, source.get(key));
        }
        return target;
    }

    private static JSONObject success() throws JSONException {
        return new JSONObject().put("error_code", 1).put("msg", "success");
    }

    private static JSONObject failure(String msg) throws JSONException {
        return new JSONObject().put("error_code", 0).put("msg", msg);
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
