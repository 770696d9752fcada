// Stand-in for the bot back end, which can't be had: the bot's behaviour. It answers from the request and from the
// bot definition (stubs/bot/bot.json), keeps sessions and their history, and plays the live agent. Plain Gson JSON;
// none of the SDK's classes. Wire names follow map/jobs.md §3; where the SDK's request classes don't fix a name,
// values are found by content (a known session id, bot id, button label, FAQ id, heading, team name).
package stubs;

import com.google.gson.*;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

final class Bot {
    /** Where replies go: the socket client that sent the event. */
    interface Out { void emit(String event, JsonObject data); }

    static final class Session {
        final String id, userId, botId;
        final JsonArray history = new JsonArray();
        final Set<String> tabs = new HashSet<>();
        String lc = "", team, agent, agentEmail, userName;
        Integer lcRating;
        int feedbackStep;
        boolean feedbackGiven;

        Session(String id, String userId, String botId) { this.id = id; this.userId = userId; this.botId = botId; }
    }

    private static final Set<String> STOP = Set.of("the", "and", "you", "your", "how", "what", "can", "are", "does",
            "have", "with", "this", "that", "which", "where", "when", "who", "why", "our", "see", "show", "want", "please");

    final JsonObject def;
    final Path dir;
    final Set<String> botIds = new HashSet<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, String> bound = new ConcurrentHashMap<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final List<JsonObject> received = new CopyOnWriteArrayList<>(), ratings = new CopyOnWriteArrayList<>(),
            forms = new CopyOnWriteArrayList<>();
    final AtomicInteger seq = new AtomicInteger();
    /** Main-socket clients by socket id (set by the server), for the reply to a REST form upload. */
    Function<String, Out> mainClient = id -> null;
    // The event being answered; the server hands events over one at a time.
    private Session s;
    private Out out;
    private String voice;

    Bot(Path dir) throws Exception {
        this.dir = dir;
        def = JsonParser.parseString(Files.readString(dir.resolve("bot.json"))).getAsJsonObject();
        def.getAsJsonArray("botIds").forEach(e -> botIds.add(e.getAsString()));
    }

