/*
 * Lists goods category names as tappable rows and reports the tapped row index through
 * OnFirstItemChick. The click handler is attached during binding, so setOnFirstItemChick must be
 * called before rows are bound. Rows bound earlier carry no click handler until they are bound
 * again.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.GoodsCategoryImg;

import java.util.List;

public class CategoryImageFirstAdapter extends RecyclerView.Adapter<CategoryImageFirstAdapter.ImageFirstViewHolder> {
    private Context mContext;
    private List<GoodsCategoryImg> list;
    private OnFirstItemChick onFirstItemChick;

    /**
     * Accepts a raw List; its elements must be GoodsCategoryImg or the read in onBindViewHolder
     * fails with a ClassCastException.
     */
    public CategoryImageFirstAdapter(Context mContext, List list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public ImageFirstViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= View.inflate(mContext, R.layout.image_category_first_item,null);
        return new ImageFirstViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageFirstViewHolder holder, final int position) {
        // Skips all binding when the list is empty.
        if (list.size()>0){
            GoodsCategoryImg img = list.get(position);
            holder.mTypeCategory.setText(img.getCate_name());
            if (onFirstItemChick!=null){
                // A new listener replaces the old one on each bind and reports the position
                // captured at bind time, e.g. 2 for the third row, even if items shift later
                // without a rebind.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFirstItemChick.onItemChick(position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ImageFirstViewHolder extends RecyclerView.ViewHolder {
        private TextView mTypeCategory;
        public ImageFirstViewHolder(@NonNull View itemView) {
            super(itemView);
            mTypeCategory = itemView.findViewById(R.id.Image_category_first_name);
        }
    }
    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnFirstItemChick{
       void onItemChick(int position) ;
    }
    public void setOnFirstItemChick(OnFirstItemChick onFirstItemChick) {
        this.onFirstItemChick = onFirstItemChick;
    }
}
