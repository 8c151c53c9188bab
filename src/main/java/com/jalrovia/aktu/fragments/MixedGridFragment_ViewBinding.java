/*
 * Looks up the no-posts layout of a MixedGridFragment in an inflated view and assigns it, then
 * clears that field on unbind.
 */
package com.jalrovia.aktu.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovia.aktu.R;

public class MixedGridFragment_ViewBinding implements Unbinder {
  private MixedGridFragment target;

  @UiThread
  public MixedGridFragment_ViewBinding(MixedGridFragment target, View source) {
    this.target = target;

    target.noPostsLayout = Utils.findRequiredViewAsType(source, R.id.noPostsFound, "field 'noPostsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MixedGridFragment target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noPostsLayout = null;
  }
}
