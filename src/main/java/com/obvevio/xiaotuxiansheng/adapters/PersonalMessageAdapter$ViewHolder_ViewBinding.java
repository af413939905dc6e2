/*
 * Connects a PersonalMessageAdapter.ViewHolder to the title, time and body text views of its item
 * layout, in the form ButterKnife uses for binding classes. The constructor fills the holder's
 * fields from the source view, and unbind later clears them, at most once per binding.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

public class PersonalMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PersonalMessageAdapter.ViewHolder target;

  @UiThread
  public PersonalMessageAdapter$ViewHolder_ViewBinding(PersonalMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // field name appears in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_p_message_title, "field 'mTvTitle'", TextView.class);
    target.mTvtime = Utils.findRequiredViewAsType(source, R.id.activity_p_message_time, "field 'mTvtime'", TextView.class);
    target.mTvBody = Utils.findRequiredViewAsType(source, R.id.activity_p_message_body, "field 'mTvBody'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalMessageAdapter.ViewHolder target = this.target;
    // The target is cleared before its fields, so a second unbind reaches this check and throws
    // rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvtime = null;
    target.mTvBody = null;
  }
}
