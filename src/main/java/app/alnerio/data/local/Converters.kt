package app.alnerio.data.local

import androidx.room.TypeConverter
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

// List columns are stored as a JSON array of strings ("[]" when empty).
class Converters {
    private val serializer = ListSerializer(String.serializer())

    @TypeConverter
    fun fromList(list: List<String>): String = Json.encodeToString(serializer, list)

    fun listToString(list: List<String>): String = fromList(list)

    @TypeConverter
    fun stringToList(value: String): List<String> = Json.decodeFromString(serializer, value)
}
