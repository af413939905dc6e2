/*
 * Base activity that attaches a floating global menu to the window, styles the status bar, and
 * wires shared title-bar and empty-page views once a subclass sets its layout. onCreate builds the
 * menu, so setContentView, which adds it to the decor view, must run after super.onCreate. onPause
 * hides the menu if it is showing, and each of its four items starts another screen. Subclasses
 * use the protected view fields, setTitleName and getShowEmpty, all of which depend on the lookups
 * done in setContentView.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.fragment.HomeFindFragment;
import com.obvevio.xiaotuxiansheng.fragment.HomeMapFragment;
import com.obvevio.xiaotuxiansheng.fragment.HomeShopCartFragment;
import com.obvevio.xiaotuxiansheng.view.global.GlobalMenu;
import com.obvevio.xiaotuxiansheng.widget.SystemBarTintManager;

public class BaseFragmentActivity extends FragmentActivity {
    public Activity current_act;
    private static final String TAG="BaseFragmentActivity";
    /**
     * Both are set to this activity in onCreate, and the menu listeners use them as the Intent
     * context.
     */
    protected Context mContext;
    protected Activity mActivity;
    protected String err;
    protected TextView title_bar_text;
    protected TextView title_bar_back;
    protected TextView title_bar_back2;
    protected TextView title_bar_name;
    private LinearLayout emptyLayout;
    protected ImageView empty_img_desc;
    protected TextView empty_text_desc;
    protected TextView empty_text_button;
    private GlobalMenu menu;
    DisplayMetrics displayMetrics;
    SystemBarTintManager tintManager;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext =this;
        mActivity = this;
        // The menu must exist before setContentView adds it to the decor view and before onPause
        // reads it, since neither checks for null.
        initMenu();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // menu is always created in onCreate, so it is never null here.
        if (menu.isShowing()){
            menu.dismiss();
        }

    }
    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();


    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        // Adds the menu as an extra child of the window's root view, above the layout. A View can
        // have only one parent, so the menu can be attached by just one setContentView call per
        // activity.
        decorView.addView(menu);

        // On API 19 and 20 the status bar stays translucent. On 21 and later the next block clears
        // that flag and paints a solid bar instead.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= 21) {

            Window window = getWindow();
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar while
            // keeping the insets steady, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for
            // setStatusBarColor to take effect.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#666666"));
        }


        // A lookup returns null when the subclass layout lacks that id. The title-bar fields are
        // null-checked, but the empty-page fields are used unchecked in getShowEmpty.
        title_bar_back = findViewById(R.id.title_bar_back);
        title_bar_back2 = findViewById(R.id.title_bar_back2);
        title_bar_name = findViewById(R.id.title_bar_name);
        title_bar_text = findViewById(R.id.title_bar_text);
        emptyLayout = findViewById(R.id.layout_empty);
        empty_img_desc = findViewById(R.id.layout_empty_img);
        empty_text_desc = findViewById(R.id.layout_empty_desc);
        empty_text_button = findViewById(R.id.layout_empty_button);
        if(title_bar_back!=null){
            title_bar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        if(title_bar_back2!=null){
            title_bar_back2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

    }
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }
    @Override
    public void finish() {
        super.finish();
    }
    /**
     * Does nothing if the layout has no title_bar_name view.
     */
    public void setTitleName(String name){
        if(title_bar_name!=null){
            title_bar_name.setText(name);
        }

    }

    /**
     * Sets the opacity of the whole window, from 0 (transparent) to 1 (opaque), by writing the
     * attributes back.
     */
    private void setwindowBG(float bgalpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgalpha;
        getWindow().setAttributes(lp);
    }

    /**
     * WRAP_CONTENT maps to an UNSPECIFIED spec, and any other value maps to an EXACTLY spec built
     * from the size bits of the input.
     */
    private static int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == WindowManager.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }

    /**
     * Requires the empty-page views from the layout. Type 0 shows the network-failure image, text
     * and a retry label, and type 1 shows the no-records image and hides the button. Any other
     * type leaves the views unchanged.
     */
    protected void getShowEmpty(int type){
        switch (type){
            case 0 :
                //网络异常
                empty_img_desc.setImageResource(R.mipmap.empty_img_none_internet);
                empty_text_desc.setText("网络连接失败");
                empty_text_button.setText("刷新试试");
                break;
            case 1 :
                //没有订单
                empty_img_desc.setImageResource(R.mipmap.empty_img_none_order);
                empty_text_desc.setText("然鹅...你并木有记录.......");
                empty_text_button.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Always uses the no-records image. The button argument only decides visibility: the button is
     * hidden when the argument is null or empty and shown otherwise.
     */
    protected void getShowEmpty(String desc,String button){
        //没有订单
        empty_img_desc.setImageResource(R.mipmap.empty_img_none_order);
        empty_text_desc.setText(desc);
        if (StringUtils.isEmpty(button)){
            empty_text_button.setVisibility(View.GONE);
        }else{
            empty_text_button.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Uses the same status bar setup as setContentView but a different color, so calling it
     * afterwards replaces that color. Below API 21 it does nothing.
     */
    public void setUdatcolor(){
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FF7E00"));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initMenu() {
        menu = new GlobalMenu(this);
        // Touches on the menu are not consumed here; they are handed to the activity's inherited
        // onTouchEvent, whose result is returned.
        menu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return BaseFragmentActivity.super.onTouchEvent(event);
            }
        });
        menu.setMenuItemClickListener(new GlobalMenu.MenuItemClickListener() {
            @Override
            public void menuOneItemClick() {
                Intent intent = new Intent(mContext, HomeMapFragment.class);
                startActivity(intent);
            }

            @Override
            public void menuTwoItemClick() {
                Intent intent = new Intent(mContext, HomeShopCartFragment.class);
                startActivity(intent);
            }

            @Override
            public void menuThreeItemClick() {
                // The third item passes a url and a title as extras, and the Intent is copied once
                // more before it is started.
                Bundle mBundle = new Bundle();
                mBundle.putString("url", "https://mobile.shop.example/mobile/home/index/recipe");
                mBundle.putString("title", "发现");
                Intent intent = new Intent();
                intent.putExtras(mBundle);
                intent.setClass(mContext, HomeFindFragment.class);
                startActivity(new Intent(intent));

            }

            @Override
            public void menuFourItemClick() {
                Intent intent = new Intent(mActivity, PersonalInfoActivity.class);
                startActivity(intent);
            }


        });
    }
}
