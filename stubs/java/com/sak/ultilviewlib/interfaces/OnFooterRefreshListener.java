/*
 * Stand-in for the ultilviewlib refresh library, written for this app: called when the footer
 * starts loading (pulled up past its height at the end of the content).
 */
package com.sak.ultilviewlib.interfaces;

import com.sak.ultilviewlib.UltimateRefreshView;

public interface OnFooterRefreshListener {

    void onFooterRefresh(UltimateRefreshView view);
}
