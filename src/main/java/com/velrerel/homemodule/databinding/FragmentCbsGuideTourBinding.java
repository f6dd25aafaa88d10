/*
 * Gives the guide tour screen typed references to thirteen views and included bindings. These
 * include two cards, three buttons, two lists and the reused categories toolbar binding. All are
 * final and set once by the constructor from arguments passed in order. The binding declares no
 * variable or setter, so the tour's step text, image and messages are filled by code outside it.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_cbs_guide_tour: the guide card over the companies strip and products list.
 */
public abstract class FragmentCbsGuideTourBinding extends ViewDataBinding {
    public final com.google.android.material.card.MaterialCardView nextStepCard;
    public final androidx.appcompat.widget.AppCompatTextView headerTitle;
    public final androidx.recyclerview.widget.RecyclerView rvCompanies;
    /**
     * btnClose and doneButton are framework Buttons, while sendInvitesButton is an
     * AppCompatButton.
     */
    public final android.widget.Button btnClose;
    public final androidx.appcompat.widget.AppCompatTextView titleView;
    public final androidx.recyclerview.widget.RecyclerView rvProducts;
    public final android.widget.Button doneButton;
    public final androidx.appcompat.widget.AppCompatButton sendInvitesButton;
    public final com.google.android.material.card.MaterialCardView cardGuide;
    public final androidx.appcompat.widget.AppCompatImageView guideImage;
    /**
     * guideStepText is a plain TextView, unlike the other text fields, which are
     * AppCompatTextView.
     */
    public final android.widget.TextView guideStepText;
    public final androidx.appcompat.widget.AppCompatTextView guideMessage;
    /**
     * Binding of the included categories toolbar, the same type used by the category details
     * screen.
     */
    public final CategoriesToolbarBinding categoriesToolbarBinding;

    /**
     * Arguments are positional. The two card views and the two lists share types, so swapping
     * either pair compiles but binds the wrong view.
     */
    protected FragmentCbsGuideTourBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.google.android.material.card.MaterialCardView nextStepCard,
            androidx.appcompat.widget.AppCompatTextView headerTitle,
            androidx.recyclerview.widget.RecyclerView rvCompanies,
            android.widget.Button btnClose,
            androidx.appcompat.widget.AppCompatTextView titleView,
            androidx.recyclerview.widget.RecyclerView rvProducts,
            android.widget.Button doneButton,
            androidx.appcompat.widget.AppCompatButton sendInvitesButton,
            com.google.android.material.card.MaterialCardView cardGuide,
            androidx.appcompat.widget.AppCompatImageView guideImage,
            android.widget.TextView guideStepText,
            androidx.appcompat.widget.AppCompatTextView guideMessage,
            CategoriesToolbarBinding categoriesToolbarBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nextStepCard = nextStepCard;
        this.headerTitle = headerTitle;
        this.rvCompanies = rvCompanies;
        this.btnClose = btnClose;
        this.titleView = titleView;
        this.rvProducts = rvProducts;
        this.doneButton = doneButton;
        this.sendInvitesButton = sendInvitesButton;
        this.cardGuide = cardGuide;
        this.guideImage = guideImage;
        this.guideStepText = guideStepText;
        this.guideMessage = guideMessage;
        this.categoriesToolbarBinding = categoriesToolbarBinding;
    }
}
