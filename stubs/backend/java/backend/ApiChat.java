// Stand-in for the app's backend: the chat (REST part; the hub is Hub) endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

class ApiChat {

    static final int ADMIN = 0, CLIENT = 1;
    static final int SUPPORT = 2, CLIENT_TO_CLIENT = 3;

    static void register(Backend b) {
        b.route("GET", "api/Chat/App", r -> signedIn(r, me -> {
            JsonArray out = new JsonArray();
            mine(b, me).forEach(out::add);
            return out;
        }));
        b.route("GET", "api/v2/Chat/App", r -> signedIn(r, me -> {
            String q = r.q("search") == null ? "" : r.q("search").toLowerCase();
            List<JsonObject> found = mine(b, me).stream().filter(c -> asList(c.getAsJsonArray("members")).stream()
                    .anyMatch(m -> fullName(m).toLowerCase().contains(q))).collect(Collectors.toList());
            int from = 0;
            for (int i = 0; i < found.size(); i++) {
                if (found.get(i).get("conversationId").getAsString().equals(r.q("conversationId"))) {
                    from = i + 1;
                }
            }
            int size = r.qInt("count") == null ? 10 : r.qInt("count");
            JsonObject out = new JsonObject();
            JsonArray data = new JsonArray();
            found.subList(from, Math.min(found.size(), from + size)).forEach(data::add);
            out.add("data", data);
            out.addProperty("is_last", from + size >= found.size());
            return out;
        }));
        // people to start a conversation with: the other clients who have none with me yet
        b.route("GET", "api/v2/Chat/App/Search", r -> signedIn(r, me -> {
            String q = r.q("search") == null ? "" : r.q("search").toLowerCase();
            List<JsonElement> users = new ArrayList<>();
            for (JsonElement e : b.list("clients")) {
                JsonObject c = e.getAsJsonObject();
                int id = c.get("id").getAsInt();
                if (id != me && clientConversation(b, me, id) == null && fullName(c).toLowerCase().contains(q)) {
                    JsonObject u = new JsonObject();
                    u.addProperty("id", id);
                    u.add("firstName", c.get("first_name"));
                    u.add("lastName", c.get("last_name"));
                    u.add("imageName", c.get("image_name"));
                    u.addProperty("memberType", CLIENT);
                    users.add(u);
                }
            }
            return Backend.page(users, r.qInt("clientId"), r.qInt("count") == null ? 10 : r.qInt("count"));
        }));
        b.route("GET", "api/Chat/App/Support", r -> signedIn(r, me -> {
            JsonObject c = supportConversation(b, me);
            return c == null ? JsonNull.INSTANCE : view(b, c, me);
        }));
        b.route("GET", "api/v2/Chat/App/([^/]+)", r -> conversation(b, r, r.groups[1], (me, c) ->
                Backend.page(messages(b, c).stream().map(m -> (JsonElement) message(b, m, me)).collect(Collectors.toList()), r.qInt("messageId"), 20)));
        b.route("POST", "api/Chat/App", r -> signedIn(r, me -> {
            JsonObject in = r.obj();
            JsonObject c;
            if (has(in, "conversation_id")) {
                c = b.byId("conversations", in.get("conversation_id").getAsString());
                if (c == null || !isMember(c, me)) {
                    return Backend.error(404, "ERROR_CONVERSATION_NOT_FOUND");
                }
            } else if (has(in, "members") && in.getAsJsonArray("members").size() > 0) {
                JsonObject to = in.getAsJsonArray("members").get(0).getAsJsonObject();
                c = to.get("member_type").getAsInt() == ADMIN ? supportConversation(b, me) : clientConversation(b, me, to.get("id").getAsInt());
                if (c == null) {
                    JsonObject other = to.get("member_type").getAsInt() == ADMIN ? b.list("chat_admins").get(0).getAsJsonObject() : b.byId("clients", to.get("id").getAsInt());
                    if (other == null) {
                        return Backend.error(404, "ERROR_USER_NOT_FOUND");
                    }
                    c = new JsonObject();
                    int n = 1;
                    while (b.byId("conversations", "c" + n) != null) {
                        n++;
                    }
                    c.addProperty("id", "c" + n);
                    c.addProperty("type", to.get("member_type").getAsInt() == ADMIN ? SUPPORT : CLIENT_TO_CLIENT);
                    JsonArray members = new JsonArray();
                    members.add(ref(me, CLIENT));
                    members.add(ref(other.get("id").getAsInt(), to.get("member_type").getAsInt()));
                    c.add("members", members);
                    b.list("conversations").add(c);
                }
            } else {
                return Backend.error(400, "ERROR_NO_CONVERSATION");
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", b.nextId("chat_messages"));
            m.add("conversation_id", c.get("id"));
            m.add("owner", ref(me, CLIENT));
            m.addProperty("created_on", System.currentTimeMillis());
            m.addProperty("status", 1);
            m.addProperty("message_type", has(in, "location") ? 1 : 0);
            for (String f : new String[]{"random_id", "body", "attachments", "location"}) {
                if (has(in, f)) {
                    m.add(f, in.get(f));
                }
            }
            b.list("chat_messages").add(m);
            push(b, c, me, "addMessage", other -> message(b, m, other));
            return message(b, m, me);
        }));
        b.route("PUT", "api/Chat/App", r -> ownMessage(b, r, r.obj().get("id").getAsInt(), (me, m) -> {
            m.add("body", r.obj().get("body"));
            return message(b, m, me);
        }));
        b.route("DELETE", "api/Chat/App", r -> ownMessage(b, r, r.qInt("messageId"), (me, m) -> {
            b.remove("chat_messages", "id", m.get("id").getAsInt());
            return message(b, m, me);
        }));
        b.route("PUT", "api/Chat/IsTyping", r -> conversation(b, r, r.obj().get("conversation_id").getAsString(), (me, c) -> {
            push(b, c, me, "IsTyping", other -> r.obj());
            return Backend.ok();
        }));
        // everything the others wrote up to message_id is seen
        b.route("PUT", "api/Chat/Seen", r -> conversation(b, r, r.obj().get("conversation_id").getAsString(), (me, c) -> {
            int upTo = r.obj().get("message_id").getAsInt();
            messages(b, c).stream().filter(m -> !isClient(m.getAsJsonObject("owner"), me) && m.get("id").getAsInt() <= upTo)
                    .forEach(m -> m.addProperty("status", 2));
            push(b, c, me, "Seen", other -> r.obj());
            return Backend.ok();
        }));
        b.route("POST", "api/Upload/(File|Sound)", r -> upload(b, r));
    }

    /** Stores the one file of a multipart upload; answers it as the upload endpoints do: a list of one. */
    static Object upload(Backend b, Backend.Req r) {
        String all = new String(r.body, StandardCharsets.ISO_8859_1);
        Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(all);
        int start = all.indexOf("\r\n\r\n");
        if (!all.startsWith("--") || !name.find() || start < 0) {
            return Backend.error(400, "ERROR_NO_FILE");
        }
        int end = all.indexOf("\r\n" + all.substring(0, all.indexOf("\r\n")), start + 4);
        String stored = (b.files.size() + 1) + "_" + name.group(1).replaceAll("[^\\w.-]", "_");
        b.files.put(stored, Arrays.copyOfRange(r.body, start + 4, end));
        JsonObject f = new JsonObject();
        f.addProperty("file_name", stored);
        f.addProperty("display_name", name.group(1));
        JsonArray out = new JsonArray();
        out.add(f);
        return out;
    }

    private static Object signedIn(Backend.Req r, Function<Integer, Object> handler) {
        return r.clientId == null ? Backend.error(401, "ERROR_USER_IS_UNAUTHORIZED") : handler.apply(r.clientId);
    }

    private static Object conversation(Backend b, Backend.Req r, String id, java.util.function.BiFunction<Integer, JsonObject, Object> handler) {
        return signedIn(r, me -> {
            JsonObject c = b.byId("conversations", id);
            return c == null || !isMember(c, me) ? Backend.error(404, "ERROR_CONVERSATION_NOT_FOUND") : handler.apply(me, c);
        });
    }

    private static Object ownMessage(Backend b, Backend.Req r, Integer id, java.util.function.BiFunction<Integer, JsonObject, Object> handler) {
        return signedIn(r, me -> {
            JsonObject m = b.byId("chat_messages", id);
            if (m == null) {
                return Backend.error(404, "ERROR_MESSAGE_NOT_FOUND");
            }
            return isClient(m.getAsJsonObject("owner"), me) ? handler.apply(me, m) : Backend.error(403, "ERROR_ACCESS_DENIED");
        });
    }

    /** Sends a hub call to every other client of the conversation, each with its own view of the argument. */
    private static void push(Backend b, JsonObject c, int me, String method, Function<Integer, JsonElement> arg) {
        for (JsonElement e : c.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("member_type").getAsInt() == CLIENT && m.get("id").getAsInt() != me) {
                b.hub.push(m.get("id").getAsInt(), method, arg.apply(m.get("id").getAsInt()));
            }
        }
    }

