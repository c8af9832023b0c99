/*
 * Room converters that flatten a PressureType into two comma-separated ints and rebuild it, plus
 * Gson JSON conversion for string lists.
 */
package converters

import androidx.room.TypeConverter
import com.torvavel.bloodpressure.datamodel.PressureType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object PressureConverters {
    @JvmStatic
    @TypeConverter
    fun pressureTypeToString(pressureType: PressureType): String {
        // The name resource comes first and the color second, matching the indices read back
        // below; for example, name 5 and color 12 give "5,12".
        return "${pressureType.typeNameRes},${pressureType.typeColor}"
    }

    @JvmStatic
    @TypeConverter
    fun stringToPressureType(pressureTypeString: String): PressureType {
        // Extra parts are ignored, while fewer than two parts or non-numeric text throws.
        val splitString = pressureTypeString.split(",")
        return PressureType(
            typeNameRes = splitString[0].toInt(),
            typeColor = splitString[1].toInt(),
        )
    }

    @JvmStatic
    @TypeConverter
    fun jsonToList(value: String): List<String> {
        return Gson().fromJson(value, object : TypeToken<List<String>>() {}.type)
    }

    @JvmStatic
    @TypeConverter
    fun listToJson(list: List<*>): String {
        return Gson().toJson(list)
    }
}
