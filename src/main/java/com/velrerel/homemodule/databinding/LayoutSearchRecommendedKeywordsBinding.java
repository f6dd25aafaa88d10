/*
 * Gives typed access to the keyword recommendation block: its container, its title and the chip
 * group that holds search keywords. The static factories inflate or bind through DataBindingUtil
 * and return the concrete subclass, which passes all three views to the constructor once. The
 * binding itself adds no chips, so filling the group is left to callers.
 */
package com.velrerel.homemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velrerel.homemodule.R;

/** Binding for layout_search_recommended_keywords.xml: the views that its users read. */
public abstract class LayoutSearchRecommendedKeywordsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout keywordsContainer;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvKeywordsTitle;

    @NonNull
    public final com.google.android.material.chip.ChipGroup chipsGroupSearchKeyword;

    /**
     * Parameters arrive in slot order 1 to 3 from the subclass; _localFieldCount is how many
     * observable fields it tracks.
     */
    protected LayoutSearchRecommendedKeywordsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.LinearLayout keywordsContainer,
            androidx.appcompat.widget.AppCompatTextView tvKeywordsTitle,
            com.google.android.material.chip.ChipGroup chipsGroupSearchKeyword) {
        super(_bindingComponent, _root, _localFieldCount);
        this.keywordsContainer = keywordsContainer;
        this.tvKeywordsTitle = tvKeywordsTitle;
        this.chipsGroupSearchKeyword = chipsGroupSearchKeyword;
    }

    @NonNull
    public static LayoutSearchRecommendedKeywordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_search_recommended_keywords, root, attachToRoot);
    }

    @NonNull
    public static LayoutSearchRecommendedKeywordsBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_search_recommended_keywords, null, false);
    }

    @NonNull
    public static LayoutSearchRecommendedKeywordsBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
