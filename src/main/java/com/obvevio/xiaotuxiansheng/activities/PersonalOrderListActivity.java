/*
 * Shows the user's orders on four tabs: all, unpaid, awaiting shipment and awaiting receipt. Each
 * tab is a fragment in a ViewPager tied to a TabLayout. onCreate prepares the window and title and
 * reads the starting tab from the intent's "type" extra. It then finds the pager and tabs before
 * building the pages that need them. Switching pages asks the chosen fragment to load its orders
 * again through Request, and results of activities started from here go to the fragment on the
 * current page.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.adapters.TitleFragmentPagerAdapter;
import com.obvevio.xiaotuxiansheng.fragment.PersonalOrderAllFragment;
import com.obvevio.xiaotuxiansheng.fragment.PersonalOrderShipFragment;
import com.obvevio.xiaotuxiansheng.fragment.PersonalOrderUnShipFragment;
import com.obvevio.xiaotuxiansheng.fragment.PersonalOrderUnpaidFragment;
import com.obvevio.xiaotuxiansheng.widget.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class PersonalOrderListActivity extends BaseFragmentActivity{
    /**
     * Index of the tab shown first, from the "type" extra with 0 as the default. It must be 0 to
     * 3, since getTabAt returns null for any other index and select() then throws.
     */
    private int type;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<Fragment> fragments;
    PersonalOrderAllFragment mOrderAllFragment;
    PersonalOrderUnpaidFragment mOrderUnpaidFragment;
    PersonalOrderUnShipFragment mOrderUnShipFragment;
    PersonalOrderShipFragment mOrderShipFragment;
    SystemBarTintManager tintManager;
    @BindView(R.id.title_cart_title)
    TextView Tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_list);
        initWindow();
        // Binding runs after setContentView so that Tv_title exists in the window's view tree.
        ButterKnife.bind(this);
        type = this.getIntent().getIntExtra("type", 0);
        initTitle();
        // findView has to run before initView, which uses viewPager and tabLayout.
        findView();
        initView();
        initdata();
    }

    private void initWindow() {
        // The translucent bar flags exist from API 19; on older versions nothing is changed and
        // tintManager stays null.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(this);
            // Tints the area behind the now translucent status bar black.
            String color = "#000000";
            int resId = Color.parseColor(color);
            tintManager.setStatusBarTintColor(resId);
            tintManager.setStatusBarTintEnabled(true);
        }
    }
    @OnClick({R.id.title_cart_back})
    void onViewClicked(View view){
        // Only the back arrow is bound to this method, and it closes the screen.
        switch (view.getId()){
            case R.id.title_cart_back:
                finish();
                break;
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tabs open the order detail through this activity, so its result goes on to the
        // shown tab.
        fragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    //初始化fragment
    private void initView() {
        fragments=new ArrayList<>();
        mOrderAllFragment = new PersonalOrderAllFragment();
        mOrderUnpaidFragment = new PersonalOrderUnpaidFragment();
        mOrderUnShipFragment = new PersonalOrderUnShipFragment();
        mOrderShipFragment = new PersonalOrderShipFragment();
        fragments.add(mOrderAllFragment);
        fragments.add(mOrderUnpaidFragment);
        fragments.add(mOrderUnShipFragment);
        fragments.add(mOrderShipFragment);

        // The adapter pairs titles with fragments by index, so this array must keep the same order
        // as the fragments list.
        TitleFragmentPagerAdapter myfragmentpageradapter=new TitleFragmentPagerAdapter(getSupportFragmentManager(),fragments,new String[]{"全部","待付款","待发货","待收货"});
        viewPager.setAdapter(myfragmentpageradapter);
        tabLayout.setupWithViewPager(viewPager);
        // Selecting after setupWithViewPager also moves the pager to that page.
        tabLayout.getTabAt(type).select();
        // Registered after the initial select, so opening on a tab does not call Request from
        // here; only later page changes do.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the order in which the fragments were added above.
                switch (position) {
                    case 0:
                        mOrderAllFragment.Request();
                        break;
                    case 1:
                        mOrderUnpaidFragment.Request();
                        break;
                    case 2:
                        mOrderUnShipFragment.Request();
                        break;
                    case 3:
                        mOrderShipFragment.Request();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initTitle() {
        Tv_title.setText("我的订单");

    }

    private void findView() {
        viewPager=findViewById(R.id.activity_vp_order_info);
        tabLayout =findViewById(R.id.activity_personal_core_order);
    }
    private void initdata() {
    }
}
