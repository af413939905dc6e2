/*
 * Builds one order row per list element, choosing the status label and which of the two action
 * buttons show from the element's status string. A click on the pay button goes through
 * DoSomething: status "1" opens a payment dialog that hands the order id to GoPay, and statuses
 * "2" and "3" POST to the remind-shipment or confirm-receipt endpoint in AboutGoods. A click on
 * the cancel button goes through DoCancle and a confirmation dialog to CancleOrder, which POSTs a
 * cancel or delete request. On a zero result code both request paths pass the server message to
 * showDialog; CancleOrder then always calls Refresh, and AboutGoods calls it only when Typefrom is
 * "0". The list is shared with the caller and changed in place when a shipped order is confirmed,
 * and a click on the shop name opens ShopMainActivity for that shop.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.activities.ShopMainActivity;
import com.obvevio.xiaotuxiansheng.application.ExampleApp;
import com.obvevio.xiaotuxiansheng.bean.BeanRespHeader;
import com.obvevio.xiaotuxiansheng.bean.respBodyOrUnpaid;
import com.obvevio.xiaotuxiansheng.dialog.DialogUtiles;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.LogUtils;

import java.util.List;
import java.util.WeakHashMap;

/**
 * Shows one row per order, with actions chosen by the status string: "1" unpaid, "2" awaiting
 * shipment, "3" shipped, "4" and "6" closed, "5" completed, "8" in after-sale, "9" refunded. The
 * click listener and the Refresh, showDialog and GoPay callbacks are called without null checks,
 * so set them before rows are clicked or requests return.
 */
public class AdapterOrderUnpaid extends RecyclerView.Adapter<AdapterOrderUnpaid.ViewHolder> {
    /**
     * The constructor stores this reference as given, so the status written in the pay click also
     * shows in the caller's list, and any change the caller makes must be followed by a notify
     * call.
     */
    private List<respBodyOrUnpaid.RespBody> mrespBody;
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private Refresh mRefresh;
    private showDialog mShowDialog;
    private GoPay paymoney;

    /**
     * AboutGoods checks only for "0". With "0", a successful remind-shipment request refreshes the
     * row instead of showing the success dialog; with the default "-1" the dialog is shown.
     */
    private String Typefrom="-1";

