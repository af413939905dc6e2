/*
 * The left-hand category column (ShopCategoryBody), in which one row is highlighted. Row 0 is
 * highlighted on first bind. Taps report the position and category id through OnItemListener.
 * setCheckedColor moves the highlight by repainting attached holders directly, or by requesting a
 * rebind when the old row is off screen.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.ShopCategoryBody;

import java.util.ArrayList;
import java.util.List;

public class ShopMainLeftAdapter extends RecyclerView.Adapter<ShopMainLeftAdapter.LeftViewHolder> {
    private Context context;
    private List<ShopCategoryBody> list;
    /**
     * Position of the highlighted row, -1 until row 0 is first bound.
     */
    private int isChecked = -1;
    private OnItemListener onItemListener;

    public ShopMainLeftAdapter(Context context, List<ShopCategoryBody> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public LeftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate with a null root drops the layout params of the item XML's root.
        View view = View.inflate(context, R.layout.activity_shop_main_left_item, null);
        return new LeftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LeftViewHolder holder, final int position) {
        if (list.size() > 0) {
            final ShopCategoryBody body = list.get(position);

            holder.mtvName.setText(body.getCategory_name());

            // The listener is checked at tap time, so one registered after binding still receives
            // taps.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemListener != null) {
                        onItemListener.onItemChick(position, body.getCategory_id());
                    }
                }
            });

            // The first row is the default selection until another is checked. The checked row is
            // painted white and the others gray.
            if (isChecked == -1 && position == 0) {
                isChecked = position;
            }
            // Colors are ARGB: "#ffffffff" is opaque white, and "#f5f5f5f5" is light gray with
            // alpha 0xf5.
            holder.itemView.setBackgroundColor(Color.parseColor(isChecked == position ? "#ffffffff" : "#f5f5f5f5"));
        }
    }

    public void setCheckedColor(RecyclerView view, int position) {
        // An attached old row is repainted gray directly. Otherwise notifyItemChanged rebinds it
        // later, once isChecked already points to the new row.
        if (isChecked != position) {
            //取消选中
            LeftViewHolder holder = (LeftViewHolder) view.findViewHolderForAdapterPosition(isChecked);
            if (holder != null) {
                holder.itemView.setBackgroundColor(Color.parseColor("#f5f5f5f5"));
            } else {
                notifyItemChanged(isChecked);
            }
        }
        //选中
        LeftViewHolder holder = (LeftViewHolder) view.findViewHolderForAdapterPosition(position);
        // Assumes the tapped row is attached, because findViewHolderForAdapterPosition returns
        // null otherwise.
        holder.itemView.setBackgroundColor(Color.parseColor("#ffffffff"));

        // Updated last so the step above still uses the old position.
        isChecked = position;
    }

    @Override
    public int getItemCount() {
        // A null list becomes an empty one, giving zero rows.
        if (list == null) {
            list = new ArrayList<>();
        }

        return list.size();
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    class LeftViewHolder extends RecyclerView.ViewHolder {
        TextView mtvName;

        public LeftViewHolder(@NonNull View view) {
            super(view);

            mtvName = view.findViewById(R.id.activity_shop_left_name);
        }
    }

    public interface OnItemListener {
        void onItemChick(int position, int id);
    }
}
