package com.velrerel.velrerel.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import com.velrerel.velrerel.R;

/**
 * Binding of activity_main: a layout with no variables whose one view with an id is the host of
 * the app's navigation graph.
 */
public class ActivityMainBinding extends ViewDataBinding {
    public final FragmentContainerView navHostFragment;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        navHostFragment = root.findViewById(R.id.nav_host_fragment);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
