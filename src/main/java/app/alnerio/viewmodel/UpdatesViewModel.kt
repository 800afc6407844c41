package app.alnerio.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alnerio.data.local.AppDao_Impl
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.model.SortOption
import app.alnerio.data.repository.AppRepository
import app.alnerio.data.repository.AppUpdatePreference
import app.alnerio.data.repository.AppUpdatePreferencesMap
import app.alnerio.data.repository.InstalledAppsRepository
import app.alnerio.data.repository.PreferredRepo
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.data.repository.UpdatesCalculator
import app.alnerio.install.Installer
import app.alnerio.install.TaskStage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdatesViewModel(
    val settings: SettingsRepository,
    private val repo: AppRepository,
    private val installedRepo: InstalledAppsRepository,
    private val appDao: AppDao_Impl,
    val installer: Installer,
) : ViewModel() {

    private val _uiState = MutableStateFlow(UpdatesUi(isLoading = true))
    val uiState: StateFlow<UpdatesUi> = _uiState.asStateFlow()

    private val refreshRequests = MutableStateFlow(0)
    private var batchJob: Job? = null

    init {
        // The installed versions are read again on request and whenever an install finishes.
        val finished = installer.tasks.map { tasks -> tasks.filterValues { it is TaskStage.Finished }.keys }.distinctUntilChanged()
        val installed = combine(refreshRequests, finished) { _, _ -> }.map { installedRepo.getInstalledDetailed() }
        val calcData = combine(
            repo.appsFlow(SortOption.LAST_UPDATED, reverseSort = false, showIncompatible = false),
            installed,
            settings.settingsFlow,
        ) { apps, installedDetails, s ->
            UpdateCalcData(
                apps, installedDetails, AppUpdatePreferencesMap.fromJson(s.appUpdatePrefsJson).prefs,
                PreferredRepo.fromIndex(s.preferredRepo), s.ignoreUnstable,
            )
        }.distinctUntilChanged()
        viewModelScope.launch {
            calcData.collectLatest { data ->
                try {
                    val snapshot = UpdatesCalculator.compute(
                        data.allApps, data.installedDetails, appDao, data.allPrefs, data.preferredRepo, data.ignoreUnstable,
                    )
                    val catalogue = data.allApps.mapTo(HashSet()) { it.packageName }
                    val codes = data.installedDetails.filter { it.packageName in catalogue }
                        .associate { it.packageName to it.versionCode }
                    val names = withContext(Dispatchers.IO) { codes.keys.associateWith { versionNameOf(it) } }
                    _uiState.update {
                        it.copy(
                            installed = snapshot.ignoredVersionUpToDate,
                            suppressed = snapshot.ignored,
                            updates = snapshot.updates,
                            updateCandidates = snapshot.compatibleByPkg,
                            installedVersionsCode = codes,
                            installedVersionsName = names,
                            ignoredPrefs = data.allPrefs,
                            ignored = snapshot.ignored.mapTo(HashSet()) { app -> app.packageName },
                            isLoading = false,
                            error = null,
                        )
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    _uiState.update { it.copy(isLoading = false, error = e.message) }
                }
            }
        }
        viewModelScope.launch {
            installer.tasks.collect { tasks ->
                val active = tasks.filterValues { it !is TaskStage.Finished && it !is TaskStage.Cancelled }.keys
                _uiState.update { it.copy(installingPackages = active) }
            }
        }
    }

    private fun versionNameOf(pkg: String): String? =
        try {
            installedRepo.context.packageManager.getPackageInfo(pkg, 0).versionName
        } catch (e: Exception) {
            null
        }

    /** Reads the installed versions again. */
    fun refresh() {
        refreshRequests.update { it + 1 }
    }

    private fun updatePreference(app: FDroidApp, transform: (AppUpdatePreference) -> AppUpdatePreference) {
        viewModelScope.launch(Dispatchers.IO) { settings.updateAppUpdatePreference(app.packageName, transform) }
    }

    /** Ignores the version now offered for [app]; a newer one is offered again. */
    fun ignore(app: FDroidApp) {
        val latest = _uiState.value.updateCandidates[app.packageName]?.versionCode ?: return
        updatePreference(app) { it.copy(ignoreVersionCode = latest) }
    }

    /** Ignores every update of [app]. */
    fun ignoreAll(app: FDroidApp) {
        viewModelScope.launch(Dispatchers.IO) { SettingsUpdateRunner(this@UpdatesViewModel, app.packageName, true).run() }
    }

    fun stopIgnoring(app: FDroidApp) {
        updatePreference(app) { it.copy(ignoreUpdates = false, ignoreVersionCode = 0) }
    }

    /** Lets [app] update over metered networks while Wi-Fi only is on. */
    fun setUpdateOverMetered(app: FDroidApp, enabled: Boolean) {
        updatePreference(app) { it.copy(updateOverMetered = enabled) }
    }

    /** Installs every listed update, each at its picked version. */
    fun updateAll() {
        val state = _uiState.value
        batchJob?.cancel()
        batchJob = viewModelScope.launch {
            for (app in state.updates) {
                if (app.packageName in state.installingPackages) continue
                val variant = state.updateCandidates[app.packageName]
                launch { if (variant != null) installer.install(variant) else installer.install(app) }
            }
        }
    }

    /** Stops the batch started by [updateAll] and every unfinished install. */
    fun cancelAll() {
        batchJob?.cancel()
        batchJob = null
        for (pkg in installer.tasks.value.filterValues { it !is TaskStage.Finished && it !is TaskStage.Cancelled }.keys) {
            installer.cancel(pkg)
        }
    }
}
