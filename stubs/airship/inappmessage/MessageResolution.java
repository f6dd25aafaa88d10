// Stand-in for Airship's in-app message resolution info (Airship SDK, an AAR), imported by the
// app under this package name: how a shown message was closed.
package inappmessage;

public class MessageResolution {
    public static final String TYPE_BUTTON_CLICK = "button_click";
    public static final String TYPE_USER_DISMISSED = "user_dismissed";
    public static final String TYPE_TIMED_OUT = "timed_out";

    private final String type;

    public MessageResolution(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
