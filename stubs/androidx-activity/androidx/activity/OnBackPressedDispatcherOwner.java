// Stand-in for androidx.activity:activity (Google-only AAR): the owner of a back dispatcher. Java, as the
// original, so that Kotlin callers use both `onBackPressedDispatcher` and getOnBackPressedDispatcher().
package androidx.activity;

import androidx.lifecycle.LifecycleOwner;

public interface OnBackPressedDispatcherOwner extends LifecycleOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
