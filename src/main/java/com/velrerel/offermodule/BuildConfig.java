package com.velrerel.offermodule;

public final class BuildConfig {
}
