/*
 * Room converters that store a string-keyed map as Gson JSON and read it back.
 */
package converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object MapConverter {
    @JvmStatic
    @TypeConverter
    fun mapToJson(value: HashMap<String, Any>): String {
        return Gson().toJson(value)
    }

    @JvmStatic
    @TypeConverter
    fun jsonToMap(value: String): HashMap<String, Any> {
        // The anonymous TypeToken subclass keeps the generic map type at runtime, and Gson decodes
        // bare JSON numbers in values as Double.
        return Gson().fromJson(value, object : TypeToken<HashMap<String, Any>>() {}.type)
    }
}
