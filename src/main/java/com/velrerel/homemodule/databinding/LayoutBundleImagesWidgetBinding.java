/*
 * Holds typed references to the views of the bundle images widget: an outer bundle layout with its
 * image, and three alternative groups for one, two or three items, each item made of a quantity
 * text, a unit text and an image. The concrete subclass gets the views from the library's scan of
 * the inflated tree and passes them to the constructor. The static inflate and bind methods go
 * through DataBindingUtil, which picks that subclass from the layout resource. Callers read the
 * public final fields, since nothing here sets text, images or visibility.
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

/** Binding for layout_bundle_images_widget.xml: the views that its users read. */
public abstract class LayoutBundleImagesWidgetBinding extends ViewDataBinding {
    /**
     * Outer container of the widget; it and the three group layouts below are the four
     * ConstraintLayouts, each stored once by the constructor and never reassigned because every
     * field is final.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bundleImageLayout;

    /**
     * Group for a one-item bundle; its views are singleQuantityTextView, singleUnitTextView and
     * singleImageView.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout singleImageLayout;

    /**
     * Group for a two-item bundle, holding two quantity, unit and image triples named doubleFirst
     * and doubleSecond.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout doubleImageLayout;

    /**
     * Group for a three-item bundle, holding three triples named tripleFirst, tripleSecond and
     * tripleThird.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout tripleImageLayout;

    /**
     * The one image field that is not tied to a single, double or triple slot by its name.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView bundleImageView;

    /**
     * Quantity and unit are separate text views, so a caller sets the number and its unit
     * independently.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView singleQuantityTextView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView singleUnitTextView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView singleImageView;

    /**
     * Each double and triple slot keeps the same quantity, unit, image order, which is also the
     * order of the constructor parameters.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView doubleFirstQuantityTextView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView doubleFirstUnitTextView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView doubleFirstImageView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView doubleSecondQuantityTextView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView doubleSecondUnitTextView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView doubleSecondImageView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tripleFirstQuantityTextView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tripleFirstUnitTextView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView tripleFirstImageView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tripleSecondQuantityTextView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tripleSecondUnitTextView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView tripleSecondImageView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tripleThirdQuantityTextView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tripleThirdUnitTextView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView tripleThirdImageView;

    /**
     * Parameters arrive in field order; the subclass passes them from bindings[1] through
     * bindings[23], so adding or moving a view means changing this list, the assignments below and
     * the subclass casts together.
     */
    protected LayoutBundleImagesWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.constraintlayout.widget.ConstraintLayout bundleImageLayout,
            androidx.constraintlayout.widget.ConstraintLayout singleImageLayout,
            androidx.constraintlayout.widget.ConstraintLayout doubleImageLayout,
            androidx.constraintlayout.widget.ConstraintLayout tripleImageLayout,
            androidx.appcompat.widget.AppCompatImageView bundleImageView,
            androidx.appcompat.widget.AppCompatTextView singleQuantityTextView,
            androidx.appcompat.widget.AppCompatTextView singleUnitTextView,
            androidx.appcompat.widget.AppCompatImageView singleImageView,
            androidx.appcompat.widget.AppCompatTextView doubleFirstQuantityTextView,
            androidx.appcompat.widget.AppCompatTextView doubleFirstUnitTextView,
            androidx.appcompat.widget.AppCompatImageView doubleFirstImageView,
            androidx.appcompat.widget.AppCompatTextView doubleSecondQuantityTextView,
            androidx.appcompat.widget.AppCompatTextView doubleSecondUnitTextView,
            androidx.appcompat.widget.AppCompatImageView doubleSecondImageView,
            androidx.appcompat.widget.AppCompatTextView tripleFirstQuantityTextView,
            androidx.appcompat.widget.AppCompatTextView tripleFirstUnitTextView,
            androidx.appcompat.widget.AppCompatImageView tripleFirstImageView,
            androidx.appcompat.widget.AppCompatTextView tripleSecondQuantityTextView,
            androidx.appcompat.widget.AppCompatTextView tripleSecondUnitTextView,
            androidx.appcompat.widget.AppCompatImageView tripleSecondImageView,
            androidx.appcompat.widget.AppCompatTextView tripleThirdQuantityTextView,
            androidx.appcompat.widget.AppCompatTextView tripleThirdUnitTextView,
            androidx.appcompat.widget.AppCompatImageView tripleThirdImageView) {
        // ViewDataBinding is set up first with the root view, the binding component and the count
        // of observed local fields, which the subclass passes as 0.
        super(_bindingComponent, _root, _localFieldCount);
        // Plain one-to-one stores with no null or type check here; a view of the wrong type has
        // already failed at the subclass cast.
        this.bundleImageLayout = bundleImageLayout;
        this.singleImageLayout = singleImageLayout;
        this.doubleImageLayout = doubleImageLayout;
        this.tripleImageLayout = tripleImageLayout;
        this.bundleImageView = bundleImageView;
        this.singleQuantityTextView = singleQuantityTextView;
        this.singleUnitTextView = singleUnitTextView;
        this.singleImageView = singleImageView;
        this.doubleFirstQuantityTextView = doubleFirstQuantityTextView;
        this.doubleFirstUnitTextView = doubleFirstUnitTextView;
        this.doubleFirstImageView = doubleFirstImageView;
        this.doubleSecondQuantityTextView = doubleSecondQuantityTextView;
        this.doubleSecondUnitTextView = doubleSecondUnitTextView;
        this.doubleSecondImageView = doubleSecondImageView;
        this.tripleFirstQuantityTextView = tripleFirstQuantityTextView;
        this.tripleFirstUnitTextView = tripleFirstUnitTextView;
        this.tripleFirstImageView = tripleFirstImageView;
        this.tripleSecondQuantityTextView = tripleSecondQuantityTextView;
        this.tripleSecondUnitTextView = tripleSecondUnitTextView;
        this.tripleSecondImageView = tripleSecondImageView;
        this.tripleThirdQuantityTextView = tripleThirdQuantityTextView;
        this.tripleThirdUnitTextView = tripleThirdUnitTextView;
        this.tripleThirdImageView = tripleThirdImageView;
    }

    /**
     * When attachToRoot is true the inflated tree is added to root; when false root only supplies
     * layout params, and the caller adds the returned root view.
     */
    @NonNull
    public static LayoutBundleImagesWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil returns the binding created for this layout resource, typed here as the
        // abstract class.
        return DataBindingUtil.inflate(inflater, R.layout.layout_bundle_images_widget, root, attachToRoot);
    }

    /**
     * Inflates with no parent and unattached, so the root's layout attributes have no parent to
     * build params from.
     */
    @NonNull
    public static LayoutBundleImagesWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_bundle_images_widget, null, false);
    }

    /**
     * For a view already inflated from this layout, without inflating again.
     */
    @NonNull
    public static LayoutBundleImagesWidgetBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
