/*
 * Static helpers that build and show dialogs from inflated layouts. Emoji dialogs close themselves
 * after a delay through dismissLater. The payment dialog is kept in the static field so that
 * cancleDialog can close it later. Each CustomDialog variant dismisses itself before forwarding a
 * click to the caller's listener.
 */
package com.obvevio.xiaotuxiansheng.utils;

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
     * Holds only the most recent payment dialog; each show_Payment overwrites it.
     */
    static Dialog dialog;

    public static void show_EmojiDialog(Context context, int icon, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_emoji, null);
        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(view);
        dialog.show();
        // The content is filled in after show(); this works because it happens on the same thread
        // before the next frame is drawn.
        dismissLater(dialog, view);
        ImageView icon_emoji = (ImageView) view.findViewById(R.id.icon_emoji);
        TextView text_msg = (TextView) view.findViewById(R.id.text_msg);
        icon_emoji.setImageResource(icon);
        text_msg.setText(text);
    }

    /**
     * Same body as the Context overload; an Activity is a Context.
     */
    public static void show_EmojiDialog(Activity activity, int icon, String text) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_emoji, null);
        Dialog dialog = new Dialog(activity, R.style.Dialog);
        dialog.setContentView(view);
        dialog.show();
        dismissLater(dialog, view);
        ImageView icon_emoji = (ImageView) view.findViewById(R.id.icon_emoji);
        TextView text_msg = (TextView) view.findViewById(R.id.text_msg);
        icon_emoji.setImageResource(icon);
        text_msg.setText(text);
    }

    /**
     * Closes an emoji dialog 2000 ms after it shows. The task runs once on the Timer's own thread,
     * and cancel then ends the timer thread. The dialog is dismissed on the main thread, and only
     * while its window is still attached: it goes with its activity when that is destroyed first.
     */
    private static void dismissLater(final Dialog dialog, final View view) {
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view.isAttachedToWindow()) {
                            dialog.dismiss();
                        }
                    }
                });
                t.cancel();
            }
        }, 2000);
    }

    public static void show_Payment(Context context, View.OnClickListener zhifubaoListener, View.OnClickListener weixinListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_payment, null);
        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(view);
        // The transparent window background lets the layout's own shape show through in place of
        // the themed dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        Drawable wechatIcon = context.getResources().getDrawable(R.mipmap.weixinzhanghutubiao);
        // setCompoundDrawables draws only with the bounds that are set, so the icons would not
        // show without these 54×54 px bounds.
        wechatIcon.setBounds(0, 0, 54, 54);//第一0是距左边距离，第二0是距上边距离，54分别是长宽
        //      支付宝账户或公众号
        Drawable alipayIcon = context.getResources().getDrawable(R.mipmap.zhifubaozhanghutubiao);
        alipayIcon.setBounds(0, 0, 54, 54);
        TextView weixin = (TextView) view.findViewById(R.id.dialog_pay_wechat);
        TextView zhifubao = (TextView) view.findViewById(R.id.dialog_pay_zhifubao);
        weixin.setCompoundDrawables(wechatIcon, null, null, null);          //设置图片在文字的哪个方向
        zhifubao.setCompoundDrawables(alipayIcon, null, null, null);          //设置图片在文字的哪个方向
//        设置监听
        weixin.setOnClickListener(weixinListener);
        zhifubao.setOnClickListener(zhifubaoListener);
    }
    /**
     * Cancels only the dialog last stored by show_Payment; emoji and custom dialogs are not
     * reachable from here.
     */
    public static void cancleDialog(){
        if (dialog!=null){
            dialog.cancel();
        }
    }

    /**
     * Two-button confirm dialog. Both listeners must be non-null, because each is called right
     * after the dismiss.
     */
    public static void CustomDialog(Context context, String msg, String confirm, View.OnClickListener listenerCancel, View.OnClickListener listenerConfirm) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(view);
        dialog.show();
        TextView mMessage = (TextView) view.findViewById(R.id.textView_dialogCustom_message);
        TextView mCancel = (TextView) view.findViewById(R.id.textView_dialogCustom_cancel);
        TextView mConfirm = (TextView) view.findViewById(R.id.textView_dialogCustom_confirm);
        mMessage.setText(msg);
        mConfirm.setText(confirm);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means the dialog is already closed by the time the listener
                // runs.
                dialog.dismiss();
                listenerCancel.onClick(view);
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listenerConfirm.onClick(view);
            }
        });

    }
    /**
     * Single-button variant: the cancel view is GONE, so confirm is the only button.
     */
    public static void CustomDialog(Context context, String msg, String confirm, View.OnClickListener listenerConfirm) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(view);
        dialog.show();
        TextView mMessage = (TextView) view.findViewById(R.id.textView_dialogCustom_message);
        TextView mCancel = (TextView) view.findViewById(R.id.textView_dialogCustom_cancel);
        TextView mConfirm = (TextView) view.findViewById(R.id.textView_dialogCustom_confirm);
        mMessage.setText(msg);
        mConfirm.setText(confirm);
        mCancel.setVisibility(View.GONE);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listenerConfirm.onClick(view);
            }
        });

    }
}
