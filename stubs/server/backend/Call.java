/* Part of the backend stand-in (see Backend): one request, its form or multipart fields and files. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Call {
    public final Backend backend;
    public final String route;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> fileNames = new HashMap<>();

    Call(Backend backend, String route, String query, String contentType, byte[] body) {
        this.backend = backend;
        this.route = route;
        params.putAll(Backend.form(query));
        if (contentType != null && contentType.startsWith("multipart/")) {
            multipart(contentType.substring(contentType.indexOf("boundary=") + 9), body);
        } else {
            params.putAll(Backend.form(new String(body, StandardCharsets.UTF_8)));
        }
    }

    private void multipart(String boundary, byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            String name = between(head, "name=\"");
            String file = between(head, "filename=\"");
            if (file != null) {
                files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                fileNames.put(name, file);
            } else if (name != null) {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String text, String start) {
        int at = text.indexOf(start);
        return at < 0 ? null : text.substring(at + start.length(), text.indexOf('"', at + start.length()));
    }

    /** A field as sent, or "" when missing. */
    public String param(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    /** A whole-number field, or def when missing or not a number. */
    public int intParam(String key, int def) {
        try {
            return Integer.parseInt(param(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The user whose token is the rabitID field, or null. */
    public JsonObject user() {
        String token = param("rabitID");
        if (token.isEmpty() || "null".equals(token)) {
            return null;
        }
        for (JsonElement u : backend.db.getAsJsonArray("users")) {
            if (token.equals(u.getAsJsonObject().get("rabitID").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    /** The answer for a call that needs a user and has none. */
    public static String notLoggedIn() {
        return Backend.fail(1, "请先登录");
    }

    public JsonArray table(String name) {
        JsonArray table = backend.db.getAsJsonArray(name);
        if (table == null) {
            table = new JsonArray();
            backend.db.add(name, table);
        }
        return table;
    }

    /** The row of a table whose field key holds value (compared as text), or null. */
    public JsonObject find(String table, String key, String value) {
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The next free whole-number id of a table's key. */
    public int nextId(String table, String key) {
        int max = 0;
        for (JsonElement row : table(table)) {
            max = Math.max(max, row.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }
}
