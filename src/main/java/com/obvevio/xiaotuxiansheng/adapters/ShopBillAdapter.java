/*
 * Shows bill categories (ShopBillCat) in a RecyclerView, one row per entry with its income source
 * name. Row taps are reported by position through OnItemClickListener, which is registered with
 * setmItemClickListener.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.ShopBillCat;

import java.util.List;

public class ShopBillAdapter extends RecyclerView.Adapter<ShopBillAdapter.BillViewHolder> {
    private Context context;
    private List<ShopBillCat> list;
    private OnItemClickListener mItemClickListener;

    public ShopBillAdapter(Context context, List<ShopBillCat> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public BillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_shop_bill_item, parent, false);

        return new BillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BillViewHolder holder, int position) {
        ShopBillCat bill = list.get(position);

        // A null name leaves the TextView untouched, so a recycled row can keep the previous
        // entry's text.
        if (bill.getIncome_source_name() != null) {
            holder.mTvName.setText(bill.getIncome_source_name());
        }

        // The handler is attached only if a listener exists at bind time. Rows bound before
        // setmItemClickListener stay without clicks until they are rebound.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured at bind time.
                    mItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list has no null fallback here; it is dereferenced directly.
        return list.size();
    }

    public void setmItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    class BillViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvButton;

        public BillViewHolder(@NonNull View view) {
            super(view);

            mTvName = view.findViewById(R.id.activity_shop_bill_item_name);
            mTvButton = view.findViewById(R.id.activity_shop_bill_item_button);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
