package com.evvino.ebeunifiedlibrary;

public final class BuildConfig {
}
