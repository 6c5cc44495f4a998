/*
 * Stand-in for the androidx.databinding runtime: ViewDataBinding, the base of the generated
 * binding classes. It keeps the root view and finds a layout's views for the generated code:
 * the root, the views with ids, and the roots of included binding layouts (by their
 * "layout/NAME_0" tag), which get bound with their own classes.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {

    private final View mRoot;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        // Views tagged binding_N are not mapped here, unlike the library, which fills their slots
        // from the tag.
        bindings[0] = root;
        mapChildren(bindingComponent, root, bindings, includes, viewsWithIds);
        return bindings;
    }

    private static void mapChildren(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object tag = child.getTag();
            int include = includes != null && tag instanceof String ? includes.find((String) tag) : -1;
            if (include >= 0) {
                bindings[includes.indexes[include]] =
                        DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[include]);
                continue;
            }
            int index = viewsWithIds != null ? viewsWithIds.get(child.getId(), -1) : -1;
            if (index >= 0) {
                bindings[index] = child;
            }
            mapChildren(bindingComponent, child, bindings, includes, viewsWithIds);
        }
    }

    public static class IncludedLayouts {
        private String[] layouts = new String[0];
        private int[] indexes;
        private int[] layoutIds;

        public IncludedLayouts(int bindingCount) {
        }

        /**
         * Each call replaces the earlier arrays and the index is ignored, so only one parent's
         * includes are found; the library keeps them per index.
         */
        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts = layouts;
            this.indexes = indexes;
            this.layoutIds = layoutIds;
        }

        private int find(String tag) {
            for (int i = 0; i < layouts.length; i++) {
                if (tag.equals("layout/" + layouts[i] + "_0")) {
                    return i;
                }
            }
            return -1;
        }
    }
}
