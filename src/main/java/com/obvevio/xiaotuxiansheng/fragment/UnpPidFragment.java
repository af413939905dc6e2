/*
 * Inflates fragment_unp_pid without attaching it to container and keeps the root in mView.
 */
package com.obvevio.xiaotuxiansheng.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvevio.xiaotuxiansheng.R;

public class UnpPidFragment extends BaseFragment {

    private View mView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching the returned view to the fragment manager.
        mView = inflater.inflate(R.layout.fragment_unp_pid, container, false);
        return mView;
    }
}
