/*
 * Fills the settings screen's four view fields from a root view, and throws at bind time if an id
 * is missing or a view has the wrong type; no click listeners are bound here, since PersonalSet
 * sets its own.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

public class PersonalSet_ViewBinding implements Unbinder {
  private PersonalSet target;

  @UiThread
  public PersonalSet_ViewBinding(PersonalSet target) {
    // Searches the window's decor view, so the activity must have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSet_ViewBinding(PersonalSet target, View source) {
    this.target = target;

    target.rClear = Utils.findRequiredViewAsType(source, R.id.personal_set_clear, "field 'rClear'", RelativeLayout.class);
    target.rMe = Utils.findRequiredViewAsType(source, R.id.personal_set_me, "field 'rMe'", RelativeLayout.class);
    target.mTvExit = Utils.findRequiredViewAsType(source, R.id.personal_set_exit, "field 'mTvExit'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.activity_personal_set_info, "field 'mTvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalSet target = this.target;
    // Throws on a second unbind because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rClear = null;
    target.rMe = null;
    target.mTvExit = null;
    target.mTvInfo = null;
  }
}
