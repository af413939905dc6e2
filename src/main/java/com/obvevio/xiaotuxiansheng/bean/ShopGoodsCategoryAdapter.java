/*
 * Shows a list of GoodsCategoryImg entries in a RecyclerView, one row per entry with its category
 * name and a check icon. isChecked holds the single checked position and starts at -1; the first
 * bind of a row whose category id equals gid sets it. Row clicks go to the OnItemClickListener
 * with the bound position, and setChecded moves the check from the old row to a new one.
 */
package com.obvevio.xiaotuxiansheng.bean;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevio.xiaotuxiansheng.R;

import java.util.List;

public class ShopGoodsCategoryAdapter extends RecyclerView.Adapter<ShopGoodsCategoryAdapter.GoodsCategoryViewHoler> {

    private Context mContext;
    private List<GoodsCategoryImg> list;
    /**
     * -1 means no row is checked; after that it holds one adapter position.
     */
    private int isChecked=-1;
    private int gid;
    private OnItemClickListener onItemClickListener;

    /**
     * gid is the category id whose row shows the checked icon until another row is picked.
     */
    public ShopGoodsCategoryAdapter(Context mContext, List<GoodsCategoryImg> list, int gid) {
        this.mContext = mContext;
        this.list = list;
        this.gid = gid;
    }

    @NonNull
    @Override
    public GoodsCategoryViewHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_shop_goods_category_item, parent, false);
        return new GoodsCategoryViewHoler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final GoodsCategoryViewHoler holer, final int position) {
        // With an empty list getItemCount is 0, so this guard only skips work the RecyclerView
        // would not request.
        if (list.size()>0){
            GoodsCategoryImg img = list.get(position);
            holer.categoryName.setText(img.getCate_name());
            // Only the first matching row wins, and only while nothing is checked: with gid 7 at
            // position 2, isChecked becomes 2, and from then on gid no longer affects any bind.
            if (isChecked==-1 && gid==img.getGoods_category_id()){
                isChecked = position;
            }
            // The icon is set on every bind because a recycled holder keeps the image from the row
            // it showed before.
            holer.mCheck.setImageResource(isChecked==position ? R.mipmap.checkbox_checked : R.mipmap.checkbox_no);
            // A click handler is attached only if a listener is already set when the row binds;
            // rows bound earlier get none until they are bound again.
            if (onItemClickListener!=null){
                holer.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured at bind time, not the holder's current
                        // adapter position.
                        onItemClickListener.onItemClick(position);
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Unchecks the previously checked row, directly if its holder is attached and otherwise
     * through a change notification, then checks position.
     */
    public void setChecded(RecyclerView view, int position) {
        if (isChecked != position) {
            GoodsCategoryViewHoler holder = (GoodsCategoryViewHoler) view
                    .findViewHolderForAdapterPosition(isChecked);
            if (holder!=null){
                holder.mCheck.setImageResource(R.mipmap.checkbox_no);
            }else {
                notifyItemChanged(isChecked);//拿不到isChecked对应的ViewHolder时，使用notifyItemChanged刷新
            }

        }
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position must be an attached row.
        GoodsCategoryViewHoler holder = (GoodsCategoryViewHoler) view
                .findViewHolderForAdapterPosition(position);
        holder.mCheck.setImageResource(R.mipmap.checkbox_checked);
        // Assigned last so the lookup above still finds the previous row by its old position.
        isChecked = position;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    /**
     * Looks up the name and check views once per inflated row so each bind reuses them.
     */
    class GoodsCategoryViewHoler extends RecyclerView.ViewHolder {
        TextView categoryName;
        private ImageView mCheck;
        public GoodsCategoryViewHoler(@NonNull View viewItem) {
            super(viewItem);
            categoryName = viewItem.findViewById(R.id.activity_shop_goods_category_item_name);
            mCheck = viewItem.findViewById(R.id.activity_shop_goods_category_item_check);
        }
    }
}
