/*
 * Holds the state of the detail screen for one fixed package. Catalogue data is loaded once in
 * init, while the install stage, error, favourite flag and update preference are mapped from
 * shared flows and started eagerly, so they have values from construction. The installed version
 * code is read from the package manager at start and again each time the stage becomes Finished.
 * The action methods mostly pass the package straight on to the installer, favourites or settings.
 */
package app.alnerio.viewmodel

import android.content.Intent
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alnerio.data.local.AppDao
import app.alnerio.data.local.AppVariant
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.repository.AppUpdatePreference
import app.alnerio.data.repository.AppUpdatePreferencesMap
import app.alnerio.data.repository.FavoritesRepository
import app.alnerio.data.repository.InstalledAppsRepository
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.install.Installer
import app.alnerio.install.TaskStage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The detail screen of one package: the catalogue entry, its versions, install task and favourite flag. */
class AppDetailViewModel(
    val packageName: String,
    private val appDao: AppDao,
    val installer: Installer,
    val installedApps: InstalledAppsRepository,
    private val favoritesRepository: FavoritesRepository,
    val settings: SettingsRepository,
) : ViewModel() {
    /**
     * The app is null until the first lookup in init finishes.
     */
    private val _app = MutableStateFlow<FDroidApp?>(null)
    val app: StateFlow<FDroidApp?> = _app.asStateFlow()
    /**
     * Set only after both the app and its variants have been assigned, so the screen can tell a
     * finished load from one still running.
     */
    private val _loaded = MutableStateFlow(false)
    val loaded: StateFlow<Boolean> = _loaded.asStateFlow()
    private val _variants = MutableStateFlow<List<AppVariant>>(emptyList())
    val variants: StateFlow<List<AppVariant>> = _variants.asStateFlow()
    private val _installedVersionCode = MutableStateFlow<Long?>(null)
    val installedVersionCode: StateFlow<Long?> = _installedVersionCode.asStateFlow()

    /**
     * The value is null whenever the installer has no task for this package.
     */
    val stage: StateFlow<TaskStage?> = installer.tasks.map { it[packageName] }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val error: StateFlow<String?> = installer.errors.map { it[packageName] }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Starts from a direct isFavorite check, so the flag is correct before the favourites flow
     * first emits.
     */
    val isFavorite: StateFlow<Boolean> = favoritesRepository.favorites.map { packageName in it }
        .stateIn(viewModelScope, SharingStarted.Eagerly, favoritesRepository.isFavorite(packageName))
    /**
     * The per-app preferences are parsed from their JSON again on every settings emission, and
     * this package's entry is picked out.
     */
    val updatePreference: StateFlow<AppUpdatePreference> = settings.settingsFlow
        .map { AppUpdatePreferencesMap.fromJson(it.appUpdatePrefsJson)[packageName] }
        .stateIn(viewModelScope, SharingStarted.Eagerly, AppUpdatePreference())

    /**
     * Loading runs in a coroutine, while the installed version is read at once in
     * refreshInstalled.
     */
    init {
        viewModelScope.launch {
            _app.value = appDao.getAppByPackage(packageName)
            // Newest first, as the installer's variant list.
            _variants.value = appDao.variantsFor(packageName).sortedByDescending { it.versionCode }
            _loaded.value = true
        }
        refreshInstalled()
        // A finished task changes what is installed.
        viewModelScope.launch { stage.collect { if (it is TaskStage.Finished) refreshInstalled() } }
    }

    fun refreshInstalled() {
        // getPackageInfo throws when the package is not installed; runCatching turns that, and any
        // other failure, into null.
        _installedVersionCode.value = runCatching {
            PackageInfoCompat.getLongVersionCode(installedApps.context.packageManager.getPackageInfo(packageName, 0))
        }.getOrNull()
    }

    /**
     * Launched in the installer's scope rather than viewModelScope, so cancelling viewModelScope
     * does not cancel the install.
     */
    fun install(app: FDroidApp) {
        installer.scope.launch { installer.install(app) }
    }

    fun install(variant: AppVariant) {
        installer.scope.launch { installer.install(variant) }
    }

    fun cancel() = installer.cancel(packageName)

    fun uninstall() = installer.uninstall(packageName)

    fun toggleFavorite() = favoritesRepository.toggle(packageName)

    fun launch() {
        val context = installedApps.context
        // Returns without doing anything when the package has no launchable activity.
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * The transform gets the stored preference and returns the new one; the repository applies it
     * in a launched coroutine.
     */
    fun updatePreference(transform: (AppUpdatePreference) -> AppUpdatePreference) {
        viewModelScope.launch { settings.updateAppUpdatePreference(packageName, transform) }
    }
}
