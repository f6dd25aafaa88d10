// Stand-in for com.newrelic.agent.android:android-agent: the navigation wrapper the agent's
// rewriter puts in place of NavController calls; with no agent it pops the back stack.
package com.newrelic.agent.android.instrumentation.androidx.navigation;

import androidx.navigation.NavController;

public final class NavigationController {
    private NavigationController() {
    }

    public static boolean popBackStack(NavController controller) {
        return controller.popBackStack();
    }
}
