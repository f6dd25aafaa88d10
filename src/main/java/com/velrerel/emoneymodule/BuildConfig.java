package com.velrerel.emoneymodule;

public final class BuildConfig {
}
