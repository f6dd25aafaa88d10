/*
 * Builds the amount-entry binding, which owns a child binding for the included keyboard layout.
 * mapBindings fills five slots: the root at 0, the toolbar, edit text and submit button at 1, 2
 * and 4 from viewIdMap, and the keyboard's binding at 3, created through includedLayouts.
 * Invalidation, pending checks, the lifecycle owner and each binding pass are all passed on to the
 * child.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for fragment_cash_request_input (the cash request amount entry). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class FragmentCashRequestInputBindingImpl extends FragmentCashRequestInputBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // Under the parent at slot 0, the include tagged layout_keyboard gets a
        // LayoutKeyboardBinding stored at slot 3, which is why viewIdMap skips 3. The size 5 given
        // to IncludedLayouts matches the slot count.
        includedLayouts.setIncludes(0, new String[]{"layout_keyboard"}, new int[]{3}, new int[]{R.layout.layout_keyboard});
        // Slot 0 is the root, so the views take slots 1 to 4.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.editText, 2);
        viewIdMap.put(R.id.submitButton, 4);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public FragmentCashRequestInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private FragmentCashRequestInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
                , (android.widget.EditText) bindings[2]
                , (LayoutKeyboardBinding) bindings[3]
                , (android.widget.Button) bindings[4]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Makes this binding the keyboard binding's container, so a rebind that the keyboard
        // requests is scheduled through this binding.
        setContainedBinding(this.keyboardBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Invalidation cascades to the keyboard, so both are dirty before the single rebind
        // request.
        keyboardBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // A dirty keyboard counts as pending here even when this binding's own flags are clear.
        if (keyboardBinding.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        keyboardBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Runs after this binding's flags are cleared, so the keyboard's pass follows its
        // container's.
        executeBindingsOn(keyboardBinding);
    }
}
