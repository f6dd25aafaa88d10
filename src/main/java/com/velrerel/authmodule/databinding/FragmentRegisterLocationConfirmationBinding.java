/*
 * Base binding for the registration location-confirmation layout. A subclass passes in eighteen
 * views, and the class holds two variables, a RegisterViewModel and a RegisterFragmentHandler. The
 * views are public final fields fixed at construction. The variables sit in protected fields that
 * only the abstract setters of a subclass fill. The views cover a dropdown card with its arrow
 * image, three text inputs, three text input layouts, a districts list, a NestedScrollView, an
 * empty-districts label, a selected-district label, and title and subtitle texts. The handler can
 * be set under two names, and both reach the same setter.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The views and variables of fragment_register_location_confirmation, as FragmentRegisterLocationConfirmationBindingImpl binds them. */
public abstract class FragmentRegisterLocationConfirmationBinding extends ViewDataBinding {
  /**
   * The arrow image shown with the dropdown card on the next field.
   */
  public final androidx.appcompat.widget.AppCompatImageView imgLocationConfirmationLocationDropdownArrow;
  public final com.google.android.material.textfield.TextInputEditText firstInput;
  /**
   * The declared type is TextInputLayout, so this field holds a text-field container whatever its
   * name suggests.
   */
  public final com.google.android.material.textfield.TextInputLayout markersRecyclerView;
  public final androidx.cardview.widget.CardView btnLocationConfirmationLocationDropdown;
  public final androidx.appcompat.widget.AppCompatImageView markerItemRemoveButton1;
  public final androidx.appcompat.widget.AppCompatTextView titleView;
  public final androidx.cardview.widget.CardView descriptionTextContainer;
  /**
   * The list of districts. The empty-districts label below is a separate view, so showing one or
   * the other is left to the code that binds them.
   */
  public final androidx.recyclerview.widget.RecyclerView rvLocationConfirmationDistricts;
  public final android.widget.TextView rootText;
  public final androidx.appcompat.widget.AppCompatButton root1;
  public final androidx.appcompat.widget.AppCompatTextView lblLocationConfirmationEmptyDistricts;
  public final androidx.appcompat.widget.AppCompatTextView subtitleText;
  public final androidx.core.widget.NestedScrollView scrollLocationConfirmationDistrictsContainer;
  public final androidx.appcompat.widget.AppCompatTextView lblLocationConfirmationSelectedDistrict;
  public final com.google.android.material.textfield.TextInputEditText secondInput;
  public final com.google.android.material.textfield.TextInputLayout labelEditContainer;
  public final com.google.android.material.textfield.TextInputEditText thirdInput;
  public final com.google.android.material.textfield.TextInputLayout labelTextContainer;
  /**
   * The view model variable. It stays null until a subclass stores it through setViewModel.
   */
  protected com.velrerel.authmodule.platform.view.register.RegisterViewModel viewModel;
  /**
   * The handler variable. Both setHandler and setFragmentHandler end up storing it here through
   * the subclass.
   */
  protected com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler fragmentHandler;

  /**
   * Each of the eighteen views is assigned, in order, to the field of the same name. The first
   * three arguments go to ViewDataBinding unchanged.
   */
  protected FragmentRegisterLocationConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView imgLocationConfirmationLocationDropdownArrow, com.google.android.material.textfield.TextInputEditText firstInput, com.google.android.material.textfield.TextInputLayout markersRecyclerView, androidx.cardview.widget.CardView btnLocationConfirmationLocationDropdown, androidx.appcompat.widget.AppCompatImageView markerItemRemoveButton1, androidx.appcompat.widget.AppCompatTextView titleView, androidx.cardview.widget.CardView descriptionTextContainer, androidx.recyclerview.widget.RecyclerView rvLocationConfirmationDistricts, android.widget.TextView rootText, androidx.appcompat.widget.AppCompatButton root1, androidx.appcompat.widget.AppCompatTextView lblLocationConfirmationEmptyDistricts, androidx.appcompat.widget.AppCompatTextView subtitleText, androidx.core.widget.NestedScrollView scrollLocationConfirmationDistrictsContainer, androidx.appcompat.widget.AppCompatTextView lblLocationConfirmationSelectedDistrict, com.google.android.material.textfield.TextInputEditText secondInput, com.google.android.material.textfield.TextInputLayout labelEditContainer, com.google.android.material.textfield.TextInputEditText thirdInput, com.google.android.material.textfield.TextInputLayout labelTextContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgLocationConfirmationLocationDropdownArrow = imgLocationConfirmationLocationDropdownArrow;
    this.firstInput = firstInput;
    this.markersRecyclerView = markersRecyclerView;
    this.btnLocationConfirmationLocationDropdown = btnLocationConfirmationLocationDropdown;
    this.markerItemRemoveButton1 = markerItemRemoveButton1;
    this.titleView = titleView;
    this.descriptionTextContainer = descriptionTextContainer;
    this.rvLocationConfirmationDistricts = rvLocationConfirmationDistricts;
    this.rootText = rootText;
    this.root1 = root1;
    this.lblLocationConfirmationEmptyDistricts = lblLocationConfirmationEmptyDistricts;
    this.subtitleText = subtitleText;
    this.scrollLocationConfirmationDistrictsContainer = scrollLocationConfirmationDistrictsContainer;
    this.lblLocationConfirmationSelectedDistrict = lblLocationConfirmationSelectedDistrict;
    this.secondInput = secondInput;
    this.labelEditContainer = labelEditContainer;
    this.thirdInput = thirdInput;
    this.labelTextContainer = labelTextContainer;
  }

  /**
   * Abstract, so the subclass stores the model and handles any rebind.
   */
  public abstract void setViewModel(com.velrerel.authmodule.platform.view.register.RegisterViewModel viewModel);

  /** The screen sets its handler under this name. */
  public void setHandler(com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler handler) {
    // Delegates entirely, so whatever the subclass's setFragmentHandler does also happens when
    // setHandler is called. There is no separate handler field behind this name.
    setFragmentHandler(handler);
  }

  /**
   * This is the setter that both handler names lead to.
   */
  public abstract void setFragmentHandler(com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler fragmentHandler);
}
