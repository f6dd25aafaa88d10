/*
 * Binds the tutorial details page by hand: the constructor finds the toolbar's title and back
 * views inside the included toolbar, then the page's subtitle, text and picture views, once. With
 * no variables, setVariable returns false and the rebind hooks are empty.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrerel.helpmodule.R;

/** Binding of fragment_tutorial_details: the toolbar (title, back), the tutorial's picture and words. */
public class FragmentTutorialDetailsBinding extends ViewDataBinding {
    /** The included toolbar's views. */
    public static final class Toolbar {
        public final TextView titleText;
        public final View backButton;

        Toolbar(View root) {
            titleText = root.findViewById(R.id.titleText);
            backButton = root.findViewById(R.id.backButton);
        }
    }

    public final Toolbar toolbar;
    public final TextView subtitleText;
    public final TextView titleText;
    public final ImageView iconImage;

    public FragmentTutorialDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The view with id toolbar must exist, since its title and back button are searched only
        // within it; a missing toolbar makes the nested lookup throw NullPointerException.
        toolbar = new Toolbar(root.findViewById(R.id.toolbar));
        subtitleText = root.findViewById(R.id.subtitleText);
        // The titleText field holds the view with id tutorialText.
        titleText = root.findViewById(R.id.tutorialText);
        iconImage = root.findViewById(R.id.iconImage);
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
