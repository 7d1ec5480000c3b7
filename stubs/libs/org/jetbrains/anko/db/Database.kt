// Stand-in for Anko's SQLite helpers (org.jetbrains.anko.db), a library no registry here serves:
// the open-helper base class, column types, and CREATE/DROP TABLE built with quoted names.
package org.jetbrains.anko.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

abstract class ManagedSQLiteOpenHelper(
    ctx: Context,
    name: String?,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(ctx, name, factory, version)

/** A column's type and constraints as SQL; `+` appends a modifier such as NOT_NULL. */
class SqlType(val sql: String) {
    operator fun plus(modifier: SqlType): SqlType = SqlType("$sql ${modifier.sql}")
}

val INTEGER = SqlType("INTEGER")
val REAL = SqlType("REAL")
val TEXT = SqlType("TEXT")
val NOT_NULL = SqlType("NOT NULL")

/** Names already in backticks (as the app passes its columns) are kept as they are. */
private fun quoted(name: String): String =
    if (name.length >= 2 && name.startsWith("`") && name.endsWith("`")) name
    else "`" + name.replace("`", "``") + "`"

fun SQLiteDatabase.createTable(
    tableName: String,
    ifNotExists: Boolean,
    vararg columns: Pair<String, SqlType>
) {
    val ifClause = if (ifNotExists) "IF NOT EXISTS " else ""
    val columnsSql = columns.joinToString(", ") { (name, type) -> "${quoted(name)} ${type.sql}" }
    execSQL("CREATE TABLE $ifClause${quoted(tableName)}($columnsSql)")
}

fun SQLiteDatabase.dropTable(tableName: String, ifExists: Boolean) {
    val ifClause = if (ifExists) "IF EXISTS " else ""
    execSQL("DROP TABLE $ifClause${quoted(tableName)}")
}
