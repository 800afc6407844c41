/*
 * Builds one of three composable bodies picked by classId, which is fixed by the constructor used.
 * Ids 0 and 2 emit one dropdown menu item per string in options, each with a label from
 * RepositorySettingsScreenLambda45 and a click callback from BrowseScreenLambda25; id 0 carries a
 * RepoConfig and id 2 a selected MutableState. Id 1 runs a keyed DisposableEffect and then shows a
 * NavEntry wrapped by each distinct decorator. Fields hold different values per constructor, so
 * the field casts in invoke depend on classId matching the constructor.
 */
package app.alnerio.ui.screens

import androidx.collection.MutableScatterSet
import androidx.compose.foundation.text.`CoreTextFieldKt$$ExternalSyntheticLambda8`
import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavEntryDecorator
import app.alnerio.data.local.RepoConfig
import app.alnerio.navigation.NavGraphLambda3

@Suppress("UNCHECKED_CAST")
class RepositorySettingsScreenLambda27 : Function3<Any?, Composer?, Int, Unit> {
    /**
     * Set to 2, 0 or 1 by the three constructors as they appear; any other value would fall to the
     * id 2 branch.
     */
    @JvmField val classId: Byte
    @JvmField val options: List<*>
    @JvmField val onSelect: Any?
    @JvmField val state: MutableState<*>
    /**
     * Holds the label list for ids 0 and 2 and the entry set for id 1.
     */
    @JvmField val fallbacks: Collection<*>
    @JvmField val requester: Any?
    @JvmField val config: Any?

    constructor(
        options: List<*>,
        onSelect: Function1<*, *>,
        state: MutableState<*>,
        fallbacks: List<*>,
        requester: FocusRequester,
        expanded: MutableState<*>,
    ) {
        // Selected-value constructor: state holds the selection, and config holds the expanded
        // flag.
        classId = 2
        this.options = options
        this.onSelect = onSelect
        this.state = state
        this.fallbacks = fallbacks
        this.requester = requester
        config = expanded
    }

