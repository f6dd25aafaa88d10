// Stand-in for com.urbanairship:urbanairship-core (Airship SDK, an AAR): the app's start-up hook.
// automaticTakeOff reads the class named by the manifest meta-data "com.urbanairship.autopilot",
// asks it for the config and takes off, then calls its onAirshipReady.
package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Autopilot {
    public static final String AUTOPILOT_MANIFEST_KEY = "com.urbanairship.autopilot";

    public AirshipConfigOptions createAirshipConfigOptions(Context context) {
        return null;
    }

    public void onAirshipReady(UAirship airship) {
    }

    public static synchronized void automaticTakeOff(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (UAirship.isFlying() && UAirship.getApplicationContext() == app) return;
        String className;
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            className = info.metaData == null ? null : info.metaData.getString(AUTOPILOT_MANIFEST_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            className = null;
        }
        if (className == null) return;
        Autopilot autopilot;
        try {
            autopilot = (Autopilot) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to create autopilot " + className, e);
        }
        UAirship.takeOff(app, autopilot.createAirshipConfigOptions(app), autopilot::onAirshipReady);
    }
}
