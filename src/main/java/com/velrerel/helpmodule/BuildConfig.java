package com.velrerel.helpmodule;

public final class BuildConfig {
}
