/*
 * Lists a shop's goods on sale in a RecyclerView, one row per ShopGoodsInfoBody, showing the
 * image, name, stock and sold counts, and price. Each bound row gets two actions. The edit button
 * opens ShopGoodsEditActivity with the goods id. The lower button posts a status change to
 * "goods/goodsStatus" through RestClient. When the reply carries result code 0, getLowerSuccess
 * removes that row from the list object passed in and redraws every row.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.activities.ShopGoodsEditActivity;
import com.obvevio.xiaotuxiansheng.bean.RespHeader;
import com.obvevio.xiaotuxiansheng.bean.ShopGoodsInfoBody;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * @describe 商家商品出售Adapter
 */
public class ProductSellAdapter extends RecyclerView.Adapter<ProductSellAdapter.ProductSellViewHolder> {
    /**
     * Used for inflating, Glide loads, toasts, intents and the request loader; the inner view
     * holder also reads its icons from it.
     */
    private Context mContet;
    /**
     * Rows are indexed directly by adapter position, and a successful lower removes from this same
     * list object.
     */
    private List<ShopGoodsInfoBody> shopGoodsInfoList;
    private Activity mActivity;

    public ProductSellAdapter(Context mContext, List<ShopGoodsInfoBody> shopGoodsInfoList) {
        this.mContet = mContext;
        this.shopGoodsInfoList = shopGoodsInfoList;
    }

    public List<ShopGoodsInfoBody> getShopGoodsInfoList() {
        return shopGoodsInfoList;
    }

    /**
     * Swaps the backing list without notifying, so the caller refreshes the adapter afterwards.
     */
    public void setShopGoodsInfoList(List<ShopGoodsInfoBody> shopGoodsInfoList) {
        this.shopGoodsInfoList = shopGoodsInfoList;
        if (shopGoodsInfoList == null) {
            shopGoodsInfoList = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public ProductSellViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContet).inflate(R.layout.fragment_shop_core_product_sell_item, parent, false);
        return new ProductSellViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductSellViewHolder holder, int position) {
        final ShopGoodsInfoBody shopGoodsInfo = shopGoodsInfoList.get(position);

        // A null or empty image URL shows the bundled default picture instead of starting a Glide
        // load.
        if (shopGoodsInfo.getMain_img() == null || shopGoodsInfo.getMain_img().isEmpty()) {
            holder.mIvImage.setImageResource(R.mipmap.defult);
        } else {
            Glide.with(mContet).load(shopGoodsInfo.getMain_img()).into(holder.mIvImage);
        }

        holder.mName.setText(shopGoodsInfo.getProduct_name());

        // For example, real_store_num 12 and sell_num 3 give 库存12件，已售3件.
        String desc = "库存" + shopGoodsInfo.getReal_store_num() + "件，已售" + shopGoodsInfo.getSell_num() + "件";
        holder.mDesc.setText(desc);

        //编辑
        holder.mIvArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContet, ShopGoodsEditActivity.class);
                intent.putExtra("goodsid", shopGoodsInfo.getShop_product_id());
                ActivityUtils.startActivity(intent);
            }
        });
        holder.mLower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request body: the global rabitID, this row's goods id, and Constant.GOODSLOWER
                // as the new state.
                WeakHashMap<String, Object> map = new WeakHashMap<>();
                map.put("rabitID", Constant.rabitID);
                map.put("shop_product_id", shopGoodsInfo.getShop_product_id());
                map.put("state", Constant.GOODSLOWER);
                RestClient.builder()
                        .url("goods/goodsStatus")
                        .params(map)
                        .loader(mContet)
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                // Passes the position captured at bind time, so the row removed is
                                // the one at that index when the reply arrives.
                                getLowerSuccess(response, position);
                            }
                        }).failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A failed request only shows a toast; the list is left unchanged.
                        Toast.makeText(mContet, "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                })
                        .build()
                        .post();
            }
        });

        // The price gets a ¥ prefix with no formatting; for example, sell_price 9.9 shows ¥9.9.
        String money = "¥" + shopGoodsInfo.getSell_price();
        holder.mPrice.setText(money);
    }

    /**
     * Only a parsed, non-null header with result code 0 counts as success; any other reply is
     * dropped without feedback. notifyDataSetChanged rebinds every row, so the click handlers pick
     * up the shifted positions.
     */
    private void getLowerSuccess(String response, int position) {
        RespHeader respHeader = GsonTools.getObjectData(response, RespHeader.class);
        if (respHeader != null && respHeader.getResultCode() == 0) {
            //下架成功
            shopGoodsInfoList.remove(position);
            notifyDataSetChanged();
            Toast.makeText(mContet, "商品已下架", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        // A null list becomes an empty one here, so a null from the constructor or the setter
        // gives zero rows.
        if (shopGoodsInfoList == null) {
            shopGoodsInfoList = new ArrayList<>();
        }
        return shopGoodsInfoList.size();
    }

    class ProductSellViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvImage;
        TextView mName;
        TextView mDesc;
        TextView mPrice;
        TextView mLower;
        TextView mIvArrow;
        LinearLayout mLayout;

        public ProductSellViewHolder(@NonNull View view) {
            super(view);
            mLayout = view.findViewById(R.id.item_root_sell_select);
            mIvImage = view.findViewById(R.id.fragment_shop_goods_sell_item_image);
            mIvArrow = view.findViewById(R.id.fragment_shop_goods_sell_sb_bianji);
            // setCompoundDrawables draws with the drawable's own bounds, so each icon is sized 30
            // by 30 pixels before it is attached.
            Drawable biaji_down = mContet.getResources().getDrawable(R.mipmap.bianji);
            biaji_down.setBounds(0, 0, 30, 30);
            mIvArrow.setCompoundDrawables(biaji_down, null, null, null);
            mName = view.findViewById(R.id.fragment_shop_goods_sell_item_name);
            mDesc = view.findViewById(R.id.fragment_shop_goods_sell_item_desc);
            mPrice = view.findViewById(R.id.fragment_shop_goods_sell_price);
            mLower = view.findViewById(R.id.fragment_shop_goods_sell_sb_lower);
            Drawable xiajia_down = mContet.getResources().getDrawable(R.mipmap.xiajia);
            xiajia_down.setBounds(0, 0, 30, 30);
            mLower.setCompoundDrawables(xiajia_down, null, null, null);
        }
    }
}
