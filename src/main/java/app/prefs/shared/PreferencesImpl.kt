/*
 * Key-value store backed by SharedPreferences that keeps primitives directly and serializes lists,
 * maps and objects to JSON text with a single Gson instance. One instance is created lazily
 * through the companion object and then shared. Readers and writers are paired by key: putList
 * feeds getList or getNonPrimitiveList, putMap feeds getMap, and putObject feeds getObject. Every
 * write uses apply, which updates the in-memory preferences at once and persists them in the
 * background.
 */
package app.prefs.shared

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velrerel.basemodule.data.local.prefrences.Preferences
import app.util.GsonHelper
import prefs.provider.createProvider
import java.lang.reflect.Type
import java.util.HashMap

class PreferencesImpl private constructor(
    context: Context,
) : Preferences {
    /**
     * Obtained once at construction, and every method reads and writes this one store.
     */
    private val sharedPreferences: SharedPreferences = context.createProvider().getProvider()

    private val gson: Gson = Gson()

    /*
     ---- Interface Methods ----
     */
    override fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    override fun getBoolean(
        key: String,
        defaultValue: Boolean,
    ): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    override fun getInt(
        key: String,
        defaultValue: Int,
    ): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getList(
        key: String,
        classType: Class<T>,
    ): List<T>? {
        // A missing key reads as the text of an empty JSON array, so there is always a string to
        // parse.
        return GsonHelper.fromJsonList(sharedPreferences.getString(key, "[]"), gson) as List<T>?
    }

    override fun getLong(
        key: String,
        defaultValue: Long,
    ): Long {
        return sharedPreferences.getLong(key, defaultValue)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <K, V> getMap(
        key: String,
        classType: Class<V>,
    ): HashMap<K, V> {
        // Builds the runtime type HashMap<String, classType> (a primitive class taken as its box):
        // keys come back as the text putMap wrote, and values are deserialized as classType.
        val type: Type = TypeToken.getParameterized(HashMap::class.java, String::class.java, (classType as Class<Any>).kotlin.javaObjectType).type
        // A missing key reads as an empty string, for which Gson returns null, so the elvis
        // operator yields a new empty map.
        return gson.fromJson<HashMap<K, V>>(sharedPreferences.getString(key, ""), type) ?: HashMap()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getNonPrimitiveList(
        key: String,
        classType: Class<T>,
    ): List<T>? {
        // Parameterizing the list type with classType lets Gson build each element as that class
        // rather than as a generic JSON structure.
        val type: Type = TypeToken.getParameterized(MutableList::class.java, classType).type
        val json = sharedPreferences.getString(key, "[]")
        return GsonHelper.fromJsonWithType(json, type, gson) as List<T>?
    }

    override fun <T> getObject(
        key: String,
        type: Class<T>,
    ): T? {
        var obj: T? = null
        // Checking for the key first means an absent entry returns null without calling Gson.
        if (sharedPreferences.contains(key)) {
            obj = gson.fromJson(sharedPreferences.getString(key, ""), type)
        }
        return obj
    }

    override fun getString(
        key: String,
        defaultValue: String?,
    ): String? {
        return sharedPreferences.getString(key, defaultValue)
    }

    override fun hasKey(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    override fun putBoolean(
        key: String,
        value: Boolean,
    ) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    override fun putInt(
        key: String,
        value: Int,
    ) {
        val editor = sharedPreferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    override fun <T> putList(
        key: String,
        value: List<T>,
    ) {
        // The list is converted to a JSON tree and stored as array text, the form that getList and
        // getNonPrimitiveList parse back.
        val array = gson.toJsonTree(value).asJsonArray
        sharedPreferences.edit().putString(key, array.toString()).apply()
    }

    override fun putLong(
        key: String,
        value: Long,
    ) {
        val editor = sharedPreferences.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    override fun <K, V> putMap(
        key: String,
        value: Map<K, V>,
    ) {
        // Map keys are written as JSON object names, which is why getMap reads them back as
        // strings.
        sharedPreferences.edit().putString(key, gson.toJson(value)).apply()
    }

    override fun putObject(
        key: String,
        data: Any?,
    ) {
        // A null object removes the key instead of storing the text null, so getObject then
        // returns null through its contains check.
        if (data != null) {
            sharedPreferences.edit().putString(key, gson.toJson(data)).apply()
        } else {
            sharedPreferences.edit().remove(key).apply()
        }
    }

    override fun putString(
        key: String,
        value: String?,
    ) {
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    override fun removeKey(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    companion object {
        /**
         * Shared instance, null until the first call creates it, and replaceable or clearable
         * through setInstance.
         */
        private var instance: PreferencesImpl? = null

        fun create(context: Context): PreferencesImpl = getInstance(context)

        fun getInstance(): PreferencesImpl? {
            return instance
        }

        fun setInstance(preferences: PreferencesImpl?) {
            instance = preferences
        }

        /**
         * Synchronized so that concurrent first calls create only one instance. The first call's
         * context is the one used, and the contexts of later calls are ignored.
         */
        @Synchronized
        fun getInstance(context: Context): PreferencesImpl {
            return getInstance() ?: run {
                val instance = PreferencesImpl(context)
                setInstance(instance)
                instance
            }
        }
    }
}
