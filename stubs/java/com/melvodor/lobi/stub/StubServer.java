// Stand-in for the SDK's server API, for tests and local runs: an in-memory HTTP server on the loopback address.
package com.melvodor.lobi.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class StubServer implements HttpHandler {

    private static final Charset UTF8 = StandardCharsets.UTF_8, ISO = StandardCharsets.ISO_8859_1;

    static class User {
        String uid = newId(), token = newId(), name, exId = "", icon = "";
        boolean isDefault;
        final Set<User> friends = new LinkedHashSet<User>();
        final Set<String> asked = new LinkedHashSet<String>(), unlocked = new LinkedHashSet<String>();
        final List<JSONObject> notifications = new ArrayList<JSONObject>();
    }

    static class Group {
        String uid = newId(), exId = "", name, description = "", icon = "", type = "private", streamHost = "";
        boolean authorized;
        User leader;
        final Set<User> members = new LinkedHashSet<User>();
        final List<Chat> chats = new ArrayList<Chat>();
        final Map<User, Integer> read = new HashMap<User, Integer>();
    }

    static class Chat {
        String id = newId(), message, image;
        long createdAt = System.currentTimeMillis();
        User user;
    }

    static class Category {
        String id, title, type, parent, icon;
        boolean hasPrize, authorizedRoot;
        final List<Category> categories = new ArrayList<Category>();
        final List<Group> groups = new ArrayList<Group>();
    }

    static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final Map<String, User> tokens = new HashMap<String, User>(), exUsers = new HashMap<String, User>();
    private final Map<String, Group> groups = new LinkedHashMap<String, Group>(), exGroups = new HashMap<String, Group>();
    private final Map<String, Category> categories = new HashMap<String, Category>();
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private final Map<String, String> imageTypes = new HashMap<String, String>();
    private final List<JSONObject> videoReports = new ArrayList<JSONObject>();
    private final Category root;

    private StubServer(int port) throws Exception {
        InputStream in = StubServer.class.getResourceAsStream("/lobi-stub/public_groups.json");
        root = loadCategory(new JSONObject(new String(read(in), UTF8)), "-1", newUser("Community staff"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private Category loadCategory(JSONObject o, String parent, User staff) throws JSONException {
        Category c = new Category();
        c.id = o.getString("id");
        c.title = o.optString("title");
        c.type = o.optString("type", "category");
        c.parent = parent;
        c.icon = o.optString("icon");
        c.hasPrize = o.optBoolean("has_prize");
        c.authorizedRoot = o.optBoolean("authorized_root");
        categories.put(c.id, c);
        JSONArray a = o.optJSONArray("categories");
        for (int i = 0; a != null && i < a.length(); i++) {
            c.categories.add(loadCategory(a.getJSONObject(i), c.id, staff));
        }
        a = o.optJSONArray("groups");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject j = a.getJSONObject(i);
            Group g = new Group();
            g.uid = j.optString("uid", g.uid);
            g.name = j.optString("name");
            g.description = j.optString("description");
            g.icon = j.optString("icon");
            g.streamHost = j.optString("stream_host");
            g.authorized = j.optBoolean("authorized");
            g.type = "public";
            g.leader = staff;
            g.members.add(staff);
            groups.put(g.uid, g);
            c.groups.add(g);
        }
        return c;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            if (path.startsWith("/image/") && images.containsKey(path.substring(7))) {
                out = images.get(path.substring(7));
                type = imageTypes.get(path.substring(7));
            } else if (path.equals("/sns/login")) {
                type = "text/html; charset=utf-8";
                out = "<html><body><h1>SNS login</h1><p>Stand-in page: nothing to log in to here.</p></body></html>"
                        .getBytes(UTF8);
            } else {
                out = answer(ex.getRequestMethod() + " " + path, params(ex)).toString().getBytes(UTF8);
            }
        } catch (Failure f) {
            code = f.code;
            out = ("{\"error\":" + JSONObject.quote(f.getMessage()) + "}").getBytes(UTF8);
        } catch (Exception e) {
            code = 500;
            out = ("{\"error\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(UTF8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private JSONObject answer(String route, Map<String, String> p) throws JSONException {
        if (route.equals("POST /signup")) {
            User u = newUser(p.get("name"));
            u.isDefault = true;
            return one("user", user(u, true));
        }
        User me = tokens.get(p.get("token"));
        if (me == null) {
            throw new Failure(401, "unknown token");
        }
        Group g;
        User u;
        switch (route) {
            case "POST /me/name":
                me.name = p.get("name");
                return one("user", user(me, true));
            case "POST /me/icon":
                me.icon = p.get("icon");
                return one("user", user(me, true));
            case "POST /me/token":
                return one("user", user(me, true));
            case "GET /me/groups":
                JSONArray mine = new JSONArray();
                for (Group x : groups.values()) {
                    if (x.members.contains(me) && (p.get("type") == null || p.get("type").equals(x.type))) {
                        mine.put(group(x, me));
                    }
                }
                return one("groups", mine);
            case "GET /notifications":
                return one("notifications", new JSONArray(me.notifications));
            case "POST /group/join_with_ex_id":
                g = exGroups.get(p.get("group_ex_id"));
                if (g == null && p.get("group_ex_id") != null) {
                    g = new Group();
                    g.exId = p.get("group_ex_id");
                    g.name = p.get("name") != null ? p.get("name") : g.exId;
                    g.leader = me;
                    groups.put(g.uid, g);
                    exGroups.put(g.exId, g);
                }
                return one("group", group(join(g, me), me));
            case "GET /group/ex_id":
                return one("group", group(groupByExId(p), me));
            case "GET /group":
                return one("group", group(groupByUid(p), me));
            case "POST /group/join":
                return one("group", group(join(groupByUid(p), me), me));
            case "GET /group/chats":
                g = groupByUid(p);
                if (g.members.contains(me)) {
                    g.read.put(me, g.chats.size());
                }
                JSONArray chats = new JSONArray();
                for (Chat c : g.chats) {
                    chats.put(chat(c));
                }
                return one("group", group(g, me)).put("chats", chats);
            case "POST /group/part":
                g = groupByExId(p);
                member(g, me, 404);
                g.members.remove(me);
                g.read.remove(me);
                if (g.leader == me && !g.members.isEmpty()) {
                    g.leader = g.members.iterator().next();
                }
                return one("group", group(g, me));
            case "POST /group/delete":
                g = groupByExId(p);
                if (g.leader != me) {
                    throw new Failure(403, "only the leader can delete the group");
                }
                groups.remove(g.uid);
                exGroups.remove(g.exId);
                return one("success", true);
            case "POST /group/update":
                g = groupByExId(p);
                g.name = p.get("name") != null ? p.get("name") : g.name;
                g.description = p.get("description") != null ? p.get("description") : g.description;
                return one("group", group(g, me));
            case "POST /group/leader":
                g = groupByExId(p);
                g.leader = member(g, exUsers.get(p.get("user_ex_id")), 404);
                return one("group", group(g, me));
            case "POST /group/kick":
                g = groupByExId(p);
                u = member(g, exUsers.get(p.get("user_ex_id")), 404);
                g.members.remove(u);
                g.read.remove(u);
                return one("group", group(g, me));
            case "POST /group/members":
                g = groupByExId(p);
                for (String id : list(p.get("user_ex_ids"))) {
                    u = exUser(id);
                    if (g.members.add(u)) {
                        notify(u, me.name + " added you to " + g.name);
                    }
                }
                return one("group", group(g, me));
            case "GET /group/unread":
                return one("count", unread(groupByExId(p), me));
            case "POST /group/chat":
                g = groupByExId(p);
                member(g, me, 403);
                Chat c = new Chat();
                c.message = p.get("message") != null ? p.get("message") : "";
                c.image = p.get("image") != null ? p.get("image") : "";
                c.user = me;
                g.chats.add(c);
                g.read.put(me, g.chats.size());
                for (User m : g.members) {
                    if (m != me) {
                        notify(m, me.name + " posted in " + g.name);
                    }
                }
                return one("chat", chat(c));
            case "POST /friends/add":
                for (String id : list(p.get("user_ex_ids"))) {
                    u = exUser(id);
                    if (u != me) {
                        me.friends.add(u);
                    }
                }
                return friends(me);
            case "POST /friends/remove":
                if (!me.friends.remove(exUsers.get(p.get("user_ex_id")))) {
                    throw new Failure(404, "not a friend");
                }
                return friends(me);
            case "POST /stamp/ask":
                me.asked.add(p.get("stamp_id"));
                return stamp(me, p.get("stamp_id"));
            case "POST /stamp/unlock":
                me.unlocked.add(p.get("stamp_id"));
                return stamp(me, p.get("stamp_id"));
            case "GET /public/tree":
                int page = p.get("page") != null ? Integer.parseInt(p.get("page")) : 0;
                return one("category", category(categoryOf(p), page, true, me));
            case "GET /public/search":
                JSONArray found = new JSONArray();
                String q = p.get("q") != null ? p.get("q").toLowerCase() : "";
                for (Group x : publicGroups(categoryOf(p), new LinkedHashSet<Group>())) {
                    if (x.name.toLowerCase().contains(q)) {
                        found.put(group(x, me));
                    }
                }
                return one("groups", found);
            case "POST /video/accuse":
                videoReports.add(new JSONObject().put("video_id", p.get("video_id")).put("text", p.get("text"))
                        .put("user", me.uid));
                return one("success", true);
            case "GET /sns/login_url":
                return one("url", url() + "/sns/login");
            default:
                throw new Failure(404, "no such endpoint: " + route);
        }
    }

    private User newUser(String name) {
        User u = new User();
        u.name = name != null ? name : "";
        tokens.put(u.token, u);
        return u;
    }

    private User exUser(String exId) {
        User u = exUsers.get(exId);
        if (u == null) {
            u = newUser(exId);
            u.exId = exId;
            exUsers.put(exId, u);
        }
        return u;
    }

    private Group groupByExId(Map<String, String> p) {
        return found(exGroups.get(p.get("group_ex_id")));
    }

    private Group groupByUid(Map<String, String> p) {
        return found(groups.get(p.get("uid")));
    }

    private static Group found(Group g) {
        if (g == null) {
            throw new Failure(404, "no such group");
        }
        return g;
    }

    private static User member(Group g, User u, int code) {
        if (u == null || !g.members.contains(u)) {
            throw new Failure(code, "not a member of the group");
        }
        return u;
    }

    private static Group join(Group g, User u) {
        if (found(g).members.add(u)) {
            g.read.put(u, g.chats.size());
        }
        return g;
    }

    private static void notify(User u, String title) throws JSONException {
        u.notifications.add(0, new JSONObject().put("title", title).put("created_at", System.currentTimeMillis()));
    }

    private static int unread(Group g, User u) {
        Integer read = g.read.get(u);
        return g.members.contains(u) ? g.chats.size() - (read != null ? read : 0) : 0;
    }

    private Category categoryOf(Map<String, String> p) {
        Category c = p.get("category") != null ? categories.get(p.get("category")) : root;
        if (c == null) {
            throw new Failure(404, "no such category");
        }
        return c;
    }

    private static Set<Group> publicGroups(Category c, Set<Group> into) {
        into.addAll(c.groups);
        for (Category s : c.categories) {
            publicGroups(s, into);
        }
        return into;
    }

    private static String[] list(String csv) {
        return csv == null || csv.isEmpty() ? new String[0] : csv.split(",");
    }

    private static JSONObject one(String key, Object value) throws JSONException {
        return new JSONObject().put(key, value);
    }

    private static JSONObject user(User u, boolean withToken) throws JSONException {
        JSONObject o = new JSONObject().put("uid", u.uid).put("name", u.name).put("ex_id", u.exId).put("icon", u.icon)
                .put("default", u.isDefault).put("app", one("name", "Stand-in app"));
        return withToken ? o.put("token", u.token) : o;
    }

    private static JSONObject group(Group g, User me) throws JSONException {
        JSONArray members = new JSONArray();
        for (User u : g.members) {
            members.put(user(u, false));
        }
        return new JSONObject().put("uid", g.uid).put("ex_id", g.exId).put("name", g.name)
                .put("description", g.description).put("icon", g.icon).put("type", g.type)
                .put("leader", user(g.leader, false)).put("members", members).put("total_users", g.members.size())
                .put("last_chat_at", g.chats.isEmpty() ? 0 : g.chats.get(g.chats.size() - 1).createdAt)
                .put("stream_host", g.streamHost).put("authorized", g.authorized).put("unread_count", unread(g, me));
    }

    private static JSONObject chat(Chat c) throws JSONException {
        return new JSONObject().put("id", c.id).put("message", c.message).put("image", c.image)
                .put("created_at", c.createdAt).put("user", user(c.user, false));
    }

    private static JSONObject friends(User me) throws JSONException {
        JSONArray a = new JSONArray();
        for (User f : me.friends) {
            a.put(user(f, false));
        }
        return one("friends", a);
    }

    private static JSONObject stamp(User me, String id) throws JSONException {
        return new JSONObject().put("stamp_id", id).put("asked", me.asked.contains(id))
                .put("unlocked", me.unlocked.contains(id));
    }

    /** Sub-categories come on page 0 only; groups come 2 per page. */
    private static JSONObject category(Category c, int page, boolean withSubs, User me) throws JSONException {
        JSONArray items = new JSONArray();
        for (int i = 0; withSubs && page == 0 && i < c.categories.size(); i++) {
            items.put(new JSONObject().put("type", "category").put("category", category(c.categories.get(i), 0, false, me)));
        }
        int end = Math.min(page * 2 + 2, c.groups.size());
        for (int i = page * 2; i < end; i++) {
            items.put(new JSONObject().put("type", "group").put("group", group(c.groups.get(i), me)));
        }
        return new JSONObject().put("id", c.id).put("title", c.title).put("type", c.type).put("parent", c.parent)
                .put("icon", c.icon).put("has_prize", c.hasPrize).put("authorized_root", c.authorizedRoot)
                .put("next_page", end < c.groups.size() ? page + 1 : -1).put("items", items);
    }

    /** Query string and form fields; a multipart file part is kept as an image and its field holds the image's URL. */
    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = read(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), p);
        } else {
            form(new String(body, UTF8), p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        for (String pair : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int eq = pair.indexOf('=');
            p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void multipart(byte[] b, String boundary, Map<String, String> p) {
        byte[] sep = ("\r\n--" + boundary).getBytes(ISO);
        int at = indexOf(b, Arrays.copyOfRange(sep, 2, sep.length), 0);
        while (at >= 0 && at + sep.length <= b.length && b[at + sep.length - 2] != '-') {
            int head = at + sep.length;
            int data = indexOf(b, "\r\n\r\n".getBytes(ISO), head) + 4;
            int next = indexOf(b, sep, data);
            if (data < 4 || next < 0) {
                break;
            }
            String headers = new String(b, head, data - 4 - head, UTF8);
            String name = headers.replaceAll("(?s).*;\\s*name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                String id = newId();
                images.put(id, Arrays.copyOfRange(b, data, next));
                String type = headers.replaceAll("(?is).*content-type:\\s*([^\r\n]+).*", "$1");
                imageTypes.put(id, type.equals(headers) ? "application/octet-stream" : type);
                p.put(name, url() + "/image/" + id);
            } else {
                p.put(name, new String(b, data, next - data, UTF8));
            }
            at = next + 2;
        }
    }

    private static int indexOf(byte[] b, byte[] needle, int from) {
        outer:
        for (int i = from; i + needle.length <= b.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (b[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
