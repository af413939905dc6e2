/*
 * Builds and shows the app's dialogs from layouts: short emoji notices that close themselves after
 * 500 ms, a payment picker with WeChat and Alipay rows, and a message box with one or two buttons.
 * Every method inflates its layout, wraps it in a new Dialog and shows it, then fills in views and
 * click handlers. Only the payment dialog is kept in the shared static field. So cancleDialog
 * closes the most recent payment dialog and none of the others.
 */
package com.obvevio.xiaotuxiansheng.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevio.xiaotuxiansheng.R;

import java.util.Timer;
import java.util.TimerTask;

public class DialogUtiles {
    /**
     * Holds the dialog from the latest show_Payment call. Each call overwrites it, so an older
     * payment dialog can no longer be closed through cancleDialog.
     */
    static Dialog dialog;
    /**
     * 显示表情提示（无遮罩），500 毫秒后自动关闭
     */
    public static void show_EmojiDialog(Context context, int icon, String msg){
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_emoji,null);
        // Uses the lowercase dialog style and a zero dim amount, unlike the Activity overload. A
        // caller passing an Activity gets that overload instead, because it is the more specific
        // match.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        dialog.getWindow().setDimAmount(0.0f);
        dialog.show();
        // A new Timer is made for each call. Cancelling it inside the task after the dismiss ends
        // its background thread, so no timer keeps running once the notice has closed.
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
                t.cancel();
            }
        }, 500);
        ImageView imageView = (ImageView) view.findViewById(R.id.icon_emoji);
        TextView message = (TextView) view.findViewById(R.id.text_msg);
        imageView.setImageResource(icon);
        message.setText(msg);
    }


    /**
     * 显示表情提示，500 毫秒后自动关闭
     */
    public static void show_EmojiDialog(Activity activity, int icon, String msg){
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_emoji,null);
        // Same flow as the Context overload, but with the capitalised Dialog style and the
        // window's default dim.
        final Dialog dialog = new Dialog(activity, R.style.Dialog);
        dialog.setContentView(view);
        dialog.show();
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
                t.cancel();
            }
        }, 500);
        ImageView imageView = (ImageView) view.findViewById(R.id.icon_emoji);
        TextView message = (TextView) view.findViewById(R.id.text_msg);
        imageView.setImageResource(icon);
        message.setText(msg);
    }

    /**
     * The listeners go straight onto the two rows, so a tap does not close the dialog; callers
     * close it with cancleDialog.
     */
    public static void show_Payment(Context context, View.OnClickListener alipayListener, View.OnClickListener wechatListener){
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_payment,null);
        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // setCompoundDrawables draws with each drawable's own bounds, so both icons get 54 by 54
        // pixel bounds first; without them the icons would have no size.
        Drawable weixinzhanghutubiao = context.getResources().getDrawable(R.mipmap.weixinzhanghutubiao);
        weixinzhanghutubiao.setBounds(0,0,54,54);
        Drawable zhifubaozhanghutubiao = context.getResources().getDrawable(R.mipmap.zhifubaozhanghutubiao);
        zhifubaozhanghutubiao.setBounds(0,0,54,54);
        TextView wechat = (TextView) view.findViewById(R.id.dialog_pay_wechat);
        TextView alipay = (TextView) view.findViewById(R.id.dialog_pay_zhifubao);
        wechat.setCompoundDrawables(weixinzhanghutubiao,null,null,null);
        alipay.setCompoundDrawables(zhifubaozhanghutubiao,null,null,null);
        wechat.setOnClickListener(wechatListener);
        alipay.setOnClickListener(alipayListener);



    }
    /**
     * Cancels the dialog kept by show_Payment and does nothing before the first payment dialog
     * exists.
     */
    public static void cancleDialog(){
        if (dialog!=null){
            dialog.cancel();
        }
    }

    /**
     * Each button closes the dialog and then forwards the click, so both listeners must be
     * non-null. okmsg replaces the confirm label, while the cancel label stays as the layout
     * defines it.
     */
    public static void CustomDialog(Context context,String msg,String okmsg,
                                    final View.OnClickListener listenerCancel, final View.OnClickListener listenerConfirm){
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom,null);
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(view);
        dialog.show();
        TextView message = (TextView) view.findViewById(R.id.textView_dialogCustom_message);
        TextView cancel = (TextView) view.findViewById(R.id.textView_dialogCustom_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.textView_dialogCustom_confirm);
        message.setText(msg);
        confirm.setText(okmsg);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listenerCancel.onClick(v);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listenerConfirm.onClick(v);
            }
        });

    }

    public static void CustomDialog(Context context,String msg,String okmsg,
                                    final View.OnClickListener listenerConfirm){
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom,null);
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(view);
        dialog.show();
        TextView message = (TextView) view.findViewById(R.id.textView_dialogCustom_message);
        TextView cancel = (TextView) view.findViewById(R.id.textView_dialogCustom_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.textView_dialogCustom_confirm);
        message.setText(msg);
        confirm.setText(okmsg);
        // GONE removes the cancel button from the layout, leaving only confirm, whose listener
        // must be non-null.
        cancel.setVisibility(View.GONE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listenerConfirm.onClick(v);
            }
        });

    }
}
