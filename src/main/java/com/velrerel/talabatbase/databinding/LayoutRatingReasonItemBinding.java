package com.velrerel.talabatbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velrerel.talabatbase.R;

/**
 * Views of layout_rating_reason_item: one reason of a list to pick from, with no variables.
 */
public class LayoutRatingReasonItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout reasonLayout;
    @NonNull
    public final android.widget.TextView reasonText;

    public LayoutRatingReasonItemBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        reasonLayout = root.findViewById(R.id.reasonLayout);
        reasonText = root.findViewById(R.id.reasonText);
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
