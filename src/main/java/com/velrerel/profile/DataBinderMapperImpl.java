/*
 * Maps the profile module's layout ids to their bindings and back. getDataBinder checks that the
 * inflated root carries the tag its layout should have and throws otherwise: a view from
 * fragment_kyc_application must carry "layout/fragment_kyc_application_0". An id it does not know
 * gives null. getLayoutId turns a tag back into its layout id and gives 0 for an unknown tag. Only
 * single-root views are handled, since the array form always returns null, and no variable ids are
 * named.
 */
package com.velrerel.profile;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrerel.profile.databinding.DialogKycSubmitSuccessBinding;
import com.velrerel.profile.databinding.FragmentKycApplicationBinding;
import com.velrerel.profile.databinding.FragmentMarketPlaceMenuBinding;
import com.velrerel.profile.databinding.FragmentProfileDetailsBinding;
import com.velrerel.profile.databinding.MainMenuFragmentBinding;
import com.velrerel.profile.databinding.ProfileFragmentBinding;

/** The profile module's data-binding layouts: the profile and its store details, the KYC application and its sent dialog, the More menu and the marketplace menu. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Each tag is the layout's name after "layout/" with "_0" at the end. Both getDataBinder and
     * getLayoutId compare against these same constants, so a renamed layout needs its constant
     * changed here.
     */
    private static final String PROFILE_FRAGMENT_TAG = "layout/profile_fragment_0";
    private static final String PROFILE_DETAILS_TAG = "layout/fragment_profile_details_0";
    private static final String KYC_APPLICATION_TAG = "layout/fragment_kyc_application_0";
    private static final String KYC_SUBMIT_SUCCESS_TAG = "layout/dialog_kyc_submit_success_0";
    private static final String MAIN_MENU_TAG = "layout/main_menu_fragment_0";
    private static final String MARKET_PLACE_MENU_TAG = "layout/fragment_market_place_menu_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The tag is read once and compared with equals on the constant, so a null tag fails every
        // check and appears as "null" in the exception message.
        Object tag = view.getTag();
        if (layoutId == R.layout.profile_fragment) {
            if (!PROFILE_FRAGMENT_TAG.equals(tag)) throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
            return new ProfileFragmentBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.fragment_profile_details) {
            if (!PROFILE_DETAILS_TAG.equals(tag)) throw new IllegalArgumentException("The tag for fragment_profile_details is invalid. Received: " + tag);
            return new FragmentProfileDetailsBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.fragment_kyc_application) {
            if (!KYC_APPLICATION_TAG.equals(tag)) throw new IllegalArgumentException("The tag for fragment_kyc_application is invalid. Received: " + tag);
            return new FragmentKycApplicationBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.dialog_kyc_submit_success) {
            if (!KYC_SUBMIT_SUCCESS_TAG.equals(tag)) throw new IllegalArgumentException("The tag for dialog_kyc_submit_success is invalid. Received: " + tag);
            return new DialogKycSubmitSuccessBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.main_menu_fragment) {
            if (!MAIN_MENU_TAG.equals(tag)) throw new IllegalArgumentException("The tag for main_menu_fragment is invalid. Received: " + tag);
            return new MainMenuFragmentBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.fragment_market_place_menu) {
            if (!MARKET_PLACE_MENU_TAG.equals(tag)) throw new IllegalArgumentException("The tag for fragment_market_place_menu is invalid. Received: " + tag);
            return new FragmentMarketPlaceMenuBinding(bindingComponent, view);
        }
        // Null rather than an exception: an id outside these six layouts is not treated as an
        // error here.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout here is bound from several root views, so the array form has nothing to
        // return.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (PROFILE_FRAGMENT_TAG.equals(tag)) return R.layout.profile_fragment;
        if (PROFILE_DETAILS_TAG.equals(tag)) return R.layout.fragment_profile_details;
        if (KYC_APPLICATION_TAG.equals(tag)) return R.layout.fragment_kyc_application;
        if (KYC_SUBMIT_SUCCESS_TAG.equals(tag)) return R.layout.dialog_kyc_submit_success;
        if (MAIN_MENU_TAG.equals(tag)) return R.layout.main_menu_fragment;
        if (MARKET_PLACE_MENU_TAG.equals(tag)) return R.layout.fragment_market_place_menu;
        // Zero means no tag matched and is returned for null as well as for unknown tags.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // None of these bindings accepts variables through setVariable, so there is no id to name.
        return null;
    }
}
