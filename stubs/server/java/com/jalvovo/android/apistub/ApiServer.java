// Stand-in for the app's REST API server (the real one lives outside this project), for tests and local runs.
// Covers, with in-memory state seeded from /apistub/users.json and /apistub/folders.json on the classpath:
// registration, sessions + code/token exchange, the user entity, agreements (list/create/update/delete/offer),
// signature requests, multipart signature block updates (images served back under /uploads/), reset tokens,
// public and private folders, leads and the client app config. Plus inspection and error injection for tests.
package com.jalvovo.android.apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    private static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final String[] USER_KEYS =
            {"id", "first_name", "last_name", "email", "position", "company", "referral_associate_number"};
    private static final String[] AGREEMENT_KEYS = {"id", "status", "title", "text", "created_at", "updated_at",
            "drafted_at", "offered_at", "accepted_at", "icon_image_url", "logo_image_url", "custom_template_id",
            "primary_color", "secondary_color", "pdf_url", "user", "signature_blocks"};
    private static final String[] AGREEMENT_EDITABLE =
            {"title", "text", "icon_image_url", "custom_template_id", "primary_color", "secondary_color"};
    private static final String[] BLOCK_KEYS = {"id", "signature_image_url", "status", "updated_at", "created_at",
            "photo_required", "photo_image_url", "first_name", "last_name", "title", "company", "email",
            "is_creator", "full_name", "user_id", "user"};
    private static final String[] BLOCK_TEXT_PARTS = {"email", "first_name", "last_name", "title", "company"};

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final MockWebServer server = new MockWebServer();

    private final Map<String, JsonObject> users = new LinkedHashMap<>();      // id -> user incl. password
    private final JsonArray folders;
    private final Map<String, String> codes = new HashMap<>();                // unused code -> user id
    private final Map<String, String> tokens = new HashMap<>();               // access token -> user id
    private final Map<String, JsonObject> agreements = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> signatureRequests = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<JsonObject> leads = new ArrayList<>();
    private final List<String> resetRequests = new ArrayList<>();
    private final Map<String, String> resetTokens = new HashMap<>();          // email -> reset token
    private final List<Object[]> failures = new ArrayList<>();                // {method, pathPrefix, code}

    /** Thrown by handlers to answer with an HTTP error status. */
    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private record Part(String name, String filename, byte[] data) {
        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    public ApiServer() {
        for (JsonElement u : readResource("/apistub/users.json")) {
            JsonObject user = u.getAsJsonObject();
            users.put(user.get("id").getAsString(), user);
        }
        folders = readResource("/apistub/folders.json");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
    }

    /** Runs the stand-in on the given port (default 8080) until the process is killed. */
    public static void main(String[] args) throws IOException {
        ApiServer api = new ApiServer();
        api.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in listening on " + api.url());
    }

    private JsonArray readResource(String name) {
        InputStream in = ApiServer.class.getResourceAsStream(name);
        if (in == null) throw new IllegalStateException("missing classpath resource " + name);
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    // ---- lifecycle -------------------------------------------------------------------------------------------

    public void start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    // ---- inspection for tests --------------------------------------------------------------------------------

    public synchronized JsonObject agreement(String id) {
        JsonObject a = agreements.get(id);
        return a == null ? null : a.deepCopy();
    }

    public synchronized List<JsonObject> agreements() {
        return copies(agreements.values());
    }

    public synchronized List<JsonObject> leads() {
        return copies(leads);
    }

    public synchronized List<String> resetRequests() {
        return new ArrayList<>(resetRequests);
    }

    public synchronized List<JsonObject> signatureRequests(String agreementId) {
        return copies(signatureRequests.getOrDefault(agreementId, List.of()));
    }

    public synchronized byte[] upload(String name) {
        byte[] data = uploads.get(name);
        return data == null ? null : data.clone();
    }

    /** The next request with this method whose path starts with pathPrefix answers with the given status. */
    public synchronized void failNext(String method, String pathPrefix, int code) {
        failures.add(new Object[]{method, pathPrefix.startsWith("/") ? pathPrefix : "/" + pathPrefix, code});
    }

    private static List<JsonObject> copies(Iterable<JsonObject> objects) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : objects) out.add(o.deepCopy());
        return out;
    }

    // ---- dispatch --------------------------------------------------------------------------------------------

    private synchronized MockResponse handle(RecordedRequest request) {
        String method = request.getMethod();
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        for (Iterator<Object[]> it = failures.iterator(); it.hasNext(); ) {
            Object[] f = it.next();
            if (((String) f[0]).equalsIgnoreCase(method) && path.startsWith((String) f[1])) {
                it.remove();
                return error((Integer) f[2], "injected failure");
            }
        }
        try {
            return route(request, method, url, path);
        } catch (ApiError e) {
            return error(e.code, e.getMessage());
        } catch (JsonParseException e) {
            return error(422, "malformed JSON: " + e.getMessage());
        } catch (RuntimeException e) {
            return error(500, "stand-in failure: " + e);
        }
    }

    private MockResponse route(RecordedRequest req, String method, HttpUrl url, String path) {
        String[] p = path.replaceAll("^/+|/+$", "").split("/");
        String route = method + " " + String.join("/", p);

        if (route.equals("POST v3/users")) return register(body(req));
        if (route.equals("POST v3/sessions")) return newSession(body(req));
        if (route.equals("GET v3/authorize/exchange")) return exchange(url.queryParameter("code"));
        if (route.equals("GET v3/entity")) return json(publicUser(auth(req)));
        if (route.equals("PATCH v3/entity")) return updateEntity(auth(req), wrapped(body(req), "user"));
        if (route.equals("GET v3/agreements")) return listAgreements(auth(req), url);
        if (route.equals("POST v3/agreements")) return createAgreement(auth(req), wrapped(body(req), "agreement"));
        if (route.equals("POST v3/reset_tokens")) return resetToken(body(req));
        if (route.equals("GET v3/public/folders")) return listFolders(url.queryParameter("filter"));
        if (route.equals("GET v3/folders")) {
            auth(req);
            return listFolders(null);
        }
        if (route.equals("POST api/v1/leads")) return createLead(body(req));
        if (route.equals("GET client-configs/app-config-test.json")) return appConfig();
        if (p.length == 2 && method.equals("GET") && p[0].equals("uploads")) return serveUpload(p[1]);

        if (p.length >= 3 && p[0].equals("v3") && p[1].equals("agreements")) {
            String id = p[2];
            if (p.length == 3 && method.equals("PATCH")) {
                return updateAgreement(owned(auth(req), id), wrapped(body(req), "agreement"));
            }
            if (p.length == 3 && method.equals("DELETE")) {
                owned(auth(req), id);
                signatureRequests.remove(id);
                return json(agreements.remove(id));
            }
            if (p.length == 4 && method.equals("POST") && p[3].equals("offer")) return offer(owned(auth(req), id));
            if (p.length == 4 && method.equals("POST") && p[3].equals("signature_requests")) {
                auth(req);
                return createSignatureRequest(find(id), wrapped(body(req), "signature_request"));
            }
            if (p.length == 5 && method.equals("PATCH") && p[3].equals("signature_blocks")) {
                auth(req);
                return updateSignatureBlock(find(id), p[4], req);
            }
        }
        throw new ApiError(404, "no route for " + method + " " + path);
    }

    // ---- users and sessions ----------------------------------------------------------------------------------

    private MockResponse register(JsonObject body) {
        String email = str(body, "email");
        String password = str(body, "password");
        if (isBlank(email) || isBlank(password)) throw new ApiError(422, "email and password are required");
        if (userByEmail(email) != null) throw new ApiError(409, "email already registered");
        JsonObject user = new JsonObject();
        for (String k : USER_KEYS) user.add(k, JsonNull.INSTANCE);
        user.addProperty("id", newId());
        user.addProperty("email", email);
        user.addProperty("password", password);
        users.put(user.get("id").getAsString(), user);
        JsonObject auth = new JsonObject();
        auth.add("id", user.get("id"));
        auth.addProperty("email", email);
        return json(auth);
    }

    private MockResponse newSession(JsonObject body) {
        String email = str(body, "email");
        String password = str(body, "password");
        JsonObject user = email == null ? null : userByEmail(email);
        if (user == null || password == null || !password.equals(str(user, "password"))) {
            throw new ApiError(401, "invalid email or password");
        }
        String code = newId();
        codes.put(code, str(user, "id"));
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        return json(out);
    }

    private MockResponse exchange(String code) {
        String userId = code == null ? null : codes.remove(code);
        if (userId == null) throw new ApiError(401, "unknown or used code");
        String token = newId();
        tokens.put(token, userId);
        JsonObject out = new JsonObject();
        out.addProperty("access_token", token);
        return json(out);
    }

    private MockResponse updateEntity(JsonObject user, JsonObject changes) {
        String email = str(changes, "email");
        JsonObject other = email == null ? null : userByEmail(email);
        if (other != null && other != user) throw new ApiError(409, "email already registered");
        for (String k : USER_KEYS) {
            if (!k.equals("id") && str(changes, k) != null) user.addProperty(k, str(changes, k));
        }
        return json(publicUser(user));
    }

    private JsonObject auth(RecordedRequest req) {
        String header = req.getHeader("Authorization");
        String userId = header != null && header.startsWith("Bearer ") ? tokens.get(header.substring(7).trim()) : null;
        JsonObject user = userId == null ? null : users.get(userId);
        if (user == null) throw new ApiError(401, "missing or invalid access token");
        return user;
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : users.values()) {
            if (email.equalsIgnoreCase(str(u, "email"))) return u;
        }
        return null;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject out = new JsonObject();
        for (String k : USER_KEYS) out.add(k, user.has(k) ? user.get(k).deepCopy() : JsonNull.INSTANCE);
        return out;
    }

    private MockResponse resetToken(JsonObject body) {
        String email = str(body, "email");
        if (isBlank(email)) throw new ApiError(422, "email is required");
        resetRequests.add(email);
        if (userByEmail(email) != null) resetTokens.put(email.toLowerCase(Locale.ROOT), newId());
        JsonObject out = new JsonObject();
        out.addProperty("email", email);
        return json(out);
    }

    // ---- agreements ------------------------------------------------------------------------------------------

    private MockResponse listAgreements(JsonObject user, HttpUrl url) {
        boolean offered = Boolean.parseBoolean(url.queryParameter("offered_agreements"));
        String userId = str(user, "id");
        String email = str(user, "email");
        JsonArray out = new JsonArray();
        for (JsonObject a : agreements.values()) {
            if (userId.equals(ownerId(a)) || (offered && email != null && isInvited(a, email))) out.add(a);
        }
        return json(out);
    }

    private boolean isInvited(JsonObject agreement, String email) {
        for (JsonObject r : signatureRequests.getOrDefault(str(agreement, "id"), List.of())) {
            if (email.equalsIgnoreCase(str(r, "email"))) return true;
        }
        for (JsonElement b : agreement.getAsJsonArray("signature_blocks")) {
            if (email.equalsIgnoreCase(str(b.getAsJsonObject(), "email"))) return true;
        }
        return false;
    }

    private MockResponse createAgreement(JsonObject user, JsonObject given) {
        JsonObject a = new JsonObject();
        for (String k : AGREEMENT_KEYS) a.add(k, given.has(k) ? given.get(k).deepCopy() : JsonNull.INSTANCE);
        String now = now();
        a.addProperty("id", newId());
        a.addProperty("status", "draft");
        a.addProperty("created_at", now);
        a.addProperty("updated_at", now);
        a.addProperty("drafted_at", now);
        a.add("offered_at", JsonNull.INSTANCE);
        a.add("accepted_at", JsonNull.INSTANCE);
        a.add("user", publicUser(user));
        JsonArray blocks = new JsonArray();
        for (JsonElement b : array(given, "signature_blocks")) blocks.add(newBlock(asObject(b)));
        a.add("signature_blocks", blocks);
        agreements.put(str(a, "id"), a);
        return json(a);
    }

    private MockResponse updateAgreement(JsonObject a, JsonObject changes) {
        for (String k : AGREEMENT_EDITABLE) {
            if (str(changes, k) != null) a.addProperty(k, str(changes, k));
        }
        JsonArray blocks = a.getAsJsonArray("signature_blocks");
        for (JsonElement e : array(changes, "signature_blocks")) {
            JsonObject given = asObject(e);
            String blockId = str(given, "id");
            if (blockId == null) {
                blocks.add(newBlock(given));
                continue;
            }
            JsonObject block = block(a, blockId);
            for (Map.Entry<String, JsonElement> f : given.entrySet()) {
                if (!f.getKey().equals("id") && isBlockKey(f.getKey())) {
                    block.add(f.getKey(), f.getValue().deepCopy());
                }
            }
            block.addProperty("updated_at", now());
        }
        a.addProperty("updated_at", now());
        return json(a);
    }

    private MockResponse offer(JsonObject a) {
        String now = now();
        a.addProperty("status", "offered");
        a.addProperty("offered_at", now);
        a.addProperty("updated_at", now);
        return json(a);
    }

    private MockResponse createSignatureRequest(JsonObject agreement, JsonObject given) {
        if (isBlank(str(given, "email"))) throw new ApiError(422, "email is required");
        JsonObject r = new JsonObject();
        r.addProperty("id", newId());
        for (String k : new String[]{"email", "first_name", "last_name", "signature_block_id"}) {
            r.add(k, given.has(k) ? given.get(k).deepCopy() : JsonNull.INSTANCE);
        }
        signatureRequests.computeIfAbsent(str(agreement, "id"), k -> new ArrayList<>()).add(r);
        return json(r);
    }

    private MockResponse updateSignatureBlock(JsonObject agreement, String blockId, RecordedRequest req) {
        JsonObject block = block(agreement, blockId);
        for (Part part : multipart(req)) {
            Matcher m = Pattern.compile("signature_block\\[(\\w+)]").matcher(part.name());
            if (!m.matches()) continue;
            String field = m.group(1);
            if (field.equals("signature_image") || field.equals("photo_image")) {
                if (part.data().length == 0) continue;
                String name = field.replace("_image", "") + "-" + newId() + ".png";
                uploads.put(name, part.data());
                block.addProperty(field + "_url", url() + "uploads/" + name);
            } else if (List.of(BLOCK_TEXT_PARTS).contains(field)) {
                block.addProperty(field, part.text());
            }
        }
        String first = str(block, "first_name");
        String last = str(block, "last_name");
        if (first != null || last != null) {
            block.addProperty("full_name", ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim());
        }
        linkUser(block);
        String now = now();
        if (!isBlank(str(block, "signature_image_url"))) block.addProperty("status", "signed");
        block.addProperty("updated_at", now);
        boolean allSigned = true;
        for (JsonElement b : agreement.getAsJsonArray("signature_blocks")) {
            allSigned &= !isBlank(str(b.getAsJsonObject(), "signature_image_url"));
        }
        if (allSigned && !"accepted".equals(str(agreement, "status"))) {
            agreement.addProperty("status", "accepted");
            agreement.addProperty("accepted_at", now);
        }
        agreement.addProperty("updated_at", now);
        return json(block);
    }

    private JsonObject newBlock(JsonObject given) {
        JsonObject b = new JsonObject();
        for (String k : BLOCK_KEYS) b.add(k, given.has(k) ? given.get(k).deepCopy() : JsonNull.INSTANCE);
        String now = now();
        b.addProperty("id", newId());
        b.addProperty("created_at", now);
        b.addProperty("updated_at", now);
        if (b.get("photo_required").isJsonNull()) b.addProperty("photo_required", false);
        if (b.get("is_creator").isJsonNull()) b.addProperty("is_creator", false);
        linkUser(b);
        return b;
    }

    /** Points the block at the registered user with its email, if any. */
    private void linkUser(JsonObject block) {
        String email = str(block, "email");
        JsonObject user = email == null ? null : userByEmail(email);
        if (user != null) {
            block.add("user", publicUser(user));
            block.add("user_id", user.get("id"));
        }
    }

    private static boolean isBlockKey(String key) {
        return List.of(BLOCK_KEYS).contains(key);
    }

    private JsonObject find(String id) {
        JsonObject a = agreements.get(id);
        if (a == null) throw new ApiError(404, "unknown agreement " + id);
        return a;
    }

    private JsonObject owned(JsonObject user, String id) {
        JsonObject a = find(id);
        if (!str(user, "id").equals(ownerId(a))) throw new ApiError(403, "not the owner of agreement " + id);
        return a;
    }

    private String ownerId(JsonObject agreement) {
        JsonElement u = agreement.get("user");
        return u != null && u.isJsonObject() ? str(u.getAsJsonObject(), "id") : null;
    }

    private JsonObject block(JsonObject agreement, String blockId) {
        for (JsonElement b : agreement.getAsJsonArray("signature_blocks")) {
            if (blockId.equals(str(b.getAsJsonObject(), "id"))) return b.getAsJsonObject();
        }
        throw new ApiError(404, "unknown signature block " + blockId);
    }

    // ---- folders, leads, uploads, config ---------------------------------------------------------------------

    private MockResponse listFolders(String filter) {
        JsonArray out = new JsonArray();
        for (JsonElement f : folders) {
            String name = str(f.getAsJsonObject(), "name");
            if (filter == null || (name != null
                    && name.toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT)))) {
                out.add(f);
            }
        }
        return json(out);
    }

    private MockResponse createLead(JsonObject body) {
        if (isBlank(str(body, "name")) || isBlank(str(body, "email"))) {
            throw new ApiError(422, "name and email are required");
        }
        JsonObject lead = new JsonObject();
        for (String k : new String[]{"name", "email", "phone", "zip", "associate_number"}) {
            lead.add(k, body.has(k) ? body.get(k).deepCopy() : JsonNull.INSTANCE);
        }
        leads.add(lead);
        return new MockResponse().setResponseCode(201);
    }

    private MockResponse serveUpload(String name) {
        byte[] data = uploads.get(name);
        if (data == null) throw new ApiError(404, "unknown upload " + name);
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(data));
    }

    private MockResponse appConfig() {
        JsonObject latest = new JsonObject();
        latest.addProperty("android", 1);
        JsonObject out = new JsonObject();
        out.addProperty("app_config_version", "1");
        out.add("latest_app_version", latest);
        return json(out);
    }

    // ---- multipart -------------------------------------------------------------------------------------------

    /** Splits a multipart/form-data body into its parts (bytes handled as ISO-8859-1 so they map 1:1). */
    private static List<Part> multipart(RecordedRequest req) {
        String type = req.getHeader("Content-Type");
        Matcher bm = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (bm == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/") || !bm.find()) {
            throw new ApiError(422, "expected a multipart body");
        }
        String delimiter = "--" + bm.group(1);
        String body = new String(req.getBody().clone().readByteArray(), StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = body.indexOf(delimiter);
        if (pos < 0) throw new ApiError(422, "multipart boundary not found");
        while (true) {
            pos += delimiter.length();
            if (body.startsWith("--", pos)) break;
            int headersEnd = body.indexOf("\r\n\r\n", pos);
            int next = headersEnd < 0 ? -1 : body.indexOf("\r\n" + delimiter, headersEnd + 4);
            if (next < 0) throw new ApiError(422, "truncated multipart body");
            String headers = body.substring(pos, headersEnd);
            Matcher name = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"").matcher(dispositionOf(headers));
            Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) throw new ApiError(422, "multipart part without a name");
            parts.add(new Part(name.group(1), file.find() ? file.group(1) : null,
                    body.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1)));
            pos = next + 2;
        }
        return parts;
    }

    private static String dispositionOf(String headers) {
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Disposition")) {
                return line.substring(colon + 1).trim();
            }
        }
        throw new ApiError(422, "multipart part without Content-Disposition");
    }

    // ---- JSON helpers ----------------------------------------------------------------------------------------

    private static JsonObject body(RecordedRequest req) {
        return asObject(JsonParser.parseString(req.getBody().clone().readUtf8()));
    }

    private static JsonObject wrapped(JsonObject body, String key) {
        JsonElement inner = body.get(key);
        if (inner == null || !inner.isJsonObject()) throw new ApiError(422, "body needs an object under \"" + key + "\"");
        return inner.getAsJsonObject();
    }

    private static JsonObject asObject(JsonElement e) {
        if (e == null || !e.isJsonObject()) throw new ApiError(422, "expected a JSON object");
        return e.getAsJsonObject();
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return new JsonArray();
        if (!e.isJsonArray()) throw new ApiError(422, "\"" + key + "\" must be an array");
        return e.getAsJsonArray();
    }

    /** The string value of a primitive field; null when absent or null; 422 when it is an object or array. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive()) throw new ApiError(422, "\"" + key + "\" must be a plain value");
        return e.getAsString();
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String newId() {
        return UUID.randomUUID().toString();
    }

    private static String now() {
        return TIME.format(Instant.now());
    }

    private MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(body));
    }

    private MockResponse error(int code, String message) {
        JsonObject out = new JsonObject();
        out.add("error", new JsonPrimitive(message));
        return json(out).setResponseCode(code);
    }
}
