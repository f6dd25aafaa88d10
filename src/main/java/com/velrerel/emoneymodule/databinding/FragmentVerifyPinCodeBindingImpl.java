/*
 * Builds the PIN verification binding from an inflated tree that includes the keyboard layout. A
 * twelve-slot array from mapBindings carries the root at slot 0, ten id-mapped views at slots 1 to
 * 10, and at slot 11 the LayoutKeyboardBinding created for the include. The private constructor
 * casts these into the base-class fields. mDirtyFlags under the instance lock is the only state:
 * invalidateAll sets it and schedules a rebind, and executeBindings clears it without writing to a
 * view.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for fragment_verify_pin_code (authorize with the e-money PIN). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class FragmentVerifyPinCodeBindingImpl extends FragmentVerifyPinCodeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        // Sized 12, the same as the binding array, so include data can be kept for each slot.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        // Registers one include under the view at slot 0, the root: the tag named layout_keyboard,
        // with its binding stored at slot 11 and inflated from R.layout.layout_keyboard.
        includedLayouts.setIncludes(0, new String[] {"layout_keyboard"}, new int[] {11}, new int[] {R.layout.layout_keyboard});
        // Slot 0 is the root, so the views take slots 1 to 11.
        viewIdMap = new android.util.SparseIntArray();
        // Ten ids fill slots 1 to 10, and slot 11 is left for the included binding registered
        // above.
        viewIdMap.put(R.id.verifyPinToolbar, 1);
        viewIdMap.put(R.id.verifyPinContainer, 2);
        viewIdMap.put(R.id.verifyPinHeaderImage, 3);
        viewIdMap.put(R.id.verifyPinTitleText, 4);
        viewIdMap.put(R.id.verifyPinMessageText, 5);
        viewIdMap.put(R.id.verifyPinEditText, 6);
        viewIdMap.put(R.id.verifyPinErrorGroup, 7);
        viewIdMap.put(R.id.verifyPinErrorText, 8);
        viewIdMap.put(R.id.verifyPinForgotText, 9);
        viewIdMap.put(R.id.verifyPinSubmitButton, 10);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public FragmentVerifyPinCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 12 is the root, ten views and the one include binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
    }

    private FragmentVerifyPinCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 11 is cast to LayoutKeyboardBinding, not a View, because mapBindings stores the
        // include's binding there.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (LinearLayout) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (EditText) bindings[6]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (Button) bindings[10]
                , (LayoutKeyboardBinding) bindings[11]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's inflation tag before setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads only this binding's own flag; the nested keyboard binding keeps its own dirty
            // state.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and keeps nothing, so no variable reaches the views.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Zero local fields were registered, so no observed change arrives here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears only this binding's flag; the keyboard binding at layoutBottom is not run
            // from here.
            mDirtyFlags = 0L;
        }
    }
}
