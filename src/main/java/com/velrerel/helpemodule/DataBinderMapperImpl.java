/*
 * Maps the help screens' data-binding tags and layout ids to their binding classes. A static table
 * pairs each layout's tag string with its layout id. getDataBinder checks that a view's tag
 * belongs to the requested layout before creating the binding, and getLayoutId looks up a tag in
 * the same table. Layouts outside the table get null, as do multi-view binding and BR id names.
 */
package com.velrerel.helpemodule;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrerel.helpmodule.databinding.FragmentAccountHelpBinding;
import com.velrerel.helpmodule.databinding.FragmentFaqsDetailsBinding;
import com.velrerel.helpmodule.databinding.FragmentGeneralSuggestionsBindingImpl;
import com.velrerel.helpmodule.databinding.FragmentOrderProblemBindingImpl;
import com.velrerel.helpmodule.databinding.FragmentSuggestionSuccessBinding;
import com.velrerel.helpmodule.databinding.FragmentWriteSuggestionBinding;
import com.velrerel.helpmodule.databinding.FragmentHelpAccountActivationBindingImpl;
import com.velrerel.helpmodule.databinding.FragmentHelpChangePhoneBindingImpl;
import com.velrerel.helpmodule.databinding.FragmentHelpBindingImpl;
import com.velrerel.helpmodule.databinding.FragmentTutorialDetailsBinding;
import com.velrerel.helpmodule.databinding.FragmentTutorialListBinding;
import helplayouts.LayoutIds;
import java.util.HashMap;
import java.util.Map;

/**
 * The legacy help screens' data-binding layouts (help landing, tutorials, FAQs, account help, suggestions, order problems), which the help
 * module's own mapper does not list.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are the tag strings of the binding layouts (layout name plus _0); values are the layout
     * ids that getDataBinder dispatches on.
     */
    private static final Map<String, Integer> LAYOUTS = new HashMap<>();

    static {
        LAYOUTS.put("layout/fragment_help_0", LayoutIds.fragment_help);
        LAYOUTS.put("layout/fragment_tutorial_list_0", LayoutIds.fragment_tutorial_list);
        LAYOUTS.put("layout/fragment_tutorial_details_0", LayoutIds.fragment_tutorial_details);
        LAYOUTS.put("layout/fragment_faqs_details_0", LayoutIds.fragment_faqs_details);
        LAYOUTS.put("layout/fragment_account_help_0", LayoutIds.fragment_account_help);
        LAYOUTS.put("layout/fragment_help_change_phone_0", LayoutIds.fragment_help_change_phone);
        LAYOUTS.put("layout/fragment_help_account_activation_0", LayoutIds.fragment_help_account_activation);
        LAYOUTS.put("layout/fragment_general_suggestions_0", LayoutIds.fragment_general_suggestions);
        LAYOUTS.put("layout/fragment_write_suggestion_0", resources.LayoutIds.fragment_write_suggestion);
        LAYOUTS.put("layout/fragment_suggestion_success_0", LayoutIds.fragment_suggestion_success);
        LAYOUTS.put("layout/fragment_order_problem_0", LayoutIds.fragment_order_problem);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // A view with no tag, or with a tag that is not in the table, leaves tagged null.
        Integer tagged = tag == null ? null : LAYOUTS.get(tag.toString());
        // A layout id this table does not list is not handled here and gets null before the tag is
        // checked.
        if (!LAYOUTS.containsValue(layoutId)) return null;
        // A listed layout whose view tag is missing or names another layout is rejected: a view
        // tagged layout/fragment_help_0 inflated for fragment_tutorial_list throws.
        if (tagged == null || tagged != layoutId) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        if (layoutId == LayoutIds.fragment_help) return new FragmentHelpBindingImpl(component, view);
        if (layoutId == LayoutIds.fragment_tutorial_list) return new FragmentTutorialListBinding(component, view);
        if (layoutId == LayoutIds.fragment_tutorial_details) return new FragmentTutorialDetailsBinding(component, view);
        if (layoutId == LayoutIds.fragment_account_help) return new FragmentAccountHelpBinding(component, view);
        if (layoutId == LayoutIds.fragment_help_change_phone) return new FragmentHelpChangePhoneBindingImpl(component, view);
        if (layoutId == LayoutIds.fragment_help_account_activation) return new FragmentHelpAccountActivationBindingImpl(component, view);
        if (layoutId == LayoutIds.fragment_general_suggestions) return new FragmentGeneralSuggestionsBindingImpl(component, view);
        if (layoutId == resources.LayoutIds.fragment_write_suggestion) return new FragmentWriteSuggestionBinding(component, view);
        if (layoutId == LayoutIds.fragment_suggestion_success) return new FragmentSuggestionSuccessBinding(component, view);
        if (layoutId == LayoutIds.fragment_order_problem) return new FragmentOrderProblemBindingImpl(component, view);
        // This last return serves fragment_faqs_details, the one listed layout with no branch
        // above.
        return new FragmentFaqsDetailsBinding(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Multi-view layouts are not handled here: the result is null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = tag == null ? null : LAYOUTS.get(tag);
        // An unknown or null tag gives 0.
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No BR ids are named here; every id gives null.
        return null;
    }
}