    /** My conversations as the app reads them, the latest message first. */
    private static List<JsonObject> mine(Backend b, int me) {
        return asList(b.list("conversations")).stream().filter(c -> isMember(c, me)).map(c -> view(b, c, me))
                .sorted(Comparator.comparingInt(v -> v.get("lastMessage").isJsonNull() ? 0 : -v.getAsJsonObject("lastMessage").get("id").getAsInt()))
                .collect(Collectors.toList());
    }

    static JsonObject view(Backend b, JsonObject c, int me) {
        List<JsonObject> messages = messages(b, c);
        JsonObject v = new JsonObject();
        v.add("conversationId", c.get("id"));
        v.add("type", c.get("type"));
        v.add("lastMessage", messages.isEmpty() ? JsonNull.INSTANCE : message(b, messages.get(0), me));
        v.addProperty("amountOfNewMessages", messages.stream()
                .filter(m -> !isClient(m.getAsJsonObject("owner"), me) && m.get("status").getAsInt() != 2).count());
        JsonArray members = new JsonArray();
        asList(c.getAsJsonArray("members")).stream().filter(m -> !isClient(m, me)).forEach(m -> members.add(member(b, m)));
        v.add("members", members);
        return v;
    }

    /** The messages of a conversation, newest first. */
    private static List<JsonObject> messages(Backend b, JsonObject c) {
        return asList(b.list("chat_messages")).stream().filter(m -> m.get("conversation_id").equals(c.get("id")))
                .sorted(Comparator.comparingInt(m -> -m.get("id").getAsInt())).collect(Collectors.toList());
    }

