/*
 * A floating menu: a main button that opens or closes four child buttons over a dimmed, clickable
 * backdrop. Tapping the main button notifies MenuChangeListener and then calls show() or
 * dismiss(), choosing by isShowing. show() rotates the main button and slides each child from its
 * current offset to 0, one after another. dismiss() slides the children back to the main button's
 * starting offset, hides them and makes the backdrop unclickable. Both methods flip isShowing, and
 * taps on a child go to MenuItemClickListener by view id.
 */
package com.obvevio.xiaotuxiansheng.view.global;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obvevio.xiaotuxiansheng.R;

import java.util.ArrayList;
import java.util.List;

public class GlobalMenu extends RelativeLayout implements View.OnClickListener {

    public void setChangeListener(MenuChangeListener mChangeListener) {
        this.mChangeListener = mChangeListener;
    }

    /**
     * Optional. It is told when the main button opens or closes the menu, before the animation
     * starts. Closing by tapping the backdrop does not call it.
     */
    private MenuChangeListener mChangeListener;

    /**
     * The four children in fixed order; the index sets each child's animation delay (index × 50
     * ms).
     */
    private List<ImageView> btns = new ArrayList<>();
    private ImageView btn_start;
    private ImageView btn_one, btn_two, btn_three, btn_four;
    private RelativeLayout rl_parent;
    /**
     * Flipped, not set, by each show() and dismiss() call; the main button reads it to choose
     * which one to call.
     */
    private boolean isShowing = false;
    private Context mContext;
    /**
     * The main button's offset at inflation time; dismiss() moves each child back to this offset.
     */
    private float initX, initY;
    private int screenHeight, screenWidth;

    /**
     * These fields hold only the most recently started animators; each show() or dismiss() call
     * replaces them.
     */
    ObjectAnimator rotateAnimator, animatorX, animatorY; //旋转加平移动画

