// Stand-in for com.github.freshdesk:freshchat-android (support chat SDK, JitPack/vendor AAR), a
// support service: a plain stand-in with no chat server. It keeps the config, the user (a new id
// per user, restored from the JWT given), the messages sent by topic tag and the conversation lists
// asked for; sending before init is refused.
package com.freshchat.consumer.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Freshchat {
    private static Freshchat instance;
    private static final List<FreshchatMessage> sentMessages = new ArrayList<>();
    private static final List<ConversationOptions> shownConversations = new ArrayList<>();

    private FreshchatConfig config;
    private String pushRegistrationToken;
    private String restoreToken;
    private String freshchatUserId = UUID.randomUUID().toString();

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) instance = new Freshchat();
        return instance;
    }

    public synchronized void init(FreshchatConfig config) {
        this.config = config;
    }

    public synchronized void setPushRegistrationToken(String token) {
        pushRegistrationToken = token;
    }

    public synchronized String getFreshchatUserId() {
        return freshchatUserId;
    }

    public synchronized void restoreUser(String jwtIdToken) {
        restoreToken = jwtIdToken;
    }

    public static void notifyAppLocaleChange(Context context) {
    }

    public static synchronized void resetUser(Context context) {
        Freshchat chat = getInstance(context);
        chat.restoreToken = null;
        chat.freshchatUserId = UUID.randomUUID().toString();
    }

    public static synchronized void sendMessage(Context context, FreshchatMessage message) {
        if (getInstance(context).config == null) {
            throw new IllegalStateException("Freshchat is not initialized");
        }
        sentMessages.add(message);
    }

    public static synchronized void showConversations(Context context, ConversationOptions options) {
        shownConversations.add(options);
    }

    public static synchronized List<FreshchatMessage> getSentMessages() {
        return new ArrayList<>(sentMessages);
    }

    public static synchronized List<ConversationOptions> getShownConversations() {
        return new ArrayList<>(shownConversations);
    }
}