    // region JSON helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e.deepCopy();
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Collection<?> c) { JsonArray a = new JsonArray(); c.forEach(x -> a.add(tree(x))); return a; }
        return new JsonPrimitive(v.toString());
    }

    static JsonArray arr(Object... items) { return tree(Arrays.asList(items)).getAsJsonArray(); }

    /** First non-blank string under one of the keys (numbers and booleans as text). */
    static String str(JsonElement p, String... keys) {
        if (p == null || !p.isJsonObject()) return null;
        for (String k : keys) {
            JsonElement v = p.getAsJsonObject().get(k);
            if (v != null && v.isJsonPrimitive() && !v.getAsString().isBlank()) return v.getAsString();
        }
        return null;
    }

    static Integer num(JsonElement p, String... keys) {
        try { String v = str(p, keys); return v == null ? null : (int) Double.parseDouble(v); } catch (NumberFormatException e) { return null; }
    }

    static List<JsonObject> list(JsonElement p, String key) {
        List<JsonObject> l = new ArrayList<>();
        JsonElement a = p.getAsJsonObject().get(key);
        if (a != null && a.isJsonArray()) a.getAsJsonArray().forEach(e -> { if (e.isJsonObject()) l.add(e.getAsJsonObject()); });
        return l;
    }

    private JsonObject sub(String... path) {
        JsonObject o = def;
        for (String k : path) o = o.getAsJsonObject(k);
        return o;
    }

    /** Every string value in the tree; JSON text inside strings is searched too. */
    static List<String> strings(JsonElement e) {
        List<String> found = new ArrayList<>();
        collect(e, found, 0);
        return found;
    }

    private static void collect(JsonElement e, List<String> found, int depth) {
        if (e == null || depth > 8) return;
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(x -> collect(x.getValue(), found, depth + 1));
        else if (e.isJsonArray()) e.getAsJsonArray().forEach(x -> collect(x, found, depth + 1));
        else if (e.isJsonPrimitive()) {
            found.add(e.getAsString());
            if (e.getAsString().startsWith("{") || e.getAsString().startsWith("[")) collect(parse(e.getAsString()), found, depth + 1);
        }
    }

    static JsonElement parse(String text) {
        try { return text == null || text.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(text); } catch (Exception e) { return new JsonPrimitive(text); }
    }

    /** Six fraction digits: microseconds. */
    static String time(boolean utc) {
        LocalDateTime t = utc ? LocalDateTime.now(ZoneOffset.UTC) : LocalDateTime.now();
        return t.format(DateTimeFormatter.ofPattern(utc ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd'T'HH:mm:ss")) + String.format(".%06d", t.getNano() / 1_000);
    }

    private static Set<String> words(String text) {
        Set<String> w = new HashSet<>();
        for (String x : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) if (x.length() > 2 && !STOP.contains(x)) w.add(x);
        return w;
    }

    private String lcText(String key, Object... args) { return String.format(str(sub("liveChat"), key), args); }

    // endregion
    // region sessions and history

    String botIdOf(JsonElement p, String... keys) {
        for (String v : strings(p)) if (botIds.contains(v)) return v;
        return str(p, keys);
    }

    /** The session named anywhere in the payload (by session id, then user id), else the one bound to the client. */
    Session find(JsonElement p, String clientId) {
        List<String> all = strings(p);
        Session found = all.stream().map(sessions::get).filter(Objects::nonNull).findFirst()
                .orElseGet(() -> sessions.values().stream().filter(x -> all.contains(x.userId)).findFirst()
                        .orElse(clientId == null ? null : sessions.get(bound.getOrDefault(clientId, ""))));
        if (found != null && clientId != null) bound.put(clientId, found.id);
        return found;
    }

    /** The payload's session, else a throwaway one (kept nowhere). */
    private Session session(JsonElement p, String clientId) { return Optional.ofNullable(find(p, clientId)).orElseGet(() -> new Session("", "", "")); }

    private void note(String type, Object response, String by, Object userInput, Object... extra) {
        JsonObject entry = obj("responseType", type, "response", response, "resBy", by, "userInput", userInput, "resTime", time(false));
        for (int i = 0; i < extra.length; i += 2) entry.add((String) extra[i], tree(extra[i + 1]));
        synchronized (s.history) { s.history.add(entry); }
    }

    private void user(String text) { if (text != null) note("text", "", "user", text); }

    void log(String via, String name, Session session, JsonElement payload) {
        received.add(obj("via", via, "name", name, "session_id", session == null ? null : session.id, "payload", payload));
    }

    // endregion
    // region REST

    /** Answers one REST call (null: unknown path); a multipart body holds its text parts, its files come apart. */
    JsonElement rest(String path, JsonElement body, List<JsonObject> files, Map<String, byte[]> bytes, String host) {
        String name = path.substring(path.lastIndexOf('/') + 1), bot = botIdOf(body, "botId", "Id", "userConversationId", "bot_id");
        if (Set.of("get_session", "getbotsettings", "update_engagement", "handle_media").contains(name) && !botIds.contains(bot))
            return obj("success", false, "message", "unknown bot id " + bot);
        s = session(body, null);
        switch (name) {
            case "get_session": {
                String userId = Optional.ofNullable(str(body, "userId", "user_id")).orElse("u-" + seq.incrementAndGet());
                Session created = new Session("s-" + UUID.randomUUID().toString().substring(0, 8), userId, bot);
                sessions.put(created.id, created);
                return obj("success", true, "session_id", created.id, "session_obj", obj("user_id", userId), "greeting_msg", arr());
            }
            case "getbotsettings": {
                JsonObject data = obj("botSetting", sub("settings"), "topJr", def.get("topJr")), settings = data.getAsJsonObject("botSetting");
                String lang = str(body, "token", "languageCode", "language");
                if (lang == null || !sub("translations").has(lang)) return obj("success", true, "data", data);
                sub("translations", lang, "settings").entrySet().forEach(e -> settings.add(e.getKey(), e.getValue().deepCopy()));
                JsonObject labels = sub("translations", lang, "labels");
                List<JsonObject> items = list(settings, "quickMenuList");
                items.addAll(list(data, "topJr"));
                for (JsonObject item : items) if (labels.has(str(item, "topic"))) item.add("topic", labels.get(str(item, "topic")));
                return obj("success", true, "data", data);
            }
            case "update_engagement":
                return arr(obj("rule_id", "rule-1", "engagement_msg", def.get("engagement"), "ab_id", "ab-1", "in_bot_msg", arr(), "show_topJr", true));
            case "get_history": {
                JsonArray h;
                synchronized (s.history) { h = s.history.deepCopy(); }
                return obj("success", true, "feedback", s.feedbackGiven, "chatData", h);
            }
            case "autocomplete": {
                String q = Optional.ofNullable(str(body, "conversationId", "query", "text")).orElse("").toLowerCase(Locale.ROOT).trim();
                JsonArray data = new JsonArray();
                for (JsonObject f : list(def, "faqs")) {
                    String journey = faqJourney(f);
                    if (!q.isEmpty() && str(f, "question").toLowerCase(Locale.ROOT).contains(q))
                        data.add(obj("faqid", f.get("id"), "journeyID", journey == null ? "" : journey(journey).get("id"),
                                "journeyName", journey == null ? "" : journey, "question", f.get("question")));
                }
                return obj("success", true, "data", data);
            }
            case "set_feedback":
            case "give_csat":
                s.feedbackGiven = true;
                ratings.add(obj("kind", name, "session_id", s.id,
                        "rating", num(body, "csatRating", "rating"), "socket_id", str(body, "csatEmail"), "body", body));
                return obj("success", true);
            case "liveagent_connection_details":
                return obj("success", true, "response", sub("liveChat", "form"));
            case "user_feedback":
                return liveChatFeedback(body);
            case "form_file_upload":
                return formUpload(body.getAsJsonObject(), files);
            case "handle_media": {
                JsonObject f = files.get(0);
                String stored = "up" + seq.incrementAndGet() + "-" + str(f, "filename").replaceAll("[^\\w.-]", "_"), url = "http://" + host + "/dmp_backend/" + stored;
                String type = str(f, "contentType"), kind = type.startsWith("image/") ? "image" : type.startsWith("video/") ? "video" : "file";
                byte[] data = bytes.get(str(f, "field"));
                if (data == null || data.length == 0) return obj("success", false, "message", "The file is empty.");
                uploads.put(stored, data);
                return obj("success", true, "data", obj("response", obj("mediaUrl", url, "mediaType", kind,
                        "mediaThumbnail", kind.equals("image") ? url : "", "mediaSize", (data.length + 1023) / 1024 + " KB", "mediaName", f.get("filename"))));
            }
            default:
                return null;
        }
    }

    private JsonObject liveChatFeedback(JsonElement body) {
        Integer rating = num(body, "rating");
        String answer = str(body, "additionalAnswer", "additional_answer", "answer");
        ratings.add(obj("kind", "user_feedback", "session_id", s.id, "rating", rating, "answer", answer, "body", body));
        if (rating != null) s.lcRating = rating;
        int stars = s.lcRating == null ? 0 : s.lcRating;
        boolean positive = stars >= 4;
        if (s.feedbackStep++ == 0 && answer == null)
            return obj("success", true, "endCsat", false, "type", "additional_question", "isPositive", positive, "message", arr(obj("responseType", "text",
                    "response", str(sub("liveChat", "additionalQuestion"), positive ? "positive" : "negative"), "additionalQuestion", "additional_question")));
        JsonArray message = arr(obj("responseType", "text", "response", lcText("thanks", Optional.ofNullable(s.agent).orElse("our team"), stars), "csatResponse", "csat_text"));
        note("csat_response", message, "bot", null);
        return obj("success", true, "endCsat", true, "type", "csat_response", "isPositive", positive, "message", message);
    }

    private JsonObject formUpload(JsonObject parts, List<JsonObject> files) {
        JsonElement data = parse(str(parts, "dataToSend"));
        JsonObject fields = parts.deepCopy();
        fields.remove("dataToSend");
        fields.remove("formFields");
        forms.add(obj("session_id", s.id, "fields", fields, "files", files, "dataToSend", data, "formFields", parse(str(parts, "formFields"))));
        List<String> values = strings(data);
        JsonArray selected = new JsonArray();
        StringJoiner summary = new StringJoiner(", ", " (", ")");
        fields.entrySet().forEach(x -> { selected.add(obj(x.getKey(), x.getValue())); summary.add(x.getKey() + ": " + x.getValue().getAsString()); });
        files.forEach(f -> { selected.add(obj(str(f, "field"), arr(f.get("filename")))); summary.add(str(f, "field") + ": " + str(f, "filename")); });
        // The form's dialogue in the history gets the submitted values, so a restored history shows it filled in.
        String thanks = "Thanks, we received your form.";
        synchronized (s.history) {
            for (JsonElement e : s.history) {
                JsonElement r = e.getAsJsonObject().get("response");
                if (r.isJsonObject() && values.contains(str(r, "msgId")))
                    for (JsonElement row : r.getAsJsonObject().getAsJsonArray("dialogues"))
                        for (JsonElement e2 : row.getAsJsonArray())
                            if ("Form".equals(str(e2, "respondType"))) {
                                JsonObject d = e2.getAsJsonObject();
                                d.add("selectedFieldsVal", selected.deepCopy());
                                d.addProperty("issubmit", true);
                                thanks = Optional.ofNullable(str(d, "thanks")).orElse(thanks);
                            }
            }
        }
        for (String v : values) if ((out = mainClient.apply(v)) != null) { chat("text", thanks + (selected.size() > 0 ? summary : ""), null); break; }
        return obj("success", true, "message", "Form received");
    }

    // endregion
    // region main socket

    void mainEvent(String clientId, String event, JsonElement p, Out out) {
        s = session(p, clientId);
        this.out = out;
        voice = "voice".equals(str(p, "queryType", "query_type")) ? "voice" : "text";
        log("main", event, s, p);
        switch (event) {
            case "form" -> tabInfo(p);
            case "flow" -> {
                JsonObject[] hit = button(p);
                if (hit == null) { freeText(text(p)); return; }
                user(str(hit[2], "text"));
                JsonElement next = hit[2].get("next");
                if (next != null && next.getAsJsonPrimitive().isNumber()) processTree(hit[0], node(hit[0], next.getAsInt()));
                else if (next != null) startJourney(journey(next.getAsString()));
            }
            case "faqchat" -> {
                List<String> values = strings(p);
                JsonObject f = list(def, "faqs").stream().filter(x -> values.contains(str(x, "id"))).findFirst().orElse(null);
                if (f == null) { freeText(Optional.ofNullable(str(p, "label")).orElse(text(p))); return; }
                user(str(f, "question"));
                faqReply(f);
            }
            case "quick_journey" -> {
                String m = text(p);
                JsonObject j = journey(m);
                user(Optional.ofNullable(str(p, "fieldText", "displayText", "display")).orElse(m));
                if (j != null) startJourney(j); else freeText(m);
            }
            default -> {
                String m = text(p);
                user(m);
                freeText(m);
            }
        }
    }

    static String text(JsonElement p) {
        if (p != null && p.isJsonPrimitive()) return p.getAsString();
        for (String k : new String[]{"message", "text", "msg", "messageText", "userMessage"}) {
            String v = str(p, k);
            // Live-chat payloads also carry the message type ("text", "media") and the sender ("bot").
            if (v != null && !Set.of("text", "media", "bot").contains(v)) return v;
        }
        return null;
    }

    private void chat(String type, Object response, String responseId, Object... extra) {
        note(type, response, "bot", null);
        JsonObject o = obj("session_obj", obj("user_id", s.userId), "language_code", def.get("defaultLanguage"), "response", response,
                "response_id", responseId, "input_type", "text", "response_type", type, "query_type", voice, "msg_id", "m" + seq.incrementAndGet());
        for (int i = 0; i < extra.length; i += 2) o.add((String) extra[i], tree(extra[i + 1]));
        out.emit("chat", o);
    }

    /** The journey with this name, id or alias (case-insensitive). */
    JsonObject journey(String name) {
        for (JsonObject j : list(def, "journeys"))
            if (name != null && (strings(j.get("aliases")).stream().anyMatch(name.trim()::equalsIgnoreCase)
                    || name.trim().equalsIgnoreCase(str(j, "name")) || name.equals(str(j, "id")))) return j;
        return null;
    }

    private static JsonObject node(JsonObject journey, int id) {
        return list(journey, "nodes").stream().filter(n -> n.get("id").getAsInt() == id).findFirst().orElseThrow();
    }

    /** The Process_Tree button whose label the payload carries: {journey, node, button}. */
    private JsonObject[] button(JsonElement p) {
        Set<String> values = new HashSet<>();
        strings(p).forEach(v -> values.add(v.toLowerCase(Locale.ROOT)));
        for (JsonObject j : list(def, "journeys"))
            for (JsonObject n : list(j, "nodes"))
                for (JsonObject b : list(n, "buttons"))
                    if (values.contains(str(b, "text").toLowerCase(Locale.ROOT))) return new JsonObject[]{j, n, b};
        return null;
    }

    private void startJourney(JsonObject j) {
        if (j.has("tabular")) tabular(j); else processTree(j, list(j, "nodes").get(0));
    }

    private void processTree(JsonObject j, JsonObject n) {
        JsonElement lang = def.get("defaultLanguage");
        JsonObject r = obj("dialogues", arr(n.get("dialogues")), "inputId", "in-" + str(j, "id") + "-" + n.get("id"), "journeyId", j.get("id"),
                "languageCode", lang, "msgId", "m" + seq.incrementAndGet(), "nodeId", n.get("id"), "journeyName", j.get("name"));
        JsonArray fields = new JsonArray();
        for (JsonObject b : list(n, "buttons")) {
            boolean selection = b.has("languageCode");
            fields.add(obj("translatedText", b.get("text"), "id", "b" + (fields.size() + 1), "text", b.get("text"), "type", "button", "intent", j.get("name"),
                    "entity", "", "desc", "", "languageSelection", selection, "languageCode", selection ? b.get("languageCode") : lang));
        }
        if (fields.size() > 0) r.add("fields", obj("displayAs", "Button", "fields", fields));
        chat("Process_Tree", r, str(j, "id"));
    }

    private String faqJourney(JsonObject f) {
        return list(f, "answer").stream().filter(a -> "Journey".equals(str(a, "respondWith")))
                .map(a -> str(a, "responseMsg")).findFirst().orElse(null);
    }

    private void faqReply(JsonObject f) {
        if (f.has("reply")) { chat(str(f.getAsJsonObject("reply"), "response_type"), f.getAsJsonObject("reply").get("response"), str(f, "id")); return; }
        if (f.has("offerLive")) chat("FAQ", arr(f.get("answer")), str(f, "id"), "process_livechat", true, "livechat_response", sub("liveChat", "offer"));
        else chat("FAQ", arr(f.get("answer")), str(f, "id"));
    }

    /** Free text: a journey named by it, else the journeys and FAQs sharing most words with it, else the fallback. */
    private void freeText(String text) {
        if (text == null) return;
        JsonObject named = journey(text);
        if (named != null) { startJourney(named); return; }
        Set<String> w = words(text);
        List<JsonObject> journeys = new ArrayList<>(), faqs = new ArrayList<>();
        int best = 1;
        for (String kind : new String[]{"journeys", "faqs"})
            for (JsonObject x : list(def, kind)) {
                Set<String> own = words(x.has("question") ? str(x, "question") : str(x, "name") + " " + x.get("aliases"));
                own.retainAll(w);
                if (own.size() > best) { best = own.size(); journeys.clear(); faqs.clear(); }
                if (own.size() == best) (kind.equals("faqs") ? faqs : journeys).add(x);
            }
        if (faqs.size() > 1) {
            JsonArray list = new JsonArray();
            for (JsonObject f : faqs)
                list.add(obj("question", f.get("question"), "FAQID", f.get("id"), "journeyID", faqJourney(f) == null ? "" : journey(faqJourney(f)).get("id")));
            chat("conflicts", obj("conflictMessage", def.get("conflictMessage"), "faqList", list), null);
        } else if (!journeys.isEmpty()) startJourney(journeys.get(0));
        else if (!faqs.isEmpty()) faqReply(faqs.get(0));
        else {
            List<Object> extra = new ArrayList<>();
            sub("translations").entrySet().forEach(e -> extra.addAll(List.of("response_in_" + e.getKey(), e.getValue().getAsJsonObject().get("fallback"))));
            chat("text", def.get("fallback"), null, extra.toArray());
        }
    }

    // endregion
    // region tabular info

    private List<String> headings() { return strings(sub("tabular").get("headings")); }

    private List<JsonObject> rows(JsonObject chosen) {
        return list(sub("tabular"), "rows").stream().filter(r -> chosen.entrySet().stream()
                .allMatch(c -> c.getValue().getAsString().equals(str(r, c.getKey())))).toList();
    }

    private JsonArray options(String heading, JsonObject chosen) {
        JsonArray a = new JsonArray();
        rows(chosen).stream().map(r -> str(r, heading)).distinct().forEach(v -> a.add(obj("enVal", v, "transVal", v)));
        return a;
    }

    private void tabular(JsonObject j) {
        JsonObject t = sub("tabular");
        String id = "tab-" + seq.incrementAndGet(), first = headings().get(0);
        s.tabs.add(id);
        JsonObject r = obj("dialogues", arr(arr(obj("respondPosition", "before", "respondWith", "Text", "responseMsg", t.get("before")),
                        obj("respondPosition", "after", "respondWith", "Text", "responseMsg", t.get("after")))),
                "headings", t.get("headings"), "enHeadings", t.get("headings"), first, options(first, new JsonObject()),
                "responseParams", t.get("responseParams"), "inputId", "in-" + str(j, "id"), "isMapEnabled", t.get("isMapEnabled"),
                "journeyId", j.get("id"), "jrName", j.get("name"), "languageCode", def.get("defaultLanguage"), "messageType", "tabular_info",
                "msgId", "m" + seq.incrementAndGet(), "responseId", id, "latitude", t.get("latitude"), "longitude", t.get("longitude"),
                "history", false, "final", false);
        chat("tabular_info", r, id);
    }

    /** A `form` event: the options of the heading it asks for, or on submit the rows matching the choices. */
    private void tabInfo(JsonElement p) {
        List<String> headings = headings();
        JsonObject q = p.isJsonObject() ? p.getAsJsonObject() : new JsonObject(), chosen = new JsonObject();
        String next = headings.contains(str(q, "value")) ? str(q, "value") : null, id = str(q, "responseId", "response_id");
        for (Map.Entry<String, JsonElement> e : q.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonObject() && v.getAsJsonObject().size() > 0 && headings.containsAll(v.getAsJsonObject().keySet()) && chosen.size() == 0) chosen = v.getAsJsonObject();
            if (v.isJsonPrimitive() && next == null && headings.contains(v.getAsString())) next = v.getAsString();
            if (v.isJsonPrimitive() && s.tabs.contains(v.getAsString())) id = v.getAsString();
        }
        JsonObject t = sub("tabular"), response = next != null ? obj(next, options(next, chosen))
                : obj("value", tree(rows(chosen)), "isMapEnabled", t.get("isMapEnabled"), "latitude", t.get("latitude"), "longitude", t.get("longitude"));
        if (next == null) synchronized (s.history) {
            for (JsonElement e : s.history) {
                JsonElement r = e.getAsJsonObject().get("response");
                if (r.isJsonObject() && id != null && id.equals(str(r, "responseId"))) {
                    // Submitted: the history shows it done, with Submit off (the app enables it only on a live, unfinished reply).
                    r.getAsJsonObject().add("value", response.get("value").deepCopy());
                    r.getAsJsonObject().addProperty("history", true);
                    r.getAsJsonObject().addProperty("final", true);
                }
            }
        }
        out.emit("tab_info", obj("session_obj", obj("user_id", s.userId), "response_id", id, "response_type", "tabular_info", "response", response));
    }

    // endregion
    // region live-chat socket: the stand-in plays the agent

    void liveEvent(String clientId, String event, JsonElement p, Out out) {
        s = session(p, clientId);
        this.out = out;
        log("livechat", event, s, p);
        switch (event) {
            case "agent_connect_request" -> connectAgent(p, clientId);
            case "user_endchat", "terminate_session" -> endChat();
            default -> {
                JsonObject media = media(p);
                String t = media == null ? text(p) : null, agent = Optional.ofNullable(s.agent).orElse("Agent");
                if (media == null && t == null) return;
                if (media != null) note("media", null, "user", media); else user(t);
                if (media != null) {
                    // The agent's console shows the user's media back in the chat ("client" marks it the user's, as the SDK reads media).
                    JsonObject echo = lcEvent("media", null, clientId, null);
                    echo.add("response", obj("mediaUrl", str(media, "mediaUrl", "uploadedUrl"), "mediaType", media.get("mediaType"),
                            "mediaText", media.get("mediaText"), "mediaName", media.get("mediaName")));
                    out.emit("livechat_user", echo);
                }
                String reply = media != null ? lcText("media", agent, str(media, "mediaName", "mediaUrl", "uploadedUrl")) : lcText("reply", agent, t);
                note("text", reply, "bot", null);
                out.emit("livechat_user", lcEvent("text", reply, clientId, null));
            }
        }
    }

    private static JsonObject media(JsonElement p) {
        if (p != null && p.isJsonPrimitive() && p.getAsString().startsWith("{")) p = parse(p.getAsString());
        if (p == null || !p.isJsonObject()) return null;
        if (p.getAsJsonObject().has("mediaUrl") || p.getAsJsonObject().has("uploadedUrl")) return p.getAsJsonObject();
        return p.getAsJsonObject().entrySet().stream().map(e -> media(e.getValue())).filter(Objects::nonNull).findFirst().orElse(null);
    }

    private JsonObject lcEvent(String type, String response, String clientId, JsonArray teams) {
        JsonElement intId = sub("settings").get("intId"), intName = sub("settings").get("intName"), lang = def.get("defaultLanguage");
        // The tree names data's keys both ways (jobs.md §3.2 vs §3.4), so session id and team list go under both.
        JsonObject data = obj("session_id", s.id, "sessionId", s.id, "currentSessionId", "lc-" + s.id, "userName", s.userName,
                "socketId", clientId, "botId", s.botId, "userIntId", intId, "userIntName", intName, "userId", s.userId, "userTeam", s.team,
                "teamList", teams, "team_list", teams);
        JsonObject o = obj("session_id", s.id, "response_type", type, "response", response, "response_by", "client", "response_time", time(true),
                "data", data, "user_id", s.userId, "user_name", s.userName, "user_lang_code", lang, "room_id", "room-" + s.id);
        if (s.agent != null) {
            o.add("agent_name", tree(s.agent));
            o.add("agent_email_id", tree(s.agentEmail));
            o.add("agent_details", obj("agentName", s.agent, "agentEmailId", s.agentEmail, "agentIntId", intId, "agentLangCode", lang,
                    "agentSessionId", "agent-" + s.agent, "agentTeam", s.team, "botId", s.botId, "roomId", "room-" + s.id, "userId", s.userId));
        }
        return o;
    }

    private void connectAgent(JsonElement p, String clientId) {
        // The chosen team, not the list of all teams that the request carries beside it.
        JsonElement chosen = p.deepCopy();
        if (chosen.isJsonObject()) chosen.getAsJsonObject().remove("teams");
        List<String> values = strings(chosen);
        List<JsonObject> teams = list(sub("liveChat"), "teams");
        JsonObject team = teams.stream().filter(t -> values.contains(str(t, "team"))).findFirst().orElse(null);
        JsonElement form = p.isJsonObject() ? p.getAsJsonObject().get("data") : null;
        s.userName = Optional.ofNullable(str(p, "teamName", "userName", "user_name")).orElse(Optional.ofNullable(str(form, "Name", "user_name")).orElse(s.userName));
        if (team == null) {
            s.lc = "team";
            JsonArray list = new JsonArray();
            teams.forEach(t -> list.add(obj("team", t.get("team"), "traslatedTeam", t.get("team"), "traslated_team", t.get("team"))));
            out.emit("user_reply", lcEvent("agent_team", lcText("teamPrompt"), clientId, list));
            return;
        }
        s.team = str(team, "team");
        long ahead = sessions.values().stream().filter(x -> x != s && "connected".equals(x.lc) && s.team.equals(x.team)).count();
        s.lc = "queued";
        out.emit("user_reply", lcEvent("live_agents_queued", lcText("queued", ahead + 1, s.team), clientId, null));
        if (str(team, "agent") == null) return; // a team with no agent keeps the user queued
        // The agent picks the chat up a moment later, so the queued event is handled before the connected one.
        try { Thread.sleep(300); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        s.agent = str(team, "agent");
        s.agentEmail = str(team, "email");
        s.lc = "connected";
        String text = lcText("connected", s.agent);
        note("live_connected", text, "bot", null);
        out.emit("user_reply", lcEvent("live_connected", text, clientId, null));
    }

    private void endChat() {
        String agent = Optional.ofNullable(s.agent).orElse("our team"), text = lcText("disconnected", agent), survey = lcText("surveyMessage", agent);
        List<String> labels = strings(sub("liveChat").get("ratings"));
        JsonArray list = new JsonArray();
        for (int i = 0; i < labels.size(); i++) list.add(obj("indexNo", i + 1, "isRatingPositive", i >= 3, "rating", labels.get(i)));
        s.lc = "ended";
        s.feedbackStep = 0;
        s.lcRating = null;
        note("live_disconnect", text, "bot", null, "endChatResult", obj("ratingsList", list, "surveyMessage", survey));
        JsonObject o = lcEvent("live_disconnect", text, null, null);
        o.add("lc_csat", tree(true));
        o.add("resolved", tree(true));
        o.add("survey_message", tree(survey));
        o.add("ratings_list", list);
        out.emit("liveuser_disconnect_status", o);
    }

    // endregion
}
