/*
 * Abstract binding that exposes four views of the URL download screen: the text field, the
 * included how-to layout and two text views. FragmentUrlDownloadBindingImpl finds these views and
 * passes them to this constructor.
 */
package com.raltevik.xxviplayer.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentUrlDownloadBinding extends ViewDataBinding {
  @NonNull
  public final EditText etText;

  /**
   * This field is a nested binding, not a View; its own views, such as LLHowToLayout, are reached
   * through it.
   */
  @NonNull
  public final LayoutHowToBinding layoutHowTo;

  @NonNull
  public final TextView tvDowload;

  @NonNull
  public final TextView tvPaste;

  protected FragmentUrlDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etText, LayoutHowToBinding layoutHowTo, TextView tvDowload, TextView tvPaste) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etText = etText;
    this.layoutHowTo = layoutHowTo;
    this.tvDowload = tvDowload;
    this.tvPaste = tvPaste;
  }
}
