/*
 * Shows a list of special-area images in a RecyclerView, one Glide-loaded picture per entity's
 * main_img. Row clicks go to a host listener as the clicked view, with no position. The listener
 * must be set before any row is tapped, because it is called without a null check.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.BeanSpecial;

import java.util.List;

public class AdapterSpecial extends RecyclerView.Adapter<AdapterSpecial.ViewHoler> {
    Context mContext;
    List<BeanSpecial.respBordySpecail> mBeanSpecials;
    OnItemClickListener mOnItemClickListener;

    public AdapterSpecial(Context context, List<BeanSpecial.respBordySpecail> mList) {
        this.mBeanSpecials = mList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate with a null parent drops the layout's root params, so the row uses
        // RecyclerView's default sizing.
        View view = View.inflate(mContext, R.layout.item_special_are, null);
        ViewHoler holer = new ViewHoler(view);
        holer.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v);
            }
        });
        return holer;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHoler holer, int position) {
        // Glide loads the image into the row's ImageView and replaces whatever a recycled row
        // showed.
        Glide.with(mContext).load(mBeanSpecials.get(position).getMain_img()).into(holer.item_special_image);
    }

    @Override
    public int getItemCount() {
        // Unlike the order adapter, this count has no null check, so the list passed in must not
        // be null.
        return mBeanSpecials.size();
    }

    class ViewHoler extends RecyclerView.ViewHolder {
        ImageView item_special_image;

        public ViewHoler(@NonNull View itemView) {
            super(itemView);
            // The single image view is looked up once per holder and reused across bindings.
            item_special_image = itemView.findViewById(R.id.item_special_img);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view);

        /**
         * The adapter calls only onItemClick; onItemLongClick is never called here.
         */
        public void onItemLongClick(View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
