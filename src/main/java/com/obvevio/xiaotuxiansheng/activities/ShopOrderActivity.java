/*
 * Shows a shop's orders as five swipeable tabs, each backed by its own fragment, under a title bar
 * with a back button. onCreate sets the window flags and layout, binds the title views, and reads
 * the start tab index from the launch extras. Only then does it build the pager, because the pager
 * setup selects that index. Whenever a page becomes the selected one, the listener calls Request()
 * on the fragment at that position, so each fragment's loading is started from here.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.adapters.TitleFragmentPagerAdapter;
import com.obvevio.xiaotuxiansheng.fragment.ShopOrderAllFragment;
import com.obvevio.xiaotuxiansheng.fragment.ShopOrderRefundFragment;
import com.obvevio.xiaotuxiansheng.fragment.ShopOrderShipFragment;
import com.obvevio.xiaotuxiansheng.fragment.ShopOrderUnShipFragment;
import com.obvevio.xiaotuxiansheng.fragment.ShopOrderUnpaidFragment;
import com.obvevio.xiaotuxiansheng.widget.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderActivity extends BaseFragmentActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Holds the five fragments in tab order; indexes 0 to 4 here must match both the title array
     * and the cases in onPageSelected.
     */
    private List<Fragment> fragments;

    SystemBarTintManager tintManager;

    /**
     * Kept as fields so onPageSelected calls Request() on the same instances the adapter shows.
     */
    ShopOrderAllFragment mShopOrderAllFragment;
    ShopOrderUnpaidFragment mShopOrderUnpaidFragment;
    ShopOrderUnShipFragment mShopOrderUnShipFragment;
    ShopOrderShipFragment mShopOrderShipFragment;
    ShopOrderRefundFragment mShopOrderRefundFragment;
    Intent mIntent = new Intent();

    /**
     * Index of the tab selected at start; it stays 0 unless the launch extras carry a 'type'
     * value.
     */
    private int type = 0;
    Bundle mBundle = new Bundle();

    @BindView(R.id.title_cart_back)
    ImageView Tv_back;

    @BindView(R.id.title_cart_title)
    TextView Tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects it once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 取消标题栏
        setContentView(R.layout.activity_shop_order);

        initWindow();

        // Must come before initView, which uses Tv_back and Tv_title.
        ButterKnife.bind(this);

        // initView fills tabLayout, viewPager and type, all of which initData reads, so it has to
        // come first.
        initView();

        initData();

    }


    private void initWindow() {
        // The translucent bar flags need API 19 or later; older devices keep the default bars and
        // leave tintManager null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(this);
            int color = Color.parseColor("#000000");
            tintManager.setStatusBarTintColor(color);// 设置顶部状态栏的颜色
            tintManager.setStatusBarTintEnabled(true);// 确保状态栏的颜色是我们自定义的颜色
        }

    }

    private void initData() {
        fragments = new ArrayList<Fragment>();
        mShopOrderUnpaidFragment = new ShopOrderUnpaidFragment();
        mShopOrderUnShipFragment = new ShopOrderUnShipFragment();
        mShopOrderShipFragment = new ShopOrderShipFragment();
        mShopOrderRefundFragment = new ShopOrderRefundFragment();
        mShopOrderAllFragment = new ShopOrderAllFragment();

        fragments.add(mShopOrderUnpaidFragment);
        fragments.add(mShopOrderUnShipFragment);
        fragments.add(mShopOrderShipFragment);
        fragments.add(mShopOrderRefundFragment);
        fragments.add(mShopOrderAllFragment);


        // The titles follow the same order as the fragments list, so the title at index i labels
        // fragment i.
        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getSupportFragmentManager(), fragments,
                new String[]{"待付款", "待发货", "已发货", "退款中", "全部"});
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // type must be 0 to 4, since getTabAt returns null for any other index. The page listener
        // is attached only after this line, so this first selection does not reach onPageSelected.
        tabLayout.getTabAt(type).select();

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            // 当前显示的哪一页
            public void onPageSelected(int position) {
                // Each position maps to the fragment added at the same index in fragments; any
                // other position is ignored.
                switch (position) {
                    case 0:
                        mShopOrderUnpaidFragment.Request();
                        break;
                    case 1:
                        mShopOrderUnShipFragment.Request();
                        break;
                    case 2:
                        mShopOrderShipFragment.Request();
                        break;
                    case 3:
                        mShopOrderRefundFragment.Request();
                        break;
                    case 4:
                        mShopOrderAllFragment.Request();
                        break;

                    default:
                        break;
                }
            }

            @Override
            // 页面即将滑动的时候，该方法就会被回调
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            // 当滑动状态改变时调用
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.activity_shop_core_order);
        viewPager = (ViewPager) findViewById(R.id.activity_shop_core_order_info_list);
        Tv_back.setVisibility(View.VISIBLE);
        Tv_title.setVisibility(View.VISIBLE);
        Tv_title.setText("订单列表");

        // Bundle.getInt returns 0 when the 'type' key is absent, so a launch with extras but no
        // type still opens the first tab.
        mBundle = this.getIntent().getExtras();
        if (mBundle != null) {
            type = mBundle.getInt("type");

        }


    }

    /**
     * Bound to the back view in the title bar; a click on it closes this activity.
     */
    @OnClick({R.id.title_cart_back})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_cart_back:
                finish();
                break;
            default:
                break;
        }
    }

}
