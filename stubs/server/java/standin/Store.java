// Stands in for the app's backend data: the in-memory state of the server stand-in, seeded from /seed.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;

/** All state of the stand-in. Entities are kept as JSON objects whose keys are the beans' property names. */
public class Store {
    public final JsonObject seed;
    public final List<JsonObject> users = new ArrayList<>();
    public final List<JsonObject> bloggers = new ArrayList<>();
    public final List<JsonObject> pictures = new ArrayList<>();
    public final List<JsonObject> omnibuses = new ArrayList<>();
    public final List<JsonObject> shows = new ArrayList<>();
    public final List<JsonObject> showPictures = new ArrayList<>();
    public final List<JsonObject> designers = new ArrayList<>();
    public final List<JsonObject> orderPictures = new ArrayList<>();
    public final List<JsonObject> marketPictures = new ArrayList<>();
    public final List<JsonObject> articles = new ArrayList<>();
    public final List<JsonObject> banners = new ArrayList<>();
    /** token -> user id */
    public final Map<String, Integer> tokens = new HashMap<>();
    /** phone -> the last SMS code "sent" */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** phone -> the code that passed the "validate" step; "change" / "bind" once a code to it passed the phone change / bind step */
    public final Map<String, String> validated = new HashMap<>();
    /** follow record id -> {userId, bloggerId} */
    public final Map<Integer, int[]> follows = new LinkedHashMap<>();
    /** favorite record id -> {userId, folderId, pictureId} (a picture in an omnibus) */
    public final Map<Integer, int[]> favorites = new LinkedHashMap<>();
    /** user id -> liked tags {id, type, content} */
    public final Map<Integer, List<JsonObject>> userTags = new HashMap<>();
    /** omnibus id -> user ids that collected it */
    public final Map<Integer, Set<Integer>> collects = new HashMap<>();
    /** collaboration invite id -> {folderId, inviterId, userId, status (0 pending, 1 agreed, 2 refused)} */
    public final Map<Integer, int[]> invites = new LinkedHashMap<>();
    /** invite id -> when it was sent ("yyyy-MM-dd HH:mm:ss") */
    public final Map<Integer, String> inviteTimes = new HashMap<>();
    /** "userId:bloggerId" -> the newest postTime the user had seen of a followed blogger */
    public final Map<String, String> blogReads = new HashMap<>();
    /** messages to users: {userId, content, sendTime, status (1 unread, 0 read), userAvatar, inviteId} */
    public final List<JsonObject> notifications = new ArrayList<>();
    /** comments on pictures: {id, postId, userId, userName, avatar, commentContent, commentPost, commentTime, favoriteId, replyId} */
    public final List<JsonObject> remarks = new ArrayList<>();
    /** messages of the message tabs: {userId, type (4 notice, 8 dynamic, 9 remark), status (1 unread, 0 read), sendTime, userName, userAvatar, content: {title, imgUrl, landType, otherClickJson}} */
    public final List<JsonObject> messages = new ArrayList<>();

    public JsonObject addMessage(int userId, int type, JsonObject from, JsonObject content) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("type", type);
        m.addProperty("status", 1);
        m.addProperty("sendTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        m.add("userName", from.get("name"));
        m.add("userAvatar", from.get("avatar"));
        m.add("content", content);
        messages.add(m);
        return m;
    }
    /** favorite record id -> the note written on that entry */
    public final Map<Integer, String> favoriteRemarks = new HashMap<>();
    /** "userId:pictureId" -> the user's sign (rating) of the picture: 1 dislike, 2 neutral, 3 like */
    public final Map<String, Integer> signs = new LinkedHashMap<>();
    /** reports and feedback, kept for tests: "picture:12:reason" */
    public final List<String> reports = new ArrayList<>();
    /** userId -> the user's search words, most recent first; every search word ever saved (for the hot words) */
    public final Map<Integer, List<String>> searchHistory = new HashMap<>();
    public final List<String> searches = new ArrayList<>();
    /** uploaded objects: "bucket/key" -> bytes */
    public final Map<String, byte[]> objects = new LinkedHashMap<>();
    /** WeChat play: code -> openid, access token -> openid */
    public final Map<String, String> wxCodes = new HashMap<>();
    public final Map<String, String> wxTokens = new HashMap<>();
    /** The newest app release offered by app/version; its apk is served under app/download/ */
    public int versionCode = 8;
    public String versionName = "2.6";
    private int nextId = 10000;

