/*
 * A picture grid of GoodsCategoryImg.ImagesBean from which at most imgSize images can be chosen.
 * Selection is not stored here. A row shows its check mark when its URL is in imgList, and taps
 * add or delete the URL through the CategoryImageSecondAdapter passed in. That adapter's getImgs()
 * size enforces the limit. After every tap, onItemCheck notifies the listener.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.GoodsCategoryImg;

import java.util.List;

public class ShopGoodsImageAdapter extends RecyclerView.Adapter<ShopGoodsImageAdapter.ImageViewHolder> {
    private Context mContext;
    private List<GoodsCategoryImg.ImagesBean> list;
    /**
     * Maximum selection count; the toast text repeats the same 4.
     */
    private int imgSize = 4;
    private CategoryImageSecondAdapter adapter;
    /**
     * Read only at bind time to decide the check mark; taps change the selection through adapter
     * instead.
     */
    private List<String> imgList;
    private OnItemListener onItemListener;

    public ShopGoodsImageAdapter(CategoryImageSecondAdapter adapter, Context context, List<GoodsCategoryImg.ImagesBean> list, List<String> lists) {
        this.adapter = adapter;
        this.mContext = context;
        this.list = list;
        this.imgList = lists;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with a null parent, so layout params on the item XML's root are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_category_image_item, null);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageViewHolder imageViewHolder, int position) {
        if (list.size() > 0) {

            final GoodsCategoryImg.ImagesBean img = list.get(position);

            // A null or empty URL shows the bundled default picture.
            if (img.getGoods_pic_url() == null || img.getGoods_pic_url().isEmpty()) {
                imageViewHolder.mIvImg.setImageResource(R.mipmap.defult);
            } else {
                Glide.with(mContext).load(img.getGoods_pic_url()).into(imageViewHolder.mIvImg);
            }

            //图片选中
            imageViewHolder.mIvCheck.setVisibility(View.GONE);
            // The mark is hidden first and shown on any match, so a recycled holder never keeps a
            // stale mark.
            for (String str : imgList) {
                if (str.equals(img.getGoods_pic_url())) {
                    imageViewHolder.mIvCheck.setVisibility(View.VISIBLE);
                }
            }

            // The handler is set only if the listener exists at bind time; rows bound earlier
            // ignore taps.
            if (onItemListener != null) {
                imageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //取消选择
                        if (imageViewHolder.mIvCheck.getVisibility() == View.VISIBLE) {
                            imageViewHolder.mIvCheck.setVisibility(View.GONE);
                            adapter.delete(img.getGoods_pic_url());
                        } else {
                            // For example, with 4 images already chosen, a fifth tap only shows
                            // the toast and leaves the mark hidden.
                            if (adapter.getImgs().size() < imgSize) {
                                imageViewHolder.mIvCheck.setVisibility(View.VISIBLE);
                                adapter.add(img.getGoods_pic_url());
                            } else {
                                Toast.makeText(mContext, "最多只能选择4张图片", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Fires after every tap, including one blocked by the limit.
                        onItemListener.onItemCheck();
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvImg;
        ImageView mIvCheck;

        public ImageViewHolder(@NonNull View view) {
            super(view);
            mIvImg = view.findViewById(R.id.activity_category_image_item_img);
            mIvCheck = view.findViewById(R.id.activity_category_image_item_checked);
        }
    }

    public interface OnItemListener {
        void onItemCheck();
    }
}
