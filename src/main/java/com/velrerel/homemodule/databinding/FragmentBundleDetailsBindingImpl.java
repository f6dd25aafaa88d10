/*
 * Concrete binding for the bundle details layout. The public constructor has data binding scan the
 * inflated tree and fill a six-slot array with the views named in sViewsWithIds. Slots 1 to 5 are
 * cast into the base constructor. The remaining overrides are inert because the layout has no
 * expressions, variables or observed fields.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.homemodule.R;

/** Binds fragment_bundle_details.xml: the views its binding names, by id, with no expressions. */
public class FragmentBundleDetailsBindingImpl extends FragmentBundleDetailsBinding {
    /**
     * Id-to-slot table, built once when the class loads. Each slot number must match its cast
     * below: slots 2, 3 and 5 are all text views, so a swap would not fail but would bind the
     * wrong one.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.backIcon, 1);
        sViewsWithIds.put(R.id.bundleHeadlineText, 2);
        sViewsWithIds.put(R.id.emptyText, 3);
        sViewsWithIds.put(R.id.bundlesList, 4);
        sViewsWithIds.put(R.id.headerText, 5);
    }

    public FragmentBundleDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 covers slots 1 to 5; slot 0 is left unread.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentBundleDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]);
        // Clears the root's plain tag once mapping is done, then registers this binding on the
        // root.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false, because the layout defines no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
