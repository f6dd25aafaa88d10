// Stand-in for com.github.freshdesk:freshchat-android (support chat SDK, JitPack/vendor AAR): a
// message the user sends, with the topic tag it goes under.
package com.freshchat.consumer.sdk;

public class FreshchatMessage {
    private String message;
    private String tag;

    public String getMessage() {
        return message;
    }

    public FreshchatMessage setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public FreshchatMessage setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
