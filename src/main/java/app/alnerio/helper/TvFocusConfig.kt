package app.alnerio.helper

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color

/**
 * Shared configuration for Android TV focus visuals.
 */
object TvFocusConfig {
    /** 100ms linear animation for TV focus ring transitions. */
    val tvFocusAnimationSpec: TweenSpec<Color> = tween(durationMillis = 100, easing = LinearEasing)
}
