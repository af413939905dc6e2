/*
 * A ListView BaseAdapter for coupons. Each row is a Map holding a "coupon" label and an "isSelect"
 * flag stored as the string "0" or "1". Tapping the select icon flips that flag inside the map
 * itself and swaps the icon, so the caller reads the selection back from the same list. Row views
 * are reused through a ViewHolder kept in each view's tag.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevio.xiaotuxiansheng.R;

import java.util.List;
import java.util.Map;

/**
 * @describe 我的购物券
 */
public class ShopCartAdapter extends BaseAdapter {
    private Context mContext;
    private List<Map<String ,Object>> mMapList;

    public ShopCartAdapter(Context mContext, List<Map<String, Object>> mMapList) {
        this.mContext = mContext;
        this.mMapList = mMapList;
    }

    @Override
    public int getCount() {
        return mMapList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMapList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and its child views are cached in the tag; a reused row takes the
        // cached holder back and skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_shop_coupon, null);
            holder.couponName = convertView.findViewById(R.id.item_cart_name);
            holder.couponSelect = convertView.findViewById(R.id.item_cart_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both keys must be present, because a missing "coupon" or "isSelect" value is
        // dereferenced and throws. Any isSelect value other than the string "0" shows the selected
        // icon.
        holder.couponName.setText(mMapList.get(position).get("coupon").toString());
        holder.couponSelect.setImageResource(mMapList.get(position).get("isSelect").equals("0") ? R.mipmap.yuanxixianbiao : R.mipmap.xuanzhong);

        // A fresh listener is set on every getView, so a recycled row's tap always acts on its
        // current position.
        holder.couponSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否被选中
                if(mMapList.get(position).get("isSelect").equals("0")){
                    // Only this row's icon changes; no notifyDataSetChanged is needed because the
                    // map and the view are updated together.
                    holder.couponSelect.setImageResource(R.mipmap.xuanzhong);
                    mMapList.get(position).put("isSelect","1");
                } else {
                    holder.couponSelect.setImageResource(R.mipmap.yuanxixianbiao);
                    mMapList.get(position).put("isSelect","0");
                }
            }
        });
        return convertView;
    }

    class ViewHolder{
        TextView couponName;
        ImageView couponSelect;
    }
}
