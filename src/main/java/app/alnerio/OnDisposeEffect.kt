/*
 * Undoes a registration when a Compose DisposableEffect leaves composition, using one class for
 * many kinds of effect. Each instance holds an owner, a listener and a classId fixed at
 * construction. dispose casts the owner and listener to the types that its branch expects. The
 * branch then removes the listener from the owner, clears shared state or restores defaults. The
 * connectivity constructor fixes id 12 and the general constructor takes any id; ids outside 0 to
 * 12 reach the softkey reset branch.
 */
package app.alnerio

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import androidx.activity.compose.ComposeBackHandler
import androidx.activity.compose.internal.BackHandlerDispatcherCompat
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TransitionInstance
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.core.util.Consumer
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.navigationevent.compose.ComposeNavigationEventHandler
import androidx.navigationevent.compose.NavigationEventState
import com.mitaro.yapchik.SoftkeyConfig
import com.mitaro.yapchik.SoftkeyController

// Shared dispose result; classId selects which cleanup runs.
class OnDisposeEffect : DisposableEffectResult {
    /**
     * Chooses the dispose branch, so it must agree with the runtime types given as owner and
     * listener for the casts in dispose to succeed.
     */
    val classId: Byte
    val owner: Any?
    val listener: Any?

    constructor(
        scope: DisposableEffectScope,
        manager: ConnectivityManager,
        callback: ConnectivityManager.NetworkCallback
    ) {
        // The effect scope is not stored; the manager and the callback are all that unregistering
        // needs.
        this.classId = 12
        this.owner = manager
        this.listener = callback
    }

    constructor(owner: Any?, listener: Any?, classId: Byte) {
        this.classId = classId
        this.owner = owner
        this.listener = listener
    }

    override fun dispose() {
        val owner = this.owner
        val listener = this.listener
        when (this.classId.toInt()) {
            0 -> (owner as MainActivity).onNewIntentListeners.remove(listener as Consumer<Intent>)
            1 -> {
                val backHandlerDispatcherCompat = owner as BackHandlerDispatcherCompat
                val composeBackHandler = listener as ComposeBackHandler
                // Removes the handler from the dispatcher the compat wrapper holds, preferring the
                // navigation event dispatcher; when neither dispatcher is present, it throws
                // IllegalStateException.
                if (backHandlerDispatcherCompat.navigationEventDispatcher != null) {
                    composeBackHandler.navigationEventHandler.remove()
                } else {
                    if (backHandlerDispatcherCompat.onBackPressedDispatcher == null) {
                        throw IllegalStateException("Unreachable")
                    }
                    composeBackHandler.onBackPressedCallback.remove()
                }
            }
            2 -> (owner as InfiniteTransition)._animations.remove(listener as InfiniteTransition.TransitionAnimationState<*, *>)
            3 -> (owner as Transition<Any?>)._transitions.remove(listener as TransitionInstance)
            4 -> {
                // A deferred animation whose data was never created added nothing to the
                // transition, so nothing is removed.
                val transitionDeferredAnimationData = (listener as Transition<Any?>.DeferredAnimation<*, *>).data
                if (transitionDeferredAnimationData != null) {
                    (owner as Transition<Any?>)._animations.remove(transitionDeferredAnimationData.animation)
                }
            }
            5 -> (owner as Transition<Any?>)._animations.remove(listener as Transition<Any?>.TransitionAnimationState<*, *>)
            6 -> {
                val windowInsetsHolder = owner as WindowInsetsHolder
                val view = listener as View
                // The listeners are detached only when the decremented count reaches zero: going
                // from 2 to 1 keeps them, and going from 1 to 0 clears the insets listener, the
                // animation callback and the attach-state listener.
                val count = windowInsetsHolder.accessCount - 1
                windowInsetsHolder.accessCount = count
                if (count == 0) {
                    ViewCompat.Api21Impl.setOnApplyWindowInsetsListener(view, null as OnApplyWindowInsetsListener?)
                    WindowInsetsAnimationCompat.setCallback(view, null as WindowInsetsAnimationCompat.Callback?)
                    view.removeOnAttachStateChangeListener(windowInsetsHolder.insetsListener)
                }
            }
            // Adds the key to the holder's previouslyComposedKeys rather than removing anything.
            7 -> (owner as LazySaveableStateHolder).previouslyComposedKeys.plusAssign(
                listener as Any
            )
            8 -> {
                val mutableState = owner as MutableState<PressInteraction.Press?>
                val value = mutableState.value
                // A press still active at dispose is ended by emitting Cancel for it, and the
                // state is then cleared so the press is not cancelled twice; a null source skips
                // the emit but still clears the state.
                if (value != null) {
                    val cancel = PressInteraction.Cancel(value)
                    (listener as MutableInteractionSourceImpl?)?.tryEmit(cancel)
                    mutableState.value = null
                }
            }
            9 -> (owner as TextLinkScope).annotators.remove(
                listener as Function1<*, *>
            )
            10 -> {
                val selectionState = owner as SelectionState
                // Clears the state only when its manager is still this exact instance, so a
                // manager installed later by another effect stays in place.
                if (selectionState.manager === listener as SelectionManager?) {
                    selectionState.manager = null
                    selectionState.selection = null
                }
            }
            11 -> {
                (owner as ComposeNavigationEventHandler).remove()
                (listener as NavigationEventState).sourceHandler = null
            }
            12 -> {
                // Any throwable from unregistering, such as the one thrown for a callback that is
                // not registered, is swallowed so that dispose completes.
                try {
                    (owner as ConnectivityManager).unregisterNetworkCallback(listener as ConnectivityManager.NetworkCallback)
                } catch (e: Throwable) {
                }
            }
            else -> {
                // Gives the controller a fresh config with inheritDefaults off, drops its label
                // and hidden overrides, and refreshes it; a null controller skips all of this, but
                // the state passed as the listener is still set to null.
                val softkeyController = owner as SoftkeyController?
                softkeyController?.mainConfig = SoftkeyConfig().apply { inheritDefaults = false }
                softkeyController?.labelOverrides?.clear()
                softkeyController?.forcedHidden?.clear()
                softkeyController?.refresh()
                (listener as MutableState<Any?>).value = null
            }
        }
    }
}
