/*
 * Lists a shop's goods in a RecyclerView with edit, put-on-shelf and delete actions on each row,
 * sharing ProductDepotAdapter's requests and reply handling. Binding fills the image, name, limit
 * and sold line and price. The edit action opens ShopGoodsEditActivity with the product id. The
 * shelf and delete actions post to the server, and on a success reply getGoodsSuccess removes the
 * row from the held list and redraws. Unlike the depot adapter, binding has no empty-list guard
 * and shows a default image when no URL is given.
 */
package com.obvevio.xiaotuxiansheng.adapters;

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

import java.util.List;
import java.util.WeakHashMap;

public class ProductLowerAdapter extends RecyclerView.Adapter<ProductLowerAdapter.ProductSellViewHolder> {

    /**
     * Used to inflate rows, load images, show toasts, build the edit intent and resolve the icons
     * in each holder.
     */
    private Context mContet;
    /**
     * Stored by reference, so removals in getGoodsSuccess also change the caller's list.
     */
    private List<ShopGoodsInfoBody> shopGoodsInfoList;

    public ProductLowerAdapter(Context mContet, List<ShopGoodsInfoBody> shopGoodsInfoList) {
        this.mContet = mContet;
        this.shopGoodsInfoList = shopGoodsInfoList;
    }

    public List<ShopGoodsInfoBody> getShopGoodsInfoList() {
        return shopGoodsInfoList;
    }

    public void setShopGoodsInfoList(List<ShopGoodsInfoBody> shopGoodsInfoList) {
        this.shopGoodsInfoList = shopGoodsInfoList;
    }

    @NonNull
    @Override
    public ProductSellViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContet).inflate(R.layout.fragment_shop_core_product_lower_item, parent, false);
        return new ProductSellViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductSellViewHolder holder, int position) {
        // There is no empty-list check here; RecyclerView only binds positions below getItemCount.
        ShopGoodsInfoBody shopGoodsInfo = shopGoodsInfoList.get(position);
        // A null or empty URL sets the default image, so a recycled row does not keep the previous
        // item's picture.
        if (shopGoodsInfo.getMain_img() != null && !shopGoodsInfo.getMain_img().isEmpty()) {
            Glide.with(mContet).load(shopGoodsInfo.getMain_img()).into(holder.mIvImage);
        } else {
            holder.mIvImage.setImageResource(R.mipmap.defult);
        }

        holder.mName.setText(shopGoodsInfo.getProduct_name());
        // With a real store count of 20 and 5 sold this reads "限量20件，已售5件".
        String text = "限量" + shopGoodsInfo.getReal_store_num() + "件，已售" + shopGoodsInfo.getSell_num() + "件";
        holder.mDesc.setText(text);
        //编辑
        holder.mIvArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product id goes to the edit screen under the "goodsid" key, the same key the
                // depot adapter uses.
                Intent intent = new Intent(mContet, ShopGoodsEditActivity.class);
                intent.putExtra("goodsid", shopGoodsInfo.getShop_product_id());
                ActivityUtils.startActivity(intent);
            }
        });
        //上架
        holder.mShangJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the user id, product id and the shelf state value; position from this bind
                // is passed to the success callback as the row to remove.
                final WeakHashMap<String, Object> params = new WeakHashMap<>();
                params.put("rabitID", Constant.rabitID);
                params.put("shop_product_id", shopGoodsInfo.getShop_product_id());
                params.put("state", Constant.GOODSSELL);

                // Success goes to getGoodsSuccess with type 0; failure only shows a network-error
                // toast and leaves the list as it is.
                RestClient.builder()
                        .url("goods/goodsStatus")
                        .params(params)
                        .loader(mContet)
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                getGoodsSuccess(response, position, 0);
                            }
                        })
                        .failure(new IFailure() {
                            @Override
                            public void onFailure() {
                                Toast.makeText(mContet, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .build()
                        .post();
            }
        });

        //删除
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same payload as the shelf request but without a state; success is reported with
                // type 1 so the deleted message is chosen.
                final WeakHashMap<String, Object> params = new WeakHashMap<>();
                params.put("rabitID", Constant.rabitID);
                params.put("shop_product_id", shopGoodsInfo.getShop_product_id());
                RestClient.builder()
                        .url("goods/delete")
                        .params(params)
                        .loader(mContet)
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                getGoodsSuccess(response, position, 1);
                            }
                        })
                        .failure(new IFailure() {
                            @Override
                            public void onFailure() {
                                Toast.makeText(mContet, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .build()
                        .post();
            }
        });

        // Prefixes the yen sign, so a sell price of 9.9 shows as "¥9.9".
        holder.mPrice.setText("¥" + shopGoodsInfo.getSell_price());
    }

    @Override
    public int getItemCount() {
        return shopGoodsInfoList.size();
    }

    /**
     * An inner, non-static class, so it can use the adapter's context to load the icon drawables.
     */
    class ProductSellViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLayout;
        ImageView mIvImage;
        TextView mIvArrow;
        TextView mName;
        TextView mDesc;
        TextView mPrice;
        TextView mShangJia;
        TextView mDelete;
        public ProductSellViewHolder(@NonNull View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.item_root_lower_select);
            mIvImage = itemView.findViewById(R.id.fragment_shop_goods_lower_item_image);
            mIvArrow = itemView.findViewById(R.id.fragment_shop_goods_lower_sb_bianji);
            // setCompoundDrawables needs explicit bounds, so each icon gets a 30 by 30 pixel box
            // and sits left of its label.
            Drawable editIcon = mContet.getResources().getDrawable(R.mipmap.bianji);
            editIcon.setBounds(0, 0, 30, 30);
            mIvArrow.setCompoundDrawables(editIcon, null, null, null);
            mName = itemView.findViewById(R.id.fragment_shop_goods_lower_item_name);
            mDesc = itemView.findViewById(R.id.fragment_shop_goods_lower_item_desc);
            mPrice = itemView.findViewById(R.id.fragment_shop_goods_lower_price);
            mShangJia = itemView.findViewById(R.id.fragment_shop_goods_lower_sb_shangjia);
            Drawable onShelfIcon = mContet.getResources().getDrawable(R.mipmap.shangjia);
            onShelfIcon.setBounds(0, 0, 30, 30);
            mShangJia.setCompoundDrawables(onShelfIcon, null, null, null);
            mDelete = itemView.findViewById(R.id.fragment_shop_goods_lower_sb_delect);
            Drawable deleteIcon = mContet.getResources().getDrawable(R.mipmap.shanchu);
            deleteIcon.setBounds(0, 0, 30, 30);
            mDelete.setCompoundDrawables(deleteIcon, null, null, null);
        }
    }

    /**
     * Treats only a non-null RespHeader with result code 0 as success; any other reply changes
     * nothing and shows no message. type 0 picks the on-shelf toast and any other value the
     * deleted toast.
     */
    private void getGoodsSuccess(String response, int position, int type) {

        final RespHeader respHeader = GsonTools.getObjectData(response, RespHeader.class);
        if (null != respHeader && respHeader.getResultCode() == 0) {
            // Removes the row for either action, then rebinds all visible rows, which also gives
            // their click handlers the shifted positions.
            shopGoodsInfoList.remove(position);
            //刷新下xview
            this.notifyDataSetChanged();
            String msg = "商品已上架";
            if (type != 0) {
                msg = "商品已删除";
            }
            Toast.makeText(mContet, msg, Toast.LENGTH_SHORT).show();
        }


    }

}