    public void setPaymoney(GoPay paymoney) {
        this.paymoney = paymoney;
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    public void setShowDialog(showDialog mShowDialog) {
        this.mShowDialog = mShowDialog;
    }

    public void setRefresh(Refresh mRefresh) {
        this.mRefresh = mRefresh;
    }

    public void setTypefrom(String typefrom) {
        Typefrom = typefrom;
    }

    public interface Refresh {
        void refresh(int position);
    }

    public interface showDialog {
       void showdialog(String show);
    }

    /**
     * orderid is subs_id parsed with Integer.valueOf. type is 2 when the first payment-dialog
     * button is clicked and 4 when the second is.
     */
    public interface GoPay{
        void  pay(int orderid,int type);
    }

    public AdapterOrderUnpaid(Context mContext, List<respBodyOrUnpaid.RespBody> mrespBody) {
        this.mContext = mContext;
        this.mrespBody = mrespBody;
    }

    public interface OnItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View mView = View.inflate(mContext, R.layout.item_order_unpaid_child, null);
        ViewHolder holder = new ViewHolder(mView);
        /**
         * 条目点击
         */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //接口回调，由适配器的调用者来定义条目的具体操作。
                mItemClickListener.onItemClick(v);

            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.item_orderUnPaid_Shname.setText(mrespBody.get(position).getShop_name());
        // Only the first product's picture and name are shown, while the item count comes from
        // pro_num. An order without products shows neither.
        if(mrespBody.get(position).getProductInfo().size()>0) {
            respBodyOrUnpaid.RespBody.ProductInfo mProductInfo = mrespBody.get(position).getProductInfo().get(0);
            Glide.with(mContext).load(mProductInfo.getMain_pic()).into(viewHolder.item_orderUnPaid_pic);
            viewHolder.item_orderUnPaid_Proname.setText(mProductInfo.getPro_name());
        } else {
            // A recycled holder may still show an earlier row's picture and name, so both are
            // cleared when this order has no products.
            Glide.with(mContext).clear(viewHolder.item_orderUnPaid_pic);
            viewHolder.item_orderUnPaid_Proname.setText("");
        }

            // A non-empty delivery time is shown in place of the creation time. For example,
            // deliv_time "" shows "下单时间：" followed by create_time.
            if(!mrespBody.get(position).getDeliv_time().equals("")){

                viewHolder.item_orderUnPaid_time.setText("发货时间：" + mrespBody.get(position).getDeliv_time());
            }else{
                viewHolder.item_orderUnPaid_time.setText("下单时间：" + mrespBody.get(position).getCreate_time());
            }
            // For example, pro_num "3" shows "共3件商品" even though only the first product is drawn.
            viewHolder.item_orderUnPaid_num.setText("共" + mrespBody.get(position).getPro_num() + "件商品");
            viewHolder.item_orderUnPaid_money.setText("合计：¥" + mrespBody.get(position).getActual_price());
            // Final so the click listeners below can use the status as it was at bind time.
            final String statuss = mrespBody.get(position).getStatus();
            if (statuss.equals("1")) {
                viewHolder.item_orderUnPaid_state.setText("待付款");
                viewHolder.item_orderUnPaid_pay.setText("去支付");
                viewHolder.item_orderUnPaid_pay.setVisibility(View.VISIBLE);
                viewHolder.item_orderUnPaid_cancle.setVisibility(View.VISIBLE);
                viewHolder.item_orderUnPaid_cancle.setText("取消订单");
            } else if (statuss.equals("2")) {
                viewHolder.item_orderUnPaid_state.setText("待发货");
                viewHolder.item_orderUnPaid_pay.setText("提醒发货");
                viewHolder.item_orderUnPaid_pay.setVisibility(View.VISIBLE);
                viewHolder.item_orderUnPaid_state.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the cancel button's space in the layout, while the GONE used for
                // the pay button in other branches removes it.
                viewHolder.item_orderUnPaid_cancle.setVisibility(View.INVISIBLE);
            } else if (statuss.equals("3")) {
                viewHolder.item_orderUnPaid_state.setText("已发货");
                viewHolder.item_orderUnPaid_pay.setText("确认收货");
                viewHolder.item_orderUnPaid_pay.setVisibility(View.VISIBLE);
                viewHolder.item_orderUnPaid_state.setVisibility(View.VISIBLE);
                viewHolder.item_orderUnPaid_cancle.setVisibility(View.INVISIBLE);
            } else if (statuss.equals("4")) {
                viewHolder.item_orderUnPaid_state.setText("订单关闭");
                viewHolder.item_orderUnPaid_pay.setVisibility(View.GONE);
                viewHolder.item_orderUnPaid_state.setVisibility(View.VISIBLE);
                viewHolder.item_orderUnPaid_cancle.setText("删除订单");
                // The delete text is set but the button stays hidden for a "4" bound here. The pay
                // click below can instead leave a "4" row with this button showing.
                viewHolder.item_orderUnPaid_cancle.setVisibility(View.INVISIBLE);
            } else if (statuss.equals("6")) {
                viewHolder.item_orderUnPaid_pay.setVisibility(View.GONE);
                viewHolder.item_orderUnPaid_cancle.setVisibility(View.VISIBLE);
                viewHolder.item_orderUnPaid_cancle.setText("删除订单");
                viewHolder.item_orderUnPaid_state.setText("订单关闭");
            } else if (statuss.equals("5")) {
                viewHolder.item_orderUnPaid_pay.setVisibility(View.GONE);
                viewHolder.item_orderUnPaid_cancle.setVisibility(View.VISIBLE);
                viewHolder.item_orderUnPaid_cancle.setText("删除订单");
                viewHolder.item_orderUnPaid_state.setText("交易完成");
            } else if(statuss.equals("9")){
                viewHolder.item_orderUnPaid_pay.setVisibility(View.GONE);
                viewHolder.item_orderUnPaid_cancle.setVisibility(View.VISIBLE);
                viewHolder.item_orderUnPaid_cancle.setText("删除订单");
                viewHolder.item_orderUnPaid_state.setText("退款成功");
            } else if (statuss.equals("8")) {
                viewHolder.item_orderUnPaid_state.setText("申请退款");
                viewHolder.item_orderUnPaid_pay.setVisibility(View.GONE);
                viewHolder.item_orderUnPaid_cancle.setVisibility(View.INVISIBLE);
            }
            /**
             * 操作按钮点击
             */
            viewHolder.item_orderUnPaid_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming receipt changes the row in place so it shows a visible delete
                    // button without waiting for a rebind.
                    if (statuss.equals("3")) {
                        viewHolder.item_orderUnPaid_cancle.setText("删除订单");
                        viewHolder.item_orderUnPaid_cancle.setVisibility(View.VISIBLE);
                        viewHolder.item_orderUnPaid_pay.setVisibility(View.GONE);
                    }
                    // DoSomething gets the status read from the list now, not the captured one, so
                    // a row changed to "4" by an earlier click does nothing here.
                    DoSomething(mrespBody.get(position).getSubs_id(), mrespBody.get(position).getStatus(), position);
                    if (statuss.equals("3")) {
                        // The status becomes "4" as soon as the request is sent, whatever the
                        // server answers, so the next cancel click on this row takes DoCancle's
                        // delete branch.
                        mrespBody.get(position).setStatus("4");
                    }
                }
            });
            viewHolder.item_orderUnPaid_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Like the pay click, this passes the list's current status, so a row
                    // confirmed earlier is treated as "4".
                    DoCancle(mrespBody.get(position).getSubs_id(), mrespBody.get(position).getStatus(), position);
                }
            });

            viewHolder.item_orderUnPaid_Shname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ShopMainActivity.class);
                    // from_shop_id is a string parsed to int here; a non-numeric value throws
                    // NumberFormatException before the activity starts.
                    intent.putExtra("id", Integer.valueOf(mrespBody.get(position).getFrom_shop_id()).intValue());
                    //获取用户当前位置
                    intent.putExtra("lat", "" + ExampleApp.latitude);
                    intent.putExtra("lng", "" + ExampleApp.logitude);
                    //供应商名称
                    intent.putExtra("shop_name", mrespBody.get(position).getShop_name());
                    mContext.startActivity(intent);
                }
            });
            // The tag is what the item click listener set in onCreateViewHolder can read back with
            // getTag.
            viewHolder.itemView.setTag(mrespBody.get(position).getFrom_shop_id());


    }

    @Override
    public int getItemCount() {


        // A null list gives an empty list view rather than an exception.
        if (mrespBody != null) {
            return mrespBody.size();
        } else {
            return 0;
        }

    }

    /**
     * Looks up all nine views once per holder so binding does not search the row again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView item_orderUnPaid_state, item_orderUnPaid_Shname, item_orderUnPaid_Proname, item_orderUnPaid_time, item_orderUnPaid_pay, item_orderUnPaid_num, item_orderUnPaid_money, item_orderUnPaid_cancle;
        ImageView item_orderUnPaid_pic;

        public ViewHolder(@NonNull View view) {
            super(view);
            item_orderUnPaid_state = view.findViewById(R.id.item_orderUnPaid_state);
            item_orderUnPaid_Shname = view.findViewById(R.id.item_orderUnPaid_Shname);
            item_orderUnPaid_pic = view.findViewById(R.id.item_orderUnPaid_pic);
            item_orderUnPaid_Proname = view.findViewById(R.id.item_orderUnPaid_Proname);
            item_orderUnPaid_time = view.findViewById(R.id.item_orderUnPaid_time);
            item_orderUnPaid_pay = view.findViewById(R.id.item_orderUnPaid_pay);
            item_orderUnPaid_num = view.findViewById(R.id.item_orderUnPaid_num);
            item_orderUnPaid_money = view.findViewById(R.id.item_orderUnPaid_money);
            item_orderUnPaid_cancle = view.findViewById(R.id.item_orderUnPaid_cancle);
        }
    }

    /**
     * 1待付款 2待发货 3已发货
     */
    private void DoSomething(String subs_id, String status, int position) {
        /**
         * 去支付
         */
        if (status.equals("1")) {
            // Only "1", "2" and "3" act; any other status makes the pay click do nothing here.
            Payment(subs_id);
        } else if (status.equals("2")) {
            //提醒发货
            AboutGoods(subs_id, status, "order/remindGoods", position);
        } else if (status.equals("3")) {
            //确认收货
            AboutGoods(subs_id, status, "order/confirmGoods", position);
        }
    }

    /**
     * 其他几种状态的取消订单如下
     */
    private void DoCancle(final String subs_id, String status, final int position) {


        // Statuses "2", "3" and "8" match neither branch, so a cancel click on them shows no
        // dialog.
        if (status.equals("1")) {
            // Only the second listener sends the request; the first is given an empty body.
            DialogUtiles.CustomDialog(mContext, "您确认要取消此订单吗？", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }


            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CancleOrder(subs_id, "order/cancelOrder", position);
                }
            });

        } else if (status.equals("6") || status.equals("5") || status.equals("9") || status.equals("4")) {
            // Closed, completed and refunded orders are deleted through a different endpoint with
            // the same parameters.
            DialogUtiles.CustomDialog(mContext, "您确认要删除此订单吗？", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }


            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CancleOrder(subs_id, "order/userDeleteOrder", position);
                }
            });
        }
    }

    /**
     * 取消订单
     */
    private void CancleOrder(final String subs_id, final String url, final int position) {
        WeakHashMap<String, Object> mParams = new WeakHashMap<>();
        mParams.put("subs_id", subs_id);
        mParams.put("rabitID", Constant.rabitID);
        // The request is a POST; the success callback parses only the response header.
        RestClient.builder().url(url).params(mParams).loader(mContext).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i("日志", response);
                BeanRespHeader header = new Gson().fromJson(response, BeanRespHeader.class);
                // An unparseable or headerless response ends here quietly: no message, no refresh.
                if (header == null || null==header.getRespHeader()) {
                    return;
                } else {

                    if (header.getRespHeader().getResultCode() == 0) {
                        mShowDialog.showdialog(header.getRespHeader().getMessage());
                        // refresh gets the position captured when the row was bound, after
                        // showdialog has been given the server message.
                        mRefresh.refresh(position);

                    } else {
                        // A non-zero result code shows the server's message and leaves the row
                        // unchanged.
                        Toast.makeText(mContext, header.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                // Network failure is only logged; the user sees nothing.
                LogUtils.i("", "读取服务器数据失败");
            }
        }).build().post();
    }

    /**
     * 去支付
     */
    private void Payment(final String subs_id) {

        DialogUtiles.show_Payment(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Integer.valueOf throws NumberFormatException if subs_id is not numeric;
                // otherwise the dialog closes after the callback returns.
                paymoney.pay(Integer.valueOf(subs_id), 2);
                DialogUtiles.cancleDialog();

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paymoney.pay(Integer.valueOf(subs_id), 4);
                DialogUtiles.cancleDialog();

            }
        });
    }

    /**
     * 关于物品的操作：提醒发货或确认收货
     */
    public void AboutGoods(String subs_id, final String status, String url, final int position) {
        // Sends the same two parameters as CancleOrder; only url and the success handling differ.
        WeakHashMap<String, Object> mParams = new WeakHashMap<>();
        mParams.put("rabitID", Constant.rabitID);
        mParams.put("subs_id", subs_id);
        RestClient.builder().url(url).params(mParams).loader(mContext).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                BeanRespHeader header = new Gson().fromJson(response, BeanRespHeader.class);
                if (header==null||null==header.getRespHeader()) {
                    return;
                } else {

                    // The order of checks decides the outcome. Status "3" always shows the receipt
                    // dialog; otherwise Typefrom "0" refreshes; otherwise status "2" shows the
                    // reminder dialog. For example, status "2" with Typefrom "0" refreshes with no
                    // emoji dialog, and with Typefrom "-1" it shows "提醒发货成功". showdialog is called
                    // first in every case.
                    if (header.getRespHeader().getResultCode() == 0) {
                        mShowDialog.showdialog(header.getRespHeader().getMessage());
                        if(status.equals("3")){
                            //确认收货

                            DialogUtiles.show_EmojiDialog(mContext, R.drawable.msgright, "确认收货成功");
                        }else if(Typefrom.equals("0")){
                            mRefresh.refresh(position);
                        }else if(status.equals("2")){
                            DialogUtiles.show_EmojiDialog(mContext, R.drawable.msgright, "提醒发货成功");
                        }
                    } else {
                        Toast.makeText(mContext, header.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }).failure(new IFailure() {
            // A failed request is ignored here, with no log and no message.
            @Override
            public void onFailure() {
            }
        }).build().post();
    }

}
