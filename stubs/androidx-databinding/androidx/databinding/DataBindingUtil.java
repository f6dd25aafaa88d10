// Stand-in for androidx.databinding:databinding-runtime (Google-only AAR): DataBindingUtil, which inflates a
// layout and builds its binding through the modules' DataBinderMapperImpl classes.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    /** The app's and the modules' DataBinderMapperImpl classes, as the app's root mapper lists them. */
    private static final String[] MODULE_MAPPERS = {
        "com.velrerel.velrerel.DataBinderMapperImpl",
        "com.velrerel.basemodule.DataBinderMapperImpl",
        "com.velrerel.authmodule.DataBinderMapperImpl",
        "com.velrerel.cartandcheckout.DataBinderMapperImpl",
        "com.velrerel.credit.DataBinderMapperImpl",
        "com.velrerel.walletmodule.DataBinderMapperImpl",
        "com.velrerel.emoneymodule.DataBinderMapperImpl",
        "com.velrerel.helpmodule.DataBinderMapperImpl",
        "com.velrerel.helpemodule.DataBinderMapperImpl",
        "com.velrerel.homemodule.DataBinderMapperImpl",
        "com.velrerel.marketplace.DataBinderMapperImpl",
        "com.velrerel.offermodule.DataBinderMapperImpl",
        "com.velrerel.orderhistory.DataBinderMapperImpl",
        "com.velrerel.profile.DataBinderMapperImpl",
        "com.velrerel.productslist.DataBinderMapperImpl",
        "com.velrerel.newarrivalsmodule.DataBinderMapperImpl",
        "com.velrerel.skualternatives.DataBinderMapperImpl",
        "com.velrerel.loyalty.DataBinderMapperImpl",
        "com.velrerel.cytavia.DataBinderMapperImpl",
    };

    private static final MergedDataBinderMapper sMapper = new MergedDataBinderMapper() {
        {
            for (String name : MODULE_MAPPERS) addMapper(name);
        }
    };
    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {}

    public static void setDefaultComponent(DataBindingComponent bindingComponent) {
        sDefaultComponent = bindingComponent;
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, sDefaultComponent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent bindingComponent) {
        T binding = getBinding(root);
        if (binding != null) return binding;
        Object tagObj = root.getTag();
        if (!(tagObj instanceof String)) throw new IllegalArgumentException("View is not a binding layout");
        int layoutId = sMapper.getLayoutId((String) tagObj);
        if (layoutId == 0) throw new IllegalArgumentException("View is not a binding layout. Tag: " + tagObj);
        return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View[] roots, int layoutId) {
        return (T) sMapper.getDataBinder(bindingComponent, roots, layoutId);
    }

    private static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent component, ViewGroup parent, int startChildren, int layoutId) {
        int endChildren = parent.getChildCount();
        int childrenAdded = endChildren - startChildren;
        if (childrenAdded == 1) {
            return bind(component, parent.getChildAt(endChildren - 1), layoutId);
        }
        View[] children = new View[childrenAdded];
        for (int i = 0; i < childrenAdded; i++) children[i] = parent.getChildAt(i + startChildren);
        return bind(component, children, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    public static <T extends ViewDataBinding> T findBinding(View view) {
        while (view != null) {
            T binding = getBinding(view);
            if (binding != null) return binding;
            Object tag = view.getTag();
            // When this reaches the root of a binding layout that has no binding yet, it binds
            // that root and returns the new binding. androidx findBinding stops there and returns
            // null.
            if (tag instanceof String && ((String) tag).startsWith("layout") && ((String) tag).endsWith("_0")) {
                int layoutId = sMapper.getLayoutId((String) tag);
                if (layoutId != 0) return bind(sDefaultComponent, view, layoutId);
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return null;
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        return setContentView(activity, layoutId, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId, DataBindingComponent bindingComponent) {
        activity.setContentView(layoutId);
        ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindToAddedViews(bindingComponent, contentView, 0, layoutId);
    }

    public static String convertBrIdToString(int id) {
        return sMapper.convertBrIdToString(id);
    }
}
