package coreres;

import app.res.R;

/** Strings the e-money payment screens show. */
public abstract class Strings {
    public static int amountTooLow = R.string.emmap_amount_too_low;
    public static int snackbarAction = R.string.emmap_ok;
}
