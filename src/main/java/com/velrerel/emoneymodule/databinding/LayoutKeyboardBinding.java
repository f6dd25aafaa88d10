/*
 * Holds the keyboard layout's spacer view and twelve keypad buttons, and creates the binding by
 * inflating that layout. The spacer comes from the binding's mapped slot, handed in by a subclass.
 * The constructor finds each button itself with findViewById on the root instead. Both inflate
 * overloads go through inflateInternal.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of layout_keyboard (the space kept above the keyboard under the PIN field), in LayoutKeyboardBindingImpl's order. */
public abstract class LayoutKeyboardBinding extends ViewDataBinding {

    /**
     * Supplied by a subclass from its mapped slot, so it is never looked up here.
     */
    @NonNull public final View keyboardSpace;
    /** The amount keypad's keys (the cash request screen reads them), found in the root. */
    public final android.widget.Button buttonOne;
    public final android.widget.Button buttonTwo;
    public final android.widget.Button buttonThree;
    public final android.widget.Button buttonFour;
    public final android.widget.Button buttonFive;
    public final android.widget.Button buttonSix;
    public final android.widget.Button buttonSeven;
    public final android.widget.Button buttonEight;
    public final android.widget.Button buttonNine;
    public final android.widget.Button buttonDot;
    public final android.widget.Button buttonZero;
    public final android.widget.Button buttonDelete;

    protected LayoutKeyboardBinding(Object bindingComponent, View root, int localFieldCount,
            View keyboardSpace) {
        super(bindingComponent, root, localFieldCount);
        this.keyboardSpace = keyboardSpace;
        // findViewById searches the root and all its descendants, and returns null when no view
        // has that id. So these button fields, unlike keyboardSpace, can be null; a view of
        // another type with one of these ids fails the Button cast.
        this.buttonOne = root.findViewById(com.velrerel.emoneymodule.R.id.buttonOne);
        this.buttonTwo = root.findViewById(com.velrerel.emoneymodule.R.id.buttonTwo);
        this.buttonThree = root.findViewById(com.velrerel.emoneymodule.R.id.buttonThree);
        this.buttonFour = root.findViewById(com.velrerel.emoneymodule.R.id.buttonFour);
        this.buttonFive = root.findViewById(com.velrerel.emoneymodule.R.id.buttonFive);
        this.buttonSix = root.findViewById(com.velrerel.emoneymodule.R.id.buttonSix);
        this.buttonSeven = root.findViewById(com.velrerel.emoneymodule.R.id.buttonSeven);
        this.buttonEight = root.findViewById(com.velrerel.emoneymodule.R.id.buttonEight);
        this.buttonNine = root.findViewById(com.velrerel.emoneymodule.R.id.buttonNine);
        this.buttonDot = root.findViewById(com.velrerel.emoneymodule.R.id.buttonDot);
        this.buttonZero = root.findViewById(com.velrerel.emoneymodule.R.id.buttonZero);
        this.buttonDelete = root.findViewById(com.velrerel.emoneymodule.R.id.buttonDelete);
    }

    /**
     * The cast relies on this layout id's binding extending this type. attachToRoot true with a
     * null root makes LayoutInflater throw.
     */
    @NonNull
    public static LayoutKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (LayoutKeyboardBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_keyboard, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied and the view stays
        // detached.
        return inflate(inflater, null, false);
    }
}
