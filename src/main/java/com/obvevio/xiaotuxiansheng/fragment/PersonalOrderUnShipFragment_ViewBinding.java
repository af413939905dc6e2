/*
 * Binds six views of the fragment's layout into its fields by id and routes clicks on the
 * empty-view button to onViewClicked through a debouncing listener. The constructor does the
 * lookups and keeps the button so unbind can detach it; unbind clears the fields and the listener
 * and may be called only once.
 */
package com.obvevio.xiaotuxiansheng.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sak.ultilviewlib.UltimateRefreshView;
import com.obvevio.xiaotuxiansheng.R;

/**
 * Binds views by id into the fragment's fields and sends empty-button clicks to onViewClicked.
 */
public class PersonalOrderUnShipFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private PersonalOrderUnShipFragment target;

    /**
     * Kept only so unbind can remove the click listener from the button.
     */
    private View view2131231462;

    @UiThread
    public PersonalOrderUnShipFragment_ViewBinding(final PersonalOrderUnShipFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.orderUnship_recyeler, "field 'mRecyclerView'", RecyclerView.class);
        target.Empty_layout = Utils.findRequiredViewAsType(source, R.id.orderUnship_empty, "field 'Empty_layout'", LinearLayout.class);
        target.Empty_image = Utils.findRequiredViewAsType(source, R.id.layout_empty_img, "field 'Empty_image'", ImageView.class);
        target.Empty_text = Utils.findRequiredViewAsType(source, R.id.layout_empty_desc, "field 'Empty_text'", TextView.class);
        // Looked up once as a plain View so the same instance is cast into Empty_button, kept, and
        // given the listener.
        view = Utils.findRequiredView(source, R.id.layout_empty_button, "field 'Empty_button' and method 'onViewClicked'");
        target.Empty_button = Utils.castView(view, R.id.layout_empty_button, "field 'Empty_button'", TextView.class);
        view2131231462 = view;
        // Forwards the click to the fragment with the tapped view, whose id onViewClicked switches
        // on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mUltimateRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView_personalOrderUnship, "field 'mUltimateRefreshView'", UltimateRefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalOrderUnShipFragment target = this.target;
        // A second call throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.Empty_layout = null;
        target.Empty_image = null;
        target.Empty_text = null;
        target.Empty_button = null;
        target.mUltimateRefreshView = null;

        // Removing the listener drops the button's reference to this binding and through it to the
        // fragment.
        view2131231462.setOnClickListener(null);
        view2131231462 = null;
    }
}
