/*
 * Abstract binding for the how-to layout that exposes its one LinearLayout by id.
 * FragmentUrlDownloadBinding holds an instance of it as layoutHowTo.
 */
package com.raltevik.xxviplayer.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutHowToBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout LLHowToLayout;

  protected LayoutHowToBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout LLHowToLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.LLHowToLayout = LLHowToLayout;
  }
}
