/*
 * Binds app and app-variant entities into positional INSERT statements for Room's insert adapter.
 * createQuery gives the SQL with one placeholder per column, and bind fills those placeholders in
 * the same column order. Both methods branch on kind, so one instance always serves a single
 * table.
 */
package app.alnerio.data.local

import androidx.sqlite.SQLiteStatement
import app.alnerio.data.model.FDroidApp
import androidx.room.EntityInsertAdapter

/**
 * kind 0 binds an FDroidApp for apps; any other value binds an AppVariant for app_variants.
 * bind and createQuery must choose the same branch.
 */
class AppDaoInsertAdapter(val appDao: AppDao_Impl, val kind: Byte) : EntityInsertAdapter<Any>() {

    /**
     * Placeholder indexes start at 1 and follow the column list in createQuery exactly. Reordering
     * either side would write values into the wrong columns.
     */
    override fun bind(statement: SQLiteStatement, entity: Any) {
        val dao = appDao
        when (kind.toInt()) {
            0 -> {
                val app = entity as FDroidApp
                statement.bindText(1, app.packageName)
                statement.bindText(2, app.name)
                statement.bindText(3, app.summary)
                statement.bindText(4, app.description)
                statement.bindText(5, app.iconUrl)
                statement.bindText(6, app.version)
                // versionCode is widened to long because SQLite binds integers as 64-bit values.
                statement.bindLong(7, app.versionCode.toLong())
                statement.bindLong(8, app.size)
                statement.bindText(9, app.apkUrl)
                statement.bindText(10, app.license)
                statement.bindText(11, app.category)
                statement.bindText(12, app.author)
                statement.bindText(13, app.website)
                statement.bindText(14, app.sourceCode)
                statement.bindLong(15, app.added)
                statement.bindLong(16, app.lastUpdated)
                // List fields are flattened to single text values through the DAO's converters,
                // which read them back later.
                val converters = dao.__converters
                statement.bindText(17, converters.listToString(app.screenshots))
                statement.bindText(18, converters.listToString(app.antiFeatures))
                statement.bindLong(19, app.downloads)
                // Booleans are written as 1 or 0 because SQLite has no boolean type.
                statement.bindLong(20, if (app.isInstalled) 1L else 0L)
                statement.bindText(21, app.repository)
                statement.bindText(22, app.repositoryUrl)
                statement.bindText(23, app.sha256)
                statement.bindText(24, app.whatsNew)
                statement.bindLong(25, if (app.isCompatible) 1L else 0L)
            }
            else -> {
                // versionCode is bound directly here, unlike the app branch, because it is already
                // a long.
                val variant = entity as AppVariant
                statement.bindText(1, variant.packageName)
                statement.bindText(2, variant.repositoryUrl)
                statement.bindText(3, variant.repositoryName)
                statement.bindText(4, variant.versionName)
                statement.bindLong(5, variant.versionCode)
                statement.bindText(6, variant.apkUrl)
                statement.bindText(7, variant.sha256)
                statement.bindLong(8, variant.size)
                statement.bindLong(9, if (variant.isCompatible) 1L else 0L)
                statement.bindLong(10, if (variant.reproducible) 1L else 0L)
                statement.bindText(11, dao.__converters.listToString(variant.releaseChannels))
            }
        }
    }

    /**
     * INSERT OR REPLACE deletes any row that conflicts on a unique key and writes the new one, so
     * inserting the same entity twice leaves a single row.
     */
    override fun createQuery(): String {
        return when (kind.toInt()) {
            0 -> "INSERT OR REPLACE INTO `apps` (`packageName`,`name`,`summary`,`description`,`iconUrl`,`version`,`versionCode`,`size`,`apkUrl`,`license`,`category`,`author`,`website`,`sourceCode`,`added`,`lastUpdated`,`screenshots`,`antiFeatures`,`downloads`,`isInstalled`,`repository`,`repositoryUrl`,`sha256`,`whatsNew`,`isCompatible`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            else -> "INSERT OR REPLACE INTO `app_variants` (`packageName`,`repositoryUrl`,`repositoryName`,`versionName`,`versionCode`,`apkUrl`,`sha256`,`size`,`isCompatible`,`reproducible`,`releaseChannels`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
        }
    }
}
