/*
 * Binds the home sections layout, whose only child binding is the demo sections include. Seven
 * slots are mapped from the view tree: five go to the base class, and the root and the middle
 * LinearLayout are kept here. mDirtyFlags uses 0x1 for a demo sections change and 0x2 for a full
 * refresh. executeBindings clears it and runs the include's pending bindings, setting no views
 * itself.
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

public class FragmentHomeSectionsBindingImpl extends FragmentHomeSectionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots: 0 the root, 1 the sections LinearLayout, 2 the demo sections include, 3 to 6 the
        // views in sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Index 1 means the include is nested inside the LinearLayout at slot 1, not directly in
        // the root.
        sIncludes.setIncludes(1,
                new String[]{"layout_demo_sections"},
                new int[]{2},
                new int[]{LayoutIds.layout_demo_sections});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.content_layout, 3);
        sViewsWithIds.put(ViewIds.title_text, 4);
        sViewsWithIds.put(ViewIds.header_layout, 5);
        sViewsWithIds.put(ViewIds.sections_grid, 6);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout sectionsLayout;

    public FragmentHomeSectionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentHomeSectionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the demo sections include, matching the single case in onFieldChange.
        super(bindingComponent, root, 1
                , (com.velrerel.homemodule.databinding.LayoutDemoSectionsBinding) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (com.velrerel.utility.custom_views.GridRecyclerView) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
         setContainedBinding(this.demoSections);
        // sectionsLayout is cast from slot 1 and, like the root, has its tag cleared after
        // mapping.
        this.sectionsLayout = (android.widget.LinearLayout) bindings[1];
        this.sectionsLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 sits just above the one change bit, so a full refresh is never confused with
                // an include change.
                mDirtyFlags = 0x2L;
        }
        demoSections.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include alone is enough to report true.
        if (demoSections.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        demoSections.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDemoSections((com.velrerel.homemodule.databinding.LayoutDemoSectionsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDemoSections(com.velrerel.homemodule.databinding.LayoutDemoSectionsBinding DemoSections, int fieldId) {
        // Only the whole-object id counts; other field ids return false.
        if (fieldId == BindingVariableIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag value is not read, because every pass runs the include regardless of which bit
        // was set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(demoSections);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
