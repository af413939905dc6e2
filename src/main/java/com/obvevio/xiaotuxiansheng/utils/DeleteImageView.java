/*
 * A compound view made of an image with a delete icon, inflated from R.layout.delete_view. Callers
 * fill the image through getImg and react to the icon through setDeleteListener; the view itself
 * removes nothing when the icon is clicked.
 */
package com.obvevio.xiaotuxiansheng.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvevio.xiaotuxiansheng.R;

public class DeleteImageView extends RelativeLayout {

    private ImageView mIv_delete;
    private ImageView mImg;

    public DeleteImageView(Context context) {
        this(context, null);
    }

    public DeleteImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as root attaches the inflated layout directly to this RelativeLayout, so
        // both views are found under it.
        View view = LayoutInflater.from(context).inflate(R.layout.delete_view, this);
        mImg = (ImageView) view.findViewById(R.id.iv_img);
        mIv_delete = (ImageView) view.findViewById(R.id.iv_delete);
    }

    public ImageView getImg() {
        return mImg;
    }

    public void setDeleteListener(OnClickListener onClickListener) {
        mIv_delete.setOnClickListener(onClickListener);
    }
}
