/*
 * Supplies rows for a list-style view from a list of string maps, one map per row, showing each
 * map's "name" and "addr" values in two text views of an inflated item layout. The adapter stores
 * the caller's list reference as given, so changes to that list appear on the next redraw. getView
 * reuses recycled rows through a holder kept in the row's tag, so the views are looked up only
 * once per row.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevio.xiaotuxiansheng.R;

import java.util.List;
import java.util.Map;

public class POI_adapter extends BaseAdapter {

    Context mContext;
    List<Map<String, String>> list;

    public POI_adapter(Context context, List<Map<String, String>> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow list order, not item identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated, its two text
        // views are found once and the holder is stored as its tag; otherwise the tag already
        // holds that row's holder.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_poi_search, null);

            holder.searchName = convertView.findViewById(R.id.tv_search_name);

            holder.searchAddr = convertView.findViewById(R.id.tv_search_addr);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // Both texts are rewritten on every call because a recycled row still shows its previous
        // item; a map without the key yields null here.
        holder.searchName.setText(list.get(position).get("name"));
        holder.searchAddr.setText(list.get(position).get("addr"));


        return convertView;
    }

    /**
     * Caches one row's two text views so scrolling does not repeat findViewById.
     */
    class ViewHolder {
        TextView searchName;
        TextView searchAddr;
    }
}
