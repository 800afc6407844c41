package app.alnerio.data.local

import androidx.sqlite.SQLiteStatement
import app.alnerio.data.model.FDroidApp
import kotlin.math.MathKt

/**
 * classId 0 binds an FDroidApp for apps; any other value binds an AppVariant for app_variants.
 * bind and createQuery must choose the same branch.
 */
class AppDaoInsertAdapter(val appDao: AppDao_Impl, val classId: Byte) : MathKt() {

    override fun bind(statement: SQLiteStatement, entity: Any) {
        val dao = appDao
        when (classId.toInt()) {
            0 -> {
                val app = entity as FDroidApp
                // Indexes 1 to 25 follow the column order in createQuery. Adding or moving a
                // column means changing both in the same order.
                statement.bindText(app.packageName, 1)
                statement.bindText(app.name, 2)
                statement.bindText(app.summary, 3)
                statement.bindText(app.description, 4)
                statement.bindText(app.iconUrl, 5)
                statement.bindText(app.version, 6)
                statement.bindLong(7, app.versionCode)
                statement.bindLong(8, app.size)
                statement.bindText(app.apkUrl, 9)
                statement.bindText(app.license, 10)
                statement.bindText(app.category, 11)
                statement.bindText(app.author, 12)
                statement.bindText(app.website, 13)
                statement.bindText(app.sourceCode, 14)
                statement.bindLong(15, app.added)
                statement.bindLong(16, app.lastUpdated)
                // List fields are stored as single text values through the DAO's converters.
                val converters = dao.__converters
                statement.bindText(converters.listToString(app.screenshots), 17)
                statement.bindText(converters.listToString(app.antiFeatures), 18)
                statement.bindLong(19, app.downloads)
                // Booleans are bound as 1 or 0.
                statement.bindLong(20, if (app.isInstalled) 1L else 0L)
                statement.bindText(app.repository, 21)
                statement.bindText(app.repositoryUrl, 22)
                statement.bindText(app.sha256, 23)
                statement.bindText(app.whatsNew, 24)
                statement.bindLong(25, if (app.isCompatible) 1L else 0L)
            }
            else -> {
                val variant = entity as AppVariant
                statement.bindText(variant.packageName, 1)
                statement.bindText(variant.repositoryUrl, 2)
                statement.bindText(variant.repositoryName, 3)
                statement.bindText(variant.versionName, 4)
                statement.bindLong(5, variant.versionCode)
                statement.bindText(variant.apkUrl, 6)
                statement.bindText(variant.sha256, 7)
                statement.bindLong(8, variant.size)
                statement.bindLong(9, if (variant.isCompatible) 1L else 0L)
                statement.bindLong(10, if (variant.reproducible) 1L else 0L)
                statement.bindText(dao.__converters.listToString(variant.releaseChannels), 11)
            }
        }
    }

    override fun createQuery(): String {
        return when (classId.toInt()) {
            // With OR REPLACE, a row that conflicts on a unique key replaces the stored row
            // instead of failing the insert.
            0 -> "INSERT OR REPLACE INTO `apps` (`packageName`,`name`,`summary`,`description`,`iconUrl`,`version`,`versionCode`,`size`,`apkUrl`,`license`,`category`,`author`,`website`,`sourceCode`,`added`,`lastUpdated`,`screenshots`,`antiFeatures`,`downloads`,`isInstalled`,`repository`,`repositoryUrl`,`sha256`,`whatsNew`,`isCompatible`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            else -> "INSERT OR REPLACE INTO `app_variants` (`packageName`,`repositoryUrl`,`repositoryName`,`versionName`,`versionCode`,`apkUrl`,`sha256`,`size`,`isCompatible`,`reproducible`,`releaseChannels`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
        }
    }
}
