/*
 * Looks up the main screen's eight views by id once, when the binding is built, and attaches the
 * binding to the root. Nothing is set or observed, so executeBindings and the change callbacks do
 * nothing and hasPendingBindings always reports false.
 */
package com.velrerel.velrerel.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import com.velrerel.velrerel.R;

/**
 * Binding of activity_main: a layout with no variables; the host of the app's navigation graph,
 * the nav bar with its home, sections and More tabs, and the bar's one-time guide.
 */
public class ActivityMainBinding extends ViewDataBinding {
    /**
     * Each field is null when the layout has no view with its id, since findViewById returns null
     * then.
     */
    public final FragmentContainerView navHostFragment;
    public final LinearLayout navBar;
    public final TextView homeTab;
    public final TextView sectionsTab;
    public final TextView moreTab;
    public final LinearLayout navBarGuide;
    public final TextView navBarGuideText;
    public final Button navBarGuideButton;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        navHostFragment = root.findViewById(R.id.nav_host_fragment);
        navBar = root.findViewById(R.id.navBar);
        homeTab = root.findViewById(R.id.homeTab);
        sectionsTab = root.findViewById(R.id.sectionsTab);
        moreTab = root.findViewById(R.id.moreTab);
        navBarGuide = root.findViewById(R.id.navBarGuide);
        navBarGuideText = root.findViewById(R.id.navBarGuideText);
        navBarGuideButton = root.findViewById(R.id.navBarGuideButton);
        // Clears the layout tag that DataBinderMapperImpl checked, before setRootTag ties this
        // binding to the root.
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

    /**
     * Nothing to invalidate, since no field or variable drives these views.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * MainActivity sets these views itself, such as the tab colours and the bar and guide
     * visibility, rather than through binding expressions.
     */
    @Override
    protected void executeBindings() {
    }
}
