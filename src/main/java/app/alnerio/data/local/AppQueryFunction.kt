/*
 * Finds every app row whose name, summary or package name contains the given text and turns each
 * row into an FDroidApp. AppDao_Impl.searchApps hands an instance to performSuspending as a
 * read-only operation, so invoke runs on a connection that Room supplies. The column positions are
 * looked up by name once, and then every returned row is decoded through the dao's shared
 * Converters. No ORDER BY is used, so rows come back in whatever order SQLite produces.
 */
package app.alnerio.data.local

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.alnerio.data.model.FDroidApp

/**
 * Holds only the dao and the search text, so one instance serves exactly one search.
 */
internal class AppQueryFunction(
  private val dao: AppDao_Impl,
  private val query: String,
) : Function1<SQLiteConnection, List<FDroidApp>> {
  /**
   * Returns an empty list when no row matches; it never returns null.
   */
  public override fun invoke(_connection: SQLiteConnection): List<FDroidApp> {
    // Taking the dao's Converters means list columns are decoded by the same instance whose
    // fromList encoded them in the insert adapter.
    val _converters: Converters = dao.__converters
    // Each placeholder is wrapped as '%' || ? || '%', so the search "mail" matches the summary
    // "Secure email client". An empty search becomes '%%', which matches any non-null text.
    val _sql: String = "SELECT * FROM apps WHERE name LIKE '%' || ? || '%' OR summary LIKE '%' || ? || '%' OR packageName LIKE '%' || ? || '%'"
    // The use block closes the statement even when reading a row throws.
    return _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The same text fills all three placeholders, in the order name, summary, packageName that
      // the SQL uses.
      _stmt.bindText(_argIndex, query)
      _argIndex = 2
      _stmt.bindText(_argIndex, query)
      _argIndex = 3
      _stmt.bindText(_argIndex, query)
      // getColumnIndexOrThrow throws if a column is missing, so a renamed column fails here
      // instead of reading the wrong data.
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
      // step returns false once the rows run out, which ends the loop.
      while (_stmt.step()) {
        val _item_1: FDroidApp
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
        // The column is read as a 64-bit value and narrowed with toInt, which wraps any value
        // outside the Int range.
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
        val _tmp_2: String
        _tmp_2 = _stmt.getText(_columnIndexOfScreenshots)
        // stringToList reverses the fromList encoding that the insert adapter wrote.
        _tmpScreenshots = _converters.stringToList(_tmp_2)
        val _tmpAntiFeatures: List<String>
        val _tmp_3: String
        _tmp_3 = _stmt.getText(_columnIndexOfAntiFeatures)
        _tmpAntiFeatures = _converters.stringToList(_tmp_3)
        val _tmpDownloads: Long
        _tmpDownloads = _stmt.getLong(_columnIndexOfDownloads)
        val _tmpIsInstalled: Boolean
        val _tmp_4: Int
        // The insert adapter stores booleans as 1 or 0, and any nonzero value reads back as true.
        _tmp_4 = _stmt.getLong(_columnIndexOfIsInstalled).toInt()
        _tmpIsInstalled = _tmp_4 != 0
        val _tmpRepository: String
        _tmpRepository = _stmt.getText(_columnIndexOfRepository)
        val _tmpRepositoryUrl: String
        _tmpRepositoryUrl = _stmt.getText(_columnIndexOfRepositoryUrl)
        val _tmpSha256: String
        _tmpSha256 = _stmt.getText(_columnIndexOfSha256)
        val _tmpWhatsNew: String
        _tmpWhatsNew = _stmt.getText(_columnIndexOfWhatsNew)
        val _tmpIsCompatible: Boolean
        val _tmp_5: Int
        _tmp_5 = _stmt.getLong(_columnIndexOfIsCompatible).toInt()
        _tmpIsCompatible = _tmp_5 != 0
        // The arguments are positional, so their order must match FDroidApp's constructor, the
        // same order the insert adapter's column list uses.
        _item_1 = FDroidApp(_tmpPackageName,_tmpName,_tmpSummary,_tmpDescription,_tmpIconUrl,_tmpVersion,_tmpVersionCode,_tmpSize,_tmpApkUrl,_tmpLicense,_tmpCategory,_tmpAuthor,_tmpWebsite,_tmpSourceCode,_tmpAdded,_tmpLastUpdated,_tmpScreenshots,_tmpAntiFeatures,_tmpDownloads,_tmpIsInstalled,_tmpRepository,_tmpRepositoryUrl,_tmpSha256,_tmpWhatsNew,_tmpIsCompatible)
        _result.add(_item_1)
      }
      // The lambda's last expression is the list itself, which use passes on as the result of
      // invoke.
      _result
    }
  }
}
