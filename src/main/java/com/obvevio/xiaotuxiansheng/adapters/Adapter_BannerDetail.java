/*
 * Feeds a ListView-style widget with image URLs, one row per string, each loaded by Glide. Every
 * picture is sized to the full width and a height of width × 1000 / 1125, so setWidth must be
 * called before the first row is created.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.obvevio.xiaotuxiansheng.R;

import java.util.List;

public class Adapter_BannerDetail extends BaseAdapter {
    List<String> mList;
    Context mContext;
    LinearLayout.LayoutParams layoutParams;
    /**
     * Stays 0 until setWidth runs, and a width of 0 gives rows of height 0.
     */
    int width = 0;

    public Adapter_BannerDetail(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are stable only while the list order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows get a holder saved in the view's tag, and recycled rows read it back. This
        // avoids calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_banner_detail, null);
            holder.item_pic = convertView.findViewById(R.id.item_banner_detail_img);
            // Integer math: a width of 1125 gives a height of 1000, and 1080 gives 1080 × 1000 /
            // 1125 = 960. The params object is a shared field, so rows use the one built for the
            // newest fresh row.
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width * 1000 / 1125);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_pic.setLayoutParams(layoutParams);
        // Each URL string is passed straight to Glide for this row's image.
        Glide.with(mContext).load(mList.get(position)).into(holder.item_pic);
        return convertView;
    }

    class ViewHolder {
        ImageView item_pic;

    }
}
