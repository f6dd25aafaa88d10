package coreres;

import app.res.R;

/** Drawables the e-money sheets share: the close icon. */
public abstract class CoreDrawables {
    public static int closeIcon = R.drawable.ic_close;
}
