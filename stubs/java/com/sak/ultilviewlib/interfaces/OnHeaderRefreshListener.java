/*
 * Stand-in for the ultilviewlib refresh library, written for this app: called when the header
 * starts refreshing (pulled past its height, or UltimateRefreshView.headerRefreshing()).
 */
package com.sak.ultilviewlib.interfaces;

import com.sak.ultilviewlib.UltimateRefreshView;

public interface OnHeaderRefreshListener {

    void onHeaderRefresh(UltimateRefreshView view);
}
