/*
 * Routes one argument to one of several actions, picked by classId, on the receiver bound through
 * FunctionReferenceImpl. Each branch casts both receiver and argument to the types that id
 * expects, so a mismatch throws ClassCastException. The branches write view-model state, start
 * coroutines in the receiver's scope, update node and text-field fields, or forward to another
 * callback. Most branches return Unit; id 2 returns whether the key event was handled, id 11
 * returns what AutoDetect.deviceLooksLikeKeypad returns, and any unlisted id forwards to a
 * JobNode.
 */
package app.alnerio.navigation

import android.content.Context
import android.view.KeyCharacterMap
import android.view.KeyEvent

import androidx.compose.foundation.AbstractClickableNode
import androidx.compose.foundation.`AbstractClickableNode$handlePressInteractionRelease$1$1`
import androidx.compose.foundation.`AbstractClickableNode$onKeyEvent$1`
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuGestureNode
import androidx.compose.foundation.text.contextmenu.provider.LocalTextContextMenuDropdownProvider
import androidx.compose.foundation.text.platformDefaultKeyMapping
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.lifecycle.viewModelScope
import androidx.room.InvalidationTracker
import androidx.room.ObserverWrapper

import app.alnerio.`MainActivity$$ExternalSyntheticLambda3`
import app.alnerio.data.model.SortOption
import app.alnerio.viewmodel.BrowseViewModel
import app.alnerio.viewmodel.`BrowseViewModel$setReverseSort$1`
import app.alnerio.viewmodel.FavoritesViewModel

import coil.`RealImageLoader$execute$3`

import com.mitaro.yapchik.AutoDetect

import kotlin.concurrent.withLock
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.JobNode
import kotlinx.coroutines.launch

import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

/**
 * Bound function reference; [classId] selects which target is invoked on the bound receiver.
 */
