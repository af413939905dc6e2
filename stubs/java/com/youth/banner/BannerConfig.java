/*
 * Stand-in for the youth banner library, written for this app: the style and indicator gravity
 * values that the app passes to {@link Banner}.
 */
package com.youth.banner;

public final class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int RIGHT = 7;

    private BannerConfig() {
    }
}
