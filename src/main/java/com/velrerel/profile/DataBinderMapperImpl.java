package com.velrerel.profile;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrerel.profile.databinding.FragmentProfileDetailsBinding;
import com.velrerel.profile.databinding.ProfileFragmentBinding;

/** The profile module's data-binding layouts: the profile and its store details. */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String PROFILE_FRAGMENT_TAG = "layout/profile_fragment_0";
    private static final String PROFILE_DETAILS_TAG = "layout/fragment_profile_details_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.profile_fragment) {
            if (!PROFILE_FRAGMENT_TAG.equals(tag)) throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
            return new ProfileFragmentBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.fragment_profile_details) {
            if (!PROFILE_DETAILS_TAG.equals(tag)) throw new IllegalArgumentException("The tag for fragment_profile_details is invalid. Received: " + tag);
            return new FragmentProfileDetailsBinding(bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (PROFILE_FRAGMENT_TAG.equals(tag)) return R.layout.profile_fragment;
        if (PROFILE_DETAILS_TAG.equals(tag)) return R.layout.fragment_profile_details;
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
