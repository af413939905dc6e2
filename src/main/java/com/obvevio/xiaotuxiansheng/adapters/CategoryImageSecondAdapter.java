/*
 * Shows second-level categories, each row holding the category name and a nested two-column grid
 * of that category's images driven by a ShopGoodsImageAdapter. Every inner adapter receives this
 * adapter as owner and the same imgs list. The add and delete calls here and the inner adapters
 * therefore share one list of selected file paths. Binding also records the bound row's category
 * id, which getCategoryid later returns.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.GoodsCategoryImg;

import java.util.List;

public class CategoryImageSecondAdapter extends RecyclerView.Adapter<CategoryImageSecondAdapter.ImageSecondViewHolder> implements ShopGoodsImageAdapter.OnItemListener {
    private Context mContext;
    private ShopGoodsImageAdapter adapter;
    private List<GoodsCategoryImg> list;
    private List<GoodsCategoryImg.ImagesBean> imgList;
    private int categoryid;
    /**
     * Shared list of selected paths; getImgs and getFilePath both return this same instance.
     */
    private List<String> imgs;

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public CategoryImageSecondAdapter(Context mContext, List<GoodsCategoryImg> list, List<String> imgs){
        this.mContext = mContext;
        this.list = list;
        this.imgs = imgs;
    }
    @NonNull
    @Override
    public ImageSecondViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_goods_category_second_item,parent,false);
        return new ImageSecondViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageSecondViewHolder holder, int position) {
        GoodsCategoryImg img = list.get(position);
        // Overwritten on every bind, so categoryid holds the id of the most recently bound row,
        // not of a selected one.
        categoryid = img.getPro_category_id();
        holder.mTvNam.setText(img.getCate_name());
        imgList = img.getImages();
        // A fresh inner adapter is built on each bind; the adapter and imgList fields keep only
        // the last one.
        adapter =new ShopGoodsImageAdapter(this,mContext,imgList,imgs);
        adapter.setOnItemListener(this);
        holder.rvList.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onItemCheck() {

    }
    public List<String> getFilePath(){
        return imgs;
    }

    public int getCategoryid() {
        return categoryid;
    }
    /**
     * Appends without checking for duplicates, so the same path can appear twice.
     */
    public void add(String path){
        imgs.add(path);
    }
    /**
     * List.remove(Object) drops only the first matching path.
     */
    public void delete(String path){
        imgs.remove(path);
    }

    class ImageSecondViewHolder extends RecyclerView.ViewHolder{
        TextView mTvNam;
        RecyclerView rvList;
        public ImageSecondViewHolder(@NonNull View itemView) {
            super(itemView);
           mTvNam =itemView.findViewById(R.id.activity_shop_goods_category_second_name);
           rvList =itemView.findViewById(R.id.activity_shop_goods_category_second_item_list);
            // The grid layout manager is set once per holder, so recycled rows keep it instead of
            // building a new one on each bind.
            GridLayoutManager manager=new GridLayoutManager(itemView.getContext(),2);
            manager.setMeasurementCacheEnabled(true);
            rvList.setLayoutManager(manager);
        }
    }
}
