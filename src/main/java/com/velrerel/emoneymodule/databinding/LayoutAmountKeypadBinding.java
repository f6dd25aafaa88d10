/*
 * Wraps an already inflated keypad view and looks up its twelve keys once by id when bind is
 * called. The constructor is private, so bind is the only way to get an instance, and getRoot
 * hands back the same view it was given.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.velrerel.emoneymodule.R;

/**
 * Views of layout_amount_keypad, the bill amount screen's keypad. It is a plain layout (no binding tag),
 * included by fragment_workflow_bill_amount_input, so its keys are looked up by id as view binding does.
 */
public final class LayoutAmountKeypadBinding {

    @NonNull private final View rootView;
    @NonNull public final Button btn1;
    @NonNull public final Button btn2;
    @NonNull public final Button btn3;
    @NonNull public final Button btn4;
    @NonNull public final Button btn5;
    @NonNull public final Button btn6;
    @NonNull public final Button btn7;
    @NonNull public final Button btn8;
    @NonNull public final Button btn9;
    @NonNull public final Button btnDot;
    @NonNull public final Button btn0;
    @NonNull public final Button btnBackspace;

    /**
     * Each findViewById searches rootView and its descendants; field names don't match ids, for
     * example btn1 holds keyOne and btnBackspace holds keyBack.
     */
    private LayoutAmountKeypadBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.btn1 = rootView.findViewById(R.id.keyOne);
        this.btn2 = rootView.findViewById(R.id.keyTwo);
        this.btn3 = rootView.findViewById(R.id.keyThree);
        this.btn4 = rootView.findViewById(R.id.keyFour);
        this.btn5 = rootView.findViewById(R.id.keyFive);
        this.btn6 = rootView.findViewById(R.id.keySix);
        this.btn7 = rootView.findViewById(R.id.keySeven);
        this.btn8 = rootView.findViewById(R.id.keyEight);
        this.btn9 = rootView.findViewById(R.id.keyNine);
        this.btnDot = rootView.findViewById(R.id.keyDot);
        this.btn0 = rootView.findViewById(R.id.keyZero);
        this.btnBackspace = rootView.findViewById(R.id.keyBack);
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAmountKeypadBinding bind(@NonNull View rootView) {
        // No inflate method exists, so callers pass a view they already hold; each call builds a
        // fresh object and repeats every lookup.
        return new LayoutAmountKeypadBinding(rootView);
    }
}
