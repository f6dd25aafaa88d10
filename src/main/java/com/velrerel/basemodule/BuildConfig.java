package com.velrerel.basemodule;

public final class BuildConfig {
}
