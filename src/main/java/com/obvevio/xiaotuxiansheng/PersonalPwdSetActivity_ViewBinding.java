/*
 * Looks up the three views of PersonalPwdSetActivity by id and stores them in its fields, then
 * clears them again on unbind.
 */
package com.obvevio.xiaotuxiansheng;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PersonalPwdSetActivity_ViewBinding implements Unbinder {
  private PersonalPwdSetActivity target;

  @UiThread
  public PersonalPwdSetActivity_ViewBinding(PersonalPwdSetActivity target) {
    // With no root given, the window's decor view is searched, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalPwdSetActivity_ViewBinding(PersonalPwdSetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type, instead of leaving the field null.
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd_set_xinmima, "field 'mEtPwd'", EditText.class);
    target.mEtCheckPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd_set__zaicishuru, "field 'mEtCheckPwd'", EditText.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.et_pwd_set__querentijiao, "field 'mTvSubmit'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalPwdSetActivity target = this.target;
    // A second unbind throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPwd = null;
    target.mEtCheckPwd = null;
    target.mTvSubmit = null;
  }
}
