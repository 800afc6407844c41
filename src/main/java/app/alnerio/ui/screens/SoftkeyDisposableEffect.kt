/*
 * Binds the two softkeys for the browse screen while the effect is active and unbinds them when it
 * is disposed. Each activity shares one SoftkeyController through Yapchik.controllers, created on
 * first use, which is also when the window callback gets wrapped. The chosen controller, or null,
 * is published in controllerState so the screen can reach it.
 */
package app.alnerio.ui.screens

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.alnerio.R
import com.mitaro.yapchik.SoftkeyAction
import com.mitaro.yapchik.SoftkeyConfig
import com.mitaro.yapchik.SoftkeyController
import com.mitaro.yapchik.SoftkeySlot
import com.mitaro.yapchik.Yapchik
import com.mitaro.yapchik.internal.SoftkeyWindowCallback
import java.util.Objects

internal fun DisposableEffectScope.SoftkeyDisposableEffect(
    enabled: Boolean,
    activity: Activity?,
    controllerState: MutableState<SoftkeyController?>,
    context: Context,
    labelState: MutableState<String?>,
    focusRequester: FocusRequester,
    onMore: () -> Unit,
    menuExpanded: MutableState<Boolean>,
): DisposableEffectResult {
    // Softkeys are set up only when enabled and an activity exists; Yapchik.install must have run
    // first, or error() throws IllegalStateException. The lock makes lookup and registration one
    // step, so two effects for the same activity end up sharing one controller.
    val controller = if (enabled && activity != null) {
        if (Yapchik.app == null) {
            error("Yapchik.install(application) must be called before using softkeys. Do it in your Application.onCreate().")
        }
        synchronized(Yapchik.controllers) {
            Yapchik.controllers[activity] ?: SoftkeyController(activity).also {
                Yapchik.controllers[activity] = it
                // 用Yapchik回调接管窗口回调
                activity.window?.let { window ->
                    if (window.callback !is SoftkeyWindowCallback) {
                        // The original callback is saved before wrapping, and the type check keeps
                        // an existing wrapper from being wrapped twice; requireNonNull throws if
                        // the window has no callback.
                        it.originalCallback = window.callback
                        window.callback = SoftkeyWindowCallback(Objects.requireNonNull(window.callback), it)
                    }
                }
            }
        }
    } else {
        null
    }
    controllerState.value = controller

    controller?.let { c ->
        c.mainConfig = SoftkeyConfig().apply {
            val moreLabel = context.getString(R.string.more_options)
            // LEFT clears the label, focuses the search field and then calls onMore; its other
            // handler sets the label to the more-options text. RIGHT only opens the overflow menu.
            actions[SoftkeySlot.LEFT] = SoftkeyAction(
                "",
                {
                    labelState.value = null
                    focusRequester.requestFocus()
                    onMore()
                },
                { labelState.value = context.getString(R.string.more_options) },
            )
            blocked.remove(SoftkeySlot.LEFT)
            actions[SoftkeySlot.RIGHT] = SoftkeyAction(
                moreLabel,
                { menuExpanded.value = true },
                null,
            )
            blocked.remove(SoftkeySlot.RIGHT)
        }
        // Overrides and forced-hidden flags left by earlier screens are cleared before refresh, so
        // the bar reflects only the config set here.
        c.labelOverrides.clear()
        c.forcedHidden.clear()
        c.refresh()
    }
    return onDispose {
        // Leaving the screen unbinds both keys and hides the bar.
        controller?.mainConfig = SoftkeyConfig().apply { inheritDefaults = false }
        controller?.labelOverrides?.clear()
        controller?.forcedHidden?.clear()
        controller?.refresh()
        // The state is cleared only if it still holds this controller, so a newer effect's
        // controller is not wiped. The controller itself stays registered for the activity and is
        // reused on the next entry.
        if (controllerState.value === controller) {
            controllerState.value = null
        }
    }
}
