/*
 * Lists ordered goods, one row per ShopGoodsAddBody, with an image and a description. Images load
 * through Picasso, falling back to a bundled default drawable when a goods item has no image.
 * getItemCount turns a null list into an empty one, so the count is 0 rather than a failure.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.ShopGoodsAddBody;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderGoodsItemAdapter extends RecyclerView.Adapter<ShopOrderGoodsItemAdapter.ShopOrderGoodsItemViewHolder> {
    private Context context;
    private List<ShopGoodsAddBody>goodsList;

    @NonNull
    @Override
    public ShopOrderGoodsItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate with a null root means no parent layout params are applied to the row's
        // root view.
        View view=View.inflate(context,R.layout.fragment_shop_order_item_item,null);
        return new ShopOrderGoodsItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Replaces a null list with an empty one, so the adapter reports no rows and
        // onBindViewHolder's null check also passes later.
        if (goodsList == null) {
            goodsList = new ArrayList<>();
        }
        return goodsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ShopOrderGoodsItemViewHolder holder, int position) {
        if (goodsList != null&&goodsList.size()>0)
        {
            ShopGoodsAddBody goods=goodsList.get(position);
            // The fallback load also replaces whatever image a recycled row showed before.
            if (goods.getMainImg()!=null)
            {
                Picasso.with(context).load(goods.getMainImg()).into(holder.mIvGoodsImg);
            }else {
                Picasso.with(context).load(R.mipmap.defult).into(holder.mIvGoodsImg);
            }
           holder.mTvDesc.setText(goods.getShopDesc());
        }
    }
    class ShopOrderGoodsItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvGoodsImg;
        TextView mTvDesc;

        public ShopOrderGoodsItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            mIvGoodsImg=itemView.findViewById(R.id.fragment_shop_order_item_item_Image);
            mTvDesc=itemView.findViewById(R.id.frament_shop_order_item_item_desc);
        }
    }
}