    /** @param base the server's own address ("http://127.0.0.1:PORT/"); seed image paths "img/..." are served from it */
    public Store(String base) {
        Scanner in = new Scanner(Store.class.getResourceAsStream("/seed.json"), "UTF-8").useDelimiter("\\A");
        seed = new JsonParser().parse(in.next().replace("\"img/", "\"" + base + "img/")).getAsJsonObject();
        fill(users, "users");
        fill(bloggers, "bloggers");
        fill(pictures, "pictures");
        fill(omnibuses, "omnibuses");
        fill(shows, "shows");
        fill(showPictures, "showPictures");
        fill(designers, "designers");
        fill(orderPictures, "orderPictures");
        fill(marketPictures, "marketPictures");
        fill(articles, "articles");
        fill(banners, "banners");
        for (JsonElement e : seed.getAsJsonArray("follows")) {
            JsonArray a = e.getAsJsonArray();
            follows.put(newId(), new int[]{a.get(0).getAsInt(), a.get(1).getAsInt()});
        }
        for (JsonObject o : omnibuses) {
            for (JsonElement p : o.remove("pictures").getAsJsonArray()) {
                favorites.put(newId(), new int[]{o.get("creatorId").getAsInt(), o.get("id").getAsInt(), p.getAsInt()});
            }
            collects.put(o.get("id").getAsInt(), ids(o.remove("collectors")));
            for (int u : ids(o.remove("assists"))) {
                invites.put(newId(), new int[]{o.get("id").getAsInt(), o.get("creatorId").getAsInt(), u, 1});
            }
        }
        for (JsonObject u : users) {
            List<JsonObject> tags = new ArrayList<>();
            JsonElement t = u.remove("tags");
            if (t != null) {
                for (JsonElement e : t.getAsJsonArray()) {
                    JsonObject tag = e.getAsJsonObject();
                    tag.addProperty("id", newId());
                    tags.add(tag);
                }
            }
            userTags.put(u.get("id").getAsInt(), tags);
        }
    }

    private void fill(List<JsonObject> list, String key) {
        JsonArray a = seed.getAsJsonArray(key);
        if (a != null) {
            for (JsonElement e : a) {
                list.add(e.getAsJsonObject());
            }
        }
    }

    private static Set<Integer> ids(JsonElement a) {
        Set<Integer> s = new LinkedHashSet<>();
        if (a != null) {
            for (JsonElement e : a.getAsJsonArray()) {
                s.add(e.getAsInt());
            }
        }
        return s;
    }

    public synchronized int newId() {
        return nextId++;
    }

