/*
 * Composable content lambda that forwards captured values to one of two composables chosen by
 * classId. Fields are shared between the two shapes, each holding a different type per
 * constructor, and invoke casts them back; p1 must be the GapComposer, while p2 is ignored and the
 * changed flags come from a fixed constant passed through Updater.updateChangedFlags.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import app.alnerio.data.local.RepoConfig
import app.alnerio.data.model.RepositoryInfo
import app.alnerio.ui.components.global.BaseDialogKt
import io.github.talrenix.settings.core.resources.StringResourceProvider

// classId 0 shows a repository config card, 1 shows an input dialog.
class RepositorySettingsDialogLambda : Function2<Any?, Any?, Unit> {
    val classId: Byte
    /**
     * In mode 0 these hold RepositoryInfo, RepoConfig and StringResourceProvider; in mode 1 they
     * hold the first three dialog strings.
     */
    val infoOrText: Any?
    val configOrText: Any?
    val providerOrText: Any?
    val firstCallback: Function1<*, *>
    /**
     * Function0 in both modes and passed on uncast.
     */
    val secondCallback: Function0<*>
    /**
     * These hold the last three card actions in mode 0, with lastCallback a Function0; in mode 1
     * they hold the fourth and fifth strings and lastCallback is a Function1 taking a String.
     */
    val actionOrText: Any?
    val otherActionOrText: Any?
    val lastCallback: Function<*>

    /**
     * The trailing Int parameter is not stored.
     */
    constructor(
        info: RepositoryInfo,
        config: RepoConfig,
        provider: StringResourceProvider,
        function: Function1<RepoConfig, Unit>,
        function1: Function0<Unit>,
        function2: Function0<Unit>,
        function3: Function0<Unit>,
        function4: Function0<Unit>,
        i: Int,
    ) {
        classId = 0
        infoOrText = info
        configOrText = config
        providerOrText = provider
        firstCallback = function
        secondCallback = function1
        actionOrText = function2
        otherActionOrText = function3
        lastCallback = function4
    }

    /**
     * Strings are stored in the order the dialog receives them.
     */
    constructor(
        s: String,
        s1: String,
        s2: String,
        s3: String,
        s4: String,
        function: Function1<String, Unit>,
        function1: Function0<Unit>,
        function2: Function1<String, Unit>,
        i: Int,
    ) {
        classId = 1
        infoOrText = s
        configOrText = s1
        providerOrText = s2
        actionOrText = s3
        otherActionOrText = s4
        firstCallback = function
        secondCallback = function1
        lastCallback = function2
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?) {
        // Only 0 and 1 are set by the constructors; any non-zero value takes the dialog branch.
        when (classId.toInt()) {
            0 -> {
                val info = infoOrText as RepositoryInfo
                val config = configOrText as RepoConfig
                val provider = providerOrText as StringResourceProvider
                val function1 = actionOrText as Function0<Unit>
                val function2 = otherActionOrText as Function0<Unit>
                val function3 = lastCallback as Function0<Unit>
                val composer = p1 as GapComposer
                val updateChangedFlags = Updater.updateChangedFlags(65)
                BrowseScreenKt.RepoConfigCard(
                    info,
                    config,
                    provider,
                    firstCallback,
                    secondCallback,
                    function1,
                    function2,
                    function3,
                    composer,
                    updateChangedFlags,
                )
            }

            else -> {
                val s = infoOrText as String
                val s1 = configOrText as String
                val s2 = providerOrText as String
                val s3 = actionOrText as String
                val s4 = otherActionOrText as String
                val function1 = lastCallback as Function1<String, Unit>
                val composer = p1 as GapComposer
                val updateChangedFlags = Updater.updateChangedFlags(113249281)
                // InputDialog receives the five strings, the two leading callbacks and the String
                // callback, in constructor order.
                BaseDialogKt.InputDialog(
                    s,
                    s1,
                    s2,
                    s3,
                    s4,
                    firstCallback,
                    secondCallback,
                    function1,
                    composer,
                    updateChangedFlags,
                )
            }
        }
    }
}
