/*
 * Lists a shop's goods in a RecyclerView and gives each row edit, put-on-shelf and delete actions.
 * Each row shows the image, name, a limit and sold line and the price. The edit button opens
 * ShopGoodsEditActivity with the product id. The shelf and delete buttons post to the server
 * through RestClient. A successful reply goes through getUpdateSuccess, which removes the row from
 * the held list and redraws the list. That list is the state that binding, click handlers and
 * callbacks all read and change.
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

public class ProductDepotAdapter extends RecyclerView.Adapter<ProductDepotAdapter.DepotViewHolder> {

    /**
     * Used to inflate rows, load images, show toasts, build the edit intent and resolve the button
     * icons inside each holder.
     */
    private Context mContet;
    /**
     * Stored by reference, not copied, so removals in getUpdateSuccess also shrink the caller's
     * list.
     */
    private List<ShopGoodsInfoBody> shopGoodsInfoList;

    public ProductDepotAdapter(Context mContet, List<ShopGoodsInfoBody> shopGoodsInfoList) {
        this.mContet = mContet;
        this.shopGoodsInfoList = shopGoodsInfoList;
    }

    @NonNull
    @Override
    public DepotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent for its layout params but leaves attaching to RecyclerView.
        View inflate = LayoutInflater.from(mContet).inflate(R.layout.fragment_shop_cord_product_depot_item, parent, false);
        return new DepotViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull DepotViewHolder holder, int position) {
        // Binding does nothing when the list is empty.
        if (shopGoodsInfoList.size() > 0) {
            final ShopGoodsInfoBody shopGoodsInfoBody = shopGoodsInfoList.get(position);
            // Glide is only called when an image URL is present.
            if (shopGoodsInfoBody.getMain_img() != null) {
                Glide.with(mContet).load(shopGoodsInfoBody.getMain_img()).into(holder.mIvImage);
            }
            holder.mName.setText(shopGoodsInfoBody.getProduct_name());
            // With a real store count of 20 and 5 sold this reads "限量20件，已售5件".
            String text = "限量" + shopGoodsInfoBody.getReal_store_num() + "件，已售" + shopGoodsInfoBody.getSell_num() + "件";
            holder.mDesc.setText(text);
            holder.mPrice.setText("¥" + shopGoodsInfoBody.getSell_price());

            //编辑
            holder.bianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Listeners are set again on every bind, so a recycled row acts on the item it
                    // now shows; the product id goes to the edit screen under the "goodsid" key.
                    Intent intent = new Intent(mContet, ShopGoodsEditActivity.class);
                    intent.putExtra("goodsid", shopGoodsInfoBody.getShop_product_id());
                    ActivityUtils.startActivity(intent);
                }
            });
            //上架
            holder.shangjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the user id, the product id and the shelf state value; position is
                    // captured from this bind and passed to the success callback as the row to
                    // remove.
                    final WeakHashMap<String, Object> params = new WeakHashMap<>();
                    params.put("rabitID", Constant.rabitID);
                    params.put("shop_product_id", shopGoodsInfoBody.getShop_product_id());
                    //上架状态传1
                    params.put("state", Constant.GOODSSELL);

                    // Only the callbacks change anything: success goes to getUpdateSuccess with
                    // type 0, and failure shows a network-error toast and leaves the list as it
                    // is.
                    RestClient.builder()
                            .url("goods/goodsStatus")
                            .params(params)
                            .loader(mContet)
                            .success(new ISuccess() {
                                @Override
                                public void onSuccess(String response) {
                                    getUpdateSuccess(response, position, 0);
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
            holder.shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same payload as the shelf request but without a state; success is reported
                    // with type 1 so the deleted message is chosen.
                    final WeakHashMap<String, Object> params = new WeakHashMap<>();
                    params.put("rabitID", Constant.rabitID);
                    params.put("shop_product_id", shopGoodsInfoBody.getShop_product_id());
                    RestClient.builder()
                            .url("goods/delete")
                            .params(params)
                            .loader(mContet)
                            .success(new ISuccess() {
                                @Override
                                public void onSuccess(String response) {
                                    getUpdateSuccess(response, position, 1);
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
        }

    }

    @Override
    public int getItemCount() {
        return shopGoodsInfoList.size();
    }

    public List<ShopGoodsInfoBody> getShopGoodsInfoList() {
        return shopGoodsInfoList;
    }

    public void setShopGoodsInfoList(List<ShopGoodsInfoBody> shopGoodsInfoList) {
        this.shopGoodsInfoList = shopGoodsInfoList;
    }

    /**
     * An inner, non-static class, so it can use the adapter's context to load the icon drawables.
     */
    class DepotViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvImage;     //商品图片
        TextView mName;         //商品名称
        TextView mDesc;         //商品描述
        TextView mPrice;        //商品价格
        TextView bianji;        //编辑
        TextView shangjia;      //上架
        TextView shanchu;       //删除

        public DepotViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvImage = itemView.findViewById(R.id.fragment_shop_goods_depot_item_image);
            mName = itemView.findViewById(R.id.fragment_shop_goods_depot_item_name);
            mDesc = itemView.findViewById(R.id.fragment_shop_goods_depot_item_desc);
            mPrice = itemView.findViewById(R.id.fragment_shop_goods_depot_price);
            bianji = itemView.findViewById(R.id.fragment_shop_goods_depot_bianji);
            // setCompoundDrawables draws nothing unless bounds are set, so each icon gets a 30 by
            // 30 pixel box and sits left of its label.
            Drawable editIcon = mContet.getResources().getDrawable(R.mipmap.bianji);
            editIcon.setBounds(0, 0, 30, 30);
            bianji.setCompoundDrawables(editIcon, null, null, null);
            shangjia = itemView.findViewById(R.id.fragment_shop_goods_depot_shangjia);
            Drawable onShelfIcon = mContet.getResources().getDrawable(R.mipmap.shangjia);
            onShelfIcon.setBounds(0, 0, 30, 30);
            shangjia.setCompoundDrawables(onShelfIcon, null, null, null);
            shanchu = itemView.findViewById(R.id.fragment_shop_goods_depot_delect);
            Drawable deleteIcon = mContet.getResources().getDrawable(R.mipmap.shanchu);
            deleteIcon.setBounds(0, 0, 30, 30);
            shanchu.setCompoundDrawables(deleteIcon, null, null, null);
        }
    }

    /**
     * Parses the reply as RespHeader and treats only a non-null header with result code 0 as
     * success; any other reply leaves the list and screen unchanged and shows no message. On
     * success the row at position is removed for either action, and type picks the toast: 0 gives
     * the on-shelf text, any other value the deleted text.
     */
    private void getUpdateSuccess(String response, int position, int type) {
        final RespHeader respHeader = GsonTools.getObjectData(response, RespHeader.class);
        if (null != respHeader && respHeader.getResultCode() == 0) {
            shopGoodsInfoList.remove(position);
            // notifyDataSetChanged rebinds every visible row, which also gives each click handler
            // its new position after the removal.
            this.notifyDataSetChanged();
            String msg = "商品已上架";
            if (type != 0) {
                msg = "商品已删除";
            }
            Toast.makeText(mContet, msg, Toast.LENGTH_SHORT).show();
        }
    }

}
