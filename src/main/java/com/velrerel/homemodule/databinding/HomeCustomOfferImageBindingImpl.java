/*
 * Locates the sixteen views of the offer layout in one pass over the view tree and hands them to
 * the base constructor. A static table maps each view id to a slot of the array that mapBindings
 * fills, and the private constructor casts each slot to its field's type. With no variables or
 * observed fields, every binding hook after construction does nothing.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velrerel.homemodule.R;

/** Binds home_custom_offer_image.xml: the views its binding names, by id, with no expressions. */
public class HomeCustomOfferImageBindingImpl extends HomeCustomOfferImageBinding {
    /**
     * Null because the layout includes no other binding layouts, so mapBindings uses only the id
     * table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sIncludes = null;
        // Slots follow the base constructor's parameter order, not the names: offerFrameThree is
        // the second parameter, so it takes slot 2. Slot 0 is left for the root.
        sViewsWithIds.put(R.id.offerFrameOne, 1);
        sViewsWithIds.put(R.id.offerFrameThree, 2);
        sViewsWithIds.put(R.id.offerFrameFive, 3);
        sViewsWithIds.put(R.id.offerFrameSix, 4);
        sViewsWithIds.put(R.id.offerFrameEight, 5);
        sViewsWithIds.put(R.id.offerFrameNine, 6);
        sViewsWithIds.put(R.id.offerFrameFour, 7);
        sViewsWithIds.put(R.id.offerFrameTwo, 8);
        sViewsWithIds.put(R.id.offerFrameSeven, 9);
        sViewsWithIds.put(R.id.offerImageOne, 10);
        sViewsWithIds.put(R.id.offerImageTwo, 11);
        sViewsWithIds.put(R.id.offerImageThree, 12);
        sViewsWithIds.put(R.id.offerImageFour, 13);
        sViewsWithIds.put(R.id.offerImageFive, 14);
        sViewsWithIds.put(R.id.offerImageSix, 15);
        sViewsWithIds.put(R.id.offerBadge, 16);
    }

    public HomeCustomOfferImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 sizes the array: the root's slot 0 plus slots 1 to 16 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private HomeCustomOfferImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]);
        // Clears the root's plain tag; setRootTag then stores this binding on the root, which is
        // how DataBindingUtil.getBinding finds it later.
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
