package app.alnerio.data.local

import androidx.sqlite.SQLiteStatement

// Binds the search text to the first four parameters, then the two numeric paging parameters.
internal class BindAppParams(
  private val query: String,
  private val limit: Int,
  private val offset: Int,
) : Function1<SQLiteStatement, Unit> {
  public override fun invoke(_stmt: SQLiteStatement) {
    var _argIndex: Int = 1
    _stmt.bindText(_argIndex, query)
    _argIndex = 2
    _stmt.bindText(_argIndex, query)
    _argIndex = 3
    _stmt.bindText(_argIndex, query)
    _argIndex = 4
    _stmt.bindText(_argIndex, query)
    // Limit and offset are bound after the four text slots, so the SQL must place the limit
    // placeholder before the offset placeholder, last.
    _argIndex = 5
    _stmt.bindLong(_argIndex, limit.toLong())
    _argIndex = 6
    _stmt.bindLong(_argIndex, offset.toLong())
  }
}
