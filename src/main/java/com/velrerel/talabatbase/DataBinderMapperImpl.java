/*
 * Maps three layouts of this module to their binding classes. getDataBinder first checks the
 * layout id and then the root view's tag before building the binding, and getLayoutId maps a tag
 * back to its layout id. Only single-root layouts are handled here.
 */
package com.velrerel.talabatbase;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrerel.talabatbase.databinding.FragmentDigitalWalletOnboardingLayoutBindingImpl;
import com.velrerel.talabatbase.databinding.LayoutDeliveryFeesBindingImpl;

/**
 * The commerce core's (talabatbase) data-binding mapper, which the modules list among the mappers
 * they depend on: it binds the commerce core's layouts in the build.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.fragment_digital_wallet_onboarding_layout) {
      // The root view's tag must match exactly. A matching layout id with any other tag, including
      // null, throws IllegalArgumentException showing the tag received.
      if ("layout/fragment_digital_wallet_onboarding_layout_0".equals(view.getTag())) {
        return new FragmentDigitalWalletOnboardingLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_digital_wallet_onboarding_layout is invalid. Received: " + view.getTag());
    }
    if (layoutId == R.layout.layout_rating_reason_item) {
      if ("layout/layout_rating_reason_item_0".equals(view.getTag())) {
        // This layout is bound with its binding class itself rather than a BindingImpl.
        return new com.velrerel.talabatbase.databinding.LayoutRatingReasonItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for layout_rating_reason_item is invalid. Received: " + view.getTag());
    }
    if (layoutId == R.layout.layout_delivery_fees) {
      if ("layout/layout_delivery_fees_0".equals(view.getTag())) {
        return new LayoutDeliveryFeesBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for layout_delivery_fees is invalid. Received: " + view.getTag());
    }
    // A layout id this mapper does not list gives null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root layouts are never bound by this mapper.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/layout_rating_reason_item_0".equals(tag)) {
      return R.layout.layout_rating_reason_item;
    }
    if ("layout/layout_delivery_fees_0".equals(tag)) {
      return R.layout.layout_delivery_fees;
    }
    // An unknown or null tag gives 0.
    return "layout/fragment_digital_wallet_onboarding_layout_0".equals(tag) ? R.layout.fragment_digital_wallet_onboarding_layout : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, "_all"; any other id gives null.
    return localId == 0 ? "_all" : null;
  }
}
