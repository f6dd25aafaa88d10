/*
 * Binds the pick-retailer screen: a login button plus two included layouts, a toolbar and a
 * retailer item, whose bindings this one drives. Both included bindings are observed as local
 * fields, so their changes and pending work propagate here, and the handler set on this binding is
 * passed down to the toolbar. Bits in a mask guarded by synchronizing on this tell executeBindings
 * whether to push the handler and whether to attach the login listener; each pass then runs the
 * two included bindings' own pending work. Login clicks come back through _internalCallbackOnClick
 * to the stored handler.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.BindingVariables;
import app.authmodule.resources.LayoutIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velrerel.authmodule.generated.callback.OnClickListener;
import com.velrerel.authmodule.platform.view.loginregister.agentlogin.pickretailer.PickRetailerFragmentHandler;

public class FragmentPickRetailerBindingImpl extends FragmentPickRetailerBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Four slots: 0 the root, 1 the login button, 2 and 3 the included toolbar and retailer
        // item.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        // Both includes sit directly under the root view in slot 0.
        includedLayouts.setIncludes(0, 
            new String[] {"pick_retailer_toolbar", "layout_retailer_item"},
            new int[] {2, 3},
            new int[] {LayoutIds.pick_retailer_toolbar,
                    LayoutIds.layout_retailer_item});
        // No extra views are looked up by id; every slot comes from the bound views or the
        // includes.
        viewIdMap = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener loginClickListener;
    /**
     * Replaced by 0x10 in the constructor's call to invalidateAll.
     */
    private long dirtyFlags = -1L;
    /**
     * Creates an instance of FragmentPickRetailerBindingImpl.
     *
     * @param bindingComponent
     *      The binding component responsible for resolving DataBinding components.
     *      Can be {@code null}.
     * @param root
     *      The root {@link View} which should have data bindings attached.
     *      Not {@code null}.
     */
    public FragmentPickRetailerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }
    private FragmentPickRetailerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 for the retailer item binding and 1 for the toolbar binding,
        // matching onFieldChange.
        super(bindingComponent, root, 2
            , (PickRetailerToolbarBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (LayoutRetailerItemBinding) bindings[3]
            );
        // Links each included binding to this one so their rebind requests are scheduled through
        // this binding.
        setContainedBinding(this.toolbarBinding);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loginButton.setTag(null);
        setContainedBinding(this.retailerItemBinding);
        setRootTag(root);
        // listeners
        loginClickListener = new OnClickListener(this, 1);
        // Ensures the first pass passes the handler to the toolbar and attaches the login
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 falls inside both masks tested in executeBindings, so a full pass does both
                // jobs.
                dirtyFlags = 0x10L;
        }
        // Included bindings are invalidated as well, so a full refresh reaches them.
        toolbarBinding.invalidateAll();
        retailerItemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding makes this binding report pending work.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (retailerItemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setPickRetailerViewModel((com.velrerel.authmodule.platform.view.loginregister.agentlogin.pickretailer.PickRetailerViewModel) variable);
        }
        else if (BindingVariables.fragmentHandler == variableId) {
            setPickRetailerHandler((com.velrerel.authmodule.platform.view.loginregister.agentlogin.pickretailer.PickRetailerFragmentHandler) variable);
        }
        else {
            // Only the viewModel and fragmentHandler ids are accepted; anything else returns
            // false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPickRetailerViewModel(@Nullable com.velrerel.authmodule.platform.view.loginregister.agentlogin.pickretailer.PickRetailerViewModel ViewModel) {
        // Only stores the reference; it sets no bit and requests no rebind, and executeBindings
        // does not read it.
        this.viewModel = ViewModel;
    }
    @Override
    public void setPickRetailerHandler(@Nullable com.velrerel.authmodule.platform.view.loginregister.agentlogin.pickretailer.PickRetailerFragmentHandler PickRetailerHandler) {
        this.fragmentHandler = PickRetailerHandler;
        synchronized(this) {
            // Bit 0x8 falls inside the 0x18 mask, so the next pass hands the new handler to the
            // toolbar.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.fragmentHandler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both included bindings follow the same lifecycle owner as this binding.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        retailerItemBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // The case number is the local field index fixed by the constructor's field count of
            // 2.
            case 0 :
                return onChangeRetailerItemBinding((LayoutRetailerItemBinding) object, fieldId);
            case 1 :
                return onChangeToolbarBinding((PickRetailerToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRetailerItemBinding(LayoutRetailerItemBinding RetailerItemBinding, int fieldId) {
        // Only a whole-object change marks the bit; other ids return false.
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarBinding(PickRetailerToolbarBinding ToolbarBinding, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under the lock so bits set during this pass carry to the next.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // fragmentHandler
        PickRetailerFragmentHandler fragmentHandler = this.fragmentHandler;

        // 0x18 is 0x8 | 0x10: handler changed or full invalidation; for example flags 0x8 give 0x8
        // & 0x18 = 0x8, so the toolbar receives the handler.
        if ((dirtyFlags & 0x18L) != 0) {

                this.toolbarBinding.setHandler(fragmentHandler);
        }
        // Only the full invalidation attaches the login listener.
        if ((dirtyFlags & 0x10L) != 0) {

            this.loginButton.setOnClickListener(loginClickListener);
        }
        // Runs after the handler is handed down, so the toolbar binds the new handler in this same
        // pass.
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(retailerItemBinding);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragmentHandler != null
        boolean fragmentHandlerJavaLangObjectNull = false;
        // fragmentHandler
        PickRetailerFragmentHandler fragmentHandler = null;


        // fragmentHandler
        fragmentHandler = this.fragmentHandler;
        // The handler is read once into a local; a null handler makes the login tap do nothing.
        fragmentHandlerJavaLangObjectNull = (fragmentHandler) != (null);
        if (fragmentHandlerJavaLangObjectNull) {




            fragmentHandler.onLoginClicked();

        }
    }

    /* flag mapping
        flag 0 (0x1L): retailerItemBinding
        flag 1 (0x2L): toolbarBinding
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): fragmentHandler
        flag 4 (0x10L): null
    flag mapping end*/
}
