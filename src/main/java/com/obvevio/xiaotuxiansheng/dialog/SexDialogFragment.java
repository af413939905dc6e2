/*
 * Shows three selectable rows and reports the chosen code to the host activity. The first check
 * mark comes from the "sex" argument. Tapping a row moves the mark to it, calls onSubmit with its
 * code and dismisses the dialog. For codes 0 to 2, setSexChecked leaves exactly one of the three
 * check images checked.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvevio.xiaotuxiansheng.R;

/**
 * Codes are 0 for the secret (保密) row, 1 for the man row and 2 for the woman row.
 */
public class SexDialogFragment extends DialogFragment {
    /**
     * Set from the host activity in onAttach. Clicks call it without a null check, so it must be
     * present while the dialog is shown.
     */
    private OnUpdateSexSubmit onUpdateSexSubmit;
    private RelativeLayout mRlayMan,mRlayWoman,mRlaySecret;
    private ImageView mCkMan , mCkWoman , mCkSecret;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_sex_fragment, container);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_dialog_corners);

        mCkMan = (ImageView) view.findViewById(R.id.activity_sex_man_check);
        mCkWoman = (ImageView) view.findViewById(R.id.activity_sex_woman_check);
        mCkSecret = (ImageView) view.findViewById(R.id.activity_sex_bm_check);
        mRlayMan = (RelativeLayout) view.findViewById(R.id.activity_lay_sex_man);
        mRlayWoman = (RelativeLayout) view.findViewById(R.id.activity_lay_sex_woman);
        mRlaySecret = (RelativeLayout) view.findViewById(R.id.activity_lay_sex_bm);
        // getInt returns 0 when "sex" is absent, so the secret row is checked by default. The
        // arguments Bundle itself must be present.
        int sex = getArguments().getInt("sex");
        setSexChecked(sex);
        initListener();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnUpdateSexSubmit or this cast throws. A listener set
        // through setOnUpdateSexSubmit before attach is replaced here.
        onUpdateSexSubmit= (OnUpdateSexSubmit) getActivity();
    }

    private void initListener(){
        mRlayMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row follows the same order: move the mark, report the code, then dismiss
                // last.
                setSexChecked(1);
                onUpdateSexSubmit.onSubmit(1);
                dismiss();
            }
        });
        mRlaySecret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSexChecked(0);
                onUpdateSexSubmit.onSubmit(0);
                dismiss();
            }
        });
        mRlayWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSexChecked(2);
                onUpdateSexSubmit.onSubmit(2);
                dismiss();
            }
        });
    }

    private void setSexChecked(int sex) {
        // Example: sex 2 checks the woman image and clears the other two. A code outside 0 to 2
        // matches no case and leaves the images as the layout defines them.
        switch (sex){
            case 0:
                mCkSecret.setImageResource(R.mipmap.checkbox_checked);
                mCkMan.setImageResource(R.mipmap.checkbox_no);
                mCkWoman.setImageResource(R.mipmap.checkbox_no);
                break;
            case 1:
                mCkMan.setImageResource(R.mipmap.checkbox_checked);
                mCkWoman.setImageResource(R.mipmap.checkbox_no);
                mCkSecret.setImageResource(R.mipmap.checkbox_no);
                break;
            case 2:
                mCkWoman.setImageResource(R.mipmap.checkbox_checked);
                mCkMan.setImageResource(R.mipmap.checkbox_no);
                mCkSecret.setImageResource(R.mipmap.checkbox_no);
                break;
        }
    }

    /**
     * Only lasts if called after onAttach, which otherwise overwrites it with the host activity.
     */
    public void setOnUpdateSexSubmit( OnUpdateSexSubmit onUpdateSexSubmit) {
        this.onUpdateSexSubmit = onUpdateSexSubmit;
    }

    public interface OnUpdateSexSubmit{
        void onSubmit(int sex);
    }
}
