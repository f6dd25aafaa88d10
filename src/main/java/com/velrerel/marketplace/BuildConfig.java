package com.velrerel.marketplace;

public final class BuildConfig {
}
