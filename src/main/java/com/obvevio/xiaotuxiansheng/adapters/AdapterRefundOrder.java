/*
 * Binds refund-order entities into rows that show the shop, delivery time, item count, total, and
 * the first product's picture and name, and wires each row's action button. A tap on a whole row
 * goes to the listener given to setItemClickListener. A tap on the action button either posts a
 * refund request through refund or removes the entity from the list. The isReauest flag is shared
 * by all rows and allows one refund post at a time: it is set before the post and cleared in both
 * the success and the failure callback. The constructor keeps the caller's list by reference, so
 * removals here change that same list.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.BeanRespHeader;
import com.obvevio.xiaotuxiansheng.bean.respBodyRefund;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.view.GlideRoundTransform;

import java.util.List;
import java.util.WeakHashMap;

/**
 * Lists refund orders. Each order's status picks the button text and the tap action: "8" posts a
 * refund request and "9" drops the row locally.
 */
public class AdapterRefundOrder extends RecyclerView.Adapter<AdapterRefundOrder.ViewHolder>{

    Context mContext;
    List<respBodyRefund.RespBodyEntity> mBodyEntities;
    /**
     * Built once in the constructor and reused for every row's image load.
     */
    RequestOptions myOptions;
    // "8": refund can be requested, "9": refund succeeded
    private String status = "8";
    /**
     * Shared across all rows. It is true from the start of a refund post until that post's success
     * or failure callback runs, and while it is true further "8" taps only show a toast.
     */
    private boolean isReauest = false;
    /**
     * onCreateViewHolder calls this listener without a null check, so it has to be set before any
     * row is tapped.
     */
    private OnItemClickListener mItemClickListener;
    /**
     * Set through setRemoveItem.
     */
    RemoveItem mRemoveItem;
    public void setStatus(String status) {
        this.status = status;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setRemoveItem(RemoveItem removeItem) {
        mRemoveItem = removeItem;
    }

    public AdapterRefundOrder(Context context, List<respBodyRefund.RespBodyEntity> bodyEntities){
        mContext=context;
        mBodyEntities=bodyEntities;
        // Center-crops first, then rounds the corners with the custom transform using radius
        // argument 10.
        myOptions = new RequestOptions().centerCrop().transform(new GlideRoundTransform(context,10));
    }
    public interface OnItemClickListener{
        void onItemClick(View view);
        void onItemLongClick(View view);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the view itself, while the
        // parent still supplies layout params for the item's root.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_refund_order, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        // Attached once per holder at creation, not on every bind, so the same listener serves
        // whichever entity the holder shows later.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v);
            }
        });
        return holder;
    }
    //绑定控件
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_ShopName;
        ImageView item_Pic;
        TextView item_ProName;
        TextView item_ProNum;
        TextView item_Money;
        TextView item_Sendtime;
        TextView item_Delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_ShopName=itemView.findViewById(R.id.item_refund_Shopname);
            item_Pic=itemView.findViewById(R.id.item_refund_pic);
            item_ProName=itemView.findViewById(R.id.item_refund_proName);
            item_ProNum=itemView.findViewById(R.id.item_refund_Num);
            item_Money=itemView.findViewById(R.id.item_refund_money);
            item_Sendtime=itemView.findViewById(R.id.item_refund_sendTime);
            item_Delete=itemView.findViewById(R.id.item_refund_Delete);
        }
    }
    //填充数据
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Read from the entity into a final local so the click listener sees the status as it was
        // at bind time. It shadows the adapter's status field.
        final String status = mBodyEntities.get(position).getStatus();
        holder.item_ShopName.setText(mBodyEntities.get(position).getShop_name());
        holder.item_Sendtime.setText("发货时间："+mBodyEntities.get(position).getDeliv_time());
        holder.item_ProNum.setText("共"+mBodyEntities.get(position).getPro_num()+"件商品");
        holder.item_Money.setText("合计："+mBodyEntities.get(position).getTotal_price());
        // Any status other than "8" or "9" leaves the button text as the layout or the previously
        // bound row left it.
        if (status.equals("8")) {
            holder.item_Delete.setText("申请退款");
        } else if (status.equals("9")) {
            holder.item_Delete.setText("退款成功");
        }
        // Only the first product is shown. With an empty product list the picture and name are not
        // set, so a recycled holder keeps what it showed before.
        if (mBodyEntities.get(position).getProductInfo().size()>0){
            Glide.with(mContext).load(mBodyEntities.get(position).getProductInfo().get(0).getMain_pic()).apply(myOptions).into(holder.item_Pic);
            holder.item_ProName.setText(mBodyEntities.get(position).getProductInfo().get(0).getPro_name());
        }

        // position is captured at bind time. Both list-changing paths call notifyDataSetChanged,
        // which rebinds every row, so the captured positions are refreshed.
        holder.item_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status.equals("8")) {
                    if (!isReauest){
                        isReauest=true;
                        refund(mBodyEntities.get(position));
                    }else {
                        Toast.makeText(mContext,"正在申请退款，请稍后操作",Toast.LENGTH_SHORT).show();
                    }
                } else if (status.equals("9")) {
                    // Removes the entry from the shared list. For example, tapping row 2 of 5
                    // leaves 4 entries, and the full rebind gives the later rows their new
                    // positions.
                    mBodyEntities.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBodyEntities.size();
    }
    /**
     * Callback contract that takes a row position.
     */
    public interface RemoveItem {
        void remove(int position);
    }

    /**
     * Posts the rabitID constant and the entity's subs_id to order/returnMoney, with a loader tied
     * to mContext. The entity itself is captured rather than its position, so the status change
     * lands on the right object even if rows shift while the request runs.
     */
    private void refund(respBodyRefund.RespBodyEntity respBodyEntity) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        params.put("subs_id", respBodyEntity.getSubs_id());
        RestClient.builder().url("order/returnMoney").loader(mContext).params(params).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                // Cleared before the response is examined, so the button works again whatever the
                // result.
                isReauest=false;
                // Only the response header is parsed. If parsing yields null, nothing is shown and
                // the status stays unchanged.
                BeanRespHeader beanRespHeader = new Gson().fromJson(response, BeanRespHeader.class);
                if (beanRespHeader != null && beanRespHeader.getRespHeader().getResultCode() == 0) {
                    // On result code 0 this entity's status becomes "9", and its row is rebound.
                    respBodyEntity.setStatus("9");
                    notifyDataSetChanged();
                } else if (beanRespHeader != null) {
                    // A non-zero result code shows the server's message and keeps status "8", so
                    // the user can tap again to retry.
                    Toast.makeText(mContext,beanRespHeader.getRespHeader().getMessage(),
                            Toast.LENGTH_SHORT).show();
                }

            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                // On a transport failure only the flag is reset. No message is shown and the
                // entity stays at "8".
                isReauest=false;
            }
        }).build().post();
    }

}
