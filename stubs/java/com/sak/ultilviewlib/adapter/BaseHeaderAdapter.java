/*
 * Stand-in for the ultilviewlib refresh library, written for this app: supplies the header view of
 * an UltimateRefreshView and is told its state. deltaY is how far the header is pulled out, in px.
 */
package com.sak.ultilviewlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseHeaderAdapter {

    protected LayoutInflater mInflater;

    public BaseHeaderAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public abstract View getHeaderView();

    public abstract void pullViewToRefresh(int deltaY);

    public abstract void releaseViewToRefresh(int deltaY);

    public abstract void headerRefreshing();

    public abstract void headerRefreshComplete();
}
