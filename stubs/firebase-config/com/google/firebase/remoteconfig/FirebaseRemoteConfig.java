// Stand-in for com.google.firebase:firebase-config (Google-only AAR), a remote settings service:
// a plain stand-in. fetchAndActivate takes the values of the published template (the console's,
// stubs/firebase-config/template.json, unless a test publishes another) and makes them active; getters read active values, then in-app defaults,
// then the static defaults (false, 0, ""), as the real SDK does.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;
    private static FirebaseApp instanceApp;

    private final Map<String, String> published = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
        published.putAll(consoleTemplate());
    }

    /** The console's template, found from the working folder up; values that are objects stay JSON text. */
    private static Map<String, String> consoleTemplate() {
        Map<String, String> values = new HashMap<>();
        for (File folder = new File(System.getProperty("user.dir")).getAbsoluteFile(); folder != null; folder = folder.getParentFile()) {
            File file = new File(folder, "stubs/firebase-config/template.json");
            if (!file.isFile()) continue;
            try (Reader reader = new FileReader(file)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                    values.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            break;
        }
        return values;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instanceApp != app) {
            instance = new FirebaseRemoteConfig();
            instanceApp = app;
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> e : defaults.entrySet()) {
            this.defaults.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Answers true when the activated values differ from the ones active before. */
    public synchronized Task<Boolean> fetchAndActivate() {
        boolean changed = !active.equals(published);
        active.clear();
        active.putAll(published);
        return Tasks.forResult(changed);
    }

    /** The template that the next fetch returns, as the console would publish it. */
    public synchronized void publishTemplate(Map<String, String> values) {
        published.clear();
        published.putAll(values);
    }

    private synchronized String raw(String key) {
        String value = active.get(key);
        return value != null ? value : defaults.get(key);
    }

    public String getString(String key) {
        String value = raw(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        String value = raw(key);
        return value != null && TRUE.matcher(value.trim()).matches();
    }

    public long getLong(String key) {
        String value = raw(key);
        if (value == null) return 0L;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        String value = raw(key);
        if (value == null) return 0.0;
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
