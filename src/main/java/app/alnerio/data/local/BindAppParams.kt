package app.alnerio.data.local

import androidx.sqlite.SQLiteStatement

// Binds the search text to the first four parameters, then the two filter flags (1 or 0).
internal class BindAppParams(
  private val query: String,
  private val hideAntiFeatures: Int,
  private val showIncompatible: Int,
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
    _argIndex = 5
    _stmt.bindLong(_argIndex, hideAntiFeatures.toLong())
    _argIndex = 6
    _stmt.bindLong(_argIndex, showIncompatible.toLong())
  }
}
