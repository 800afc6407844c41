/*
 * Acts as a one-argument callback that does one of two jobs, chosen by which public constructor
 * built it. Both constructors pack their arguments into the same untyped fields, and invoke casts
 * them back, so each field's meaning depends on classId. The focus branch keeps a text field's
 * input session and selection in step with its focus. It also launches a coroutine when focus
 * arrives and a layout result exists. The other branch adds one composable item to a lazy list,
 * built from the stored values through AppDetailLambda16.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.relocation.BringIntoViewRequesterImpl
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextLayoutResultProxy
import androidx.compose.foundation.text.endInputSession
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.startInputSession
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService

import app.alnerio.data.model.FDroidApp
import app.alnerio.data.model.ReproducibleBuildInfo
import app.alnerio.data.repository.AppUpdatePreference
import app.alnerio.data.repository.PreferredRepo
import app.alnerio.data.repository.SettingsRepository

import coil.`RealImageLoader$executeMain$result$1`

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * classId 1 selects the focus branch, and any other value selects the list branch. A field holds
 * different things per branch: manager is a TextFieldSelectionManager for classId 1 but the
 * installed callback for classId 0.
 */
public class AppDetailFocusHandler private constructor(
    private val classId: Int,
    private val state: Any?,
    private val service: Any?,
    private val value: Any?,
    private val options: Any?,
    private val mapping: Any?,
    private val enabled: Boolean,
    private val manager: Any?,
    private val scope: Any?,
    private val impl: Any?,
    private val readOnly: Boolean
) : (Any?) -> Unit {

  /**
   * Passes enabled and readOnly to their own slots and sends the remaining arguments to the
   * untyped fields in a different order from this parameter list.
   */
  public constructor(
      state: LegacyTextFieldState,
      enabled: Boolean,
      readOnly: Boolean,
      service: TextInputService,
      value: TextFieldValue,
      options: ImeOptions,
      mapping: OffsetMapping,
      manager: TextFieldSelectionManager,
      scope: CoroutineScope,
      impl: BringIntoViewRequesterImpl
  ) : this(1, state, service, value, options, mapping, enabled, manager, scope, impl, readOnly)

  /**
   * Each argument lands in the field in the same position: app in state, apks in service, status
   * in value, installed in manager and info in impl.
   */
  public constructor(
      app: FDroidApp,
      apks: List<*>,
      status: Long?,
      preferredVersionCode: AppUpdatePreference,
      deviceApi: PreferredRepo,
      enabled: Boolean,
      installed: (String) -> Unit,
      onRequestBackgroundPermission: SettingsRepository,
      info: ReproducibleBuildInfo,
      readOnly: Boolean
  ) : this(0, app, apks, status, preferredVersionCode, deviceApi, enabled, installed, onRequestBackgroundPermission, info, readOnly)

  /**
   * input must match the branch: a FocusStateImpl for classId 1 and a LazyListIntervalContent
   * otherwise, or the cast throws ClassCastException.
   */
  public override fun invoke(input: Any?) {
      when (classId) {
          1 -> {
              var state: LegacyTextFieldState = this.state as LegacyTextFieldState
              var service: TextInputService = this.service as TextInputService
              var value: TextFieldValue = this.value as TextFieldValue
              var options: ImeOptions = this.options as ImeOptions
              var mapping: OffsetMapping = this.mapping as OffsetMapping
              var manager: TextFieldSelectionManager = this.manager as TextFieldSelectionManager
              var scope: CoroutineScope = this.scope as CoroutineScope
              var impl: BringIntoViewRequesterImpl = this.impl as BringIntoViewRequesterImpl
              var focusState: FocusStateImpl = input as FocusStateImpl
              // Returning when the stored focus already equals the new one stops a repeated
              // callback from restarting or ending the session again.
              if (state.hasFocus == focusState.isFocused) {
                  return
              }
              state.hasFocus = focusState.isFocused
              // A session starts only if the field is focused, enabled and editable. A read-only
              // or disabled field that gains focus still goes through endInputSession.
              if (state.hasFocus && enabled && !readOnly) {
                  startInputSession(
                      service,
                      state,
                      value,
                      options,
                      mapping
                  )
              } else {
                  endInputSession(state)
              }
              if (focusState.isFocused) {
                  // With no layout result yet, nothing is launched, even though focus was gained.
                  var layoutResult: TextLayoutResultProxy? = state.layoutResult
                  if (layoutResult != null) {
                      // The coroutine runs in the given scope, so its lifetime is tied to that
                      // scope, and it receives impl, value, state, the layout result and mapping.
                      scope.launch(
                              block = `RealImageLoader$executeMain$result$1`(
                                  impl,
                                  value,
                                  state,
                                  layoutResult,
                                  mapping,
                                  null,
                                  5
                              ) as suspend CoroutineScope.() -> Unit
                          )
                  }
              }
              // Losing focus clears any selection through deselect(null).
              if (!focusState.isFocused) {
                  manager.deselect(null)
              }
              return
          }
          else -> {
              // These casts undo the positional packing done by the classId 0 constructor.
              var app: FDroidApp = state as FDroidApp
              var apks: List<*> = service as List<*>
              var status: Long? = value as Long?
              var preferredVersionCode: AppUpdatePreference = options as AppUpdatePreference
              var deviceApi: PreferredRepo = mapping as PreferredRepo
              var installed: (String) -> Unit = manager as (String) -> Unit
              var onRequestBackgroundPermission: SettingsRepository = scope as SettingsRepository
              var info: ReproducibleBuildInfo = impl as ReproducibleBuildInfo
              var content: LazyListIntervalContent = input as LazyListIntervalContent
              // Adds exactly one item. Its content is the stored values, plus enabled and
              // readOnly, wrapped by composableLambdaInstance under a fixed key.
              content.item(
                      content = composableLambdaInstance(
                          -1352920533,
                          true,
                          AppDetailLambda16(app, apks, status, preferredVersionCode, deviceApi, enabled, installed, onRequestBackgroundPermission, info, readOnly, 1)
                      ) as @Composable LazyItemScope.() -> Unit
                  )
              return
          }
      }
  }
}