    override fun invoke(
        scope: Any?,
        composer: Composer?,
        it: Int,
    ) {
        val empty = `Composer$Companion`.Empty
        when (classId.toInt()) {
            0 -> {
                val function = onSelect as Function1<*, *>
                val repoConfig = config as RepoConfig
                val labels = fallbacks as List<*>
                val focusRequester = requester as FocusRequester
                composer as GapComposer
                // The check passes false only when it and 0x11 equals 16, as with it = 16; it = 17
                // or it = 0 passes true.
                if (composer.shouldExecute(it and 1, (it and 0x11) != 16)) {
                    // Items follow the order of options, and each one must be a String or the cast
                    // throws.
                    options.forEachIndexed { i, item ->
                        val text = item as String
                        val label = Expect_jvmKt.rememberComposableLambda(
                            -1506936337,
                            RepositorySettingsScreenLambda45(labels, i, text, 0.toByte()),
                            composer
                        )
                        // Remember slots are positional, so each index gets its own slot; the
                        // callback is rebuilt when function, the repoConfig instance or the text
                        // differs from what that slot last saw.
                        val invalid = composer.changed(function) or composer.changedInstance(repoConfig) or
                            composer.changed(text)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === empty) {
                            // The callback captures the chosen text together with the config, the
                            // focus requester and state.
                            val lambda = BrowseScreenLambda25(function, repoConfig, text, focusRequester, state, 6.toByte())
                            composer.updateRememberedValue(lambda)
                            onClick = lambda
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(
                            label, onClick as Function0<Unit>, null, null, null, false, null,
                            null, composer, 6, 508
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                // The entry to show is a var because each decorator replaces it with a wrapping
                // entry.
                val entries = fallbacks as Set<*>
                val otherEntries = config as Set<*>
                var entry = requester as NavEntry<Any>
                composer as GapComposer
                if (composer.shouldExecute(it and 1, (it and 0x11) != 16)) {
                    val key = onSelect
                    // The effect lambda is rebuilt when either set, the key or state changes, but
                    // DisposableEffect reruns only when key changes, so a rebuilt lambda with the
                    // same key is not run.
                    val invalid = composer.changedInstance(entries) or composer.changedInstance(key) or
                        composer.changedInstance(otherEntries) or composer.changed(state)
                    var effect = composer.rememberedValue()
                    if (invalid || effect === empty) {
                        effect = `CoreTextFieldKt$$ExternalSyntheticLambda8`(entries, key, otherEntries, state, 5.toByte())
                        composer.updateRememberedValue(effect)
                    }
                    Updater.DisposableEffect(
                        key,
                        effect as Function1<DisposableEffectScope, DisposableEffectResult>,
                        composer
                    )
                    // The replace group holds a varying number of remembered decorator lambdas and
                    // is closed by end(false) whether or not any decorator exists.
                    composer.startReplaceGroup(358947325)
                    // Decorators without duplicates, first occurrence kept
                    val decorators: List<*>
                    // Both paths keep first occurrences in order: the indexed path uses a scatter
                    // set, and the other relies on the insertion order of toMutableSet. For
                    // example, [A, B, A, C] gives [A, B, C].
                    if (options is RandomAccess) {
                        val seen = MutableScatterSet<Any?>(options.size)
                        val distinct = ArrayList<Any?>(options.size)
                        decorators = distinct
                        val size = options.size
                        for (i in 0 until size) {
                            val item = options[i]
                            if (seen.add(item)) {
                                distinct.add(item)
                            }
                        }
                    } else {
                        decorators = options.toMutableSet().toList()
                    }
                    if (!decorators.isEmpty()) {
                        // Wrap from the last decorator outwards so the first one ends up outermost
                        val iterator = decorators.listIterator(decorators.size)
                        while (iterator.hasPrevious()) {
                            val decorator = iterator.previous() as NavEntryDecorator<*>
                            // Each new NavEntry takes the previous entry, and NavGraphLambda3
                            // captures that previous entry too, so for [A, B], B wraps the
                            // original and A wraps B's result.
                            entry = NavEntry(
                                entry,
                                Expect_jvmKt.rememberComposableLambda(
                                    -330823412,
                                    NavGraphLambda3(decorator, entry, 7.toByte()),
                                    composer
                                )
                            )
                        }
                    }
                    composer.end(false)
                    // Content is called once, on the outermost entry after wrapping, or on the
                    // original entry when there are no decorators.
                    entry.Content(0, composer)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Id 2 reads the label list from fallbacks, the expanded flag from config and the
                // selection from state.
                val function = onSelect as Function1<*, *>
                val labels = fallbacks as List<*>
                val focusRequester = requester as FocusRequester
                val expanded = config as MutableState<*>
                composer as GapComposer
                if (composer.shouldExecute(it and 1, (it and 0x11) != 16)) {
                    options.forEachIndexed { i, item ->
                        val text = item as String
                        val label = Expect_jvmKt.rememberComposableLambda(
                            1036314502,
                            RepositorySettingsScreenLambda45(labels, i, text, 1.toByte()),
                            composer
                        )
                        // The callback is rebuilt when function, the selection state or the text
                        // changes; focusRequester and expanded are not compared, so a reused
                        // callback keeps the ones it was built with.
                        val changed = composer.changed(function)
                        val selected = state
                        val invalid = changed or composer.changed(selected) or composer.changed(text)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === empty) {
                            val lambda = BrowseScreenLambda25(function, text, focusRequester, expanded, selected)
                            composer.updateRememberedValue(lambda)
                            onClick = lambda
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(
                            label, onClick as Function0<Unit>, null, null, null, false, null,
                            null, composer, 6, 508
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }

    /**
     * RepoConfig constructor: config holds the RepoConfig, and state holds the flag passed in.
     */
    constructor(
        options: List<*>,
        onSelect: Function1<*, *>,
        config: RepoConfig,
        fallbacks: List<*>,
        requester: FocusRequester,
        state: MutableState<*>,
    ) {
        classId = 0
        this.options = options
        this.onSelect = onSelect
        this.config = config
        this.fallbacks = fallbacks
        this.requester = requester
        this.state = state
    }

    /**
     * Navigation constructor: the entry sets go to fallbacks and config, the key to onSelect, the
     * decorators to options and the entry to requester.
     */
    constructor(
        entries: Set<*>,
        key: Any?,
        otherEntries: Set<*>,
        state: MutableState<*>,
        decorators: List<*>,
        entry: NavEntry<*>,
    ) {
        classId = 1
        fallbacks = entries
        onSelect = key
        config = otherEntries
        this.state = state
        options = decorators
        requester = entry
    }
}
