// Stand-in for androidx.databinding:databinding-runtime (Google-only AAR): an observable boolean.
package androidx.databinding;

import java.io.Serializable;

/**
 * Lacks the library's Parcelable support and dependency constructor.
 */
public class ObservableBoolean extends BaseObservable implements Serializable {
    private boolean mValue;

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public ObservableBoolean() {}

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
