/*
 * Builds RecyclerView rows for personal orders. Each row's holder finds the status, shop name,
 * goods image, description, quantity, price and button views by id when it is created. The row
 * count comes from the list field. When that field is null, getItemCount first replaces it with an
 * empty list, so the adapter reports zero rows.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevio.xiaotuxiansheng.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalOrderAdapter extends RecyclerView.Adapter<PersonalOrderAdapter.OrderViewHolder>{

    private Context context;
    private List list;
    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate with a null root returns the layout's own root view unattached, which
        // RecyclerView then adds.
        View inflate = View.inflate(context, R.layout.fragment_shop_order_item_item, null);
        return new OrderViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Creating an empty list here, rather than returning 0 directly, means later reads of list
        // also see a non-null value.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list.size();
    }

    class OrderViewHolder extends RecyclerView.ViewHolder{
        TextView mTvStatus;
        TextView mTvShopName;
        ImageView mIvGoodsImg;
        TextView mTvGoodsDesc;
        TextView mTvNum;
        TextView mTvPice;
        TextView mTvButton;
        /**
         * All seven views are found once here, so binding a row would not need to search its
         * layout again.
         */
        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvStatus = itemView.findViewById(R.id.fragment_Personal_order_status);
            mTvShopName = itemView.findViewById(R.id.fragment_Personal_order_item_shop_name);
            mIvGoodsImg = itemView.findViewById(R.id.fragment_personal_order_item_img);
            mTvGoodsDesc = itemView.findViewById(R.id.fragment_personal_order_item_desc);
            mTvNum = itemView.findViewById(R.id.fragment_personal_order_item_num);
            mTvPice = itemView.findViewById(R.id.fragment_personal_order_item_price);
            mTvButton = itemView.findViewById(R.id.fragment_personal_order_item_button);
        }
    }
}
