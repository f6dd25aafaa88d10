/*
 * Turns JSON text into lists with Gson, returning null instead of throwing on JsonSyntaxException
 * or IllegalArgumentException. The three readers differ only in how the target type is given:
 * fixed as List<Any>, as a caller's Type, or built from an element class.
 */
package app.util

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object GsonHelper {
    fun fromJsonList(jsonString: String?, gson: Gson): List<Any>? {
        return try {
            // With List<Any>, elements come back in Gson's generic form of maps, lists, strings
            // and numbers. A null or empty string gives null.
            val listType = object : TypeToken<List<Any>>() {}.type
            gson.fromJson(jsonString, listType)
        } catch (e: JsonSyntaxException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun fromJsonWithType(
        jsonString: String?,
        listType: Type,
        gson: Gson = Gson()
    ): List<Any>? {
        return try {
            // The parsed value is returned as a List without any check that listType describes a
            // list.
            gson.fromJson(jsonString, listType)
        } catch (e: JsonSyntaxException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * Reads a JSON array of elementClass items; null on malformed JSON, as fromJsonWithType; a primitive class is read as its boxed type.
     */
    fun <T : Any> fromJson(jsonString: String?, elementClass: Class<T>, gson: Gson = Gson()): List<T>? {
        return try {
            // Building List<elementClass> at runtime keeps the element type, which a TypeToken
            // literal over T would lose to erasure.
            gson.fromJson(jsonString, TypeToken.getParameterized(List::class.java, elementClass.kotlin.javaObjectType).type)
        } catch (e: JsonSyntaxException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun toJsonString(obj: Any?, gson: Gson = Gson()): String? {
        return try {
            // A null obj serialises to the string "null".
            gson.toJson(obj)
        } catch (e: JsonSyntaxException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