    private static JsonObject message(Backend b, JsonObject m, int viewer) {
        JsonObject o = m.deepCopy();
        o.add("owner", member(b, m.getAsJsonObject("owner")));
        o.addProperty("is_own", isClient(m.getAsJsonObject("owner"), viewer));
        return o;
    }

    private static JsonObject member(Backend b, JsonObject ref) {
        JsonObject rec = b.byId(ref.get("member_type").getAsInt() == ADMIN ? "chat_admins" : "clients", ref.get("id").getAsInt());
        JsonObject o = ref.deepCopy();
        for (String f : new String[]{"first_name", "last_name", "image_name"}) {
            if (rec != null && rec.has(f)) {
                o.add(f, rec.get(f));
            }
        }
        return o;
    }

    private static JsonObject supportConversation(Backend b, int me) {
        return asList(b.list("conversations")).stream().filter(c -> c.get("type").getAsInt() == SUPPORT && isMember(c, me))
                .findFirst().orElse(null);
    }

    static JsonObject clientConversation(Backend b, int me, int other) {
        return asList(b.list("conversations")).stream().filter(c -> c.get("type").getAsInt() == CLIENT_TO_CLIENT && isMember(c, me) && isMember(c, other))
                .findFirst().orElse(null);
    }

    private static boolean isMember(JsonObject c, int clientId) {
        return asList(c.getAsJsonArray("members")).stream().anyMatch(m -> isClient(m, clientId));
    }

    private static boolean isClient(JsonObject member, int clientId) {
        return member.get("member_type").getAsInt() == CLIENT && member.get("id").getAsInt() == clientId;
    }

    private static JsonObject ref(int id, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("member_type", type);
        return o;
    }

    private static String fullName(JsonObject person) {
        return (person.has("first_name") ? person.get("first_name").getAsString() : "") + " "
                + (person.has("last_name") ? person.get("last_name").getAsString() : "");
    }

    private static boolean has(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull();
    }

    private static List<JsonObject> asList(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }
}
