/*
 * Shows the products of one shop order as rows with name, "count x unit price" and a rounded
 * picture, and places the order-level action on the last row's right button according to an order
 * status string. The host supplies the status, the order id and two callbacks through setters.
 * Confirming the dialog behind the button posts to one of three order endpoints (delivery,
 * deletion or refund confirmation), each with rabitID and subs_id. A zero result code then shows a
 * dialog and calls RefreshDetail.refresh or RemoveDetail.remove so the host can reload or leave
 * the detail. Transport failures are silently ignored.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.BeanRespHeader;
import com.obvevio.xiaotuxiansheng.bean.respBodyDetialShop;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.DialogUtiles;

import java.util.List;
import java.util.WeakHashMap;

public class AdapterShopOrderDetail extends RecyclerView.Adapter<AdapterShopOrderDetail.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference. getItemCount tolerates null and reports 0 rows.
     */
    private List<respBodyDetialShop.RespBodyEntity.ProductInfoEntity> productInfo;
    /**
     * Sent with every order request. It is read when a confirm button is pressed, so setSubs_id
     * only needs to come before that.
     */
    private String subs_id;
    /**
     * Read during the last row's bind and again on each tap, so setStatus must be called before
     * the last row is bound.
     */
    private String status;
    private RefreshDetail mRefreshDetail;
    public void setSubs_id(String subs_id) {
        this.subs_id = subs_id;
    }


    public AdapterShopOrderDetail(Context context, List<respBodyDetialShop.RespBodyEntity.ProductInfoEntity> entityList){
        mContext=context;
        productInfo=entityList;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with a null parent, so the item root's layout_ attributes are not resolved
        // against the RecyclerView.
        View view = View.inflate(mContext, R.layout.item_orderdetail_product,null);
        return new ViewHolder(view);
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView item_Pic;
        TextView item_proName;
        TextView item_proNum;
        TextView item_btnLeft;
        TextView item_btnRight;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_Pic=itemView.findViewById(R.id.item_orderdetail_pic);
            item_proName=itemView.findViewById(R.id.item_orderdetail_name);
            item_proNum=itemView.findViewById(R.id.item_orderdetail_num);
            item_btnLeft=itemView.findViewById(R.id.item_orderdetail_LeftB);
            item_btnRight=itemView.findViewById(R.id.item_orderdetail_RightB);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.item_proName.setText(productInfo.get(position).getPro_name());
        // For example, pro_num 2 and unit_price 9.9 give "2 x 9.9".
        holder.item_proNum.setText(productInfo.get(position).getPro_num()+" x "+productInfo.get(position).getUnit_price());
        // A new RoundedCorners option is built on every bind. Glide takes its radius of 20 in
        // pixels.
        RequestOptions requestOptions = new RequestOptions().transform(new RoundedCorners(20));
        Glide.with(mContext).load(productInfo.get(position).getMain_pic()).apply(requestOptions).into(holder.item_Pic);

        // The order action buttons are shown only on the last product row
        if (position == productInfo.size()-1){
            // Status "1" and the final else hide both buttons. "3" and "5" only change the text
            // and keep whatever visibility the view already had.
            if (status.equals("1")){
                holder.item_btnLeft.setVisibility(View.INVISIBLE);
                holder.item_btnRight.setVisibility(View.INVISIBLE);
            }else if (status.equals("2")){
                holder.item_btnRight.setText("发货");
                holder.item_btnRight.setVisibility(View.VISIBLE);
            }else if (status.equals("3")){
                holder.item_btnRight.setText("等待收货");
            }else if (status.equals("5")){
                holder.item_btnRight.setText("交易完成");
            }else if (status.equals("6")){
                holder.item_btnRight.setText("删除订单");
                holder.item_btnRight.setVisibility(View.VISIBLE);
            }else if (status.equals("8")){
                holder.item_btnRight.setText("退款");
                holder.item_btnRight.setVisibility(View.VISIBLE);
            }else if (status.equals("9")){
                holder.item_btnRight.setText("退款成功");
                holder.item_btnRight.setVisibility(View.VISIBLE);
            }else {
                holder.item_btnRight.setVisibility(View.INVISIBLE);
                holder.item_btnLeft.setVisibility(View.INVISIBLE);
            }
        }

        // Set on every row's right button, not only the last row's. It reads the status field when
        // tapped, so a later setStatus changes what a tap does.
        holder.item_btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only statuses "2", "6" and "8" open a confirm dialog. Any other status ignores
                // the tap.
                if (status.equals("2")){
                // The first listener passed to the dialog does nothing. The second changes the
                // label to the waiting text at once, before the server replies, and then posts the
                // delivery.
                DialogUtiles.CustomDialog(mContext, "确认现在发货吗？", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.item_btnRight.setText("等待收货");
                        SendGoods(subs_id);
                    }
                });
                }else if (status.equals("6")){
                    DialogUtiles.CustomDialog(mContext, "您确认删除此订单吗？", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DeleteOrder();
                        }
                    });
                }else if (status.equals("8")){
                    // On confirm, the label switches to the refund-success text before
                    // RefundMoney's reply arrives.
                    DialogUtiles.CustomDialog(mContext, "您确认退款吗？", "确定",new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    } , new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            holder.item_btnRight.setText("退款成功");
                            RefundMoney(subs_id);
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with null.
        if (productInfo!=null)return productInfo.size();
        return 0;

    }

    /**
     *  发货
     */
    private void SendGoods(final String subs_id) {
    // Posts to order/deliveredGoods. Result code 0 shows the server message with one icon and then
    // calls refresh. Any other code shows the message with a different icon. If the header does
    // not parse, nothing is shown.
    WeakHashMap<String, Object> params = new WeakHashMap<>();
    params.put("rabitID", Constant.rabitID);
        params.put("subs_id", subs_id);
        RestClient.builder().url("order/deliveredGoods").params(params).loader(mContext).success(new ISuccess() {
        @Override
        public void onSuccess(String response) {
            BeanRespHeader beanRespHeader = new Gson().fromJson(response, BeanRespHeader.class);
            if (beanRespHeader != null && beanRespHeader.getRespHeader().getResultCode() == 0) {
                DialogUtiles.show_EmojiDialog(mContext, R.mipmap.jiaoyiguanbitubiao, beanRespHeader.getRespHeader().getMessage());
                // Called without a null check, so setRefreshDetail has to be called before a
                // delivery can succeed.
                mRefreshDetail.refresh();
            } else if (beanRespHeader != null) {
                DialogUtiles.show_EmojiDialog(mContext, R.drawable.msgclose, beanRespHeader.getRespHeader().getMessage());
            }
        }
    }).failure(new IFailure() {
        @Override
        public void onFailure() {

        }
    }).build().post();
}
    /**
     * Set through setRemoveDetail and called only after a delete returns code 0.
     */
    private RemoveDetail mRemoveDetail;
    public interface RemoveDetail{
        void remove();
    }
    /**
     *  删除订单
     */
    private void DeleteOrder() {
        // Uses the subs_id field directly rather than a parameter. Both result branches show the
        // same icon, and only code 0 calls remove.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        params.put("subs_id", subs_id);
        RestClient.builder().url("order/businessDeleteOrder").params(params).loader(mContext).success(new ISuccess() {
        @Override
        public void onSuccess(String response) {
            BeanRespHeader beanRespHeader = new Gson().fromJson(response, BeanRespHeader.class);
            if (beanRespHeader != null && beanRespHeader.getRespHeader().getResultCode() == 0) {
                DialogUtiles.show_EmojiDialog(mContext, R.mipmap.jiaoyiguanbitubiao, beanRespHeader.getRespHeader().getMessage());
                mRemoveDetail.remove();
            } else if (beanRespHeader != null) {
                DialogUtiles.show_EmojiDialog(mContext, R.mipmap.jiaoyiguanbitubiao, beanRespHeader.getRespHeader().getMessage());
            }
        }
    }).failure(new IFailure() {
        @Override
        public void onFailure() {

        }
    }).build().post();
}

    /**
     * 确认退款
     */
    private void RefundMoney(final String subs_id) {
        // Posts to order/confirmReturnMoney. Code 0 shows a dialog and calls refresh, while other
        // codes show the server message as a toast.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("subs_id", subs_id);
        params.put("rabitID", Constant.rabitID);
        RestClient.builder().url("order/confirmReturnMoney").params(params).loader(mContext).success(new ISuccess() {
        @Override
        public void onSuccess(String response) {
            BeanRespHeader beanRespHeader = new Gson().fromJson(response, BeanRespHeader.class);
            if (beanRespHeader != null && beanRespHeader.getRespHeader().getResultCode() == 0) {
                DialogUtiles.show_EmojiDialog(mContext, R.mipmap.jiaoyiguanbitubiao, beanRespHeader.getRespHeader().getMessage());
                mRefreshDetail.refresh();
            } else if (beanRespHeader != null) {
                Toast.makeText(mContext,beanRespHeader.getRespHeader().getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }).failure(new IFailure() {
        @Override
        public void onFailure() {

        }
    }).build().post();
}

    /**
     * The host implements this to reload the order after a successful delivery or refund
     * confirmation.
     */
    public interface RefreshDetail{
        void refresh();
    }
    public void setRefreshDetail(RefreshDetail refreshDetail) {
        mRefreshDetail = refreshDetail;
    }

    public void setRemoveDetail(RemoveDetail removeDetail) {
        mRemoveDetail = removeDetail;
    }

    /**
     * Accepts codes such as "1", "2", "3", "5", "6", "8" and "9". Any other value hides both
     * buttons on the last row.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
