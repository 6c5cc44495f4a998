/*
 * Maps the how-to layout into two slots: slot 0 holds the root and slot 1 the view with id
 * LLHowToLayout. Slot 1 is passed to the base constructor as that field, and the binding has no
 * includes and no observed fields.
 */
package com.raltevik.xxviplayer.databinding;
import com.raltevik.xxviplayer.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
public class LayoutHowToBindingImpl extends LayoutHowToBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 here must match the bindings[1] cast in the private constructor.
        sViewsWithIds.put(R.id.LLHowToLayout, 1);
    }

    public LayoutHowToBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutHowToBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            );
    }
}
