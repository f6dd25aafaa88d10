// Stand-in for androidx.lifecycle:lifecycle-livedata-core (Google-only AAR): the LiveData observer.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
