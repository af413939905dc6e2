/*
 * Declares a RecyclerView adapter for order rows that stores a context and an untyped list. Its
 * item count is always zero whatever the list holds, so rows are never created or bound.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obvevio.xiaotuxiansheng.R;

import java.util.List;

public class ShopOrderItemAdapter extends RecyclerView.Adapter<ShopOrderItemAdapter.OrderViewHolder> {
    private List list;
    private Context context;

    public ShopOrderItemAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate with a null root means no parent layout params are applied to the row's
        // root view.
        View view = View.inflate(context, R.layout.fragment_shop_order_item, null);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Returns 0 regardless of list, so RecyclerView shows no rows.
        return 0;
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
