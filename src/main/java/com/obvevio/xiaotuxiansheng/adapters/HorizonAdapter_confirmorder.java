/*
 * Shows the goods of an order being confirmed as a horizontal strip, each cell with the product
 * image and its selling price. The goods list is held by reference and read only here.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.respBodyConfirm;

import java.util.List;

public class HorizonAdapter_confirmorder extends RecyclerView.Adapter<HorizonAdapter_confirmorder.ViewHolder>{

    Context mContext;
    List<respBodyConfirm.Goods> mGoods;

    public HorizonAdapter_confirmorder(Context context,List<respBodyConfirm.Goods> img){
        mContext=context;
        mGoods=img;

    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated without a parent, so the parent's layout params are not applied to the cell
        // root.
        View view= View.inflate(mContext, R.layout.horizon_confirm_order,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        // The price becomes plain text with no currency sign, e.g. 9.9 shows as 9.9.
        viewHolder.item_money.setText(mGoods.get(position).getSell_price()+"");
        // Glide loads the image URL asynchronously into the cell's image view.
        Glide.with(mContext).load(mGoods.get(position).getImg_url()).into(viewHolder.item_pic);
    }
    @Override
    public int getItemCount() {
        return mGoods.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView item_pic;
        TextView item_money;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_pic=itemView.findViewById(R.id.Horizon_Confirm_img);
            item_money=itemView.findViewById(R.id.horizon_Confirm_text);
        }
    }
}
