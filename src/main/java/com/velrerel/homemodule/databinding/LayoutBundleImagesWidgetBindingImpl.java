/*
 * Turns an inflated bundle images widget tree into the typed fields of its base class. A static
 * map gives each of the 23 view ids a slot from 1 to 23; the public constructor has mapBindings
 * scan the tree into a 24-slot array, and the private one casts every slot to its view type and
 * hands it to the base. The layout has no variables or expressions, so the binding hooks accept
 * nothing and write nothing.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velrerel.homemodule.R;

/** Binds layout_bundle_images_widget.xml: the views its binding names, by id, with no expressions. */
public class LayoutBundleImagesWidgetBindingImpl extends LayoutBundleImagesWidgetBinding {
    /**
     * No included layouts, so mapBindings looks only for the ids in sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Key is the view id and value the array slot; for example tripleThirdImageView maps to 23 and
     * the private constructor casts bindings[23] to AppCompatImageView, so the numbers here and
     * the casts below must stay in step.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.bundleImageLayout, 1);
        sViewsWithIds.put(R.id.singleImageLayout, 2);
        sViewsWithIds.put(R.id.doubleImageLayout, 3);
        sViewsWithIds.put(R.id.tripleImageLayout, 4);
        sViewsWithIds.put(R.id.bundleImageView, 5);
        sViewsWithIds.put(R.id.singleQuantityTextView, 6);
        sViewsWithIds.put(R.id.singleUnitTextView, 7);
        sViewsWithIds.put(R.id.singleImageView, 8);
        sViewsWithIds.put(R.id.doubleFirstQuantityTextView, 9);
        sViewsWithIds.put(R.id.doubleFirstUnitTextView, 10);
        sViewsWithIds.put(R.id.doubleFirstImageView, 11);
        sViewsWithIds.put(R.id.doubleSecondQuantityTextView, 12);
        sViewsWithIds.put(R.id.doubleSecondUnitTextView, 13);
        sViewsWithIds.put(R.id.doubleSecondImageView, 14);
        sViewsWithIds.put(R.id.tripleFirstQuantityTextView, 15);
        sViewsWithIds.put(R.id.tripleFirstUnitTextView, 16);
        sViewsWithIds.put(R.id.tripleFirstImageView, 17);
        sViewsWithIds.put(R.id.tripleSecondQuantityTextView, 18);
        sViewsWithIds.put(R.id.tripleSecondUnitTextView, 19);
        sViewsWithIds.put(R.id.tripleSecondImageView, 20);
        sViewsWithIds.put(R.id.tripleThirdQuantityTextView, 21);
        sViewsWithIds.put(R.id.tripleThirdUnitTextView, 22);
        sViewsWithIds.put(R.id.tripleThirdImageView, 23);
    }

    public LayoutBundleImagesWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the array size: slots 1 to 23 come from the map and slot 0 is not read here; an id
        // missing from the tree leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private LayoutBundleImagesWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed local fields, matching onFieldChange, which handles none; a view of
        // another type under a mapped id makes its cast throw ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]);
        // Clears the inflated root's old tag before setRootTag stores this binding on the root, so
        // the view can later be mapped back to it.
        root.setTag(null);
        setRootTag(root);
        // Schedules a first binding pass; with executeBindings empty it changes no view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no expressions there is never pending work, even right after invalidateAll.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    /**
     * Empty: this binding writes nothing to the views, so content must be set through the public
     * fields.
     */
    @Override
    protected void executeBindings() {
    }
}
