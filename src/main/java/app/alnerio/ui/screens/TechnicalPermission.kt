package app.alnerio.ui.screens

/**
 * One requested permission, its optional system description and its dangerous flag.
 */
data class TechnicalPermission(
    @JvmField val name: String,
    @JvmField val description: String?,
    @JvmField val dangerous: Boolean,
)
