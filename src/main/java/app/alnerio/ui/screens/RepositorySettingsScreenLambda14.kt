/*
 * Draws the inside of an exposed dropdown box: an outlined text field anchored to the menu, then
 * the menu itself, whose open state is the shared state flag. The field shows options[index], or
 * fallbacks[index] when that entry is missing or null, with a trailing icon tied to the same flag.
 * The dismiss action and the item content built by RepositorySettingsScreenLambda27 both receive
 * requester and state.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CardKt
import androidx.compose.material3.`ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1`
import androidx.compose.material3.`MaterialTheme$Values`
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.alnerio.data.local.RepoConfig
import app.alnerio.viewmodel.BrowseViewModelLambda0

// Dropdown box content: the text field anchored to the menu, and the menu itself.
// Variant 0 keeps the choice in a MutableState, the other variant updates a RepoConfig.
@Suppress("UNCHECKED_CAST")
class RepositorySettingsScreenLambda14(
    @JvmField val options: List<*>,
    @JvmField val index: Int,
    @JvmField val fallbacks: List<*>,
    @JvmField val requester: FocusRequester,
    @JvmField val state: MutableState<Boolean>,
    @JvmField val onSelect: Function1<*, *>,
    @JvmField val config: Any?,
    @JvmField val classId: Byte,
) : Function3<Any?, Composer?, Int, Unit> {
    override fun invoke(
        scope: Any?,
        composer: Composer?,
        it: Int,
    ) {
        // Empty marks a remember slot that was never written, so each callback below is built once
        // and then reused.
        val empty = `Composer$Companion`.Empty
        when (classId.toInt()) {
            0 -> {
                val selected = config as MutableState<*>
                val menuBox = scope as `ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1`
                composer as GapComposer
                var changed = it
                // Bits 1-2 of the flags describe the scope; when they are 0 the scope is compared
                // here, by equality if bit 3 is clear or by instance if it is set, adding 4 if it
                // changed or 2 if not.
                if ((changed and 6) == 0) {
                    changed = changed or (if (if ((changed and 8) == 0) composer.changed(menuBox) else composer.changedInstance(menuBox)) 4 else 2)
                }
                // Only a masked value of 18 (bit 0 clear, bits 1 and 4 set) passes false; for
                // example, it = 0 with an unchanged scope gives changed = 2, which masks to 2 and
                // passes true.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // getOrNull covers both an index past the end of options and a null entry; for
                    // options = [] and index = 0 the field shows fallbacks[0], and fallbacks must
                    // reach index or the lookup throws.
                    val sessionValue = options.getOrNull(index) as String? ?: fallbacks[index] as String
                    val menuElement = menuBox.menuAnchor_2Hz36ac(Modifier.fillMaxWidth())
                    // The focus requester lets the dismiss action return focus to this field after
                    // it closes the menu.
                    val resolvedElement = menuElement.focusRequester(requester)

                    // The value-change callback is remembered without any key, so it is never
                    // rebuilt for this slot.
                    var remembered = composer.rememberedValue()
                    if (remembered === empty) {
                        remembered = BrowseViewModelLambda0(5.toByte())
                        composer.updateRememberedValue(remembered)
                    }
                    // The trailing icon reads state through RepositorySettingsScreenLambda25,
                    // whose id 2 falls to the branch that draws the icon.
                    CardKt.OutlinedTextField(
                        sessionValue, remembered as Function1<Any?, Unit>, resolvedElement, false, true, null,
                        BrowseScreenKt.`_lambda$_2033366752`, null, null,
                        Expect_jvmKt.rememberComposableLambda(
                            1222706723,
                            RepositorySettingsScreenLambda25(state, 2.toByte()),
                            composer
                        ),
                        false, null, null, null, true, 0, 0, null, null, composer, 806903856,
                        12582912, 8256936
                    )
                    // Reading state.value during composition subscribes this group, so a change to
                    // the flag recomposes it and opens or closes the menu.
                    val value = state.value
                    val background = (composer.consume(MaterialThemeKt._localMaterialTheme) as `MaterialTheme$Values`).colorScheme.background
                    // The dismiss action is remembered without keys, so it keeps the requester and
                    // state from the first composition even if later compositions pass different
                    // ones.
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === empty) {
                        onDismiss = MenuDismissAction(requester, state, 1.toByte())
                        composer.updateRememberedValue(onDismiss)
                    }
                    // This Lambda27 constructor stores fallbacks as its item list, options as its
                    // label list and state as its expanded flag. The flags fold in the scope bits;
                    // for example, changed = 4 gives 6 or (32 and 0x70) = 38.
                    menuBox.ExposedDropdownMenu_vNxi1II(
                        value, onDismiss as Function0<Unit>, null, null, false, null,
                        background, 0f,
                        Expect_jvmKt.rememberComposableLambda(
                            1354634236,
                            RepositorySettingsScreenLambda27(fallbacks, onSelect, selected, options, requester, state),
                            composer
                        ),
                        composer, 48, 6 or ((changed shl 3) and 0x70)
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Same layout as variant 0, but with a RepoConfig in place of the selected state,
                // which picks the Lambda27 constructor that carries the config down to its items.
                val repoConfig = config as RepoConfig
                val menuBox = scope as `ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1`
                composer as GapComposer
                val changed = if ((it and 6) == 0) {
                    it or (if (if ((it and 8) == 0) composer.changed(menuBox) else composer.changedInstance(menuBox)) 4 else 2)
                } else {
                    it
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    val sessionValue = options.getOrNull(index) as String? ?: fallbacks[index] as String
                    val menuElement = menuBox.menuAnchor_2Hz36ac(Modifier.fillMaxWidth())
                    val resolvedElement = menuElement.focusRequester(requester)

                    var remembered = composer.rememberedValue()
                    if (remembered === empty) {
                        remembered = BrowseViewModelLambda0(4.toByte())
                        composer.updateRememberedValue(remembered)
                    }
                    CardKt.OutlinedTextField(
                        sessionValue, remembered as Function1<Any?, Unit>, resolvedElement, false, true, null,
                        BrowseScreenKt.`_lambda$_828089079`, null, null,
                        Expect_jvmKt.rememberComposableLambda(
                            1522328908,
                            RepositorySettingsScreenLambda25(state, 0.toByte()),
                            composer
                        ),
                        false, null, null, null, true, 0, 0, null, null, composer, 806903856,
                        12582912, 8256936
                    )
                    val value = state.value
                    val background = (composer.consume(MaterialThemeKt._localMaterialTheme) as `MaterialTheme$Values`).colorScheme.background
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === empty) {
                        onDismiss = MenuDismissAction(requester, state, 0.toByte())
                        composer.updateRememberedValue(onDismiss)
                    }
                    menuBox.ExposedDropdownMenu_vNxi1II(
                        value, onDismiss as Function0<Unit>, null, null, false, null,
                        background, 0f,
                        Expect_jvmKt.rememberComposableLambda(
                            -544349979,
                            RepositorySettingsScreenLambda27(fallbacks, onSelect, repoConfig, options, requester, state),
                            composer
                        ),
                        composer, 48, 6 or ((changed shl 3) and 0x70)
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