@Suppress("UNCHECKED_CAST")
class Nav3HostFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val classId: Byte,
) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? =
        when (classId) {
            0.toByte() -> {
                // Writes straight into the view model's _sort holder, so observers of that value
                // see the new option without going through any launched work.
                val option = p1 as SortOption
                (receiver as BrowseViewModel)._sort.value = option
                Unit
            }
            1.toByte() -> {
                val focused = p1 as Boolean
                val node = receiver as AbstractClickableNode
                val currentKeyPressInteractions = node.currentKeyPressInteractions
                // Gaining focus only makes sure the indication and interaction source exist; all
                // of the press cleanup below runs only on losing focus.
                if (focused) {
                    node.initializeIndicationAndInteractionSourceIfNeeded()
                } else {
                    // Release coroutines are launched only when an interaction source exists, but
                    // the map clearing and the reset of the indirect press below run either way.
                    if (node.interactionSource != null) {
                        // Each pending key press gets its own launched block, queued before the
                        // clear on the next lines runs, so every press object is captured first.
                        currentKeyPressInteractions.forEachValue { press ->
                            node.coroutineScope.launch(
                                block = `AbstractClickableNode$onKeyEvent$1`(node, press, null, 1.toByte())
                                    as suspend CoroutineScope.() -> Unit
                            )
                        }
                        val indirectPointerPressInteraction = node.indirectPointerPressInteraction
                        if (indirectPointerPressInteraction != null) {
                            node.coroutineScope.launch(
                                block = `AbstractClickableNode$onKeyEvent$1`(node, indirectPointerPressInteraction, null, 2.toByte())
                                    as suspend CoroutineScope.() -> Unit
                            )
                        }
                    }
                    // Clearing the map and nulling the indirect press means a later focus loss
                    // cannot release the same presses a second time.
                    currentKeyPressInteractions.clear()
                    node.indirectPointerPressInteraction = null
                    node.onCancelKeyInput()
                }
                Unit
            }
            2.toByte() -> {
                val keyEvent = p1 as ComposeKeyEvent
                val nativeKeyEvent = keyEvent.nativeKeyEvent
                val input = receiver as TextFieldKeyInput
                val preparedSelectionState = input.preparedSelectionState
                val editable = input.editable
                val command: CommitTextCommand?
                if (nativeKeyEvent.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(nativeKeyEvent.unicodeChar)) {
                    val keyCombiner = input.keyCombiner
                    val unicodeChar = nativeKeyEvent.unicodeChar
                    val codePoint: Int?
                    if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                        // Dead key: remember the accent and wait for the next character
                        keyCombiner.deadKeyCode = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                        codePoint = null
                    } else {
                        // A stored dead key is used once and then cleared; getDeadChar returns 0
                        // when the accent cannot combine with this character, so the plain
                        // character is committed instead.
                        val deadKeyCode = keyCombiner.deadKeyCode
                        if (deadKeyCode != null) {
                            keyCombiner.deadKeyCode = null
                            val deadChar = KeyCharacterMap.getDeadChar(deadKeyCode, unicodeChar)
                            codePoint = if (deadChar != 0) deadChar else unicodeChar
                        } else {
                            codePoint = unicodeChar
                        }
                    }
                    command = if (codePoint != null) {
                        // The code point is turned into a String so characters outside the 16-bit
                        // range become surrogate pairs; a cursor position of 1 places the cursor
                        // after the committed text.
                        CommitTextCommand(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                    } else {
                        null
                    }
                } else {
                    command = null
                }
                val handled: Boolean
                // A printable key on a read-only field returns false straight away and never
                // reaches the key-mapping branch, because that branch sits behind else-if.
                if (command != null) {
                    if (editable) {
                        input.apply(listOf(command))
                        // Typed text moves the caret, so the remembered horizontal position for
                        // vertical caret moves is dropped.
                        preparedSelectionState.cachedX = null
                        handled = true
                    } else {
                        handled = false
                    }
                } else if (keyEvent.type == KeyEventType.KeyDown) {
                    val keyCommand = platformDefaultKeyMapping.map(keyEvent)
                    // Commands that do not edit text, such as caret moves, run even on read-only
                    // fields; editing commands run only when the field is editable.
                    if (keyCommand != null && (!keyCommand.editsText || editable)) {
                        // The flag starts as true and is handed to the action; whatever value it
                        // holds after the action runs becomes the handled result.
                        val consumed = Ref.BooleanRef()
                        consumed.element = true
                        val action = `MainActivity$$ExternalSyntheticLambda3`(keyCommand, input, consumed, 10.toByte())
                        val value = input.value
                        // The action works on a prepared selection built from the current value,
                        // offset mapping and layout, and its result is read back from that object.
                        val selection = TextFieldPreparedSelection(
                            value,
                            input.offsetMapping,
                            input.state.layoutResult,
                            preparedSelectionState,
                        )
                        action.invoke(selection)
                        val annotatedString = selection.annotatedString
                        // onValueChange is called only when the action actually changed the
                        // selection or the text, so no-op commands produce no value callback.
                        if (selection.selection != value.selection || annotatedString != value.annotatedString) {
                            input.onValueChange(value.copy(annotatedString, selection.selection))
                        }
                        // This is set after every mapped command, including ones that changed
                        // nothing.
                        input.undoManager.forceNextSnapshot = true
                        handled = consumed.element
                    } else {
                        handled = false
                    }
                } else {
                    handled = false
                }
                handled
            }
            3.toByte() -> {
                val packedValue = (p1 as Offset).packedValue
                val node = receiver as TextContextMenuGestureNode
                // The context menu is opened only when a dropdown provider is present in the
                // composition locals; otherwise the click is ignored.
                val provider = node.currentValueOf(LocalTextContextMenuDropdownProvider)
                if (provider != null) {
                    val dataProvider = TextContextMenuGestureNode.ClickTextContextMenuDataProvider(node, packedValue)
                    node.coroutineScope.launch(
                        block = `AbstractClickableNode$handlePressInteractionRelease$1$1`(node, packedValue, provider, dataProvider, null)
                            as suspend CoroutineScope.() -> Unit
                    )
                }
                Unit
            }
            4.toByte() -> {
                val filter = p1 as Function1<*, *>
                ((receiver as TextContextMenuBuilderScope).filters as MutableList<Any?>).add(filter)
                Unit
            }
            5.toByte() -> {
                p1 as Set<*>
                val tracker = receiver as InvalidationTracker
                // The observer values are copied into a list while holding observerMapLock, so the
                // iteration below works on a snapshot and not on the live map.
                val observers = tracker.observerMapLock.withLock {
                    tracker.observerMap.values.toList()
                }
                val iterator = observers.iterator()
                if (iterator.hasNext()) {
                    // Notifying a registered observer always fails with a null pointer
                    iterator.next() as ObserverWrapper
                    throw NullPointerException()
                }
                Unit
            }
            6.toByte() -> {
                val reverse = p1 as Boolean
                val model = receiver as BrowseViewModel
                // The reverse flag is applied inside a coroutine in viewModelScope, so the change
                // lands after this call returns, unlike the direct writes of ids 0 and 7.
                model.viewModelScope.launch(
                    block = `BrowseViewModel$setReverseSort$1`(model, reverse, null, 0.toByte())
                        as suspend CoroutineScope.() -> Unit
                )
                Unit
            }
            7.toByte() -> {
                val query = p1 as String
                (receiver as BrowseViewModel)._query.value = query
                Unit
            }
            8.toByte() -> {
                val option = p1 as SortOption
                (receiver as FavoritesViewModel)._sort.value = option
                Unit
            }
            9.toByte() -> {
                val reverse = p1 as Boolean
                val model = receiver as FavoritesViewModel
                // The favorites model is handed to the same coroutine class that id 6 uses, with a
                // different selector byte.
                model.viewModelScope.launch(
                    block = `BrowseViewModel$setReverseSort$1`(model, reverse, null, 3.toByte())
                        as suspend CoroutineScope.() -> Unit
                )
                Unit
            }
            10.toByte() -> {
                val text = p1 as String
                val model = receiver as FavoritesViewModel
                // The text is processed on Dispatchers.IO in viewModelScope, so the work is
                // cancelled when the view model is cleared.
                model.viewModelScope.launch(
                    Dispatchers.IO,
                    block = `RealImageLoader$execute$3`(model, text, null, 27.toByte())
                        as suspend CoroutineScope.() -> Unit
                )
                Unit
            }
            // This is the only branch that needs a Context as its argument, and it returns the
            // detection result directly.
            11.toByte() -> AutoDetect.deviceLooksLikeKeypad(p1 as Context)
            else -> {
                (receiver as JobNode).invoke(p1 as Throwable?)
                Unit
            }
        }
}
