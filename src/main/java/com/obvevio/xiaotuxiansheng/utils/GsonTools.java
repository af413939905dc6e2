package com.obvevio.xiaotuxiansheng.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class GsonTools {
    private static final Gson GSON = new Gson();

    /**
     * Parses json into cls; null when it cannot be parsed. A header-shaped class (one with a
     * resultCode field and no respHeader field) asked of an envelope is read from its
     * "respHeader" object.
     */
    public static <T> T getObjectData(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            if (root.isJsonObject() && root.getAsJsonObject().get("respHeader") instanceof JsonObject
                    && hasField(cls, "resultCode") && !hasField(cls, "respHeader")) {
                root = root.getAsJsonObject().get("respHeader");
            }
            return GSON.fromJson(root, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The envelope's respHeader.message, whatever shape respBody has; "" when there is none.
     */
    public static String getSuccess(String json) {
        try {
            final JsonObject header = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("respHeader");
            final JsonElement message = header.get("message");
            return message == null || message.isJsonNull() ? "" : message.getAsString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static boolean hasField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                c.getDeclaredField(name);
                return true;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return false;
    }
}
