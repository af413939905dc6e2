/*
 * Shows the products of one order as RecyclerView rows and wires each row's two action buttons to
 * the order's status code. Each row gets a name, a "quantity x ¥price" line and a rounded image
 * loaded with Glide. Only the last row gets status-specific button labels, but every row gets
 * click listeners that read the status when clicked. A click leads to a payment dialog that hands
 * a pay type to OrderPay, a confirmation dialog, or a RestClient POST carrying Constant.rabitID
 * and subs_id, whose success message goes to the showDialog callback. setStatus must be called
 * before rows bind, because onBindViewHolder calls status.equals, and the two callbacks must be
 * set before their buttons are used.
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
import com.obvevio.xiaotuxiansheng.bean.respBodyOrderDetail;
import com.obvevio.xiaotuxiansheng.dialog.DialogUtiles;
import com.obvevio.xiaotuxiansheng.dialog.LatteLoader;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IError;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.LogUtils;

import java.util.List;
import java.util.WeakHashMap;

public class AdapterOrderDetail extends RecyclerView.Adapter<AdapterOrderDetail.ViewHolder> {
    private Context mContext;
    /**
     * Kept by reference as passed in; it may be null, in which case getItemCount reports zero
     * rows.
     */
    private List<respBodyOrderDetail.RespBodyEntity.ProductInfoEntity> productInfo;
    /**
     * Sent as the "subs_id" request parameter by every server call here; set it through setSubs_id
     * before any button is clicked.
     */
    private String subs_id;
    /**
     * Order status code ("1" to "9" are handled). The bind labels and both click listeners compare
     * against it, and the listeners read the field at click time, so a later setStatus changes
     * what already-bound buttons do.
     */
    private String status;
    /**
     * Receives the pay type chosen in the payment dialog; Payment calls it without a null check.
     */
    private OrderPay mOrderPay;
    /**
     * Receives the server's message after a successful remind, confirm, delete, cancel or refund
     * request.
     */
    private showDialog mShowDialog;

    public void setStatus(String status) {
        this.status = status;
    }

    public AdapterOrderDetail(Context mContext, List<respBodyOrderDetail.RespBodyEntity.ProductInfoEntity> productInfo) {
        this.mContext = mContext;
        this.productInfo = productInfo;
    }

    public void setSubs_id(String subs_id) {
        this.subs_id = subs_id;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root means the parent's layout params are not applied to the
        // item's root view.
        View view = View.inflate(mContext, R.layout.item_orderdetail_product, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        viewHolder.item_proName.setText(productInfo.get(position).getPro_name());
        // For example, pro_num 2 and unit_price 9.9 give "2 x ¥9.9".
        viewHolder.item_proNum.setText(productInfo.get(position).getPro_num() + " x " + "¥" + productInfo.get(position).getUnit_price());
        Glide.with(mContext)
                .load(productInfo.get(position).getMain_pic())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into(viewHolder.item_Pic);
        // Runs for every row, not only the last: statuses 4, 5 and 6 show a gray delete button on
        // the right and gray the name and quantity text.
        if (status.equals("6") || status.equals("5") || status.equals("4")) {
            viewHolder.item_RightBtn.setVisibility(View.VISIBLE);
            viewHolder.item_RightBtn.setText("删除订单");
            viewHolder.item_RightBtn.setBackgroundResource(R.drawable.shape_textgray_pay);
            viewHolder.item_RightBtn.setTextColor(mContext.getResources().getColor(R.color.linea8a8a8));
            viewHolder.item_proNum.setTextColor(mContext.getResources().getColor(R.color.linea8a8a8));
            viewHolder.item_proName.setTextColor(mContext.getResources().getColor(R.color.linea8a8a8));
        }
        // Only the last row's buttons are set per status; this can override the block above, e.g.
        // status "5" on the last row hides the right delete button again and shows a left one
        // instead.
        if (position == productInfo.size() - 1) {
            if (status.equals("1")) {  //待支付
                viewHolder.item_LeftBtn.setText("取消订单");
                viewHolder.item_RightBtn.setText("去支付");
                viewHolder.item_LeftBtn.setVisibility(View.VISIBLE);
                viewHolder.item_RightBtn.setVisibility(View.VISIBLE);
            } else if (status.equals("2")) { //待发货
                viewHolder.item_RightBtn.setText("提醒发货");
                viewHolder.item_RightBtn.setVisibility(View.VISIBLE);
                viewHolder.item_LeftBtn.setVisibility(View.GONE);
            } else if (status.equals("3")) {
                viewHolder.item_RightBtn.setText("确认收货");
                viewHolder.item_RightBtn.setVisibility(View.VISIBLE);
                viewHolder.item_LeftBtn.setVisibility(View.GONE);
            } else if (status.equals("5") | status.equals("6")) {
                viewHolder.item_LeftBtn.setText("删除订单");
                viewHolder.item_RightBtn.setVisibility(View.GONE);
                viewHolder.item_LeftBtn.setVisibility(View.VISIBLE);
            } else if (status.equals("8")) {
                viewHolder.item_RightBtn.setText("申请退款");
                viewHolder.item_RightBtn.setVisibility(View.VISIBLE);
                viewHolder.item_LeftBtn.setVisibility(View.GONE);
            } else if (status.equals("9")) {
                viewHolder.item_RightBtn.setText("退款成功");
                viewHolder.item_RightBtn.setVisibility(View.VISIBLE);
                viewHolder.item_LeftBtn.setVisibility(View.GONE);
            } else {
                viewHolder.item_LeftBtn.setVisibility(View.INVISIBLE);
                viewHolder.item_RightBtn.setVisibility(View.INVISIBLE);
            }
        }
        // Attached on every row, so each row's right button, when visible, performs the same
        // order-level action.
        viewHolder.item_RightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (status.equals("1")) {  //待支付
                    Payment();
                } else if (status.equals("2")) { //待发货
                    AboutGoods(subs_id, status, "order/remindGoods");
                } else if (status.equals("3")) {  //确认收货
                    // The buttons switch to the delete state right away, before the
                    // confirm-receipt request is answered.
                    viewHolder.item_RightBtn.setVisibility(View.GONE);
                    viewHolder.item_LeftBtn.setVisibility(View.VISIBLE);
                    viewHolder.item_LeftBtn.setText("删除订单");
                    AboutGoods(subs_id, status, "order/confirmGoods");
                } else if (status.equals("8")) { //申请退款
                    // The label changes only when the server accepts the refund.
                    refund(viewHolder.item_RightBtn);
                } else if (status.equals("6") || status.equals("5") || status.equals("4")) {
                    // Deletion always goes through a confirmation dialog before any request is
                    // sent.
                    confirm("您确认要删除此订单吗？", "order/userDeleteOrder");
                }
            }
        });
        viewHolder.item_LeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left button only acts for statuses 5, 6 (delete) and 1 (cancel); for status
                // 4 a left-button click does nothing.
                if (status.equals("6") || status.equals("5")) {
                    confirm("您确认要删除此订单吗？", "order/userDeleteOrder");
                } else if (status.equals("1")) {
                    confirm("您确认要取消此订单吗？", "order/cancelOrder");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        if (productInfo != null) {
            return productInfo.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView item_Pic;
        TextView item_proName;
        TextView item_proNum;
        TextView item_RightBtn;
        TextView item_LeftBtn;

        public ViewHolder(@NonNull View view) {
            super(view);
            item_Pic = view.findViewById(R.id.item_orderdetail_pic);
            item_proName = view.findViewById(R.id.item_orderdetail_name);
            item_proNum = view.findViewById(R.id.item_orderdetail_num);
            item_RightBtn = view.findViewById(R.id.item_orderdetail_RightB);
            item_LeftBtn = view.findViewById(R.id.item_orderdetail_LeftB);
        }
    }

    public void setOrderPay(OrderPay mOrderPay) {
        this.mOrderPay = mOrderPay;
    }

    public void setShowDialog(showDialog mShowDialog) {
        this.mShowDialog = mShowDialog;
    }

    /**
     * Shows a payment dialog with two options: the first listener passes pay type 2 and the second
     * passes 4 to mOrderPay, and each closes the dialog afterwards.
     */
    private void Payment() {
        DialogUtiles.show_Payment(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOrderPay.payMoney(2);
                DialogUtiles.cancleDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOrderPay.payMoney(4);
                DialogUtiles.cancleDialog();
            }
        });
    }

    /**
     * Posts subs_id and rabitID to url with a loading indicator. On result code 0 it forwards the
     * server message to mShowDialog, then shows an emoji dialog chosen by status ("3" confirm
     * receipt, "2" remind shipping); any other code shows the message in a toast.
     */
    private void AboutGoods(final String subs_id, final String status, final String url) {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("rabitID", Constant.rabitID);
        map.put("subs_id", subs_id);
        RestClient.builder()
                .url(url)
                .params(map)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Stops the loader started by .loader(mContext) as soon as a response
                        // arrives, before parsing.
                        LatteLoader.stopLoading();
                        BeanRespHeader beanRespHeader = new Gson().fromJson(response, BeanRespHeader.class);
                        // A response that parses to null or has no header is dropped without
                        // feedback.
                        if (beanRespHeader != null) {
                            if (beanRespHeader.getRespHeader() != null) {
                                if (beanRespHeader.getRespHeader().getResultCode() == 0) {
                                    mShowDialog.showdialog(beanRespHeader.getRespHeader().getMessage());
                                    if (status.equals("3")) {
                                        DialogUtiles.show_EmojiDialog(mContext, R.drawable.msgright, "确认收货成功");
                                    } else if (status.equals("2")) {
                                        DialogUtiles.show_EmojiDialog(mContext, R.drawable.msgright, "提醒发货成功");
                                    }
                                } else {
                                    LatteLoader.stopLoading();
                                    Toast.makeText(mContext, beanRespHeader.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .build()
                .post();
    }

    /**
     * Shared by delete and cancel; url alone decides which one the server performs. No loader is
     * shown while this request runs.
     */
    private void CancleOrder(final String subs_id, final String url) {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("subs_id", subs_id);
        map.put("rabitID", Constant.rabitID);
        RestClient.builder()
                .url(url)
                .params(map)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Logs the raw response before parsing so server replies can be inspected.
                        LogUtils.i("日志", response);
                        BeanRespHeader beanRespHeader = new Gson().fromJson(response, BeanRespHeader.class);
                        if (beanRespHeader != null) {
                            if (beanRespHeader.getRespHeader() != null) {
                                if (beanRespHeader.getRespHeader().getResultCode() == 0) {
                                    // Result code 0 is treated as success; the server's own
                                    // message is passed on for display.
                                    mShowDialog.showdialog(beanRespHeader.getRespHeader().getMessage());
                                } else {
                                    Toast.makeText(mContext, beanRespHeader.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // Only logs on network failure, so the user sees no feedback.
                        LogUtils.i("", "读取服务器数据失败");
                    }
                })
                .build()
                .post();
    }

    /** Asks the question before the order is deleted or cancelled through url. */
    private void confirm(String question, final String url) {
        DialogUtiles.CustomDialog(mContext, question,
                "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only this second listener sends the request; it uses the adapter's
                        // current subs_id and the url chosen by the caller.
                        CancleOrder(subs_id, url);
                    }
                });
    }

    /**
     * Posts the refund request for subs_id with a loading indicator. On result code 0 it relabels
     * the clicked button as refund succeeded, forwards the server message and shows a success
     * emoji dialog.
     */
    private void refund(final TextView button) {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("rabitID", Constant.rabitID);
        map.put("subs_id", subs_id);
        RestClient.builder()
                .url("order/returnMoney")
                .loader(mContext)
                .params(map)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BeanRespHeader beanRespHeader = new Gson().fromJson(response, BeanRespHeader.class);
                        // All three checks sit in one condition; when the body or header is
                        // missing, neither branch runs and nothing is shown.
                        if (beanRespHeader != null && beanRespHeader.getRespHeader() != null
                                && beanRespHeader.getRespHeader().getResultCode() == 0) {
                            button.setText("退款成功");
                            mShowDialog.showdialog(beanRespHeader.getRespHeader().getMessage());
                            DialogUtiles.show_EmojiDialog(mContext, R.drawable.msgright, "申请退款成功");
                        } else if (beanRespHeader != null && beanRespHeader.getRespHeader() != null) {
                            // A non-zero result code shows the server's message as a toast and
                            // leaves the button label unchanged.
                            Toast.makeText(mContext, beanRespHeader.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                })
                .build()
                .post();
    }

    /**
     * Implemented by the host screen; payType is 2 or 4 depending on which option was tapped in
     * Payment.
     */
    public interface OrderPay {
        void payMoney(int payType);
    }

    /**
     * Implemented by the host screen to show the server's success message after an order action.
     */
    public interface showDialog {
        void showdialog(String message);
    }

}
