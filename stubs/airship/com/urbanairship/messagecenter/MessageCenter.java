// Stand-in for com.urbanairship:urbanairship-message-center (Airship SDK, an AAR): the inbox, the
// filter of what it shows, and the app's handler for showing a message.
package com.urbanairship.messagecenter;

import com.urbanairship.Predicate;

public class MessageCenter {
    public interface OnShowMessageCenterListener {
        boolean onShowMessageCenter(String messageId);
    }

    private static final MessageCenter INSTANCE = new MessageCenter();

    private final Inbox inbox = new Inbox();
    private Predicate<Message> predicate;
    private OnShowMessageCenterListener showListener;

    public static MessageCenter shared() {
        return INSTANCE;
    }

    public Inbox getInbox() {
        return inbox;
    }

    public synchronized void setPredicate(Predicate<Message> predicate) {
        this.predicate = predicate;
    }

    synchronized boolean shows(Message message) {
        return predicate == null || predicate.apply(message);
    }

    public synchronized void setOnShowMessageCenterListener(OnShowMessageCenterListener listener) {
        showListener = listener;
    }

    /** Asks the app to show the message (or the list, for null); false when nobody handled it. */
    public boolean showMessageCenter(String messageId) {
        OnShowMessageCenterListener listener;
        synchronized (this) {
            listener = showListener;
        }
        return listener != null && listener.onShowMessageCenter(messageId);
    }
}
