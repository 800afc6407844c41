/*
 * Puts three callbacks behind one Function1 class, with classId choosing the behaviour when it is
 * invoked. Ids 0 and 1 pass an integer tab index, together with the bound back stack, to
 * MainActivity's switchTab helper. Id 2 maps the values of a Matrix to screen space using a
 * text-input node's layout coordinates. The first constructor serves the tab-switch ids and takes
 * the id from its caller. The second constructor fixes id 2. Every branch returns Unit.
 */
package app.alnerio

import androidx.compose.foundation.text.input.internal.LegacyAdaptingPlatformTextInputModifierNode
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.navigation3.runtime.NavBackStack
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

// Bound function reference; classId selects which target is invoked.
class NavigationFunctionReference : FunctionReferenceImpl, Function1<Any?, Any?> {
    val classId: Byte
    val backStack: Any

    /**
     * Stores the back stack in backStack; callers pass 0 or 1, and both values reach the same
     * switchTab call.
     */
    constructor(stack: NavBackStack, classId: Byte) : super(1, Intrinsics.Kotlin::class.java, "switchTab", "onCreate\$lambda\$0\$switchTab(Landroidx/navigation3/runtime/NavBackStack;I)V", 0) {
        this.classId = classId
        this.backStack = stack
    }

    constructor(node: LegacyAdaptingPlatformTextInputModifierNode) : super(1, Intrinsics.Kotlin::class.java, "localToScreen", "startInput\$localToScreen(Landroidx/compose/foundation/text/input/internal/LegacyPlatformTextInputServiceAdapter\$LegacyPlatformTextInputNode;[F)V", 0) {
        this.classId = 2
        this.backStack = node
    }

    /**
     * For ids 0 and 1, p1 is a Number narrowed to an Int tab index; for id 2 it is a Matrix.
     */
    override fun invoke(p1: Any?): Any? {
        when (this.classId.toInt()) {
            0 -> MainActivity.`onCreate$lambda$0$switchTab`(
                this.backStack as NavBackStack,
                (p1 as Number).toInt()
            )
            1 -> MainActivity.`onCreate$lambda$0$switchTab`(
                this.backStack as NavBackStack,
                (p1 as Number).toInt()
            )
            else -> {
                val values = (p1 as Matrix).values
                // Reads the node's current layout coordinates from its snapshot state; when they
                // are null, the matrix values are left unchanged.
                var coordinates = ((this.backStack as LegacyAdaptingPlatformTextInputModifierNode).`layoutCoordinates$delegate` as SnapshotMutableStateImpl<*>)
                    .value as LayoutCoordinates?
                if (coordinates != null) {
                    // Detached coordinates are skipped
                    if (!coordinates.`isAttached$1`()) {
                        coordinates = null
                    }
                    if (coordinates != null) {
                        // Rewrites the matrix's values array in place, so the Matrix passed as p1
                        // now holds screen-space values.
                        coordinates.transformToScreen_58bKbWc(values)
                    }
                }
            }
        }
        return Unit
    }
}
