/*
 * Marks a settings category class, kept at runtime, with its order and title key.
 */
package io.github.talrenix.settings.core.annotations

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class CategoryDefinition(val order: Int, val titleKey: String)
