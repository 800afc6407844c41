package app.alnerio.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class RepoConfigDao_Impl(
  __db: RoomDatabase,
) : RepoConfigDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfRepoConfig: EntityInsertAdapter<RepoConfig>

  internal val __converters: Converters = Converters()
  init {
    this.__db = __db
    this.__insertAdapterOfRepoConfig = object : EntityInsertAdapter<RepoConfig>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `repo_config` (`baseUrl`,`enabled`,`rotateMirrors`,`includeOnion`,`strategy`,`trustMode`,`pins`,`caPem`,`downloadBase`,`basicAuthUser`,`basicAuthPassword`,`customMirrors`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RepoConfig) {
        statement.bindText(1, entity.baseUrl)
        statement.bindLong(2, if (entity.enabled) 1L else 0L)
        statement.bindLong(3, if (entity.rotateMirrors) 1L else 0L)
        statement.bindLong(4, if (entity.includeOnion) 1L else 0L)
        statement.bindText(5, entity.strategy)
        statement.bindText(6, entity.trustMode)
        statement.bindText(7, entity.pins)
        statement.bindText(8, entity.caPem)
        statement.bindText(9, entity.downloadBase)
        statement.bindText(10, entity.basicAuthUser)
        statement.bindText(11, entity.basicAuthPassword)
        statement.bindText(12, __converters.fromList(entity.customMirrors))
      }
    }
  }

  public override suspend fun upsert(config: RepoConfig): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRepoConfig.insert(_connection, config)
  }

  public override suspend fun `get`(baseUrl: String): RepoConfig? = performSuspending(__db, true, false) { connection ->
    val dao = this
    // Reads at most one row. When no row has this baseUrl, config stays null and null
    // is returned.
    val statement = connection.prepare("SELECT * FROM repo_config WHERE baseUrl = ?")
    var config: RepoConfig? = null
    try {
        statement.bindText(1, baseUrl)
        // Columns are looked up by name before step, so a missing column throws even
        // when no row matches.
        val baseUrlColumn = getColumnIndexOrThrow(statement, "baseUrl")
        val enabledColumn = getColumnIndexOrThrow(statement, "enabled")
        val rotateMirrorsColumn = getColumnIndexOrThrow(statement, "rotateMirrors")
        val includeOnionColumn = getColumnIndexOrThrow(statement, "includeOnion")
        val strategyColumn = getColumnIndexOrThrow(statement, "strategy")
        val trustModeColumn = getColumnIndexOrThrow(statement, "trustMode")
        val pinsColumn = getColumnIndexOrThrow(statement, "pins")
        val caPemColumn = getColumnIndexOrThrow(statement, "caPem")
        val downloadBaseColumn = getColumnIndexOrThrow(statement, "downloadBase")
        val basicAuthUserColumn = getColumnIndexOrThrow(statement, "basicAuthUser")
        val basicAuthPasswordColumn = getColumnIndexOrThrow(statement, "basicAuthPassword")
        val customMirrorsColumn = getColumnIndexOrThrow(statement, "customMirrors")
        if (statement.step()) {
            val storedBaseUrl = statement.getText(baseUrlColumn)
            // Flags are stored as integers, and any non-zero value reads as true.
            val enabled = statement.getLong(enabledColumn).toInt() != 0
            val rotateMirrors = statement.getLong(rotateMirrorsColumn).toInt() != 0
            val includeOnion = statement.getLong(includeOnionColumn).toInt() != 0
            val strategy = statement.getText(strategyColumn)
            val trustMode = statement.getText(trustModeColumn)
            val pins = statement.getText(pinsColumn)
            val caPem = statement.getText(caPemColumn)
            val downloadBase = statement.getText(downloadBaseColumn)
            val basicAuthUser = statement.getText(basicAuthUserColumn)
            val basicAuthPassword = statement.getText(basicAuthPasswordColumn)
            val customMirrorsText = statement.getText(customMirrorsColumn)
            // customMirrors is stored as one text value and turned back into a list by
            // the DAO's converters.
            val customMirrors = dao.__converters.stringToList(customMirrorsText)
            config = RepoConfig(
                storedBaseUrl, enabled, rotateMirrors, includeOnion, strategy, trustMode, pins,
                caPem, downloadBase, basicAuthUser, basicAuthPassword, customMirrors
            )
        }
    } finally {
        statement.close()
    }
    config
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
