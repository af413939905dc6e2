/*
 * A category picker (ShopCategoryBody) in which one row carries a check mark. gidStr names the
 * category id that starts checked, and the first bind of that row records its position in
 * isChecked. Taps go to OnItemClickListener by position. The caller then passes the RecyclerView
 * to setChecded, which moves the mark without rebinding the whole list.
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

import com.blankj.utilcode.util.StringUtils;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.ShopCategoryBody;

import java.util.List;

/**
 * @describe 商品类别
 */
public class ShopCategoryAdapter extends RecyclerView.Adapter<ShopCategoryAdapter.CategoryViewHolder> {
    private Context context;
    private List<ShopCategoryBody> mlist;
    private OnItemClickListener mItemClickListener;
    /**
     * Position of the checked row, or -1 until one is recorded; onBindViewHolder reads the icon
     * state only from this value.
     */
    private int isChecked = -1;
    /**
     * Category id to preselect; it is 0 when gidStr is null or empty.
     */
    private int gid;

    public ShopCategoryAdapter(Context context, List<ShopCategoryBody> mlist, String gidStr) {
        this.context = context;
        this.mlist = mlist;

        if (StringUtils.isEmpty(gidStr)) {
            gid = 0;
        } else {
            // "12" gives gid 12, while a non-numeric string such as "12a" throws
            // NumberFormatException.
            gid = Integer.valueOf(gidStr);
        }
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_shop_category_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder categoryViewHolder, int position) {
        if (mlist.size() > 0) {
            ShopCategoryBody category = mlist.get(position);

            categoryViewHolder.categoryName.setText(category.getCategory_name());

            // The row whose id matches gid is recorded as checked until another is picked, so
            // setChecded can uncheck it later. Only the recorded row shows the checked icon.
            if (isChecked == -1 && gid == category.getCategory_id()) {
                isChecked = position;
            }
            categoryViewHolder.mCheck.setImageResource(isChecked == position ? R.mipmap.checkbox_checked : R.mipmap.checkbox_no);

            if (mItemClickListener != null) {
                categoryViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the position captured at bind time.
                        mItemClickListener.onItemClick(position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    //修改图标
    public void setChecded(RecyclerView recyclerView, int position) {
        // The old row is unchecked directly if its holder is attached. Otherwise notifyItemChanged
        // schedules a rebind, which runs after isChecked below has moved.
        if (isChecked != position) {
            CategoryViewHolder holder = (CategoryViewHolder) recyclerView.findViewHolderForAdapterPosition(isChecked);
            if (holder != null) {
                holder.mCheck.setImageResource(R.mipmap.checkbox_no);
            } else {
                notifyItemChanged(isChecked);
            }
        }
        //选中
        CategoryViewHolder holder = (CategoryViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        // Relies on the tapped row being laid out, because findViewHolderForAdapterPosition gives
        // null for a row that is not attached.
        holder.mCheck.setImageResource(R.mipmap.checkbox_checked);
        // Updated last so the uncheck step above still sees the previous position.
        isChecked = position;
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView categoryName;
        private ImageView mCheck;

        public CategoryViewHolder(@NonNull View view) {
            super(view);

            categoryName = view.findViewById(R.id.activity_shop_category_item_name);
            mCheck = view.findViewById(R.id.activity_shop_category_item_check);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
