package app.alnerio.ui.screens

import app.alnerio.data.model.RepositoryInfo
import app.alnerio.data.repository.Setting
import kotlin.reflect.KProperty1

/** Maps a grid index to the key or content type of the item at that index. */
internal class SettingsIndexMapper(
    private val items: List<*>,
    private val classId: Int = 1
) : (Int) -> Any? {
    /**
     * classId 0 gives a setting key, 1 (the default) a null content type, and any other value a
     * repository key.
     */
    operator override fun invoke(index: Int): Any? {
        when (classId) {
            0 -> return settingsPairLabel(items[index] as Pair<KProperty1<Settings, *>, Setting>)
            1 -> {
                // Content type: the item is looked up, but no type is given
                items[index]
                return null
            }
            else -> return repositoryInfoLabel(items[index] as RepositoryInfo)
        }
    }
}
