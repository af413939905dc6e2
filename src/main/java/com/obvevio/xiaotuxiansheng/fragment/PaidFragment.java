/*
 * Shows a static page by inflating fragment_paid without attaching it to the container; it keeps
 * the view in mView and binds nothing else.
 */
package com.obvevio.xiaotuxiansheng.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvevio.xiaotuxiansheng.R;

public class PaidFragment extends BaseFragment{

    private View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_paid, container, false);
        return mView;
    }

}
