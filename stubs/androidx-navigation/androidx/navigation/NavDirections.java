// Stand-in for androidx.navigation:navigation-common (Google-only AAR): an action id with its arguments.
package androidx.navigation;

import android.os.Bundle;

public interface NavDirections {
    int getActionId();

    Bundle getArguments();
}
