/*
 * Abstract base for the location step of registration that holds its views together with the
 * register view model and handler variables. A subclass supplies the views and implements the two
 * setters.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;
import com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler;
import com.velrerel.authmodule.platform.view.register.RegisterViewModel;

public abstract class FragmentLocationBinding extends ViewDataBinding {
  public final AppCompatImageView backButton;

  public final ConstraintLayout container;

  public final AppCompatTextView subtitleText;

  public final AppCompatImageView mapIcon;

  /**
   * This binding only holds the map view reference; nothing here drives the map.
   */
  public final MapView mapView;

  public final MaterialButton nextButton;

  public final View spacerTop;

  public final View spacerBottom;

  public final AppCompatTextView helperText;

  /**
   * Stored by setViewModel; the shown subclass binds no view to it.
   */
  protected RegisterViewModel mViewModel;

  /**
   * Target of the back and next clicks in the shown subclass. It stays null until setHandler is
   * called.
   */
  protected RegisterFragmentHandler mHandler;

  protected FragmentLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backButton, ConstraintLayout container,
      AppCompatTextView subtitleText, AppCompatImageView mapIcon, MapView mapView,
      MaterialButton nextButton, View spacerTop, View spacerBottom, AppCompatTextView helperText) {
    // _localFieldCount is the number of observed objects; the shown subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.container = container;
    this.subtitleText = subtitleText;
    this.mapIcon = mapIcon;
    this.mapView = mapView;
    this.nextButton = nextButton;
    this.spacerTop = spacerTop;
    this.spacerBottom = spacerBottom;
    this.helperText = helperText;
  }

  public abstract void setViewModel(RegisterViewModel viewModel);

  public abstract void setHandler(RegisterFragmentHandler handler);
}
