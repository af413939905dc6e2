/*
 * Shows an untitled dialog with a text field filled in from the "name" argument, plus submit and
 * cancel buttons. The host activity becomes the submit listener in onAttach. Submit hands the
 * listener the trimmed text and leaves the dialog open; cancel only dismisses.
 */
package com.obvevio.xiaotuxiansheng.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.obvevio.xiaotuxiansheng.R;

public class EditNameDialogFragment extends DialogFragment {
    private OnEditNameSubmit onEditNameSubmit;
    private EditText mName;
    private TextView mSubmit;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_edit_name,container);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_dialog_corners);
        // The arguments Bundle must be set before the dialog is shown. A missing "name" key leaves
        // the field empty, because getString returns null for it.
        Bundle arguments = getArguments();
        mName = (EditText)view.findViewById(R.id.id_txt_your_name);
        mSubmit = (TextView)view.findViewById(R.id.id_sure_edit_name);
        mCancel = (TextView) view.findViewById(R.id.dialog_edit_name_quxiao);
        mName.setText(arguments.getString("name"));
        // Listeners are wired only after all three views are found, since initListener uses each
        // of them.
        initListener();
        return view;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnEditNameSubmit or this cast throws. A listener passed
        // to setOnEditNameSubmit before attach is replaced here.
        onEditNameSubmit = (OnEditNameSubmit) getActivity();
    }
    private TextView mCancel;

    private void initListener(){
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("EditNameDialog", mName.getText().toString().trim() );
                // Guards against a listener cleared through the setter after attach; the text is
                // trimmed, so surrounding spaces never reach onSubmit.
                if(onEditNameSubmit!=null){
                    onEditNameSubmit.onSubmit(mName.getText().toString().trim());
                }
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public OnEditNameSubmit getOnEditNameSubmit() {
        return onEditNameSubmit;
    }

    /**
     * Only lasts if called after onAttach, which otherwise overwrites it with the host activity.
     */
    public void setOnEditNameSubmit(OnEditNameSubmit onEditNameSubmit) {
        this.onEditNameSubmit = onEditNameSubmit;
    }

    public interface OnEditNameSubmit{
         void onSubmit(String name);
    }
}
