/*
 * Abstract base for the help screen binding: it exposes the header views, the two lists, the
 * tutorials row and two views found by id. It also holds the SuggestionsFragmentClickHandler that
 * setClickHandler, left to a subclass, stores and that getClickHandler returns.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velrerel.helpmodule.platform.view.suggestions.SuggestionsFragmentClickHandler;

public abstract class FragmentHelpBinding extends ViewDataBinding {
  /**
   * Null until setClickHandler stores a handler.
   */
  protected SuggestionsFragmentClickHandler mClickHandler;

  public final AppCompatImageView backIcon;

  public final RecyclerView suggestionsList;

  public final TextView title;

  public final AppCompatTextView subtitle;

  public final RecyclerView tutorialsList;

  public final LinearLayout tutorialsRow;

  public final RecyclerView faqsRecyclerView;

  public final TextView commonQuestionTextView;

  protected FragmentHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backIcon, RecyclerView suggestionsList, TextView title,
      AppCompatTextView subtitle, RecyclerView tutorialsList, LinearLayout tutorialsRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.suggestionsList = suggestionsList;
    this.title = title;
    this.subtitle = subtitle;
    this.tutorialsList = tutorialsList;
    this.tutorialsRow = tutorialsRow;
    // These two are not constructor arguments; they are looked up by id under the root when the
    // binding is built, and findViewById gives null if the layout has no such view.
    this.faqsRecyclerView = _root.findViewById(com.velrerel.helpmodule.R.id.faqsRecyclerView);
    this.commonQuestionTextView = _root.findViewById(com.velrerel.helpmodule.R.id.commonQuestionTextView);
  }

  public SuggestionsFragmentClickHandler getClickHandler() {
    return mClickHandler;
  }

  public abstract void setClickHandler(SuggestionsFragmentClickHandler clickHandler);
}
