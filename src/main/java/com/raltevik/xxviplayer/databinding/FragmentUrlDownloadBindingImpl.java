/*
 * Finds the URL download screen's views in one pass over the root and hands them to the base
 * constructor. mapBindings fills five slots: slot 0 holds the root, slot 1 the included how-to
 * binding, and slots 2 to 4 the views listed in sViewsWithIds.
 */
package com.raltevik.xxviplayer.databinding;
import com.raltevik.xxviplayer.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
public class FragmentUrlDownloadBindingImpl extends FragmentUrlDownloadBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // Declares that the view in slot 0 contains one include, layout_how_to, and that its
        // binding goes into slot 1.
        sIncludes.setIncludes(0,
            new String[] {"layout_how_to"},
            new int[] {1},
            new int[] {com.raltevik.xxviplayer.R.layout.layout_how_to});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.etText, 2);
        sViewsWithIds.put(R.id.tvPaste, 3);
        sViewsWithIds.put(R.id.tvDowload, 4);
    }

    public FragmentUrlDownloadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentUrlDownloadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot numbers in these casts must match setIncludes and sViewsWithIds above. For
        // example, tvDowload comes from slot 4 and tvPaste from slot 3.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[2]
            , (com.raltevik.xxviplayer.databinding.LayoutHowToBinding) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
    }
}
