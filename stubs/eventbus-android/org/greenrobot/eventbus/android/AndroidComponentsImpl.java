// Stand-in for org.greenrobot:eventbus (the Android AAR beside the plain eventbus-java jar): the
// Android parts EventBus looks up by this class name, its logger (android.util.Log) and its main
// thread (the main looper).
package org.greenrobot.eventbus.android;

import android.os.Looper;
import android.util.Log;
import java.util.logging.Level;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.HandlerPoster;
import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.Poster;

public class AndroidComponentsImpl extends AndroidComponents {

    public AndroidComponentsImpl() {
        super(new AndroidLogger(), new MainLooperSupport());
    }

    static final class AndroidLogger implements Logger {
        @Override
        public void log(Level level, String msg) {
            Log.println(priority(level), "EventBus", msg);
        }

        @Override
        public void log(Level level, String msg, Throwable th) {
            Log.println(priority(level), "EventBus", msg + "\n" + Log.getStackTraceString(th));
        }

        private static int priority(Level level) {
            if (level.intValue() >= Level.SEVERE.intValue()) return Log.ERROR;
            if (level.intValue() >= Level.WARNING.intValue()) return Log.WARN;
            if (level.intValue() >= Level.INFO.intValue()) return Log.INFO;
            return Log.DEBUG;
        }
    }

    static final class MainLooperSupport implements MainThreadSupport {
        @Override
        public boolean isMainThread() {
            return Looper.getMainLooper() == Looper.myLooper();
        }

        @Override
        public Poster createPoster(EventBus eventBus) {
            return new HandlerPoster(eventBus, Looper.getMainLooper());
        }
    }
}
