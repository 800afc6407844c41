/*
 * Packs many small callbacks into one Function1 that picks its behavior from a numeric case id and
 * two captured values. Most cases take an SQLite connection and either insert an entity through a
 * DAO's insert adapter or run one UPDATE or SELECT on workspec or repo_config. Other cases take a
 * settings object, a composition scope, a grid builder, a graphics layer, a flag or an app
 * variant, and launch a coroutine or push values into the UI. The caller must pair each case id
 * with the matching types for first, second and the invoke argument, since every branch casts them
 * unchecked.
 */
package app.alnerio.data.local

import android.net.ConnectivityManager
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.`Animation$_CC`
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.core.graphics.PathParser
import androidx.core.viewtree.ViewTree
import androidx.lifecycle.viewModelScope
import androidx.paging.compose.LazyPagingItems
import androidx.sqlite.SQLiteConnection
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.impl.`Processor$$ExternalSyntheticLambda2`
import androidx.work.impl.model.Dependency
import androidx.work.impl.model.DependencyDao_Impl
import androidx.work.impl.model.Preference
import androidx.work.impl.model.PreferenceDao_Impl
import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.SystemIdInfoDao_Impl
import androidx.work.impl.model.WorkName
import androidx.work.impl.model.WorkNameDao_Impl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpecDao_Impl
import androidx.work.impl.model.WorkTag
import androidx.work.impl.model.WorkTagDao_Impl
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.repository.AppSettings
import app.alnerio.data.repository.AppUpdatePreference
import app.alnerio.data.repository.AppUpdatePreferencesMap
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.helper.`rememberUnmeteredConnection$lambda$4$0`
import app.alnerio.install.Installer
import app.alnerio.ui.routes.`AuthorListRouteKt$$ExternalSyntheticLambda6`
import app.alnerio.ui.routes.`UpdatesRouteKt$UpdatesRoute$actions$1$1`
import app.alnerio.viewmodel.`BrowseViewModel$doSync$1`
import coil.`RealImageLoader$execute$3`
import java.util.Collections
import kotlin.text.CharsKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelayKt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.HandlerContext
import rikka.sui.Sui

/**
 * first and second are the captured values for the chosen case and classId selects the branch in
 * invoke. Any id outside 0 to 17, negative ones included, falls through to the handler callback
 * removal.
 */
class AppDaoBindingLambda(val first: Any?, val second: Any?, val classId: Byte) : Function1<Any?, Any?> {

    /**
     * Builds case 12 from the preference key and the new preference. Only these two values are
     * captured.
     */
    constructor(repository: SettingsRepository, s: String, preference: AppUpdatePreference) : this(s, preference, 12)

