/*
 * Binds the profile screen and its included header to one profile. setProfile stores the profile,
 * passes it on to the header binding and marks this binding dirty. executeBindings fills the
 * phone, shop type and address rows and then runs the header's bindings, so the header's name and
 * shop are set in the same pass. The close button calls the fragment's onCloseClick only when a
 * listener has been set.
 */
package com.velrerel.profile.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrerel.basemodule.models.Profile;
import com.velrerel.profile.R;
import com.velrerel.profile.platform.view.profile.ProfileFragment;

/**
 * Binding of profile_fragment: the header (name, shop, details button), the phone, shop type and
 * address rows, and the close button that calls the fragment.
 */
public class ProfileFragmentBinding extends ViewDataBinding {
    public final ProfileHeaderBinding profileHeader;
    /**
     * This binding looks the group up but never changes it; the visibility of the grouped rows is
     * left to the screen's code.
     */
    public final Group mVisibilityGroup;
    public final TextView tvPhone;
    public final TextView tvMarketType;
    public final TextView tvAddress;
    public final View btnClose;
    private Profile mProfile;
    private boolean mDirty;
    private ProfileFragment mClickListener;

    public ProfileFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        profileHeader = new ProfileHeaderBinding(bindingComponent, root.findViewById(R.id.profile_header));
        // Registered as contained, so the header's own rebind requests are forwarded to this
        // binding.
        setContainedBinding(profileHeader);
        mVisibilityGroup = root.findViewById(R.id.profile_visibility_group);
        tvPhone = root.findViewById(R.id.tv_profile_phone);
        tvMarketType = root.findViewById(R.id.tv_profile_market_type);
        tvAddress = root.findViewById(R.id.tv_profile_address);
        btnClose = root.findViewById(R.id.btn_profile_close);
        // The listener field is read at click time, so setClickListener can come after
        // construction. A press with no listener does nothing.
        btnClose.setOnClickListener(v -> {
            if (mClickListener != null) mClickListener.onCloseClick();
        });
        root.setTag(null);
        setRootTag(root);
    }

    public void setClickListener(ProfileFragment clickListener) {
        mClickListener = clickListener;
    }

    public void setProfile(Profile profile) {
        mProfile = profile;
        mDirty = true;
        // The header gets the same profile before the rebind request, so one pass shows both parts
        // from one value.
        profileHeader.setProfile(profile);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        // With no profile the three rows keep their last text, but the header still runs and sets
        // its name and shop texts to null, which shows them empty.
        if (mProfile == null) {
            executeBindingsOn(profileHeader);
            return;
        }
        tvPhone.setText(mProfile.getPhoneNumber());
        tvMarketType.setText(mProfile.getMarketTypeName());
        tvAddress.setText(mProfile.getAddress());
        // The header runs after the rows, inside this binding's pass, so the header's pending
        // bindings are settled before this method returns.
        executeBindingsOn(profileHeader);
    }
}
