/*
 * Feeds a ListView with coupon rows for one coupon status, given as the Chinese label 未使用
 * (unused), 已使用 (used) or 已过期 (expired). The status picks the gray or normal row layout and the
 * right-hand status icon. Each respBodyCoupon supplies the title, validity times and amounts. Row
 * views are reused through a ViewHolder stored in the view tag.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.respBodyCoupon;

import java.util.List;

public class Coupon_List_Adapter extends BaseAdapter {
    Context mContext;
    /**
     * Must be non-null, since getView calls equals on it.
     */
    String mCoupontype;
    List<respBodyCoupon> mCouponList;

    public Coupon_List_Adapter(Context context, List<respBodyCoupon> couponList, String Coupontype) {
        mContext = context;
        mCouponList = couponList;
        mCoupontype = Coupontype;
    }

    @Override
    public int getCount() {
        return mCouponList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCouponList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            // The layout is chosen only when a new view is inflated; reuse still matches because
            // the status is fixed for the whole adapter.
            if (mCoupontype.equals("已过期") || mCoupontype.equals("已使用")) {
                convertView = View.inflate(mContext, R.layout.item_coupon_list_gray, null);

            } else {
                convertView = View.inflate(mContext, R.layout.item_coupon_list, null);
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //判断是否为新优惠券
        if (mCouponList.get(position).getIs_special() == 1) {
            holder.item_CL_new.setVisibility(View.VISIBLE);
            holder.item_CL_new.setTextColor(mContext.getResources().getColor(R.color.white));

            holder.item_CL_rl.setBackgroundResource(R.mipmap.youhuiquanhuodongweishiyong);
        } else {
            holder.item_CL_new.setVisibility(View.GONE);
            holder.item_CL_rl.setBackgroundResource(R.mipmap.bg_coupon);
        }

        //判断优惠券类型并设置右侧图标
        if (mCoupontype.equals("未使用")) {
            // For the unused status the icon is hidden; the other two statuses set an image
            // without changing visibility.
            holder.item_CL_time_ic.setVisibility(View.GONE);
        } else if (mCoupontype.equals("已使用")) {
            holder.item_CL_time_ic.setImageResource(R.mipmap.youhuiquanyishiyongtubiao);
        } else if (mCoupontype.equals("已过期")) {
            holder.item_CL_time_ic.setImageResource(R.mipmap.youhuiquanyiguoqitubiao);
        }
        holder.item_CL_form.setText(mCouponList.get(position).getTitle());
        String get_time = mCouponList.get(position).getGet_time();
        String exprire_time = mCouponList.get(position).getExprire_time();
        // For example, times a and b display as 有效期:a-b.
        holder.item_CL_time_tv.setText("有效期:" + get_time + "-" + exprire_time);

        //type=1为满减,type=2为无门槛
        int type = mCouponList.get(position).getType();
        int subtract = mCouponList.get(position).getSubtract();
        // The amount is shown as a bare integer, e.g. 20.
        holder.item_CL_money.setText(subtract + "");

        // Example: full 100 and subtract 20 give 满100减20. A type other than 1 or 2 leaves whatever
        // permission text the view already held.
        if (type == 1) {
            int full = mCouponList.get(position).getFull();
            holder.item_CL_permission.setText("满" + full + "减" + subtract);
        } else if (type == 2) {
            holder.item_CL_permission.setText("无门槛");
        }


        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.item_CL_money)
        TextView item_CL_money;
        @BindView(R.id.item_CL_permission)
        TextView item_CL_permission;
        @BindView(R.id.item_CL_time_tv)
        TextView item_CL_time_tv;
        @BindView(R.id.item_CL_time_ic)
        ImageView item_CL_time_ic;
        @BindView(R.id.item_CL_new)
        TextView item_CL_new;
        @BindView(R.id.item_CL_rl)
        RelativeLayout item_CL_rl;
        @BindView(R.id.item_CL_form)
        TextView item_CL_form;

        /**
         * Binds the annotated fields to the views inside the given row view.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
