package com.velrerel.credit;

public final class BuildConfig {
}
