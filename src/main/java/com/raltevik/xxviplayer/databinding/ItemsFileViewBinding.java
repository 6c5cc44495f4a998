/*
 * Abstract binding that exposes no views; users reach only the root.
 */
package com.raltevik.xxviplayer.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class ItemsFileViewBinding extends ViewDataBinding {
  protected ItemsFileViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
