/*
 * Shows a shop's orders in a RecyclerView, one row per order entity, with an action label whose
 * text and visibility depend on the order's status string. Tapping that label opens a confirm
 * dialog, and the dialog posts a ship, delete or refund request for the order's subs_id. The
 * server replies with a header whose resultCode 0 means success. On success the adapter only calls
 * the matching host callback (send, remove or refund) and leaves the list itself unchanged, so the
 * host must reload or edit the list. The host must set the item-click listener and these three
 * callbacks before rows are tapped or requests succeed, because each is called without a null
 * check.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.BeanRespHeader;
import com.obvevio.xiaotuxiansheng.bean.respBodyOrShop;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.DialogUtiles;

import java.util.List;
import java.util.WeakHashMap;

/**
 * Fields stay package-visible; the callbacks are filled only through the setters at the end of the
 * class.
 */
public class AdapterShopOrderList extends RecyclerView.Adapter<AdapterShopOrderList.ViewHolder> {
    Context mContext;
    List<respBodyOrShop.RespBodyEntity> mBodyEntities;
    OnItemClickListener mItemClickListener;
    RemoveItem mRemoveItem;
    SendOrder mSendOrder;
    RefundItem mRefundItem;

    public AdapterShopOrderList(Context context, List<respBodyOrShop.RespBodyEntity> mList) {
        this.mContext = context;
        this.mBodyEntities = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row's layout params but
        // lets RecyclerView attach the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_order_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the row's view, not a position, so the host must work out
                // which order was tapped.
                mItemClickListener.onItemClick(v);
            }
        });
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The status text shown is the entity's msg field, while the action below is chosen by the
        // address info's status code.
        holder.item_Status.setText(mBodyEntities.get(position).getMsg());
        if (mBodyEntities.get(position).getAddressInfo().getConsignee() != null) {
            holder.item_Name.setText(mBodyEntities.get(position).getAddressInfo().getConsignee());
        }
        // Only the first product's name and picture are shown. With an empty product list these
        // two views keep whatever a recycled row last held.
        if (mBodyEntities.get(position).getProductInfo().size() > 0) {
            holder.item_ProName.setText(mBodyEntities.get(position).getProductInfo().get(0).getPro_name());
            Glide.with(mContext).load(mBodyEntities.get(position).getProductInfo().get(0).getMain_pic()).into(holder.item_Pic);
        }
        // Builds a count label: a total_num of 3 gives "共3件商品".
        holder.item_Num.setText("共" + mBodyEntities.get(position).getTotal_num() + "件商品");
        holder.item_Total.setText(mBodyEntities.get(position).getActual_price());

        // A non-empty delivery time is shown as "发货时间：" plus that time. An empty one falls back to
        // "下单时间：" plus the create time. A null delivery time would throw here.
        if (!mBodyEntities.get(position).getAddressInfo().getDeliv_time().equals("")) {
            holder.item_Time.setText("发货时间：" + mBodyEntities.get(position).getAddressInfo().getDeliv_time());
        } else {
            holder.item_Time.setText("下单时间：" + mBodyEntities.get(position).getCreate_time());
        }

        String local_address = mBodyEntities.get(position).getAddressInfo().getConsign_addr();
        String address = mBodyEntities.get(position).getAddressInfo().getConsign_exact_addr();
        // The region and the exact address are joined with no separator, so "A区" and "1号" show as
        // "A区1号".
        holder.item_Addr.setText("收货地址：" + local_address + address);
        //不同状态显示不同功能
        if (mBodyEntities.get(position).getAddressInfo().getStatus().equals("2")) {
            holder.item_Do.setText("发货");
            holder.item_Do.setVisibility(View.VISIBLE);
        } else if (mBodyEntities.get(position).getAddressInfo().getStatus().equals("3")) {
            holder.item_Do.setText("等待收货");
            holder.item_Do.setVisibility(View.GONE);
        } else if (mBodyEntities.get(position).getAddressInfo().getStatus().equals("5")) {
            holder.item_Do.setText("交易完成");
            holder.item_Do.setVisibility(View.VISIBLE);
        } else if (mBodyEntities.get(position).getAddressInfo().getStatus().equals("6")) {
            holder.item_Do.setText("删除订单");
            holder.item_Do.setVisibility(View.VISIBLE);
        } else if (mBodyEntities.get(position).getAddressInfo().getStatus().equals("9")) {
            holder.item_Do.setText("退款成功");
            holder.item_Do.setVisibility(View.VISIBLE);
        } else if (mBodyEntities.get(position).getAddressInfo().getStatus().equals("8")) {
            holder.item_Do.setText("退款");
            holder.item_Do.setVisibility(View.VISIBLE);
        } else {
            holder.item_Do.setVisibility(View.GONE);

        }

        // The status is read again when the label is tapped. Only "2", "6" and "8" open a dialog,
        // so taps on the "5" and "9" labels do nothing.
        holder.item_Do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBodyEntities.get(position).getAddressInfo().getStatus().equals("2")) {
                    //点击发货
                    DialogUtiles.CustomDialog(mContext, "确认现在发货吗？", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only this second listener passed to CustomDialog starts the request;
                            // the first one is empty.
                            SendGoods(mBodyEntities.get(position).getAddressInfo().getSubs_id());
                        }
                    });

                } else if (mBodyEntities.get(position).getAddressInfo().getStatus().equals("6")) {
                    //删除订单
                    DialogUtiles.CustomDialog(mContext, "您确认删除此订单吗？", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bound position goes with the request so the host's remove
                            // callback knows which row to drop.
                            DeleteOrder(mBodyEntities.get(position).getAddressInfo().getSubs_id(), position);
                        }
                    });
                } else if (mBodyEntities.get(position).getAddressInfo().getStatus().equals("8")) {
                    DialogUtiles.CustomDialog(mContext, "您确认要退款吗？", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RefundMoney(mBodyEntities.get(position).getAddressInfo().getSubs_id());
                        }
                    });
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        if (mBodyEntities != null) {
            return mBodyEntities.size();
        } else {
            return 0;
        }
    }

    /**
     * Fields are filled by ButterKnife from the ids in the annotations and are cleared again by
     * the binding's unbind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.SOL_status)
        TextView item_Status;
        @BindView(R.id.SOL_name)
        TextView item_Name;
        @BindView(R.id.SOL_Pic)
        ImageView item_Pic;
        @BindView(R.id.SOL_ProName)
        TextView item_ProName;
        @BindView(R.id.SOL_createTime)
        TextView item_Time;
        @BindView(R.id.SOL_num)
        TextView item_Num;
        @BindView(R.id.SOL_total)
        TextView item_Total;
        @BindView(R.id.SOL_address)
        TextView item_Addr;
        @BindView(R.id.SOL_Do)
        TextView item_Do;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Posts rabitID and subs_id to order/deliveredGoods with a loader tied to mContext. A
     * resultCode of 0 shows the server message with the success icon and then calls
     * mSendOrder.send(). Any other code shows the message with the close icon. Gson returns null
     * for an empty body, and then nothing is shown.
     */
    private void SendGoods(String subs_id) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        params.put("subs_id", subs_id);
        RestClient.builder().url("order/deliveredGoods").
                params(params).loader(mContext).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                BeanRespHeader header = new Gson().fromJson(response, BeanRespHeader.class);
                if (header != null && header.getRespHeader().getResultCode() == 0) {
                    DialogUtiles.show_EmojiDialog(mContext, R.mipmap.jiaoyiguanbitubiao, header.getRespHeader().getMessage());
                    mSendOrder.send();
                } else if (header != null) {
                    DialogUtiles.show_EmojiDialog(mContext, R.drawable.msgclose, header.getRespHeader().getMessage());
                }
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
            }
        }).build().post();

    }

    /**
     * Same request shape as SendGoods, sent to order/businessDeleteOrder. The success and error
     * branches show the same icon; only success calls mRemoveItem.remove(position), which leaves
     * deleting the row to the host.
     */
    private void DeleteOrder(String subs_id, final int position) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        params.put("subs_id", subs_id);
        RestClient.builder().url("order/businessDeleteOrder").
                params(params).loader(mContext).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                BeanRespHeader header = new Gson().fromJson(response, BeanRespHeader.class);
                if (header != null && header.getRespHeader().getResultCode() == 0) {
                    DialogUtiles.show_EmojiDialog(mContext, R.mipmap.jiaoyiguanbitubiao, header.getRespHeader().getMessage());
                    mRemoveItem.remove(position);
                } else if (header != null) {
                    DialogUtiles.show_EmojiDialog(mContext, R.mipmap.jiaoyiguanbitubiao, header.getRespHeader().getMessage());
                }
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
            }
        }).build().post();
    }

    /**
     * Posts to order/confirmReturnMoney. Success shows no dialog and just calls
     * mRefundItem.refund(). Other result codes show the server message in a short Toast.
     */
    private void RefundMoney(String subs_id) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("subs_id", subs_id);
        params.put("rabitID", Constant.rabitID);
        RestClient.builder().url("order/confirmReturnMoney").params(params).
                loader(mContext).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                BeanRespHeader header = new Gson().fromJson(response, BeanRespHeader.class);
                if (header != null && header.getRespHeader().getResultCode() == 0) {
                    mRefundItem.refund();
                } else if (header != null) {
                    Toast.makeText(mContext, header.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {

            }
        }).build().post();
    }

    /**
     * adapter对外暴露出点击回调
     */
    public interface OnItemClickListener {
        /**
         * The adapter calls only onItemClick; onItemLongClick is never called from this class.
         */
        public void onItemClick(View view);

        public void onItemLongClick(View view);
    }

    /**
     * Must be set before any row is tapped, because onCreateViewHolder's click listener calls it
     * directly.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }


    //删除订单回调
    public interface RemoveItem {
        /**
         * Receives the adapter position that was bound when the delete dialog opened.
         */
        void remove(int position);
    }

    public void setRemoveItem(RemoveItem removeItem) {
        this.mRemoveItem = removeItem;
    }

    //发货回调
    public interface SendOrder {
        /**
         * Called with no data after a successful ship request; the host decides how to refresh.
         */
        void send();
    }

    public void setSendOrder(SendOrder sendOrder) {
        this.mSendOrder = sendOrder;
    }

    //退款回调
    public interface RefundItem {
        /**
         * Called with no data after a successful refund request.
         */
        void refund();
    }

    public void setRefundItem(RefundItem refundItem) {
        this.mRefundItem = refundItem;
    }
}
