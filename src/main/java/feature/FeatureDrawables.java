package feature;

import app.res.R;

/** The payment token page's instructions icon. */
public final class FeatureDrawables {
    private FeatureDrawables() {
    }

    public static final int ic_instructions = R.drawable.emob_ic_instructions;
}
