/*
 * Stand-in for the androidx.databinding runtime: DataBindingUtil. Binding layouts keep their
 * <layout> wrapper here (no build step strips it), so inflate starts the inflater on the element
 * inside it, and an <include> of a binding layout is inflated through a placeholder view that is
 * then replaced by the included root. The view is bound through the app's merged mapper.
 */
package androidx.databinding;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class DataBindingUtil {

    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        LayoutInflater bindingInflater = inflater.cloneInContext(inflater.getContext());
        bindingInflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                return "layout".equals(name) ? new IncludedLayout(context) : null;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        });
        XmlResourceParser parser = inflater.getContext().getResources().getLayout(layoutId);
        try {
            while (parser.next() != XmlPullParser.START_TAG) {
                // up to <layout>; the inflater goes on from there to the real root
            }
            View view = bindingInflater.inflate(parser, parent, attachToParent);
            if (attachToParent) {
                view = parent.getChildAt(parent.getChildCount() - 1);
            }
            unwrapIncludes(view);
            return (T) bind(null, view, layoutId);
        } catch (XmlPullParserException | IOException e) {
            throw new InflateException(e);
        } finally {
            parser.close();
        }
    }

    static ViewDataBinding bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return sMapper.getDataBinder(bindingComponent, root, layoutId);
    }

    private static void unwrapIncludes(View view) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof IncludedLayout) {
                IncludedLayout placeholder = (IncludedLayout) child;
                child = placeholder.getChildAt(0);
                placeholder.removeViewAt(0);
                if (placeholder.getId() != View.NO_ID) {
                    child.setId(placeholder.getId());
                }
                group.removeViewAt(i);
                group.addView(child, i, placeholder.getLayoutParams());
            }
            unwrapIncludes(child);
        }
    }

    /** Stands for the <layout> element of an included binding layout while it is inflated. */
    private static class IncludedLayout extends FrameLayout {
        IncludedLayout(Context context) {
            super(context);
        }
    }
}
