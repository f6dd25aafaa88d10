// Stand-in for com.adjust.sdk:adjust-android (attribution SDK, an AAR): log levels.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPPRESS
}
