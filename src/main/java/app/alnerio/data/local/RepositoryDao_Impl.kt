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
public class RepositoryDao_Impl(
  __db: RoomDatabase,
) : RepositoryDao {
  private val __db: RoomDatabase

  internal val __insertAdapterOfRepositoryEntity: EntityInsertAdapter<RepositoryEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfRepositoryEntity = object : EntityInsertAdapter<RepositoryEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `repositories` (`url`,`name`,`description`,`webBaseUrl`,`lastWipedAt`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RepositoryEntity) {
        statement.bindText(1, entity.url)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.description)
        val _tmpWebBaseUrl: String? = entity.webBaseUrl
        if (_tmpWebBaseUrl == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpWebBaseUrl)
        }
        statement.bindLong(5, entity.lastWipedAt)
      }
    }
  }

  public override suspend fun upsert(entity: RepositoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRepositoryEntity.insert(_connection, entity)
  }

  public override suspend fun `get`(url: String): RepositoryEntity? {
    val _sql: String = "SELECT * FROM repositories WHERE url = ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.bindText(1, url)
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfWebBaseUrl: Int = getColumnIndexOrThrow(_stmt, "webBaseUrl")
        val _columnIndexOfLastWipedAt: Int = getColumnIndexOrThrow(_stmt, "lastWipedAt")
        if (_stmt.step()) {
          RepositoryEntity(
            _stmt.getText(_columnIndexOfUrl),
            _stmt.getText(_columnIndexOfName),
            _stmt.getText(_columnIndexOfDescription),
            if (_stmt.isNull(_columnIndexOfWebBaseUrl)) null else _stmt.getText(_columnIndexOfWebBaseUrl),
            _stmt.getLong(_columnIndexOfLastWipedAt),
          )
        } else {
          null
        }
      }
    }
  }

  public override suspend fun getAll(): List<RepositoryEntity> = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM repositories").use { _stmt ->
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfWebBaseUrl: Int = getColumnIndexOrThrow(_stmt, "webBaseUrl")
      val _columnIndexOfLastWipedAt: Int = getColumnIndexOrThrow(_stmt, "lastWipedAt")
      val _result = ArrayList<RepositoryEntity>()
      while (_stmt.step()) {
        _result.add(
          RepositoryEntity(
            _stmt.getText(_columnIndexOfUrl),
            _stmt.getText(_columnIndexOfName),
            _stmt.getText(_columnIndexOfDescription),
            if (_stmt.isNull(_columnIndexOfWebBaseUrl)) null else _stmt.getText(_columnIndexOfWebBaseUrl),
            _stmt.getLong(_columnIndexOfLastWipedAt),
          )
        )
      }
      _result
    }
  }

  public override suspend fun markWiped(baseUrl: String, timeMs: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE repositories SET lastWipedAt = ? WHERE url = ?"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.bindLong(1, timeMs)
      _stmt.bindText(2, baseUrl)
      _stmt.step()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
