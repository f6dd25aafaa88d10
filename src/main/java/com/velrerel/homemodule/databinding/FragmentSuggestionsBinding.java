/*
 * Defines the typed handle for the suggestions screen: public final references to the list, close
 * button, search input, title, submit button and empty-state text, plus a protected
 * SuggestionsFragment slot. Subclasses implement setFragment and supply the views through the
 * constructor.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentSuggestionsBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView suggestionsList;
    public final androidx.appcompat.widget.AppCompatImageView closeButton;
    public final android.widget.EditText searchInput;
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final android.widget.Button submitButton;
    public final android.widget.TextView emptyText;
    /**
     * Read when a click arrives, so the value current at click time is the one that gets called.
     */
    protected com.velrerel.homemodule.platform.view.suggestions.SuggestionsFragment mFragment;

    protected FragmentSuggestionsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView suggestionsList
        , androidx.appcompat.widget.AppCompatImageView closeButton
        , android.widget.EditText searchInput
        , androidx.appcompat.widget.AppCompatTextView titleText
        , android.widget.Button submitButton
        , android.widget.TextView emptyText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.suggestionsList = suggestionsList;
        this.closeButton = closeButton;
        this.searchInput = searchInput;
        this.titleText = titleText;
        this.submitButton = submitButton;
        this.emptyText = emptyText;
    }
    /**
     * Abstract so that the implementing binding can mark itself dirty and notify observers when
     * the fragment changes.
     */
    public abstract void setFragment(com.velrerel.homemodule.platform.view.suggestions.SuggestionsFragment fragment);
}
