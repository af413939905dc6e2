/*
 * Connects HomeFindFragment's three ButterKnife fields to views in its window and clears them
 * again on unbind. The one-argument constructor searches the whole decor view. Because the target
 * reference is cleared on the first unbind, a second call throws.
 */
package com.obvevio.xiaotuxiansheng.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

public class HomeFindFragment_ViewBinding implements Unbinder {
  private HomeFindFragment target;

  @UiThread
  public HomeFindFragment_ViewBinding(HomeFindFragment target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeFindFragment_ViewBinding(HomeFindFragment target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, when the id is missing or the view has another
    // type.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.Title_back = Utils.findRequiredViewAsType(source, R.id.title_cart_back, "field 'Title_back'", ImageView.class);
    target.Title_title = Utils.findRequiredViewAsType(source, R.id.title_cart_title, "field 'Title_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.Title_back = null;
    target.Title_title = null;
  }
}
