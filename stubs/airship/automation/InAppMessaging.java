// Stand-in for Airship's in-app messaging manager (Airship SDK, an AAR): shows the in-app
// messages handed to it, no closer together than the display interval, and tells the display
// listener when each is shown and closed.
package automation;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import inappmessage.DisplayedMessage;
import inappmessage.MessageDisplayListener;
import inappmessage.MessageResolution;

public class InAppMessaging {
    private long displayIntervalMillis;
    private long lastDisplayedAt = -1;
    private MessageDisplayListener listener;

    public synchronized void setDisplayInterval(long time, TimeUnit unit) {
        displayIntervalMillis = unit.toMillis(time);
    }

    public synchronized long getDisplayInterval() {
        return displayIntervalMillis;
    }

    public synchronized void setMessageDisplayListener(MessageDisplayListener listener) {
        this.listener = listener;
    }

    /** Shows a scheduled message unless one was shown within the display interval. */
    public boolean display(String scheduleId, DisplayedMessage message) {
        MessageDisplayListener l;
        synchronized (this) {
            long now = SystemClock.elapsedRealtime();
            if (lastDisplayedAt >= 0 && now - lastDisplayedAt < displayIntervalMillis) return false;
            lastDisplayedAt = now;
            l = listener;
        }
        if (l != null) l.onMessageDisplayed(scheduleId, message);
        return true;
    }

    public void resolve(String scheduleId, DisplayedMessage message, MessageResolution resolution) {
        MessageDisplayListener l;
        synchronized (this) {
            l = listener;
        }
        if (l != null) l.onMessageResolved(scheduleId, message, resolution);
    }
}
