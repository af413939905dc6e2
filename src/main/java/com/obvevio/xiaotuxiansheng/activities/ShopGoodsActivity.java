/*
 * Hosts a three-tab product manager: a ViewPager fed with the sell, depot and lower fragments in
 * that order, with tab titles given to TitleFragmentPagerAdapter and a TabLayout linked to the
 * pager. The incoming "type" extra picks the starting tab. When a load fails, getFailed shows the
 * empty layout. The retry button hides it and calls initData on the fragment of the current tab.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.adapters.TitleFragmentPagerAdapter;
import com.obvevio.xiaotuxiansheng.fragment.ShopCoreProductDepotFragment;
import com.obvevio.xiaotuxiansheng.fragment.ShopCoreProductLowerFragment;
import com.obvevio.xiaotuxiansheng.fragment.ShopCoreProductSellFragment;

import java.util.ArrayList;

public class ShopGoodsActivity extends BaseFragmentActivity {
    private TabLayout mTvLayout;
    private ViewPager mVpInfo;
    private TextView mTvProductSell;
    private TextView mTvProductdepot;
    private TextView mTvProductlower;
    private ArrayList<Fragment> fragments;
    private LinearLayout emptyLayout;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_goods);
        findView();
        title_bar_name.setVisibility(View.VISIBLE);
        title_bar_name.setText("商品管理");
        // -1 is the default when the caller sent no type extra.
        type = getIntent().getIntExtra("type", -1);
        initListener();
        initData();

    }

    private void initData() {
        fragments = new ArrayList<>();
        fragments.add(new ShopCoreProductSellFragment());
        fragments.add(new ShopCoreProductDepotFragment());
        fragments.add(new ShopCoreProductLowerFragment());
        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"出售中", "仓库", "下架"});
        mVpInfo.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the pager's adapter, so setAdapter has to come
        // first.
        mTvLayout.setupWithViewPager(mVpInfo);
        // Type 1 or a missing type opens tab 0, type 2 opens tab 1 and type 0 opens tab 2. Any
        // other value leaves the pager on position 0, where setAdapter put it.
        if (type == 1 || type == -1) {
            mVpInfo.setCurrentItem(0);
        } else if (type == 2) {
            mVpInfo.setCurrentItem(1);
        } else if (type == 0) {
            mVpInfo.setCurrentItem(2);
        }
    }

    private void initListener() {
        empty_text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.GONE);
                // The pager's adapter, through instantiateItem, gives the fragment for the current
                // position. Each cast depends on the fragment order fixed in initData, so
                // reordering the list there breaks these casts.
                int currentItem = mVpInfo.getCurrentItem();
                if (mVpInfo.getCurrentItem() == 0) {
                    ShopCoreProductSellFragment shopCoreProductSellFragment = (ShopCoreProductSellFragment) mVpInfo.getAdapter().instantiateItem(mVpInfo, currentItem);
                    shopCoreProductSellFragment.initData();
                }
                if (mVpInfo.getCurrentItem() == 1) {
                    ShopCoreProductDepotFragment shopCoreProductDepotFragment = (ShopCoreProductDepotFragment) mVpInfo.getAdapter().instantiateItem(mVpInfo, currentItem);
                    shopCoreProductDepotFragment.initData();
                }
                if (mVpInfo.getCurrentItem() == 2) {
                    ShopCoreProductLowerFragment shopCoreProductLowerFragment = (ShopCoreProductLowerFragment) mVpInfo.getAdapter().instantiateItem(mVpInfo, currentItem);
                    shopCoreProductLowerFragment.initData();
                }
            }
        });
    }

    private void findView() {
        mTvLayout = (TabLayout) findViewById(R.id.activity_shop_core_product_tablayout);
        mVpInfo = (ViewPager) findViewById(R.id.activity_shop_core_product_info);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_shop_goods_info);
    }

    /**
     * Shows the empty layout and calls the base activity's getShowEmpty with 0. The retry button
     * in initListener hides the layout again.
     */
    public void getFailed() {
        emptyLayout.setVisibility(View.VISIBLE);
        getShowEmpty(0);

    }
}
