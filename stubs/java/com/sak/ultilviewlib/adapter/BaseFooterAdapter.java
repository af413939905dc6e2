/*
 * Stand-in for the ultilviewlib refresh library, written for this app: supplies the footer view of
 * an UltimateRefreshView and is told its state. deltaY is how far the footer is pulled out, in px.
 */
package com.sak.ultilviewlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseFooterAdapter {

    protected LayoutInflater mInflater;

    public BaseFooterAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public abstract View getFooterView();

    public abstract void pullViewToRefresh(int deltaY);

    public abstract void releaseViewToRefresh(int deltaY);

    public abstract void footerRefreshing();

    public abstract void footerRefreshComplete();
}
