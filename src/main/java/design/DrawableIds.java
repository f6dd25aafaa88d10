package design;

import design.R;

/** Icons the payment token page reads by name. */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int ic_arrow = R.drawable.emob_ic_arrow;
    public static final int ic_chevron = R.drawable.emob_ic_chevron;
    public static final int ic_copy = R.drawable.emob_ic_copy;
}
