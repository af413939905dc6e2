/*
 * Shows a dialog with two buttons and reports 1 for the first or 2 for the second to the host
 * activity through OnTiTypeSubmit, then dismisses itself. The host is looked up in onAttach, which
 * runs before onCreateView, so the listener is set before any button can be tapped.
 */
package com.obvevio.xiaotuxiansheng.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.obvevio.xiaotuxiansheng.R;

/**
 * Picks the withdrawal method: 1 支付宝, 2 微信. The host activity implements OnTiTypeSubmit.
 */
public class ZhiFuTypeDialog extends DialogFragment {
    private OnTiTypeSubmit onTiTypeSubmit;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title is removed before the content is shown, and the rounded white shape replaces
        // the window's default background.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_zhifu_type, container, false);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_dialog_corners);
        view.findViewById(R.id.dialog_zhifu_type_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(1);
            }
        });
        view.findViewById(R.id.dialog_zhifu_type_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(2);
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the activity does not implement OnTiTypeSubmit.
        onTiTypeSubmit = (OnTiTypeSubmit) getActivity();
    }

    private void submit(int type) {
        // dismiss runs whether or not a listener is set.
        if (onTiTypeSubmit != null) {
            onTiTypeSubmit.onSubmit(type);
        }
        dismiss();
    }

    /**
     * It receives 1 or 2, the only values this dialog sends.
     */
    public interface OnTiTypeSubmit {
        void onSubmit(int type);
    }
}
