// Stand-in for Airship's in-app automation (Airship SDK, an AAR), imported by the app under this
// package name: gives the in-app messaging manager.
package automation;

public class InAppAutomationProvider {
    private static final InAppAutomationProvider INSTANCE = new InAppAutomationProvider();
    private final InAppMessaging inAppMessaging = new InAppMessaging();

    public static InAppAutomationProvider shared() {
        return INSTANCE;
    }

    public InAppMessaging inAppMessaging() {
        return inAppMessaging;
    }
}
