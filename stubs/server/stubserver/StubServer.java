// Stands in for the file hosting server behind ServerApi.BASE_URL, which cannot be had: a small
// in-memory replacement on the JDK's HTTP server, seeded from /seed.json, serving under /api/v1/
// the endpoints the app calls, plus the upload (/upload/<id>) and download (/dl/<file id>) URLs
// it hands out. Every reply is HTTP 200 with {status, details, response}; status 401 means an
// unknown or expired token.
package stubserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StubServer {

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    private static final Pattern LINK = Pattern.compile("/f/([^/?#]+)");

    private final HttpServer server;
    private final String host;
    private final Seed seed;
    /**
     * Everything the server knows lives in these in-memory maps, loaded from seed.json on each
     * start, so uploads, new folders, setting changes and issued tokens are all lost when the
     * server stops or a new one is started.
     */
    private final Map<String, Folder> folders = new LinkedHashMap<>();
    private final Map<String, FileItem> files = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> googleTokens = new HashMap<>();
    /** Announced uploads by upload id: the file to be, without its bytes. */
    private final Map<String, FileItem> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long lastId;
    private boolean httpUnauthorized;

    /** Binds 127.0.0.1 on a free port, loads the seed and starts serving. */
    public static StubServer start() {
        try {
            return new StubServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer() throws IOException {
        try (Reader in = new InputStreamReader(StubServer.class.getResourceAsStream("/seed.json"),
                StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(in, Seed.class);
        }
        for (Account a : seed.accounts) {
            for (Folder f : a.folders) {
                f.owner = a;
                folders.put(f.folderId, f);
                a.root = f.parentFolderId == null ? f.folderId : a.root;
                lastId = Math.max(lastId, Long.parseLong(f.folderId));
            }
            for (FileItem f : a.files) {
                f.owner = a;
                f.data = f.content.getBytes(StandardCharsets.UTF_8);
                f.content = null;
                f.size = f.data.length;
                f.hash = md5(f.data);
                files.put(f.fileId, f);
                lastId = Math.max(lastId, Long.parseLong(f.fileId));
            }
            for (Ip ip : a.ips) {
                lastId = Math.max(lastId, Long.parseLong(ip.ipId));
            }
            a.folders = null;
            a.files = null;
        }
        // Port 0 lets the system pick a free port on the loopback address, so the server is
        // reachable only from the same machine and only through baseUrl(); callers must point the
        // app at that URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return host + "api/v1/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Lets user/glogin accept this Google id token for the account with this e-mail. */
    public synchronized void registerGoogleToken(String idToken, String email) {
        googleTokens.put(idToken, email);
    }

    /** Every token issued so far becomes unknown. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    /** When on, an unknown token is answered with HTTP 401 too (default: HTTP 200). */
    public synchronized void setHttpUnauthorized(boolean on) {
        httpUnauthorized = on;
    }

    /** The bytes of the last stored file with this name, or null. */
    public synchronized byte[] storedFile(String name) {
        byte[] data = null;
        for (FileItem f : files.values()) {
            data = f.name.equals(name) ? f.data : data;
        }
        return data;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            if (path.startsWith("/api/v1/")) {
                body = envelope(200, null, api(path.substring(8), query(exchange.getRequestURI().getRawQuery())));
            } else if (path.startsWith("/upload/")) {
                body = envelope(200, null, upload(path.substring(8), exchange));
            } else if (path.startsWith("/dl/") && files.containsKey(path.substring(4))) {
                FileItem f = files.get(path.substring(4));
                f.nbDownloads++;
                body = f.data;
                type = "application/octet-stream";
            } else {
                throw new Fail(404, "Not found: " + path);
            }
        } catch (RuntimeException error) {
            Fail e = error instanceof Fail ? (Fail) error : new Fail(500, error.toString());
            body = envelope(e.status, e.getMessage(), e.response);
            boolean api = path.startsWith("/api/v1/");
            // API failures are still sent as HTTP 200 with the error in the envelope, except a 401
            // when setHttpUnauthorized(true) was called; upload and download paths send the
            // failure status itself.
            code = !api ? e.status : e.status == 401 && httpUnauthorized ? 401 : 200;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Object api(String method, Map<String, String> q) {
        if (method.equals("user/login") || method.equals("user/glogin")) {
            // user/glogin does not check any Google id token: it accepts only a token that a test
            // passed to registerGoogleToken, and maps it straight to that e-mail.
            String email = method.equals("user/login") ? q.get("login") : googleTokens.get(q.get("gtoken"));
            for (Account a : seed.accounts) {
                if (a.email.equalsIgnoreCase(email)
                        && (method.equals("user/glogin") || a.password.equals(q.get("password")))) {
                    // Issued tokens never run out by time; they stay valid until expireTokens()
                    // clears every token at once.
                    String token = String.format("%032x", new BigInteger(128, random));
                    tokens.put(token, a);
                    return user(token, a);
                }
            }
            throw method.equals("user/login") ? new Fail(400, "Wrong e-mail or password")
                    : new Fail(403, "This Google account cannot sign in");
        }
        Account a = tokens.get(q.get("token"));
        if (a == null) {
            throw new Fail(401, "Unknown or expired token");
        }
        String dest = q.get("folder_id_dest");
        switch (method) {
            case "user/info":
                return user(q.get("token"), a);
            case "file/upload": {
                String name = q.get("name");
                String hash = String.valueOf(q.get("hash")).toLowerCase();
                long size = number(q.get("size"));
                Folder folder = folder(a, q.get("folder_id"));
                if (empty(name) || !hash.matches("[0-9a-f]{32}") || size < 0) {
                    throw new Fail(403, "Wrong file name, hash or size");
                }
                if (size > a.upload.get("max_file_size").getAsLong() || size > a.storageTotal - used(a)) {
                    throw new Fail(403, "The file is too large");
                }
                if (files.values().stream().filter(f -> f.owner == a && f.hash.equals(hash)).count() >= 5) {
                    throw new Fail(400, "Cannot create more than 5 copies of a file");
                }
                FileItem f = new FileItem();
                f.name = name;
                f.folderId = folder.folderId;
                f.owner = a;
                String uploadId = nextId();
                uploads.put(uploadId, f);
                return map("url", host + "upload/" + uploadId);
            }
            case "file/download": {
                FileItem f;
                if (q.containsKey("url")) {
                    Matcher m = LINK.matcher(q.get("url"));
                    f = m.find() ? files.get(m.group(1)) : null;
                    if (f == null) {
                        throw new Fail(404, "Unknown link: " + q.get("url"));
                    }
                } else {
                    f = file(a, q.get("file_id"));
                }
                long delay = a.isPremium ? 0 : seed.downloadDelay;
                // The wait is rounded up to whole seconds. For example, a next download allowed
                // 1500 ms from now gives (1500 + 999) / 1000 = 2, and one 1 ms away gives 1.
                long wait = (a.nextDownload - System.currentTimeMillis() + 999) / 1000;
                if (delay > 0 && wait > 0) {
                    throw new Fail(403, "Please wait " + wait + " seconds before the next download", map("delay", wait));
                }
                a.nextDownload = System.currentTimeMillis() + delay * 1000;
                return map("delay", delay, "download_url", host + "dl/" + f.fileId);
            }
            case "file/copy":
                return each(q.get("file_id"), id -> copy(file(a, id), folder(a, dest).folderId));
            case "file/move":
                return each(q.get("file_id"), id -> file(a, id).folderId = folder(a, dest).folderId);
            case "file/rename": {
                FileItem f = file(a, q.get("file_id"));
                f.name = name(q);
                return map("file", out(f));
            }
            case "file/delete":
                return each(q.get("file_id"), id -> files.remove(file(a, id).fileId));
            case "file/search": {
                String word = q.getOrDefault("name", "").toLowerCase();
                String in = folder(a, q.get("folder_id")).folderId;
                return map("files", files.values().stream()
                        .filter(f -> f.owner == a && inside(f.folderId, in) && f.name.toLowerCase().contains(word))
                        .sorted(order("name", false)).map(this::out).collect(Collectors.toList()));
            }
            case "folder/content": {
                Folder folder = folder(a, q.get("folder_id"));
                Comparator<Node> order = order(String.valueOf(q.get("sort_column")), "desc".equalsIgnoreCase(q.get("sort_direction")));
                List<Node> items = new ArrayList<>();
                children(folder.folderId).stream().map(this::out).sorted(order).forEach(items::add);
                filesIn(folder.folderId).stream().map(this::out).sorted(order).forEach(items::add);
                int perPage = (int) number(q.getOrDefault("per_page", "0"));
                int from = Math.min(items.size(), (int) number(q.getOrDefault("page", "0")) * perPage);
                items = items.subList(from, perPage > 0 ? Math.min(items.size(), from + perPage) : items.size());
                JsonObject json = GSON.toJsonTree(out(folder)).getAsJsonObject();
                json.add("folders", GSON.toJsonTree(items.stream().filter(n -> n instanceof Folder).collect(Collectors.toList())));
                json.add("files", GSON.toJsonTree(items.stream().filter(n -> n instanceof FileItem).collect(Collectors.toList())));
                return map("folder", json);
            }
            case "folder/create": {
                Folder f = new Folder();
                f.parentFolderId = folder(a, q.get("folder_id")).folderId;
                f.name = name(q);
                f.folderId = nextId();
                f.created = now();
                f.owner = a;
                folders.put(f.folderId, f);
                return map("folder", out(f));
            }
            case "folder/rename": {
                Folder f = folder(a, q.get("folder_id"));
                f.name = name(q);
                return map("folder", out(f));
            }
            case "folder/copy":
                return each(q.get("folder_id"), id -> copy(movable(a, id, dest), folder(a, dest).folderId));
            case "folder/move":
                return each(q.get("folder_id"), id -> movable(a, id, dest).parentFolderId = folder(a, dest).folderId);
            case "folder/change_mode": {
                Folder f = folder(a, q.get("folder_id"));
                f.mode = (int) number(q.get("mode"));
                return map("folder", out(f));
            }
            case "folder/delete":
                return each(q.get("folder_id"), id -> {
                    String root = movable(a, id, null).folderId;
                    Set<String> gone = folders.keySet().stream().filter(x -> inside(x, root)).collect(Collectors.toSet());
                    files.values().removeIf(f -> gone.contains(f.folderId));
                    folders.keySet().removeAll(gone);
                });
            case "ip/list":
                return map("ips", a.ips);
            case "ip/create": {
                if (empty(q.get("ip"))) {
                    throw new Fail(403, "Empty IP address");
                }
                Ip ip = new Ip();
                ip.ipId = nextId();
                ip.ip = q.get("ip");
                ip.description = "";
                ip.created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                a.ips.add(ip);
                return map("ips", a.ips);
            }
            case "ip/delete":
                return each(q.get("ip_id"), id -> {
                    if (!a.ips.removeIf(ip -> ip.ipId.equals(id))) {
                        throw new Fail(404, "IP " + id + " not found");
                    }
                });
            case "setting/list": {
                List<Object> properties = new ArrayList<>();
                for (int i = 1; i <= 8; i++) {
                    properties.add(property(a, i));
                }
                return map("properties", properties);
            }
            case "setting/update": {
                int property = (int) number(q.get("property"));
                String value = String.valueOf(q.get("value"));
                if (property == 6) {
                    if (!value.contains("@") || seed.accounts.stream().anyMatch(o -> o != a && o.email.equalsIgnoreCase(value))) {
                        throw new Fail(403, "Wrong e-mail or e-mail already in use");
                    }
                    a.email = value;
                } else if (property == 7) {
                    if (empty(q.get("value"))) {
                        throw new Fail(403, "Empty password");
                    }
                    a.password = value;
                } else if (a.settings.containsKey(Integer.toString(property))) {
                    if (!value.equals("on") && !value.equals("off")) {
                        throw new Fail(403, "The value must be on or off");
                    }
                    a.settings.put(Integer.toString(property), value);
                } else {
                    throw new Fail(404, "Unknown property " + property);
                }
                return map("property", property(a, property));
            }
            case "google/premium_tariffs": {
                JsonElement tariffs = seed.tariffs.get(String.valueOf(q.get("type")));
                if (tariffs == null) {
                    throw new Fail(404, "Unknown tariff type");
                }
                return map("tariffs", tariffs);
            }
            case "google/purchase":
                // Every purchase is refused with 403, so no purchase can succeed against this
                // server and no account ever becomes premium through it.
                throw new Fail(403, "Purchases are not accepted here");
            default:
                throw new Fail(404, "Unknown method " + method);
        }
    }

    /** Stores the bytes of the multipart body posted to an announced upload URL. */
    private Object upload(String uploadId, HttpExchange exchange) throws IOException {
        FileItem f = uploads.remove(uploadId);
        if (f == null) {
            throw new Fail(404, "Unknown upload " + uploadId);
        }
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        // A CRLF is put in front of the body so the first boundary, which has no CRLF before it on
        // the wire, still matches the "\r\n--boundary" delimiter used for every later part.
        all.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            all.write(buffer, 0, n);
        }
        byte[] body = all.toByteArray();
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)")
                .matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        if (!m.find()) {
            throw new Fail(400, "Not a multipart/form-data body");
        }
        byte[] delimiter = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headersEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // The first part with a file name, else the first part.
        for (int at = indexOf(body, delimiter, 0), head, end; at >= 0; at = end) {
            head = indexOf(body, headersEnd, at);
            end = head < 0 ? -1 : indexOf(body, delimiter, head);
            boolean named = end >= 0 && new String(body, at, head - at, StandardCharsets.ISO_8859_1).contains("filename=");
            if (end >= 0 && (f.data == null || named)) {
                // The part's bytes start 4 bytes after the blank line that ends its headers and
                // stop just before the next delimiter. That delimiter's leading CRLF belongs to
                // it, so it is not kept in the file.
                f.data = Arrays.copyOfRange(body, head + 4, end);
            }
            if (named) {
                break;
            }
        }
        if (f.data == null) {
            throw new Fail(400, "No part in the multipart body");
        }
        f.fileId = nextId();
        f.size = f.data.length;
        f.hash = md5(f.data);
        f.created = now();
        files.put(f.fileId, f);
        return map("file", out(f));
    }

    private Map<String, Object> user(String token, Account a) {
        Map<String, Object> user = map("email", a.email, "is_premium", a.isPremium,
                "premium_end_time", a.premiumEndTime, "state", a.state, "state_label", a.stateLabel,
                "traffic", a.traffic,
                "storage", map("total", Long.toString(a.storageTotal), "left", Long.toString(a.storageTotal - used(a))),
                "upload", a.upload, "remote_upload", a.remoteUpload);
        return map("token", token, "user", user);
    }

    private static Map<String, Object> property(Account a, int property) {
        String value = property == 6 ? a.email : property == 7 ? a.password : a.settings.get(Integer.toString(property));
        return map("property", property, "value", value);
    }

    /** Runs the action on each id of a comma-separated list; the failures make the result. */
    private static Map<String, Object> each(String ids, Consumer<String> action) {
        List<String> errors = new ArrayList<>();
        for (String id : String.valueOf(ids).split(",")) {
            try {
                action.accept(id.trim());
            } catch (Fail e) {
                errors.add(e.getMessage());
            }
        }
        return map("fails", errors.size(), "errors", errors);
    }

    /** The account's folder; its root folder for an empty id. */
    private Folder folder(Account a, String id) {
        Folder f = folders.get(empty(id) ? a.root : id);
        if (f == null || f.owner != a) {
            throw new Fail(404, "Folder " + id + " not found");
        }
        return f;
    }

    /** A folder that may be copied, moved or deleted: not the root, and not above the destination. */
    private Folder movable(Account a, String id, String dest) {
        Folder f = folder(a, id);
        if (f.parentFolderId == null) {
            throw new Fail(403, "The root folder cannot be copied, moved or deleted");
        }
        if (dest != null && inside(folder(a, dest).folderId, f.folderId)) {
            throw new Fail(403, "Folder " + f.name + " cannot go inside itself");
        }
        return f;
    }

    private FileItem file(Account a, String id) {
        FileItem f = files.get(id);
        if (f == null || f.owner != a) {
            throw new Fail(404, "File " + id + " not found");
        }
        return f;
    }

    private boolean inside(String folderId, String ancestorId) {
        for (Folder f = folders.get(folderId); f != null; f = folders.get(f.parentFolderId)) {
            if (f.folderId.equals(ancestorId)) {
                return true;
            }
        }
        return false;
    }

    private List<Folder> children(String folderId) {
        return folders.values().stream().filter(f -> folderId.equals(f.parentFolderId)).collect(Collectors.toList());
    }

    private List<FileItem> filesIn(String folderId) {
        return files.values().stream().filter(f -> folderId.equals(f.folderId)).collect(Collectors.toList());
    }

    private void copy(FileItem source, String folderId) {
        FileItem f = GSON.fromJson(GSON.toJson(source), FileItem.class);
        f.fileId = nextId();
        f.folderId = folderId;
        f.created = now();
        f.nbDownloads = 0;
        f.data = source.data;
        f.owner = source.owner;
        files.put(f.fileId, f);
    }

    private void copy(Folder source, String parentId) {
        Folder f = GSON.fromJson(GSON.toJson(source), Folder.class);
        f.folderId = nextId();
        f.parentFolderId = parentId;
        f.created = now();
        f.owner = source.owner;
        List<Folder> subfolders = children(source.folderId);
        filesIn(source.folderId).forEach(file -> copy(file, f.folderId));
        folders.put(f.folderId, f);
        subfolders.forEach(sub -> copy(sub, f.folderId));
    }

    /** Fills the derived fields before a node is sent. */
    private <T extends Node> T out(T node) {
        node.modeLabel = node.mode == 0 ? "private" : "public";
        if (node instanceof FileItem) {
            FileItem f = (FileItem) node;
            f.url = host + "f/" + f.fileId + "/" + encode(f.name);
        } else {
            Folder f = (Folder) node;
            List<FileItem> own = filesIn(f.folderId);
            f.url = host + "d/" + f.folderId;
            f.nbFolders = children(f.folderId).size();
            f.nbFiles = own.size();
            f.sizeFiles = own.stream().mapToLong(file -> file.size).sum();
        }
        return node;
    }

    private static Comparator<Node> order(String column, boolean descending) {
        Comparator<Node> order = Comparator.comparing(n -> n.name, String.CASE_INSENSITIVE_ORDER);
        if (column.equals("created")) {
            order = Comparator.comparingLong(n -> n.created);
        } else if (column.equals("size")) {
            order = Comparator.comparingLong(n -> n instanceof FileItem ? ((FileItem) n).size : ((Folder) n).sizeFiles);
        } else if (column.equals("nb_downloads")) {
            order = Comparator.comparingLong(n -> n instanceof FileItem ? ((FileItem) n).nbDownloads : 0);
        }
        return descending ? order.reversed() : order;
    }

    private long used(Account a) {
        return files.values().stream().filter(f -> f.owner == a).mapToLong(f -> f.size).sum();
    }

    private String nextId() {
        return Long.toString(++lastId);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String name(Map<String, String> q) {
        if (empty(q.get("name"))) {
            throw new Fail(403, "The name is empty");
        }
        return q.get("name").trim();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new Fail(403, "Not a number: " + s);
        }
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static byte[] envelope(int status, String details, Object response) {
        return GSON.toJson(map("status", status, "details", details, "response", response))
                .getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                // A literal '+' stays a plus: the app's client encodes spaces as %20.
                q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                        URLDecoder.decode(pair.substring(i + 1).replace("+", "%2B"), "UTF-8"));
            }
        }
        return q;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    /** An error answer: the status and details of the envelope, and an optional response. */
    private static class Fail extends RuntimeException {
        final int status;
        final Object response;

        Fail(int status, String details) {
            this(status, details, null);
        }

        Fail(int status, String details, Object response) {
            super(details);
            this.status = status;
            this.response = response;
        }
    }

    /** seed.json: the waiting delay (seconds) of free accounts' downloads, accounts, tariffs by type. */
    private static class Seed {
        long downloadDelay;
        List<Account> accounts;
        JsonObject tariffs;
    }

    private static class Account {
        String email;
        String password;
        boolean isPremium;
        String premiumEndTime;
        int state;
        String stateLabel;
        JsonObject traffic;
        long storageTotal;
        JsonObject upload;
        JsonObject remoteUpload;
        /** Properties 1-5 and 8 ("on"/"off"); 6 and 7 are the e-mail and the password. */
        Map<String, String> settings;
        List<Ip> ips;
        /** Seed only: moved into the server's maps on load. */
        List<Folder> folders;
        List<FileItem> files;
        transient String root;
        transient long nextDownload;
    }

    private static class Ip {
        String ipId;
        String ip;
        String description;
        String created;
    }

    /** What folders and files share; sent with the keys of database.models.Folder / File. */
    private static class Node {
        int mode;
        String modeLabel;
        String name;
        String url;
        long created;
        transient Account owner;
    }

    private static class Folder extends Node {
        String folderId;
        String parentFolderId;
        int nbFolders;
        int nbFiles;
        long sizeFiles;
    }

    private static class FileItem extends Node {
        String fileId;
        String folderId;
        String hash;
        long size;
        int nbDownloads;
        /** Seed only: the text that becomes the file's bytes. */
        String content;
        transient byte[] data;
    }
}
