/*
 * Room converters that store a Boolean list as comma-joined text and parse it back.
 */
package converters

import androidx.room.TypeConverter

object BooleanListConverter {
    @JvmStatic
    @TypeConverter
    fun toBooleanList(value: String): ArrayList<Boolean> {
        // Any piece other than "true" (any case) becomes false, so an empty string yields the
        // one-element list [false].
        return ArrayList(value.split(",").map { it.toBoolean() })
    }

    @JvmStatic
    @TypeConverter
    fun fromBooleanList(value: List<Boolean>): String {
        return value.joinToString(",")
    }
}
