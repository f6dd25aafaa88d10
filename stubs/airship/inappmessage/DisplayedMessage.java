// Stand-in for Airship's in-app message (Airship SDK, an AAR), imported by the app under this
// package name: a message shown inside the app.
package inappmessage;

public class DisplayedMessage {
    private final String name;
    private final String body;

    public DisplayedMessage(String name, String body) {
        this.name = name;
        this.body = body;
    }

    public String getName() {
        return name;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "DisplayedMessage{name='" + name + "', body='" + body + "'}";
    }
}
