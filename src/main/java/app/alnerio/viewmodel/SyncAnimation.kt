/*
 * Animates the value to 1 when force is set, otherwise to 0.8, with the given spring.
 */
package app.alnerio.viewmodel

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.SpringSpec

class SyncAnimation(val animatable: Animatable<Float, *>, val force: Boolean, val spec: SpringSpec<Float>) {
    suspend fun run() {
        animatable.animateTo(if (force) 1f else 0.8f, spec)
    }
}
