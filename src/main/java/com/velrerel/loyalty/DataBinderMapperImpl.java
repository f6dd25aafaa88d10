/*
 * Maps loyalty layout ids to their bindings. A static table pairs each layout's root tag string
 * with its layout id. getDataBinder checks that an inflated root carries the tag of the requested
 * layout, then builds the matching binding class, and getLayoutId turns a tag back into an id. The
 * table is filled once when the class loads and is only read after that.
 */
package com.velrerel.loyalty;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrerel.loyalty.databinding.CustomChallengeImageBinding;
import com.velrerel.loyalty.databinding.FragmentBrinevikBinding;
import com.velrerel.loyalty.databinding.FragmentChallengesBinding;
import com.velrerel.loyalty.databinding.FragmentLoyaltyBinding;
import com.velrerel.loyalty.databinding.ItemChallengeBinding;
import com.velrerel.loyalty.databinding.ItemRedeemBinding;
import com.velrerel.loyalty.databinding.LayoutChallengeDetailsDialogBinding;
import com.velrerel.loyalty.databinding.LayoutChooseWalletDialogBinding;
import com.velrerel.loyalty.databinding.LayoutEmptyLoyaltyListBindingImpl;
import com.velrerel.loyalty.databinding.LayoutRedeemSucessDialogBindingImpl;
import com.velrerel.loyalty.databinding.LayoutRedeemableDetailsDialogBinding;
import java.util.HashMap;
import java.util.Map;

/** The loyalty module's data-binding layouts: the loyalty screen, its challenges and rewards pages and their sheets. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are the exact tag strings an inflated root carries, and values are the eleven layout
     * ids that the branches in getDataBinder test.
     */
    private static final Map<String, Integer> LAYOUTS = new HashMap<>();

    static {
        // Each key must match the root tag character for character, because both lookups use the
        // tag's string form as the key.
        LAYOUTS.put("layout/fragment_loyalty_0", R.layout.fragment_loyalty);
        LAYOUTS.put("layout/fragment_challenges_0", R.layout.fragment_challenges);
        LAYOUTS.put("layout/fragment_brinevik_0", R.layout.fragment_brinevik);
        LAYOUTS.put("layout/item_challenge_0", R.layout.item_challenge);
        LAYOUTS.put("layout/item_redeem_0", R.layout.item_redeem);
        LAYOUTS.put("layout/custom_challenge_image_0", R.layout.custom_challenge_image);
        LAYOUTS.put("layout/layout_challenge_details_dialog_0", R.layout.layout_challenge_details_dialog);
        LAYOUTS.put("layout/layout_choose_wallet_dialog_0", R.layout.layout_choose_wallet_dialog);
        LAYOUTS.put("layout/layout_redeemable_details_dialog_0", R.layout.layout_redeemable_details_dialog);
        LAYOUTS.put("layout/layout_redeem_sucess_dialog_0", R.layout.layout_redeem_sucess_dialog);
        LAYOUTS.put("layout/layout_empty_loyalty_list_0", R.layout.layout_empty_loyalty_list);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id that is not in the table gives null rather than an exception.
        if (!LAYOUTS.containsValue(layoutId)) return null;
        // The tag is read before any binding is built, because each loyalty binding's constructor
        // sets the root tag to null.
        Object tag = view.getTag();
        Integer tagged = tag == null ? null : LAYOUTS.get(tag.toString());
        // Example: for item_redeem with tag "layout/item_redeem_0", the lookup returns the same id
        // and the check passes. A tag of "layout/item_challenge_0" maps to another id, and a null
        // or unknown tag gives null, so both throw.
        if (tagged == null || tagged != layoutId) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.fragment_loyalty) return new FragmentLoyaltyBinding(component, view);
        if (layoutId == R.layout.fragment_challenges) return new FragmentChallengesBinding(component, view);
        if (layoutId == R.layout.fragment_brinevik) return new FragmentBrinevikBinding(component, view);
        if (layoutId == R.layout.item_challenge) return new ItemChallengeBinding(component, view);
        if (layoutId == R.layout.item_redeem) return new ItemRedeemBinding(component, view);
        if (layoutId == R.layout.custom_challenge_image) return new CustomChallengeImageBinding(component, view);
        if (layoutId == R.layout.layout_challenge_details_dialog) return new LayoutChallengeDetailsDialogBinding(component, view);
        if (layoutId == R.layout.layout_choose_wallet_dialog) return new LayoutChooseWalletDialogBinding(component, view);
        if (layoutId == R.layout.layout_redeemable_details_dialog) return new LayoutRedeemableDetailsDialogBinding(component, view);
        if (layoutId == R.layout.layout_redeem_sucess_dialog) return new LayoutRedeemSucessDialogBindingImpl(component, view);
        // After the table check, layout_empty_loyalty_list is the only id the ten branches above
        // do not match, so the fall-through builds its binding.
        return new LayoutEmptyLoyaltyListBindingImpl(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This overload returns null for every id, whatever views are passed.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0, which is never a valid resource id.
        Integer layoutId = tag == null ? null : LAYOUTS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No variable name is provided for any id.
        return null;
    }
}
