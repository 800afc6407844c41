/*
 * Declares how setting fields load string-array resources by identifier.
 */
package io.github.talrenix.settings.core.resources

interface StringResourceProvider {
    fun getStringArray(resId: Int): List<String>
}
