/*
 * Hands out a lazily created single instance through the Holder class; that instance stores
 * IGlobalCallback objects by tag.
 */
package com.obvevio.xiaotuxiansheng.utils.callback;

import java.util.HashMap;

/**
 * One callback per tag; adding another for the same tag replaces it.
 */
public class CallbackManager {
    /**
     * The map is static, so every instance shares it; getCallback returns null for a tag that was
     * never added.
     */
    private static final HashMap<Object, IGlobalCallback> CALLBACKS = new HashMap<>();

    private static class Holder {
        private static final CallbackManager INSTANCE = new CallbackManager();
    }

    public static CallbackManager getInstance() {
        return Holder.INSTANCE;
    }

    public CallbackManager addCallback(Object tag, IGlobalCallback callback) {
        CALLBACKS.put(tag, callback);
        return this;
    }

    public IGlobalCallback getCallback(Object tag) {
        return CALLBACKS.get(tag);
    }
}
