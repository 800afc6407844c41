package app.alnerio.ui.components

import androidx.compose.foundation.ScrollState

// Targets 200px past the maximum offset, never below zero.
public suspend fun scrollDown(scroll: ScrollState): Unit {
    scroll.animateScrollTo((scroll.maxValue + 200).coerceAtLeast(0))
}

// Scrolls 200px up, never below zero.
public suspend fun scrollUp(scroll: ScrollState): Unit {
    // Example: value 150 gives -50, which is coerced to 0.
    scroll.animateScrollTo((scroll.value - 200).coerceAtLeast(0))
}

// Scrolls 200px down, never past the maximum offset.
public suspend fun scrollDownClamped(scroll: ScrollState): Unit {
    val rawTarget = scroll.value + 200
    // Example: value 900 and maxValue 1000 give a target of 1000, not 1100.
    scroll.animateScrollTo(rawTarget.coerceAtMost(scroll.maxValue))
}
