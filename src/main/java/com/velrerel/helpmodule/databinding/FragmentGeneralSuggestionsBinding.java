/*
 * Abstract base for the general-suggestions screen binding: it keeps the included toolbar's
 * binding and the click handler, and leaves setClickHandler to a subclass, which stores the
 * handler and routes row clicks to it.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.helpmodule.platform.view.suggestions.GeneralSuggestionsFragmentClickHandler;

public abstract class FragmentGeneralSuggestionsBinding extends ViewDataBinding {
  /**
   * Null until setClickHandler stores a handler; getClickHandler returns it as is.
   */
  protected GeneralSuggestionsFragmentClickHandler mClickHandler;

  public final InnerToolbarBinding innerToolbar;

  protected FragmentGeneralSuggestionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InnerToolbarBinding innerToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.innerToolbar = innerToolbar;
  }

  public abstract void setClickHandler(GeneralSuggestionsFragmentClickHandler clickHandler);

  public GeneralSuggestionsFragmentClickHandler getClickHandler() {
    return mClickHandler;
  }
}
