// Stand-in for Airship's in-app message listener (Airship SDK, an AAR), imported by the app under
// this package name.
package inappmessage;

public interface MessageDisplayListener {
    void onMessageDisplayed(String scheduleId, DisplayedMessage message);

    void onMessageResolved(String scheduleId, DisplayedMessage message, MessageResolution resolutionInfo);
}
