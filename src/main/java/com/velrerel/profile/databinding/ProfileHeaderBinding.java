/*
 * Shows a profile's name and market name in the included header. The containing profile binding
 * hands it the profile and runs its bindings. Unlike the outer rows, a null profile is bound too:
 * both texts are set to null and show empty.
 */
package com.velrerel.profile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrerel.basemodule.models.Profile;
import com.velrerel.profile.R;

/** Binding of profile_header (included by profile_fragment): the retailer's name and the details button. */
public class ProfileHeaderBinding extends ViewDataBinding {
    public final TextView tvName;
    public final TextView tvMarketName;
    public final Button btnProfile;
    private Profile mProfile;
    private boolean mDirty;

    public ProfileHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tvName = root.findViewById(R.id.tv_profile_name);
        tvMarketName = root.findViewById(R.id.tv_profile_market_name);
        // btnProfile is only looked up, and this class gives it no click handling.
        btnProfile = root.findViewById(R.id.btn_profile);
    }

    public void setProfile(Profile profile) {
        mProfile = profile;
        mDirty = true;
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
        // The flag is cleared first, so hasPendingBindings is false again once this pass has set
        // both texts.
        mDirty = false;
        tvName.setText(mProfile == null ? null : mProfile.getName());
        tvMarketName.setText(mProfile == null ? null : mProfile.getMarketName());
    }
}
