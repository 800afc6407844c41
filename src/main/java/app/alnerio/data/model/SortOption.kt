package app.alnerio.data.model

// value is the stored default-sort index of the setting.
enum class SortOption(val value: Int) {
    NAME(1),
    LAST_UPDATED(2),
    SIZE(3),
    ADDED(4),
}
