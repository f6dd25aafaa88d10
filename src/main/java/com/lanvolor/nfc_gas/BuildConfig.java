package com.lanvolor.nfc_gas;

public final class BuildConfig {
}
