package app.alnerio.data.repository

/**
 * Marks the support-development button for ActionRegistry, as ClearCacheAction marks clear cache.
 */
object SupportDevelopmentAction
