package app.alnerio.data.local

import androidx.room.EntityInsertAdapter
import androidx.paging.PagingSource
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.alnerio.data.model.FDroidApp
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDao_Impl(
  __db: RoomDatabase,
) : AppDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfFDroidApp: EntityInsertAdapter<FDroidApp>

  internal val __converters: Converters = Converters()

  private val __insertAdapterOfAppVariant: EntityInsertAdapter<Any>
  init {
    this.__db = __db
    this.__insertAdapterOfFDroidApp = object : EntityInsertAdapter<FDroidApp>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `apps` (`packageName`,`name`,`summary`,`description`,`iconUrl`,`version`,`versionCode`,`size`,`apkUrl`,`license`,`category`,`author`,`website`,`sourceCode`,`added`,`lastUpdated`,`screenshots`,`antiFeatures`,`downloads`,`isInstalled`,`repository`,`repositoryUrl`,`sha256`,`whatsNew`,`isCompatible`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: FDroidApp) {
        statement.bindText(1, entity.packageName)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.summary)
        statement.bindText(4, entity.description)
        statement.bindText(5, entity.iconUrl)
        statement.bindText(6, entity.version)
        statement.bindLong(7, entity.versionCode.toLong())
        statement.bindLong(8, entity.size)
        statement.bindText(9, entity.apkUrl)
        statement.bindText(10, entity.license)
        statement.bindText(11, entity.category)
        statement.bindText(12, entity.author)
        statement.bindText(13, entity.website)
        statement.bindText(14, entity.sourceCode)
        statement.bindLong(15, entity.added)
        statement.bindLong(16, entity.lastUpdated)
        statement.bindText(17, __converters.fromList(entity.screenshots))
        statement.bindText(18, __converters.fromList(entity.antiFeatures))
        statement.bindLong(19, entity.downloads)
        val _tmp: Int = if (entity.isInstalled) 1 else 0
        statement.bindLong(20, _tmp.toLong())
        statement.bindText(21, entity.repository)
        statement.bindText(22, entity.repositoryUrl)
        statement.bindText(23, entity.sha256)
        statement.bindText(24, entity.whatsNew)
        val _tmp_1: Int = if (entity.isCompatible) 1 else 0
        statement.bindLong(25, _tmp_1.toLong())
      }
    }
    this.__insertAdapterOfAppVariant = AppDaoInsertAdapter(this, 1)
  }

  public override suspend fun insertAll(apps: List<FDroidApp>): Unit = performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfFDroidApp.insert(_connection, apps)
  }

  public override suspend fun clear(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM apps"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override suspend fun deleteByRepositoryUrl(repositoryUrl: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM apps WHERE repositoryUrl = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, repositoryUrl)
      _stmt.step()
    }
  }

  public override suspend fun deleteAppForPackage(packageName: String, repositoryUrl: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM apps WHERE packageName = ? AND repositoryUrl = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, packageName)
      _argIndex = 2
      _stmt.bindText(_argIndex, repositoryUrl)
      _stmt.step()
    }
  }

  public override suspend fun searchApps(query: String): List<FDroidApp> = performSuspending(__db, true, false, AppQueryFunction(
      dao = this,
      query = query,
    ))

  public override fun observeAllApps(): Flow<List<FDroidApp>> {
    val _sql: String = "SELECT * FROM apps"
    return createFlow(__db, false, arrayOf("apps")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfVersionCode: Int = getColumnIndexOrThrow(_stmt, "versionCode")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfApkUrl: Int = getColumnIndexOrThrow(_stmt, "apkUrl")
        val _columnIndexOfLicense: Int = getColumnIndexOrThrow(_stmt, "license")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfWebsite: Int = getColumnIndexOrThrow(_stmt, "website")
        val _columnIndexOfSourceCode: Int = getColumnIndexOrThrow(_stmt, "sourceCode")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
        val _columnIndexOfScreenshots: Int = getColumnIndexOrThrow(_stmt, "screenshots")
        val _columnIndexOfAntiFeatures: Int = getColumnIndexOrThrow(_stmt, "antiFeatures")
        val _columnIndexOfDownloads: Int = getColumnIndexOrThrow(_stmt, "downloads")
        val _columnIndexOfIsInstalled: Int = getColumnIndexOrThrow(_stmt, "isInstalled")
        val _columnIndexOfRepository: Int = getColumnIndexOrThrow(_stmt, "repository")
        val _columnIndexOfRepositoryUrl: Int = getColumnIndexOrThrow(_stmt, "repositoryUrl")
        val _columnIndexOfSha256: Int = getColumnIndexOrThrow(_stmt, "sha256")
        val _columnIndexOfWhatsNew: Int = getColumnIndexOrThrow(_stmt, "whatsNew")
        val _columnIndexOfIsCompatible: Int = getColumnIndexOrThrow(_stmt, "isCompatible")
        val _result: MutableList<FDroidApp> = mutableListOf()
        while (_stmt.step()) {
          val _item: FDroidApp
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSummary: String
          _tmpSummary = _stmt.getText(_columnIndexOfSummary)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpIconUrl: String
          _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
          val _tmpVersion: String
          _tmpVersion = _stmt.getText(_columnIndexOfVersion)
          val _tmpVersionCode: Int
          _tmpVersionCode = _stmt.getLong(_columnIndexOfVersionCode).toInt()
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpApkUrl: String
          _tmpApkUrl = _stmt.getText(_columnIndexOfApkUrl)
          val _tmpLicense: String
          _tmpLicense = _stmt.getText(_columnIndexOfLicense)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpAuthor: String
          _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          val _tmpWebsite: String
          _tmpWebsite = _stmt.getText(_columnIndexOfWebsite)
          val _tmpSourceCode: String
          _tmpSourceCode = _stmt.getText(_columnIndexOfSourceCode)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpLastUpdated: Long
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
          val _tmpScreenshots: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfScreenshots)
          _tmpScreenshots = __converters.stringToList(_tmp)
          val _tmpAntiFeatures: List<String>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfAntiFeatures)
          _tmpAntiFeatures = __converters.stringToList(_tmp_1)
          val _tmpDownloads: Long
          _tmpDownloads = _stmt.getLong(_columnIndexOfDownloads)
          val _tmpIsInstalled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsInstalled).toInt()
          _tmpIsInstalled = _tmp_2 != 0
          val _tmpRepository: String
          _tmpRepository = _stmt.getText(_columnIndexOfRepository)
          val _tmpRepositoryUrl: String
          _tmpRepositoryUrl = _stmt.getText(_columnIndexOfRepositoryUrl)
          val _tmpSha256: String
          _tmpSha256 = _stmt.getText(_columnIndexOfSha256)
          val _tmpWhatsNew: String
          _tmpWhatsNew = _stmt.getText(_columnIndexOfWhatsNew)
          val _tmpIsCompatible: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsCompatible).toInt()
          _tmpIsCompatible = _tmp_3 != 0
          _item = FDroidApp(_tmpPackageName,_tmpName,_tmpSummary,_tmpDescription,_tmpIconUrl,_tmpVersion,_tmpVersionCode,_tmpSize,_tmpApkUrl,_tmpLicense,_tmpCategory,_tmpAuthor,_tmpWebsite,_tmpSourceCode,_tmpAdded,_tmpLastUpdated,_tmpScreenshots,_tmpAntiFeatures,_tmpDownloads,_tmpIsInstalled,_tmpRepository,_tmpRepositoryUrl,_tmpSha256,_tmpWhatsNew,_tmpIsCompatible)
          _result.add(_item)
        }
        _result
      }
    }
  }

  public override suspend fun getAppByPackage(packageName: String): FDroidApp? {
    val _sql: String = "SELECT * FROM apps WHERE packageName = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, packageName)
        val _result: FDroidApp?
        if (_stmt.step()) {
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(0)
          val _tmpName: String
          _tmpName = _stmt.getText(1)
          val _tmpSummary: String
          _tmpSummary = _stmt.getText(2)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(3)
          val _tmpIconUrl: String
          _tmpIconUrl = _stmt.getText(4)
          val _tmpVersion: String
          _tmpVersion = _stmt.getText(5)
          val _tmpVersionCode: Int
          _tmpVersionCode = _stmt.getLong(6).toInt()
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(7)
          val _tmpApkUrl: String
          _tmpApkUrl = _stmt.getText(8)
          val _tmpLicense: String
          _tmpLicense = _stmt.getText(9)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(10)
          val _tmpAuthor: String
          _tmpAuthor = _stmt.getText(11)
          val _tmpWebsite: String
          _tmpWebsite = _stmt.getText(12)
          val _tmpSourceCode: String
          _tmpSourceCode = _stmt.getText(13)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(14)
          val _tmpLastUpdated: Long
          _tmpLastUpdated = _stmt.getLong(15)
          val _tmpScreenshots: List<String>
          val _tmp: String
          _tmp = _stmt.getText(16)
          _tmpScreenshots = __converters.stringToList(_tmp)
          val _tmpAntiFeatures: List<String>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(17)
          _tmpAntiFeatures = __converters.stringToList(_tmp_1)
          val _tmpDownloads: Long
          _tmpDownloads = _stmt.getLong(18)
          val _tmpIsInstalled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(19).toInt()
          _tmpIsInstalled = _tmp_2 != 0
          val _tmpRepository: String
          _tmpRepository = _stmt.getText(20)
          val _tmpRepositoryUrl: String
          _tmpRepositoryUrl = _stmt.getText(21)
          val _tmpSha256: String
          _tmpSha256 = _stmt.getText(22)
          val _tmpWhatsNew: String
          _tmpWhatsNew = _stmt.getText(23)
          val _tmpIsCompatible: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(24).toInt()
          _tmpIsCompatible = _tmp_3 != 0
          _result = FDroidApp(_tmpPackageName,_tmpName,_tmpSummary,_tmpDescription,_tmpIconUrl,_tmpVersion,_tmpVersionCode,_tmpSize,_tmpApkUrl,_tmpLicense,_tmpCategory,_tmpAuthor,_tmpWebsite,_tmpSourceCode,_tmpAdded,_tmpLastUpdated,_tmpScreenshots,_tmpAntiFeatures,_tmpDownloads,_tmpIsInstalled,_tmpRepository,_tmpRepositoryUrl,_tmpSha256,_tmpWhatsNew,_tmpIsCompatible)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  public override suspend fun insertVariants(variants: List<AppVariant>): Unit = performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfAppVariant.insert(_connection, variants)
  }

  public override suspend fun variantsFor(packageName: String): List<AppVariant> {
    val _sql: String = "SELECT * FROM app_variants WHERE packageName = ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, packageName)
        readVariants(_stmt)
      }
    }
  }

  public override suspend fun clearVariants(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM app_variants"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override suspend fun deleteVariantsForPackage(packageName: String, repositoryUrl: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM app_variants WHERE packageName = ? AND repositoryUrl = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, packageName)
      _argIndex = 2
      _stmt.bindText(_argIndex, repositoryUrl)
      _stmt.step()
    }
  }

  public override suspend fun deleteVariantsByRepositoryUrl(repositoryUrl: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM app_variants WHERE repositoryUrl = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, repositoryUrl)
      _stmt.step()
    }
  }

  public override suspend fun updateApp(app: FDroidApp): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFDroidApp.insert(_connection, app)
  }

  public override suspend fun upsertVariant(variant: AppVariant): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAppVariant.insert(_connection, variant)
  }

  public override suspend fun getVariantsForPackage(packageName: String, repositoryUrl: String): List<AppVariant> {
    val _sql: String = "SELECT * FROM app_variants WHERE packageName = ? AND repositoryUrl = ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.bindText(1, packageName)
        _stmt.bindText(2, repositoryUrl)
        readVariants(_stmt)
      }
    }
  }

  public override suspend fun getVariantsForPackagesOnce(packageNames: List<String>): List<AppVariant> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM app_variants WHERE packageName IN (")
    appendPlaceholders(_stringBuilder, packageNames.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        for (_item in packageNames) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        readVariants(_stmt)
      }
    }
  }

  public override suspend fun deleteVariant(packageName: String, repositoryUrl: String, sha256: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM app_variants WHERE packageName = ? AND repositoryUrl = ? AND sha256 = ?"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.bindText(1, packageName)
      _stmt.bindText(2, repositoryUrl)
      _stmt.bindText(3, sha256)
      _stmt.step()
    }
  }

  public override fun distinctCategories(): Flow<List<String>> {
    val _sql: String = "SELECT DISTINCT category FROM apps ORDER BY category COLLATE NOCASE"
    return createFlow(__db, false, arrayOf("apps")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          _result.add(_stmt.getText(0))
        }
        _result
      }
    }
  }

  public override fun pagingByNameAsc(query: String, hideAntiFeatures: Boolean, showIncompatible: Boolean): PagingSource<Int, FDroidApp> =
      filteredPaging("$APPS_FILTERED ORDER BY name COLLATE NOCASE ASC", query, hideAntiFeatures, showIncompatible, 1)

  public override fun pagingByNameDesc(query: String, hideAntiFeatures: Boolean, showIncompatible: Boolean): PagingSource<Int, FDroidApp> =
      filteredPaging("$APPS_FILTERED ORDER BY name COLLATE NOCASE DESC", query, hideAntiFeatures, showIncompatible, 0)

  public override fun pagingBySizeAsc(query: String, hideAntiFeatures: Boolean, showIncompatible: Boolean): PagingSource<Int, FDroidApp> =
      filteredPaging("$APPS_FILTERED ORDER BY size ASC", query, hideAntiFeatures, showIncompatible, 5)

  public override fun pagingBySizeDesc(query: String, hideAntiFeatures: Boolean, showIncompatible: Boolean): PagingSource<Int, FDroidApp> =
      filteredPaging("$APPS_FILTERED ORDER BY size DESC", query, hideAntiFeatures, showIncompatible, 6)

  public override fun pagingByLastUpdatedAsc(query: String, hideAntiFeatures: Boolean, showIncompatible: Boolean): PagingSource<Int, FDroidApp> =
      filteredPaging("$APPS_FILTERED ORDER BY lastUpdated ASC", query, hideAntiFeatures, showIncompatible, 7)

  public override fun pagingByLastUpdatedDesc(query: String, hideAntiFeatures: Boolean, showIncompatible: Boolean): PagingSource<Int, FDroidApp> =
      filteredPaging("$APPS_FILTERED ORDER BY lastUpdated DESC", query, hideAntiFeatures, showIncompatible, 3)

  public override fun pagingByAddedAsc(query: String, hideAntiFeatures: Boolean, showIncompatible: Boolean): PagingSource<Int, FDroidApp> =
      filteredPaging("$APPS_FILTERED ORDER BY added ASC", query, hideAntiFeatures, showIncompatible, 2)

  public override fun pagingByAddedDesc(query: String, hideAntiFeatures: Boolean, showIncompatible: Boolean): PagingSource<Int, FDroidApp> =
      filteredPaging("$APPS_FILTERED ORDER BY added DESC", query, hideAntiFeatures, showIncompatible, 4)

  public override fun getAppsByAuthorPaged(authorName: String): PagingSource<Int, FDroidApp> {
    val _sql: String = "SELECT * FROM apps WHERE author = ? ORDER BY name COLLATE NOCASE"
    val _rawQuery: RoomRawQuery = RoomRawQuery(_sql) { _stmt ->
      _stmt.bindText(1, authorName)
    }
    return AppDaoPagingSource(_rawQuery, this, __db, arrayOf("apps"), 8)
  }

  private fun filteredPaging(_sql: String, query: String, hideAntiFeatures: Boolean, showIncompatible: Boolean, kind: Byte): PagingSource<Int, FDroidApp> {
    val _rawQuery: RoomRawQuery = RoomRawQuery(_sql, BindAppParams(query, if (hideAntiFeatures) 1 else 0, if (showIncompatible) 1 else 0))
    return AppDaoPagingSource(_rawQuery, this, __db, arrayOf("apps"), kind)
  }

  private fun readVariants(_stmt: SQLiteStatement): List<AppVariant> {
    val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
    val _columnIndexOfRepositoryUrl: Int = getColumnIndexOrThrow(_stmt, "repositoryUrl")
    val _columnIndexOfRepositoryName: Int = getColumnIndexOrThrow(_stmt, "repositoryName")
    val _columnIndexOfVersionName: Int = getColumnIndexOrThrow(_stmt, "versionName")
    val _columnIndexOfVersionCode: Int = getColumnIndexOrThrow(_stmt, "versionCode")
    val _columnIndexOfApkUrl: Int = getColumnIndexOrThrow(_stmt, "apkUrl")
    val _columnIndexOfSha256: Int = getColumnIndexOrThrow(_stmt, "sha256")
    val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
    val _columnIndexOfIsCompatible: Int = getColumnIndexOrThrow(_stmt, "isCompatible")
    val _columnIndexOfReproducible: Int = getColumnIndexOrThrow(_stmt, "reproducible")
    val _columnIndexOfReleaseChannels: Int = getColumnIndexOrThrow(_stmt, "releaseChannels")
    val _result: MutableList<AppVariant> = mutableListOf()
    while (_stmt.step()) {
      _result.add(AppVariant(
        _stmt.getText(_columnIndexOfPackageName),
        _stmt.getText(_columnIndexOfRepositoryUrl),
        _stmt.getText(_columnIndexOfRepositoryName),
        _stmt.getText(_columnIndexOfVersionName),
        _stmt.getLong(_columnIndexOfVersionCode),
        _stmt.getText(_columnIndexOfApkUrl),
        _stmt.getText(_columnIndexOfSha256),
        _stmt.getLong(_columnIndexOfSize),
        _stmt.getLong(_columnIndexOfIsCompatible).toInt() != 0,
        _stmt.getLong(_columnIndexOfReproducible).toInt() != 0,
        __converters.stringToList(_stmt.getText(_columnIndexOfReleaseChannels)),
      ))
    }
    return _result
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
