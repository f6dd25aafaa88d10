/*
 * Holds the views of a dynamic section's product screen, found once by id in the constructor so
 * callers reach them as final fields. The binding declares no variables and watches no observable
 * fields. Each binding hook therefore does nothing and never reports pending work, and the
 * screen's code fills these views directly.
 */
package com.velrerel.productslist.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velrerel.productslist.R;

/** Binding of fragment_dynamic_section_skus: a dynamic section's name, count and products. */
public class FragmentDynamicSectionSkusBinding extends ViewDataBinding {
    public final View backBtn;
    public final TextView sectionNameTv;
    public final TextView productsCountTv;
    public final View emptyLayout;
    public final View productsLayout;
    public final View loadMoreLoadingView;
    public final RecyclerView dynamicSectionRv;

    public FragmentDynamicSectionSkusBinding(DataBindingComponent bindingComponent, View root) {
        // Zero tells the base class there are no observable fields to watch, so onFieldChange
        // never has one to handle.
        super(bindingComponent, root, 0);
        backBtn = root.findViewById(R.id.back_btn);
        sectionNameTv = root.findViewById(R.id.section_name_tv);
        productsCountTv = root.findViewById(R.id.products_count_tv);
        emptyLayout = root.findViewById(R.id.empty_layout);
        productsLayout = root.findViewById(R.id.products_layout);
        loadMoreLoadingView = root.findViewById(R.id.load_more_loading_view);
        dynamicSectionRv = root.findViewById(R.id.dynamic_section_rv);
        // Clears the layout tag that the mapper checked, then stores this binding as the root's
        // tag so the binding can be reached from the view again.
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
