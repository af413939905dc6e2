/*
 * Stand-in for the youth banner library, written for this app: a tap on a banner page. The
 * position is 1-based (the first image reports 1), which the app's handler relies on.
 */
package com.youth.banner.listener;

public interface OnBannerClickListener {

    void OnBannerClick(int position);
}
