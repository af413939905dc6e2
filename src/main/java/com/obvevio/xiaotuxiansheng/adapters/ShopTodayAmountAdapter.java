/*
 * Lists amount entries, one row per ToDayAmount, with image, name, total price, time and number.
 * The list is held by reference. setAmountList swaps it, and getAmountList returns the same
 * reference the adapter reads from. getItemCount turns a null list into an empty one, which
 * getAmountList then returns instead of null.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.ToDayAmount;

import java.util.ArrayList;
import java.util.List;

public class ShopTodayAmountAdapter extends RecyclerView.Adapter<ShopTodayAmountAdapter.AmountViewHolder> {
    private List<ToDayAmount> amountList;
    private Context context;

    /**
     * Returns the adapter's own list, so changes made through it alter the rows after the adapter
     * is notified.
     */
    public List<ToDayAmount> getAmountList() {
        return amountList;
    }

    /**
     * Only swaps the reference. The caller must notify the adapter for rows to change.
     */
    public void setAmountList(List<ToDayAmount> amountList) {
        this.amountList = amountList;
    }

    public ShopTodayAmountAdapter(Context context, List<ToDayAmount> amountList) {
        this.context = context;
        this.amountList = amountList;
    }

    @NonNull
    @Override
    public AmountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the parent's layout params and
        // leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_shop_today_amount, parent, false);
        return new AmountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AmountViewHolder holder, int position) {
        // The guard skips binding for a null or empty list.
        if (amountList != null && amountList.size() > 0) {
           ToDayAmount amount=amountList.get(position);
            // The image is loaded only for a non-null, non-empty URL. Otherwise the ImageView is
            // left as it is.
            if (amount.getImg_url()!=null && !amount.getImg_url().isEmpty()){
                Glide.with(context).load(amount.getImg_url()).into(holder.mIvImg);
            }
            holder.mTvName.setText(amount.getShow_name());
            // Adds a yuan sign, e.g. a total of 30 shows "¥30".
            holder.mTvPrice.setText("¥"+amount.getTotal_price());
            holder.mTvTime.setText(amount.getAdd_time());
            holder.mTvNo.setText(amount.getSubs_no());
        }
    }

    @Override
    public int getItemCount() {
        // Lazily creates an empty list, so the count is 0 instead of a NullPointerException.
        if (amountList == null) {
            amountList = new ArrayList<>();
        }
        return amountList.size();
    }

    class AmountViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvImg;
        TextView mTvName;
        TextView mTvPrice;
        TextView mTvTime;
        TextView mTvNo;

        public AmountViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            mIvImg = itemView.findViewById(R.id.activity_shop_today_amount_item_img);
            mTvName = itemView.findViewById(R.id.activity_shop_today_amount_item_name);
            mTvPrice = itemView.findViewById(R.id.activity_shop_today_amount_item_price);
            mTvTime = itemView.findViewById(R.id.activity_shop_today_amount_item_time);
            mTvNo=itemView.findViewById(R.id.activity_shop_today_amount_item_no);
        }
    }
}
