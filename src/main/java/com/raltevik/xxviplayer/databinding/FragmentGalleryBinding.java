/*
 * Abstract binding that exposes no views; users reach only the root through ViewDataBinding.
 */
package com.raltevik.xxviplayer.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentGalleryBinding extends ViewDataBinding {
  protected FragmentGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
