/*
 * Holds one of two repository-card actions as a plain zero-argument function, picked by which
 * constructor runs. The first constructor stores a coroutine scope, settings view model and base
 * URL; invoking it launches updateSettingJob. The second reuses the same untyped fields to store a
 * Context and RepositoryInfo; invoking it clears the stored mirror state for the normalized base
 * and shows a snackbar. invoke casts the fields back according to kind.
 */
package app.alnerio.ui.screens

import android.content.Context

import app.alnerio.R
import app.alnerio.data.model.RepositoryInfo
import app.alnerio.data.remote.MirrorRegistry
import app.alnerio.ui.components.snackbar.SnackbarManager
import app.alnerio.viewmodel.SettingsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RepositoryActionCallback : () -> Unit {
    /**
     * 0 marks the update-setting action and 1 the forget-mirror action; invoke treats any value
     * other than 0 as forget-mirror.
     */
    private val kind: Int

    /**
     * Holds a CoroutineScope when kind is 0 and a Context when kind is 1, so each cast in invoke
     * must match the constructor that set kind.
     */
    private val scope: Any

    private val vm: Any

    private val base: String

    private val snackbarManager: SnackbarManager

    constructor(
        scope: CoroutineScope,
        vm: SettingsViewModel,
        base: String,
        snackbarManager: SnackbarManager,
    ) {
        this.kind = 0
        this.scope = scope
        this.vm = vm
        this.base = base
        this.snackbarManager = snackbarManager
    }

    constructor(
        base: String,
        snackbarManager: SnackbarManager,
        context: Context,
        repo: RepositoryInfo,
    ) {
        this.kind = 1
        this.base = base
        this.snackbarManager = snackbarManager
        this.scope = context
        this.vm = repo
    }

    override fun invoke() {
        when (this.kind) {
            0 -> {
                (this.scope as CoroutineScope).launch { updateSettingJob(vm as SettingsViewModel, base, snackbarManager) }
            }
            else -> {
                MirrorRegistry.stateStore.clear(MirrorRegistry.norm(this.base))
                snackbarManager.show((this.scope as Context).getString(R.string.forgot_mirror, (this.vm as RepositoryInfo).name))
            }
        }
    }
}
