package com.velrerel.basemodule.data.local.prefrences

interface Preferences {

    fun putString(key :String,value : String?)

    fun getString(key:String,defValue : String?) : String?

    fun putBoolean(key:String, value: Boolean)

    fun getBoolean(key : String, defValue: Boolean) : Boolean

    fun putInt(key :String,value : Int)

    fun getInt(key:String,defValue : Int) : Int

    fun putLong(key :String,value : Long)

    fun getLong(key:String,defValue : Long) : Long

    fun removeKey(key: String)

    fun hasKey(key: String) : Boolean

    fun putObject(key: String, model: Any?)

    /**
     * Returns null for an absent key.
     */
    fun <T> getObject(key: String, type: Class<T>): T?

    /**
     * Removes every key, not only those written through this interface.
     */
    fun clear()

    /*
    * This methods work only if T is primitive type like this ( int, string, double, ..)
    * So don't use this method to save object
    * */
    fun <T> getList(key: String, classType: Class<T>): List<T>?

    /**
     * Pairs with getList for primitive element types only.
     */
    fun <T> putList(key: String, value: List<T>)

    /*
    * This methods works only if T is complex type like (object, list, map, ...)
    * */
    fun <T> getNonPrimitiveList(key: String, classType: Class<T>): List<T>?

    /*
    * @param T is model class
    * @param key has type hash map
    * this key contains text keys and classType values
    * */
    fun <K, V> getMap(key: String, classType: Class<V>): HashMap<K, V>
    /**
     * Keys are written as JSON text, so a map read back through getMap has String keys.
     */
    fun <K, V> putMap(key: String, value: Map<K, V>)

}
