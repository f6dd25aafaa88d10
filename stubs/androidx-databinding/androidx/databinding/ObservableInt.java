// Stand-in for androidx.databinding:databinding-runtime (Google-only AAR): an observable int.
package androidx.databinding;

import java.io.Serializable;

/**
 * Lacks the library's Parcelable support and dependency constructor.
 */
public class ObservableInt extends BaseObservable implements Serializable {
    private int mValue;

    public ObservableInt(int value) {
        mValue = value;
    }

    public ObservableInt() {}

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