    public void setMenuItemClickListener(MenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    private MenuItemClickListener menuItemClickListener;

    public boolean isShowing() {
        return isShowing;
    }

    public GlobalMenu(Context context) {
        super(context);
        initView(context);
    }

    public GlobalMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GlobalMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called by every constructor. The context must be an Activity because it is cast to read the
     * display size; any other context throws ClassCastException.
     */
    private void initView(Context context) {
        //上下文
        mContext = context;
        //屏幕尺寸
        screenHeight = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
        screenWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        //加载弧形菜单资源文件
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates with this view as parent and attaches the result, so the findViewById calls
        // below search the inflated children.
        inflater.inflate(R.layout.global_menu_layout, this);
        //主按钮
        btn_start = (ImageView) findViewById(R.id.btn_main);
        //弧形菜单父布局，使之有过渡背景效果(沉浸状态)
        rl_parent = (RelativeLayout) findViewById(R.id.menu_parent);
        // Tapping the dimmed backdrop closes the menu by calling dismiss() directly, without
        // notifying mChangeListener.
        rl_parent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // setOnClickListener made the layer clickable; closed, it lets taps through to the screen.
        rl_parent.setClickable(false);
        //各个子按钮
        btn_one = (ImageView) findViewById(R.id.btn_one);
        btn_two = (ImageView) findViewById(R.id.btn_two);
        btn_three = (ImageView) findViewById(R.id.btn_three);
        btn_four = (ImageView) findViewById(R.id.btn_four);
        //添加各个子按钮到集合里面
        btns.add(btn_one);
        btns.add(btn_two);
        btns.add(btn_three);
        btns.add(btn_four);


        //初始位置
        initX = btn_start.getTranslationX();
        initY = btn_start.getTranslationY();

        //setOnClickListener
        for (int i = 0; i < btns.size(); i++) {
            // All four children share this class's onClick, which tells them apart by view id.
            btns.get(i).setOnClickListener(this);
        }
        //主按钮监听
        btn_start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据状态，操作按钮
                if (!isShowing) {
                    //弧形菜单加载
                    if(mChangeListener != null) mChangeListener.show();
                    show();
                } else {
                    //弧形菜单退出
                    if(mChangeListener != null) mChangeListener.dismiss();
                    dismiss();
                }
                Log.e("GlobalMenu", "" + isShowing);
            }
        });
    }

    /**
     * 显示
     */
    public void show() {
        //主按钮旋转动画
        rotateAnimator = ObjectAnimator.ofFloat(btn_start, "rotation", 0f, 180f).setDuration(250);
        // Both show() and dismiss() start the rotation from an explicit 0°, so the button jumps to
        // 0° whenever a new rotation begins; opening ends at 180°.
        rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimator.start();

        //各个子按钮动画
        int count = btns.size();
        for (int i = 0; i < count; i++) {
            //取消选中
            btns.get(i).setSelected(false);

            // dismiss() leaves the children GONE, so each one is made visible before it animates
            // out.
            if (btns.get(i).getVisibility() == View.GONE) {
                btns.get(i).setVisibility(View.VISIBLE);
            }

            // Animates from where the child is now, so a tap during a running animation continues
            // from the current position.
            float startTranslationX = btns.get(i).getTranslationX();
            float startTranslationY = btns.get(i).getTranslationY();

            PropertyValuesHolder propertyX = PropertyValuesHolder.ofFloat("translationX", startTranslationX, 0);
            PropertyValuesHolder propertyY = PropertyValuesHolder.ofFloat("translationY", startTranslationY, 0);
            animatorX = ObjectAnimator.ofPropertyValuesHolder(btns.get(i), propertyX, propertyY);
            animatorX.setDuration(250);
            // Staggered start: child i waits i × 50 ms. For example, the fourth child (i = 3)
            // starts after 150 ms and ends at 400 ms.
            animatorX.setStartDelay(i * 50);
            // AnticipateOvershootInterpolator pulls back first, passes the target, then settles on
            // it.
            animatorX.setInterpolator(new AnticipateOvershootInterpolator());
            animatorX.start();
        }
        //父布局是否可点击
        rl_parent.setFocusable(true);
        // Clickable while open, so backdrop taps reach the listener set in initView rather than
        // the views beneath.
        rl_parent.setClickable(true);
        //背景色
        rl_parent.setBackgroundColor(getResources().getColor(R.color.menuDismiss));
        //区分点击的状态
        isShowing = !isShowing;
    }

    /**
     * 消失
     */
    public void dismiss() {
        //主按钮旋转动画
        rotateAnimator = ObjectAnimator.ofFloat(btn_start, "rotation", 0f, -360f).setDuration(250);
        rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimator.start();

        //各个子按钮
        int count = btns.size();
        for (int i = 0; i < count; i++) {
            //取消选中
            btns.get(i).setSelected(false);

            float startTranslationX = btns.get(i).getTranslationX();
            float startTranslationY = btns.get(i).getTranslationY();

            // Targets the main button's starting offset instead of 0, which reverses show().
            PropertyValuesHolder propertyX = PropertyValuesHolder.ofFloat("translationX", startTranslationX, initX);
            PropertyValuesHolder propertyY = PropertyValuesHolder.ofFloat("translationY", startTranslationY, initY);
            animatorX = ObjectAnimator.ofPropertyValuesHolder(btns.get(i), propertyX, propertyY);
            animatorX.setDuration(250);
            animatorX.setStartDelay(i * 50);
            animatorX.setInterpolator(new AnticipateOvershootInterpolator());
            animatorX.start();

            if (btns.get(i).getVisibility() == View.VISIBLE) {
                btns.get(i).setVisibility(View.GONE);
            }
        }
        //父布局是否可点击
        rl_parent.setFocusable(false);
        rl_parent.setClickable(false);
        //背景色
        rl_parent.setBackgroundColor(getResources().getColor(R.color.menuDismiss));
        //区分点击的状态
        isShowing = !isShowing;
        btn_one.setVisibility(GONE);
        btn_two.setVisibility(GONE);
        btn_three.setVisibility(GONE);
        btn_four.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Without an item listener, a child tap only shows a toast and nothing is sent on.
        if (menuItemClickListener == null) {
            Toast.makeText(mContext, "木有给菜单按钮添加点击事件哦亲！！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Dispatches by view id; a view with any other id matches no case and is ignored.
        switch (v.getId()) {
            case R.id.btn_one:
                menuItemClickListener.menuOneItemClick();
                break;
            case R.id.btn_two:
                menuItemClickListener.menuTwoItemClick();
                break;
            case R.id.btn_three:
                menuItemClickListener.menuThreeItemClick();
                break;
            case R.id.btn_four:
                menuItemClickListener.menuFourItemClick();
                break;
        }
    }

    /**
     * 用户只能选择唯一的按钮
     *
     * @param id 点击的按钮
     */
    private void showSelctor(int id) {
        // Selects the child whose id matches and clears the rest, so at most one child stays
        // selected.
        for (int i = 0; i < btns.size(); i++) {
            if (id == btns.get(i).getId()) {
                btns.get(i).setSelected(true);
            } else {
                btns.get(i).setSelected(false);
            }
        }
    }

    //弧形菜单项点击事件接口
    public interface MenuItemClickListener {
        /**
         * Each method matches one child button, in order from one to four.
         */
        void menuOneItemClick();

        void menuTwoItemClick();

        void menuThreeItemClick();

        void menuFourItemClick();
    }
    /**
     * Receives the open and close events started from the main button.
     */
    public interface MenuChangeListener {
        void show();
        void dismiss();
    }
}
