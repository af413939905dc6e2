/*
 * Wires a Specialarea to its layout. The constructor finds the list and title views by id and
 * stores them in the activity's fields. It also routes clicks on the back button to onViewClicked
 * through a debouncing listener, and unbind reverses each of these steps.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

public class Specialarea_ViewBinding implements Unbinder {
  private Specialarea target;

  private View titleCartBack;

  @UiThread
  public Specialarea_ViewBinding(Specialarea target) {
    // With no explicit root view, the lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Specialarea_ViewBinding(final Specialarea target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.Special_recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.Title_title = Utils.findRequiredViewAsType(source, R.id.title_cart_title, "field 'Title_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_cart_back, "method 'onViewClicked'");
    titleCartBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Specialarea target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.Title_title = null;

    titleCartBack.setOnClickListener(null);
    titleCartBack = null;
  }
}
