/*
 * Shows one profile's store details in six text views and forwards the close button to the details
 * fragment. setProfile stores the profile, marks the binding dirty and asks for a rebind.
 * executeBindings then clears the flag and copies the profile's name, phone, market, market type,
 * district and address into the texts. The click listener is read when the button is pressed, so
 * setting it after construction still takes effect.
 */
package com.velrerel.profile.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrerel.basemodule.models.Profile;
import com.velrerel.profile.R;
import com.velrerel.profile.platform.view.profile.ProfileDetailsFragment;

/** Binding of fragment_profile_details: the store details and the change-phone button. */
public class FragmentProfileDetailsBinding extends ViewDataBinding {
    public final TextView tvName;
    public final TextView tvPhone;
    public final TextView tvMarketName;
    public final TextView tvMarketType;
    public final TextView tvDistrict;
    public final TextView tvAddress;
    public final View btnUpdatePhone;
    public final View btnClose;
    private Profile mProfile;
    /**
     * True from setProfile or invalidateAll until executeBindings runs, and hasPendingBindings
     * reports it.
     */
    private boolean mDirty;
    private ProfileDetailsFragment mClickListener;

    public FragmentProfileDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tvName = root.findViewById(R.id.tv_details_name);
        tvPhone = root.findViewById(R.id.tv_details_phone);
        tvMarketName = root.findViewById(R.id.tv_details_market_name);
        tvMarketType = root.findViewById(R.id.tv_details_market_type);
        tvDistrict = root.findViewById(R.id.tv_details_district);
        tvAddress = root.findViewById(R.id.tv_details_address);
        // This class gives the update-phone button no listener; only the close button is wired
        // here.
        btnUpdatePhone = root.findViewById(R.id.btn_update_phone);
        btnClose = root.findViewById(R.id.btn_details_close);
        // The lambda reads mClickListener at click time rather than capturing it now. A press
        // while it is null does nothing.
        btnClose.setOnClickListener(v -> {
            if (mClickListener != null) mClickListener.onCloseClick();
        });
        root.setTag(null);
        setRootTag(root);
    }

    public void setClickListener(ProfileDetailsFragment clickListener) {
        mClickListener = clickListener;
    }

    public void setProfile(Profile profile) {
        mProfile = profile;
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The profile arrives only through setProfile, so setVariable refuses every id.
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
        // The flag is cleared before the null check, so a null profile still counts as bound and
        // the texts keep whatever they showed before.
        mDirty = false;
        if (mProfile == null) return;
        // Each getter's result is set as it is, so a null from any getter, such as a null address,
        // shows that text view empty.
        tvName.setText(mProfile.getName());
        tvPhone.setText(mProfile.getPhoneNumber());
        tvMarketName.setText(mProfile.getMarketName());
        tvMarketType.setText(mProfile.getMarketTypeName());
        tvDistrict.setText(mProfile.getDistrictName());
        tvAddress.setText(mProfile.getAddress());
    }
}
