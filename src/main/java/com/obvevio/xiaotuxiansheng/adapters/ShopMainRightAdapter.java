/*
 * Shows a shop's goods in a RecyclerView, one row per ShopGoodsInfoBody, with image, name, sell
 * and market price, and stock and sales text. The goods list is held by reference and can be
 * swapped with setList. Tapping a row's add view hands that row's body to the OnCheckGoods
 * listener, if one is set. Tapping the row itself opens CommodityDetails with ids from the body in
 * a Bundle.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.activities.CommodityDetails;
import com.obvevio.xiaotuxiansheng.bean.ShopGoodsInfoBody;

import java.util.List;

public class ShopMainRightAdapter extends RecyclerView.Adapter<ShopMainRightAdapter.RightViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied. getItemCount calls size on it, so it must be non-null before
     * the RecyclerView asks for a count.
     */
    private List<ShopGoodsInfoBody> list;
    private Activity mActivity;
    private OnCheckGoods onCheckGoods;

    /**
     * Only swaps the reference. Rows change only after the caller notifies the adapter.
     */
    public void setList(List<ShopGoodsInfoBody> list) {
        this.list = list;
    }

    public ShopMainRightAdapter(Activity mActivity, Context mContext, List<ShopGoodsInfoBody> list) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public RightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the parent's layout params and
        // leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_shop_main_right_item, parent, false);
        return new RightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RightViewHolder holder, int position) {
        // With an empty list nothing is bound. getItemCount is 0 in that case anyway.
        if (list.size() > 0) {
            //获取当前位置的数据
            final ShopGoodsInfoBody body = list.get(position);
            // A null main image skips the load and leaves the ImageView as it is.
            if (body.getMain_img() != null) {
                Glide.with(mContext).load(body.getMain_img()).into(holder.mProductImage);
            }
            holder.mTvname.setText(body.getProduct_name());
            // Both prices get a yuan sign prefix, e.g. a sell price of 12.5 shows "¥12.5".
            holder.mTvprice.setText("¥" + body.getSell_price());
            holder.mMprice.setText("¥" + body.getMarket_price());
            // setFlags replaces the paint's whole flag set with only strike-through, so the market
            // price is drawn crossed out.
            holder.mMprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // For example, stock 20 and sales 3 show "库存:20 销量:3".
            holder.mTvDesc.setText("库存:" + body.getReal_store_num() + " 销量:" + body.getSales_volume());
            // The listener is rebuilt on each bind so it captures this position's body. Without a
            // listener set, a tap does nothing.
            holder.mTvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onCheckGoods != null) {
                        onCheckGoods.addGoodsNum(body);
                    }
                }
            });
            // The Bundle carries -1 for both group and child position and a quantity of 1, along
            // with the shop and shop product ids.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("groupposition", -1);
                    bundle.putInt("childposition", -1);
                    bundle.putInt("shop_id", Integer.valueOf(body.getShop_id()));
                    bundle.putInt("shop_product_id", body.getShop_product_id());
                    bundle.putInt("shop_produce_num", 1);
                    Intent intent = new Intent(mActivity, CommodityDetails.class);
                    intent.putExtras(bundle);
                    ActivityUtils.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so a null list fails here.
        return list.size();
    }

    public void setOnCheckGoods(OnCheckGoods onCheckGoods) {
        this.onCheckGoods = onCheckGoods;
    }

    /**
     * Callback for the add view. It receives the tapped row's goods body.
     */
    public interface OnCheckGoods {
        void addGoodsNum(ShopGoodsInfoBody body);
    }

    class RightViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.activity_shop_main_right_item_img)
        ImageView mProductImage;
        @BindView(R.id.activity_shop_main_right_item_name)
        TextView mTvname;
        @BindView(R.id.activity_shop_main_right_item_desc)
        TextView mTvDesc;
        @BindView(R.id.activity_shop_main_right_item_price)
        TextView mTvprice;
        @BindView(R.id.activity_shop_main_right_item_add)
        TextView mTvAdd;
        @BindView(R.id.activity_shop_main_right_item_mprice)
        TextView mMprice;


        public RightViewHolder(@NonNull View view) {
            super(view);
            // Fills the @BindView fields through the binding class. It must run before
            // onBindViewHolder touches them.
            ButterKnife.bind(this, view);
        }
    }
}
