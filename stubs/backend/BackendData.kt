// Part of the backend stand-in (see BackendStandIn.kt): its data files (catalogue, countries,
// languages, sections, sellers, services, banners, home layouts, seed retailers), read once from a
// folder (stubs/backend/data by default, or the folder named by the system property
// "backend.data").
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class BackendData(private val dir: File) {
    private val cache = HashMap<String, JsonElement>()

    /** The parsed file [name].json; handlers get a copy they may change. */
    @Synchronized
    fun file(name: String): JsonElement = cache.getOrPut(name) {
        val file = File(dir, "$name.json")
        require(file.isFile) { "Backend stand-in: no data file $file" }
        file.reader(Charsets.UTF_8).use { JsonParser.parseReader(it) }
    }.deepCopy()

    fun array(name: String): JsonArray = file(name).asJsonArray
    fun obj(name: String): JsonObject = file(name).asJsonObject

    /** The objects of array file [name], e.g. products, sellers. */
    fun objects(name: String): List<JsonObject> = array(name).map { it.asJsonObject }

    companion object {
        fun defaultDir(): File {
            System.getProperty("backend.data")?.let { return File(it) }
            var folder: File? = File(System.getProperty("user.dir")).absoluteFile
            while (folder != null) {
                val candidate = File(folder, "stubs/backend/data")
                if (candidate.isDirectory) return candidate
                folder = folder.parentFile
            }
            return File("stubs/backend/data")
        }
    }
}
