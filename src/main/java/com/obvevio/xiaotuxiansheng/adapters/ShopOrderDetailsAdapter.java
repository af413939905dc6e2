/*
 * Declares a RecyclerView adapter for order goods whose item count is always zero. Because of
 * that, RecyclerView never calls it to create or bind a row, and GoodsViewHolder holds no views.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ShopOrderDetailsAdapter extends RecyclerView.Adapter<ShopOrderDetailsAdapter.GoodsViewHolder> {
    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A constant 0 means onCreateViewHolder and onBindViewHolder are never reached.
        return 0;
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {


        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
