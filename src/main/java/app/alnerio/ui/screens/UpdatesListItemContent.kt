/*
 * Renders one updates-list entry. It takes the app at the given index and looks up its installer
 * task, installed version, update candidate and ignore preference in maps keyed by package name.
 * It then hands all of these to UpdateCard. The variant field only decides which extra argument
 * that call gets.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.Composable

import app.alnerio.data.local.AppVariant
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.repository.AppUpdatePreference
import app.alnerio.install.TaskStage
import app.alnerio.ui.routes.UpdatesRouteActions
import app.alnerio.viewmodel.UpdatesUi

/**
 * Content of one grid item in the updates list.
 *
 * [variant] picks the card form: 0 turns on the gesture hint, 2 turns on the
 * swipe hint, any other value leaves both at the card's defaults.
 */
internal class UpdatesListItemContent(
    private val items: List<FDroidApp>,
    private val installerTasks: Map<String, TaskStage>,
    private val ui: UpdatesUi,
    private val actions: UpdatesRouteActions,
    private val isTV: Boolean,
    private val variant: Int,
) {
    /**
     * Invoked with a grid position; index must lie within items, or the list lookup throws.
     */
    @Composable
    operator fun invoke(index: Int) {
        val app: FDroidApp = items[index]
        val pkg: String = app.packageName
        // A package missing from a map yields null here, so the card can receive a null task,
        // installed version, candidate or preference.
        val task: TaskStage? = installerTasks[pkg]
        val installedName: String? = ui.installedVersionsName[pkg]
        val installedCode: Long? = ui.installedVersionsCode[pkg]
        val candidate: AppVariant? = ui.updateCandidates[pkg]
        val preference: AppUpdatePreference? = ui.ignoredPrefs[pkg]
        // Variant 0 adds a trailing true as an eleventh positional argument. Variant 1 passes no
        // extra argument. Every other value, including negatives, sets showSwipeHint to true.
        when (variant) {
            0 -> UpdateCard(
                app, task, installedName,
                installedCode,
                candidate?.versionName,
                candidate?.versionCode,
                candidate?.repositoryName,
                actions,
                preference,
                isTV,
                true,
            )
            1 -> UpdateCard(
                app, task, installedName,
                installedCode,
                candidate?.versionName,
                candidate?.versionCode,
                candidate?.repositoryName,
                actions,
                preference,
                isTV,
            )
            else -> UpdateCard(
                app, task, installedName,
                installedCode,
                candidate?.versionName,
                candidate?.versionCode,
                candidate?.repositoryName,
                actions,
                preference,
                isTV,
                showSwipeHint = true,
            )
        }
    }
}
