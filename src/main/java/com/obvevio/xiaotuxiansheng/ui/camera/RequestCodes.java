/*
 * Integer codes that tell apart photo, crop, scan, address, category and loading requests; all
 * eight values are distinct.
 */
package com.obvevio.xiaotuxiansheng.ui.camera;

public class RequestCodes {
    public static final int TAKE_PHOTO = 4;
    public static final int PICK_PHOTO = 5;
    public static final int CROP_PHOTO = 69;
    public static final int CROP_ERROR = 96;
    public static final int SCAN = 7;
    public static final int ADDRESS = 8;
    public static final int CATEGORY = 9;
    public static final int LOADING = 10;
}
