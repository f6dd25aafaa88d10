package res;

import res.R;

/**
 * View ids that the screens look up by name, declared in res/values/ids_base.xml.
 */
public final class IdRes {
    private IdRes() {
    }

    public static final int back_button = R.id.back_button;
    public static final int toolbar_title = R.id.toolbar_title;
    public static final int loadingView = R.id.loadingView;
    public static final int loadCompleteView = R.id.loadCompleteView;
    public static final int loadEndView = R.id.loadEndView;
    public static final int loadFailView = R.id.loadFailView;
}