    /**
     * Casts first, second and o to the types its branch expects, so a mismatched combination fails
     * with ClassCastException. Insert-style branches return Unit; case 5 returns a row count, case
     * 10 returns a RepoConfig or null, and case 12 returns the updated settings.
     */
    override fun invoke(o: Any?): Any? {
        return when (classId.toInt()) {
            0 -> {
                val dao = first as AppDao_Impl
                val app = second as FDroidApp
                val connection = o as SQLiteConnection
                dao.__insertAdapterOfFDroidApp.insert(connection, app)
                Unit
            }
            1 -> {
                val dao = first as DependencyDao_Impl
                val dependency = second as Dependency
                val connection = o as SQLiteConnection
                dao.__insertAdapterOfDependency.insert(connection, dependency)
                Unit
            }
            2 -> {
                val dao = first as PreferenceDao_Impl
                val preference = second as Preference
                val connection = o as SQLiteConnection
                dao.__insertAdapterOfPreference.insert(connection, preference)
                Unit
            }
            3 -> {
                val dao = first as SystemIdInfoDao_Impl
                val info = second as SystemIdInfo
                val connection = o as SQLiteConnection
                dao.__insertAdapterOfSystemIdInfo.insert(connection, info)
                Unit
            }
            4 -> {
                val dao = first as WorkNameDao_Impl
                val name = second as WorkName
                val connection = o as SQLiteConnection
                dao.__insertAdapterOfWorkName.insert(connection, name)
                Unit
            }
            5 -> {
                val state = first as WorkInfo.State
                val id = second as String
                val connection = o as SQLiteConnection
                // The statement is closed in finally so that it is released even when binding or
                // stepping throws.
                val statement = connection.prepare("UPDATE workspec SET state=? WHERE id=?")
                val totalChangedRows = try {
                    // The state is stored as the integer from Sui.stateToInt, and the result is
                    // whatever ViewTree.getTotalChangedRows reports for this connection after the
                    // step.
                    statement.bindLong(1, Sui.stateToInt(state).toLong())
                    statement.bindText(id, 2)
                    statement.step()
                    ViewTree.getTotalChangedRows(connection)
                } finally {
                    statement.close()
                }
                totalChangedRows
            }
            6 -> {
                val data = first as Data
                val id = second as String
                val connection = o as SQLiteConnection
                val statement = connection.prepare("UPDATE workspec SET output=? WHERE id=?")
                try {
                    // The output Data is serialized to bytes and stored as a blob in the output
                    // column.
                    statement.bindBlob(1, CharsKt.toByteArrayInternalV1(data))
                    statement.bindText(id, 2)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            7 -> {
                val dao = first as WorkSpecDao_Impl
                val spec = second as WorkSpec
                val connection = o as SQLiteConnection
                dao.__insertAdapterOfWorkSpec.insert(connection, spec)
                Unit
            }
            8 -> {
                val dao = first as WorkTagDao_Impl
                val tag = second as WorkTag
                val connection = o as SQLiteConnection
                dao.__insertAdapterOfWorkTag.insert(connection, tag)
                Unit
            }
            9 -> {
                val dao = first as AppDao_Impl
                val variant = second as AppVariant
                val connection = o as SQLiteConnection
                dao.__insertAdapterOfAppVariant.insert(connection, variant)
                Unit
            }
            10 -> {
                val baseUrl = first as String
                val dao = second as RepoConfigDao_Impl
                val connection = o as SQLiteConnection
                // Column indexes are looked up before stepping so that a missing column throws
                // before any row is read.
                val statement = connection.prepare("SELECT * FROM repo_config WHERE baseUrl = ?")
                var config: RepoConfig? = null
                try {
                    statement.bindText(baseUrl, 1)
                    val baseUrlColumn = PathParser.getColumnIndexOrThrow(statement, "baseUrl")
                    val enabledColumn = PathParser.getColumnIndexOrThrow(statement, "enabled")
                    val rotateMirrorsColumn = PathParser.getColumnIndexOrThrow(statement, "rotateMirrors")
                    val includeOnionColumn = PathParser.getColumnIndexOrThrow(statement, "includeOnion")
                    val strategyColumn = PathParser.getColumnIndexOrThrow(statement, "strategy")
                    val trustModeColumn = PathParser.getColumnIndexOrThrow(statement, "trustMode")
                    val pinsColumn = PathParser.getColumnIndexOrThrow(statement, "pins")
                    val caPemColumn = PathParser.getColumnIndexOrThrow(statement, "caPem")
                    val downloadBaseColumn = PathParser.getColumnIndexOrThrow(statement, "downloadBase")
                    val basicAuthUserColumn = PathParser.getColumnIndexOrThrow(statement, "basicAuthUser")
                    val basicAuthPasswordColumn = PathParser.getColumnIndexOrThrow(statement, "basicAuthPassword")
                    val customMirrorsColumn = PathParser.getColumnIndexOrThrow(statement, "customMirrors")
                    // step returns false when no row matches, so config stays null and null is
                    // returned.
                    if (statement.step()) {
                        val storedBaseUrl = statement.getText(baseUrlColumn)
                        // Booleans are stored as integers, and any nonzero value reads as true, so
                        // 2 would also mean enabled.
                        val enabled = statement.getLong(enabledColumn).toInt() != 0
                        val rotateMirrors = statement.getLong(rotateMirrorsColumn).toInt() != 0
                        val includeOnion = statement.getLong(includeOnionColumn).toInt() != 0
                        val strategy = statement.getText(strategyColumn)
                        val trustMode = statement.getText(trustModeColumn)
                        val pins = statement.getText(pinsColumn)
                        val caPem = statement.getText(caPemColumn)
                        val downloadBase = statement.getText(downloadBaseColumn)
                        val basicAuthUser = statement.getText(basicAuthUserColumn)
                        val basicAuthPassword = statement.getText(basicAuthPasswordColumn)
                        val customMirrorsText = statement.getText(customMirrorsColumn)
                        // customMirrors is stored as one text value and expanded back into a list
                        // by the DAO's converters.
                        val customMirrors = dao.__converters.stringToList(customMirrorsText)
                        config = RepoConfig(
                            storedBaseUrl, enabled, rotateMirrors, includeOnion, strategy, trustMode, pins,
                            caPem, downloadBase, basicAuthUser, basicAuthPassword, customMirrors
                        )
                    }
                } finally {
                    statement.close()
                }
                config
            }
            11 -> {
                val dao = first as RepositoryDao_Impl
                val entity = second as RepositoryEntity
                val connection = o as SQLiteConnection
                dao.__insertAdapterOfRepositoryEntity.insert(connection, entity)
                Unit
            }
            12 -> {
                val key = first as String
                val preference = second as AppUpdatePreference
                val settings = o as AppSettings
                val appUpdatePrefsJson = settings.appUpdatePrefsJson
                // The per-app preferences live as one JSON string inside the settings. It is
                // parsed, changed and written back as a whole.
                val map = AppUpdatePreferencesMap.fromJson(appUpdatePrefsJson)
                val prefs = map.prefs
                // Adds or replaces the preference stored for this key
                val updatedPrefs: Map<String, AppUpdatePreference> = if (prefs.isEmpty()) {
                    Collections.singletonMap(key, preference)
                } else {
                    val copy = LinkedHashMap(prefs)
                    copy[key] = preference
                    copy
                }
                val updated = AppUpdatePreferencesMap(updatedPrefs)
                val json = AppUpdatePreferencesMap.json
                // Returns a copy of settings with only appUpdatePrefsJson replaced by the
                // re-encoded map.
                settings.copy(
                    appUpdatePrefsJson = json.encodeToString(AppUpdatePreferencesMap.serializer(), updated)
                )
            }
            // Delegates to the unmetered-connection callback with the connectivity manager, the
            // state to update and the disposable effect scope.
            13 -> `rememberUnmeteredConnection$lambda$4$0`(
                first as ConnectivityManager,
                second as MutableState<Boolean>,
                o as DisposableEffectScope
            )
            // Adds one grid interval sized to the paging items' current count, with no key, whose
            // content is built from the items and the captured function.
            14 -> {
                val items = first as LazyPagingItems<*>
                val function = second as Function1<*, *>
                val content = o as LazyGridIntervalContent
                val itemCount = items.itemCount
                val itemLambda = `AuthorListRouteKt$$ExternalSyntheticLambda6`(items, function)
                `Animation$_CC`.`items$default`(
                    content, itemCount, null,
                    ComposableLambdaImpl(-180455557, true, itemLambda), 14
                )
                Unit
            }
            // Starts a coroutine in the given scope that works with the installer and the app
            // variant passed to invoke. Control returns without waiting for it.
            15 -> {
                val scope = first as CoroutineScope
                val installer = second as Installer
                val variant = o as AppVariant
                DelayKt.`launch$default`(
                    scope, null, null,
                    `RealImageLoader$execute$3`(installer, variant, null, 26), 3
                )
                Unit
            }
            // Runs each time the graphics layer is updated, copying the current animated offset
            // and scale into the layer.
            16 -> {
                val offsetAnimatable = first as Animatable<*, *>
                val scaleAnimatable = second as Animatable<*, *>
                val graphicsLayer = o as ReusableGraphicsLayerScope
                // Offset packs x into the upper 32 bits and y into the lower 32 bits as float bit
                // patterns, so shifting right by 32 gives x and masking with 0xffffffff gives y.
                graphicsLayer.translationX =
                    Float.fromBits(((offsetAnimatable.value as Offset).packedValue shr 32).toInt())
                graphicsLayer.translationY =
                    Float.fromBits(((offsetAnimatable.value as Offset).packedValue and 0xffffffffL).toInt())
                // The same scale value drives both axes, so the scaling is uniform.
                graphicsLayer.scaleX = (scaleAnimatable.value as Number).toFloat()
                graphicsLayer.scaleY = (scaleAnimatable.value as Number).toFloat()
                Unit
            }
            // Launches the view model's sync work on Dispatchers.IO for this app's package name,
            // passing along the boolean given to invoke.
            17 -> {
                val actions = first as `UpdatesRouteKt$UpdatesRoute$actions$1$1`
                val app = second as FDroidApp
                val booleanValue = o as Boolean
                val packageName = app.packageName
                val model = actions.`$vm`
                val viewModelScope = model.viewModelScope
                DelayKt.`launch$default`(
                    viewModelScope, Dispatchers.IO, null,
                    `BrowseViewModel$doSync$1`(model, packageName, booleanValue, null), 2
                )
                Unit
            }
            else -> {
                // Removes any pending post of the captured callback from the handler behind this
                // dispatcher context.
                val context = first as HandlerContext
                val callback = second as `Processor$$ExternalSyntheticLambda2`
                context.handler.removeCallbacks(callback)
                Unit
            }
        }
    }
}
