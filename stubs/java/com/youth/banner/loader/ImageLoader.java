/*
 * Stand-in for the youth banner library, written for this app: the app's subclasses load each
 * banner image (a path object from the list given to Banner.setImages) into the page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
