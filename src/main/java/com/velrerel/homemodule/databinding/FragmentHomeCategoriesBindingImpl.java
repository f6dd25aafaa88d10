/*
 * Binds the home categories fragment: seventeen view slots, nine included layouts and one click
 * handler. Construction maps the tree with mapBindings, casts the slots into base class fields,
 * links each include as a child, creates the click callback and requests a first pass.
 * mDirtyFlags, guarded by synchronized(this), collects one bit per include change, one for a new
 * handler and one for a full refresh. executeBindings copies and clears it, attaches the
 * activation click listener only when the full-refresh bit is present, then runs every include's
 * pending bindings. Clicks on the activation root reach _internalCallbackOnClick, which calls the
 * current handler if one is set.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import homeresources.BindingVariableIds;
import homeresources.LayoutIds;
import homeresources.ViewIds;

public class FragmentHomeCategoriesBindingImpl extends FragmentHomeCategoriesBinding implements com.velrerel.homemodule.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seventeen slots: 0 the root, 1 the LinearLayout holding the middle includes, 4 to 12 the
        // nine includes, and 2, 3 and 13 to 16 the views found by id. The size must equal the
        // count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // Includes directly under the root: toolbar takes slot 4, show cart 11 and nav bar 12.
        sIncludes.setIncludes(0,
                new String[]{"categories_toolbar", "layout_show_cart", "layout_nav_bar_show_cart"},
                new int[]{4, 11, 12},
                new int[]{LayoutIds.categories_toolbar, baseresources.LayoutIds.layout_show_cart,
                        baseresources.LayoutIds.layout_nav_bar_show_cart});
        // The six includes nested in slot 1 take slots 5 through 10, in the same order as their
        // names.
        sIncludes.setIncludes(1,
                new String[]{"layout_activation", "layout_demo_tv_banner", "layout_section_categories",
                        "layout_demo_categories", "layout_home_most_popular",
                        "layout_demo_most_popular"},
                new int[]{5, 6, 7, 8, 9, 10},
                new int[]{LayoutIds.layout_activation, LayoutIds.layout_demo_tv_banner,
                        LayoutIds.layout_section_categories, LayoutIds.layout_demo_categories,
                        LayoutIds.layout_home_most_popular, LayoutIds.layout_demo_most_popular});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.divider_view, 2);
        sViewsWithIds.put(ViewIds.spacer_view, 3);
        sViewsWithIds.put(ViewIds.compose_view, 13);
        sViewsWithIds.put(ViewIds.container_layout, 14);
        sViewsWithIds.put(ViewIds.view_pager, 15);
        sViewsWithIds.put(ViewIds.tab_layout, 16);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentHomeCategoriesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private FragmentHomeCategoriesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observed local fields, one per include, matching the nine cases of
        // onFieldChange.
        super(bindingComponent, root, 9
                , (android.view.View) bindings[3]
                , (com.velrerel.homemodule.databinding.LayoutActivationBinding) bindings[5]
                , (androidx.compose.ui.platform.ComposeView) bindings[13]
                , (com.velrerel.homemodule.databinding.LayoutDemoCategoriesBinding) bindings[8]
                , (com.velrerel.homemodule.databinding.LayoutDemoMostPopularBinding) bindings[10]
                , (com.velrerel.homemodule.databinding.LayoutDemoTvBannerBinding) bindings[6]
                , (android.view.View) bindings[2]
                , (com.velrerel.homemodule.databinding.LayoutHomeMostPopularBinding) bindings[9]
                , (com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding) bindings[12]
                , (android.widget.RelativeLayout) bindings[14]
                , (androidx.viewpager2.widget.ViewPager2) bindings[15]
                , (android.widget.LinearLayout) bindings[1]
                , (com.velrerel.homemodule.databinding.LayoutSectionCategoriesBinding) bindings[7]
                , (com.velrerel.basemodule.databinding.LayoutShowCartBinding) bindings[11]
                , (com.google.android.material.tabs.TabLayout) bindings[16]
                , (com.velrerel.homemodule.databinding.CategoriesToolbarBinding) bindings[4]
                );
         // setContainedBinding makes each include a child of this binding; the order of these
         // calls does not affect slot numbers, which sIncludes already fixed.
         setContainedBinding(this.activation);
         setContainedBinding(this.demoCategories);
         setContainedBinding(this.demoMostPopular);
         setContainedBinding(this.demoTvBanner);
        // Slot 0 is the RelativeLayout root, kept privately; its tag is cleared once mapping is
        // done.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
         setContainedBinding(this.homeMostPopular);
         setContainedBinding(this.navBarShowCart);
        this.contentLayout.setTag(null);
         setContainedBinding(this.sectionCategories);
         setContainedBinding(this.showCart);
         setContainedBinding(this.toolbar);
        // Registers this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new com.velrerel.homemodule.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is the full-refresh bit. Assigning it drops earlier bits such as the
                // handler bit 0x200, but executeBindings tests only 0x400, so no work is lost.
                mDirtyFlags = 0x400L;
        }
        // Each include is invalidated too, so the next pass refreshes the whole tree.
        toolbar.invalidateAll();
        activation.invalidateAll();
        demoTvBanner.invalidateAll();
        sectionCategories.invalidateAll();
        demoCategories.invalidateAll();
        homeMostPopular.invalidateAll();
        demoMostPopular.invalidateAll();
        showCart.invalidateAll();
        navBarShowCart.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags come first, under the lock; then the nine includes are asked in order,
            // stopping at the first that reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (activation.hasPendingBindings()) {
            return true;
        }
        if (demoTvBanner.hasPendingBindings()) {
            return true;
        }
        if (sectionCategories.hasPendingBindings()) {
            return true;
        }
        if (demoCategories.hasPendingBindings()) {
            return true;
        }
        if (homeMostPopular.hasPendingBindings()) {
            return true;
        }
        if (demoMostPopular.hasPendingBindings()) {
            return true;
        }
        if (showCart.hasPendingBindings()) {
            return true;
        }
        if (navBarShowCart.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the handler id is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BindingVariableIds.handler == variableId) {
            setHandler((com.velrerel.homemodule.platform.view.home.HomeFragmentHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.velrerel.homemodule.platform.view.home.HomeFragmentHandler Handler) {
        // Stores the reference with no null check; null is allowed and makes later clicks do
        // nothing.
        this.handler = Handler;
        synchronized(this) {
            // Bit 0x200 marks the handler as changed. The click listener is not reattached for it,
            // because the listener reads the field on each click.
            mDirtyFlags |= 0x200L;
        }
        // Notifies property listeners for the handler id, then requests a rebind so the new bit is
        // acted on.
        notifyPropertyChanged(BindingVariableIds.handler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Hands the same owner to every include, so they all observe with the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        activation.setLifecycleOwner(lifecycleOwner);
        demoTvBanner.setLifecycleOwner(lifecycleOwner);
        sectionCategories.setLifecycleOwner(lifecycleOwner);
        demoCategories.setLifecycleOwner(lifecycleOwner);
        homeMostPopular.setLifecycleOwner(lifecycleOwner);
        demoMostPopular.setLifecycleOwner(lifecycleOwner);
        showCart.setLifecycleOwner(lifecycleOwner);
        navBarShowCart.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id maps to one include and one bit, as in the flag mapping; for example, id
        // 4, the toolbar, sets 0x10. Ids outside 0 to 8 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeDemoTvBanner((com.velrerel.homemodule.databinding.LayoutDemoTvBannerBinding) object, fieldId);
            case 1 :
                return onChangeDemoCategories((com.velrerel.homemodule.databinding.LayoutDemoCategoriesBinding) object, fieldId);
            case 2 :
                return onChangeShowCart((com.velrerel.basemodule.databinding.LayoutShowCartBinding) object, fieldId);
            case 3 :
                return onChangeNavBarShowCart((com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding) object, fieldId);
            case 4 :
                return onChangeToolbar((com.velrerel.homemodule.databinding.CategoriesToolbarBinding) object, fieldId);
            case 5 :
                return onChangeActivation((com.velrerel.homemodule.databinding.LayoutActivationBinding) object, fieldId);
            case 6 :
                return onChangeSectionCategories((com.velrerel.homemodule.databinding.LayoutSectionCategoriesBinding) object, fieldId);
            case 7 :
                return onChangeHomeMostPopular((com.velrerel.homemodule.databinding.LayoutHomeMostPopularBinding) object, fieldId);
            case 8 :
                return onChangeDemoMostPopular((com.velrerel.homemodule.databinding.LayoutDemoMostPopularBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDemoTvBanner(com.velrerel.homemodule.databinding.LayoutDemoTvBannerBinding DemoTvBanner, int fieldId) {
        // Only a change reported as BindingVariableIds.all marks the include dirty; any other
        // field id returns false and sets nothing.
        if (fieldId == BindingVariableIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDemoCategories(com.velrerel.homemodule.databinding.LayoutDemoCategoriesBinding DemoCategories, int fieldId) {
        if (fieldId == BindingVariableIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowCart(com.velrerel.basemodule.databinding.LayoutShowCartBinding ShowCart, int fieldId) {
        if (fieldId == BindingVariableIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNavBarShowCart(com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding NavBarShowCart, int fieldId) {
        if (fieldId == BindingVariableIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * The parameter shadows the toolbar field but is not read; bit 0x10 alone records the change.
     */
    private boolean onChangeToolbar(com.velrerel.homemodule.databinding.CategoriesToolbarBinding toolbar, int fieldId) {
        if (fieldId == BindingVariableIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivation(com.velrerel.homemodule.databinding.LayoutActivationBinding Activation, int fieldId) {
        if (fieldId == BindingVariableIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSectionCategories(com.velrerel.homemodule.databinding.LayoutSectionCategoriesBinding SectionCategories, int fieldId) {
        if (fieldId == BindingVariableIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHomeMostPopular(com.velrerel.homemodule.databinding.LayoutHomeMostPopularBinding HomeMostPopular, int fieldId) {
        if (fieldId == BindingVariableIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x100 is the highest include bit; 0x200 and 0x400 belong to the handler and the full
     * refresh.
     */
    private boolean onChangeDemoMostPopular(com.velrerel.homemodule.databinding.LayoutDemoMostPopularBinding DemoMostPopular, int fieldId) {
        if (fieldId == BindingVariableIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied to a local and cleared in one locked step, so bits set during the pass
        // wait for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Worked case: after construction the flags hold 0x400, so the listener is attached. After
        // a setHandler alone they hold 0x200; 0x200 & 0x400 is 0, so the attachment is skipped.
        if ((dirtyFlags & 0x400L) != 0) {

            this.activation.getRoot().setOnClickListener(mCallback1);
        }
        // Every include runs its pending bindings whether or not its own bit was set.
        executeBindingsOn(toolbar);
        executeBindingsOn(activation);
        executeBindingsOn(demoTvBanner);
        executeBindingsOn(sectionCategories);
        executeBindingsOn(demoCategories);
        executeBindingsOn(homeMostPopular);
        executeBindingsOn(demoMostPopular);
        executeBindingsOn(showCart);
        executeBindingsOn(navBarShowCart);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.velrerel.homemodule.platform.view.home.HomeFragmentHandler handler = this.handler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // The handler is read once into a local, so a setHandler on another thread between the
        // null test and the call cannot cause a NullPointerException. sourceId is not consulted.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            // With no handler set, the click is dropped silently.
            handler.onActivationClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): DemoTvBanner
        flag 1 (0x2L): DemoCategories
        flag 2 (0x4L): ShowCart
        flag 3 (0x8L): NavBarShowCart
        flag 4 (0x10L): toolbar
        flag 5 (0x20L): Activation
        flag 6 (0x40L): SectionCategories
        flag 7 (0x80L): HomeMostPopular
        flag 8 (0x100L): DemoMostPopular
        flag 9 (0x200L): handler
        flag 10 (0x400L): null
    flag mapping end*/
}
