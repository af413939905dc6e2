/*
 * Shows the user's coupons in three swipeable tabs (unused, used and expired), each page a
 * fragment in mFragment labelled by the matching entry of tabs. onCreate binds views with
 * ButterKnife, then init builds both lists. Only then are the pager and the tab strip set up,
 * since both read those lists. The unused page reports back through Getprice, which leaves this
 * screen.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.fragment.FragmentCoupon_Overdue;
import com.obvevio.xiaotuxiansheng.fragment.FragmentCoupon_UnUsed;
import com.obvevio.xiaotuxiansheng.fragment.FragmentCoupon_Used;
import com.obvevio.xiaotuxiansheng.fragment.HomeMapFragment;

import java.util.ArrayList;
import java.util.List;

public class PerconalCoupon extends BaseFragmentActivity implements FragmentCoupon_UnUsed.resultPriceUsed {
    private View view = null;
    private List<String> tabs;
    @BindView(R.id.coupon_table)
    TabLayout coupon_table;

    @BindView(R.id.fragment_coupon)
    ViewPager viewPager;

    @BindView(R.id.title_cart_title)
    TextView title_name;

    @BindView(R.id.title_cart_back)
    ImageView title_back;

    /**
     * Replaced by init; the adapter and tab setup read it only after that.
     */
    List<Fragment> mFragment = new ArrayList<Fragment>();
    /**
     * With tabCount 3 and MOVABLE_COUNT 4 the tabs use fixed mode; a count above four would make
     * them scroll.
     */
    public static final int MOVABLE_COUNT = 4;
    private int tabCount = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perconal_coupon);
        ButterKnife.bind(this);
        init();
        initViewPager();//初始化viewPager页面的数据。
        initTabLayout();
    }

    @OnClick(R.id.title_cart_back)
    void onViewClicked(View v) {
        // Only the back icon is bound, so any click here closes the screen.
        if (v.getId() == R.id.title_cart_back) {
            finish();
        }
    }

    private void init() {
        title_name.setText("我的优惠券");
        tabs = new ArrayList<>();
        tabs.add("未使用");
        tabs.add("已使用");
        tabs.add("已过期");
        FragmentCoupon_UnUsed unused = new FragmentCoupon_UnUsed();
        // This activity is the unused page's resultPriceUsed callback, so its Getprice runs when
        // that page reports.
        unused.setResultPriceUsed(PerconalCoupon.this);
        mFragment = new ArrayList<>();
        mFragment.add(unused);
        mFragment.add(new FragmentCoupon_Used());
        mFragment.add(new FragmentCoupon_Overdue());

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come straight from mFragment by position, so tab order follows the list: 0
            // unused, 1 used, 2 expired.
            return mFragment.get(position);
        }

        @Override
        public int getCount() {
            return mFragment.size();
        }
    }

    private void initViewPager() {
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
    }


    @Override
    public void Getprice(Bundle mBundle) {
        // The bundle is not read; the screen just opens HomeMapFragment and closes itself.
        startActivity(new Intent(mContext, HomeMapFragment.class));
        finish();
    }

    private void initTabLayout() {
        coupon_table.setTabMode(tabCount <= MOVABLE_COUNT ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        /** 改变TabLayout下面滑块的颜色和高度 */
        coupon_table.setSelectedTabIndicatorColor(getResources().getColor(R.color.orderff9a00));
        coupon_table.setSelectedTabIndicatorHeight((int) getResources().getDimension(R.dimen.margin_2));
        /** TabLayout和ViewPager关联起来 */
        coupon_table.setupWithViewPager(viewPager);

        /** 设置每一个Tab上的自定义Label */
        for (int i = 0; i < tabs.size(); i++) {
            // setupWithViewPager made one tab per page, and tabs and mFragment both hold three
            // entries, so getTabAt returns a tab for each index here.
            TabLayout.Tab tab = coupon_table.getTabAt(i);
            // Inflated with the tab strip as parent for layout parameters but not attached;
            // setCustomView places it.
            TextView tabLable = (TextView) LayoutInflater.from(this).inflate(R.layout.label_coupon, coupon_table, false);
            tabLable.setText(tabs.get(i));
            tabLable.setTextSize(14);
            tab.setCustomView(tabLable);
        }
    }
}
