/*
 * Shows the shop's delivery-fee screen. After setContentView, ButterKnife binds the list and its
 * empty view, the title gets a fixed caption, and initView gives the list a vertical layout with
 * emptyLayout as its empty view.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obvevio.xiaotuxiansheng.R;

public class ShopFreightActivity extends BaseFragmentActivity {

    @BindView(R.id.shop_freight_list)
    XRecyclerView xRecyclerView;
    @BindView(R.id.layout_empty_freight_img)
    LinearLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_freight);
        // Binding must follow setContentView so the annotated ids can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        title_bar_name.setVisibility(View.VISIBLE);
        title_bar_name.setText("我的配送费");
        initView();
    }

    private void initView() {
        xRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        xRecyclerView.setEmptyView(emptyLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