    public static JsonObject find(List<JsonObject> list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : list) {
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public JsonObject user(int id) {
        return find(users, "id", String.valueOf(id));
    }

    public JsonObject userByPhone(String phone) {
        return find(users, "phone", phone);
    }

    /** A blogger, or the designer of that id: a designer is the brand, the blogger of platform 2 a show picture links to. */
    public JsonObject blogger(int id) {
        JsonObject b = find(bloggers, "id", String.valueOf(id));
        return b != null ? b : find(designers, "id", String.valueOf(id));
    }

    public JsonObject picture(int id) {
        return find(pictures, "id", String.valueOf(id));
    }

    /** A feed, show, order-fair or market picture (their ids don't overlap). */
    public JsonObject anyPicture(int id) {
        JsonObject p = picture(id);
        if (p == null) {
            p = find(showPictures, "id", String.valueOf(id));
        }
        if (p == null) {
            p = find(orderPictures, "id", String.valueOf(id));
        }
        return p != null ? p : find(marketPictures, "id", String.valueOf(id));
    }

    public JsonObject omnibus(int id) {
        return find(omnibuses, "id", String.valueOf(id));
    }

    /** Issues a new token for the user. */
    public String login(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** A new user with the phone (may be null for WeChat users) and password. */
    public JsonObject addUser(String phone, String password) {
        JsonObject u = new JsonObject();
        int id = newId();
        u.addProperty("id", id);
        if (phone != null) {
            u.addProperty("phone", phone);
        }
        u.addProperty("password", password);
        u.addProperty("name", "");
        u.addProperty("avatar", "");
        u.addProperty("city", "");
        u.addProperty("intro", "");
        u.addProperty("profession", "");
        u.addProperty("sex", 0);
        u.addProperty("inviteCode", "DF" + id);
        users.add(u);
        userTags.put(id, new ArrayList<JsonObject>());
        return u;
    }

    /** The follow record id of the user for the blogger, 0 when not followed. */
    public int followId(int userId, int bloggerId) {
        for (Map.Entry<Integer, int[]> e : follows.entrySet()) {
            if (e.getValue()[0] == userId && e.getValue()[1] == bloggerId) {
                return e.getKey();
            }
        }
        return 0;
    }

    public int follow(int userId, int bloggerId) {
        int id = followId(userId, bloggerId);
        if (id == 0) {
            id = newId();
            follows.put(id, new int[]{userId, bloggerId});
        }
        return id;
    }

    /** Blogger ids the user follows, most recent first. */
    public List<Integer> followed(int userId) {
        List<Integer> ids = new ArrayList<>();
        for (int[] f : follows.values()) {
            if (f[0] == userId) {
                ids.add(f[1]);
            }
        }
        Collections.reverse(ids);
        return ids;
    }

    /** Favorite records {id, folderId} of a picture in the user's own omnibuses. */
    public List<int[]> favoritesOf(int userId, int pictureId) {
        List<int[]> list = new ArrayList<>();
        for (Map.Entry<Integer, int[]> e : favorites.entrySet()) {
            int[] f = e.getValue();
            if (f[2] == pictureId && canEdit(userId, f[1])) {
                list.add(new int[]{e.getKey(), f[1]});
            }
        }
        return list;
    }

    /** Picture ids of an omnibus, most recent first. */
    public List<Integer> picturesOf(int folderId) {
        List<Integer> ids = new ArrayList<>();
        for (int[] f : favorites.values()) {
            if (f[1] == folderId && !ids.contains(f[2])) {
                ids.add(f[2]);
            }
        }
        Collections.reverse(ids);
        return ids;
    }

    /** Puts a picture into an omnibus; returns the favorite record id. */
    public int addFavorite(int userId, int folderId, int pictureId) {
        for (Map.Entry<Integer, int[]> e : favorites.entrySet()) {
            if (e.getValue()[1] == folderId && e.getValue()[2] == pictureId) {
                return e.getKey();
            }
        }
        int id = newId();
        favorites.put(id, new int[]{userId, folderId, pictureId});
        return id;
    }

    public boolean canEdit(int userId, int folderId) {
        JsonObject o = omnibus(folderId);
        return o != null && (o.get("creatorId").getAsInt() == userId || assists(folderId).contains(userId));
    }

    /** User ids collaborating on the omnibus (agreed invites). */
    public List<Integer> assists(int folderId) {
        List<Integer> list = new ArrayList<>();
        for (int[] i : invites.values()) {
            if (i[0] == folderId && i[3] == 1) {
                list.add(i[2]);
            }
        }
        return list;
    }

    /** The user's default omnibus (folderId "0" in requests), made on first use. */
    public JsonObject defaultOmnibus(int userId) {
        for (JsonObject o : omnibuses) {
            if (o.get("creatorId").getAsInt() == userId && o.has("isDefault")) {
                return o;
            }
        }
        JsonObject o = addOmnibus(userId, "默认精选集", 1);
        o.addProperty("isDefault", true);
        return o;
    }

    public JsonObject addOmnibus(int userId, String name, int isPrivate) {
        JsonObject o = new JsonObject();
        int id = newId();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("comment", "");
        o.addProperty("creatorId", userId);
        o.addProperty("isPrivate", isPrivate);
        o.add("tagArray", new JsonArray());
        o.addProperty("viewCount", 0);
        o.addProperty("recommendWord", "");
        o.addProperty("sortTag", "");
        o.addProperty("createTime", System.currentTimeMillis());
        omnibuses.add(o);
        collects.put(id, new LinkedHashSet<Integer>());
        return o;
    }

    public void deleteOmnibus(int folderId) {
        omnibuses.remove(omnibus(folderId));
        favorites.values().removeIf(f -> f[1] == folderId);
        collects.remove(folderId);
        invites.values().removeIf(i -> i[0] == folderId);
    }
}
