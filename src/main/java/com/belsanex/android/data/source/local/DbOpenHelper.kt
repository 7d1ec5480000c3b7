/*
 * Creates and upgrades the app's SQLite database through Anko's managed open helper, deriving each
 * table's columns from a model class by reflection. In onCreate, each of eight models goes through
 * the same pipeline: its declared fields are fetched or taken from the shared
 * ModelUtils.mModelFields map, sorted by name, mapped to column name and type pairs, and passed to
 * createTable. onUpgrade drops the same eight tables and then calls onCreate, so the two methods
 * must list the same tables. The companion object keeps one helper per process, built from the
 * application context.
 */
package com.belsanex.android.data.source.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.belsanex.android.data.model.Clike
import com.belsanex.android.data.model.Comment
import com.belsanex.android.data.model.Follow
import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.model.Plike
import com.belsanex.android.data.model.Ppush
import com.belsanex.android.data.model.User
import com.belsanex.android.data.model.Userinfo
import com.belsanex.android.util.ModelUtils

import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.NOT_NULL
import org.jetbrains.anko.db.REAL
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.createTable
import org.jetbrains.anko.db.dropTable

/**
 * 使用 anko 按各 model 的字段建表，字段列表缓存在 ModelUtils.mModelFields 中。
 * 修改 model 之后必须提高数据库版本，否则表结构不会更新。
 */
class DbOpenHelper private constructor(ctx: Context)
    : ManagedSQLiteOpenHelper(ctx, "rrp_android.db", null, 5) {

    /**
     * Each table is built with ifNotExists set to true, so a table that already exists is left as
     * it is. Only onUpgrade dropping it first lets a changed schema take effect.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // The table name is the class's simple name, so renaming a model class also renames its
        // table.
        val photoTable = Photo::class.java.simpleName
        // getOrPut runs reflection only when no list is already stored under this name, so a list
        // placed there earlier by any caller is used as is. Sorting by name fixes the column order
        // no matter how the JVM orders declaredFields. For example, fields `name` and `id` give
        // columns `id`, `name`.
        db.createTable(photoTable, true, *ModelUtils.mModelFields.getOrPut(photoTable) { Photo::class.java.declaredFields.asList() }

                .sortedBy { it.name }
                .map {
                    // For primitives, genericType.toString() gives "int", "long" and so on. Boxed
                    // types give "class java.lang.Integer", which falls to TEXT, and a Kotlin Int?
                    // backing field is such a boxed Integer. Every column is NOT NULL, and
                    // booleans are stored as INTEGER.
                    val fType = it.genericType.toString()
                    // Only these two field names are skipped. Every other declared field, static
                    // ones included, becomes a backtick-quoted column, so names that are SQL
                    // keywords still work.
                    if (it.name != "\$change" && it.name != "serialVersionUID") {
                        "`${it.name}`" to when (fType) {
                            "double" -> REAL + NOT_NULL
                            "int" -> INTEGER + NOT_NULL
                            "long" -> INTEGER + NOT_NULL
                            "boolean" -> INTEGER + NOT_NULL
                            "float" -> REAL + NOT_NULL
                            "short" -> INTEGER + NOT_NULL
                            else -> TEXT + NOT_NULL
                        }
                    } else {
                        // Null marks a skipped field; the filter and `!!` below strip these before
                        // the pairs are spread into createTable's vararg.
                        null
                    }
                }
                .filter { it != null }
                .map { it!! }
                .toTypedArray())
        // Same derivation as for Photo, applied to User.
        val userTable = User::class.java.simpleName
        // The cache key is the simple name "User", so a different class with the same simple name
        // would share this entry.
        db.createTable(userTable, true, *ModelUtils.mModelFields.getOrPut(userTable) { User::class.java.declaredFields.asList() }

                .sortedBy { it.name }
                .map {
                    // Same primitive-name to column-type mapping as the Photo block; anything not
                    // listed becomes TEXT.
                    val fType = it.genericType.toString()
                    if (it.name != "\$change" && it.name != "serialVersionUID") {
                        "`${it.name}`" to when (fType) {
                            "double" -> REAL + NOT_NULL
                            "int" -> INTEGER + NOT_NULL
                            "long" -> INTEGER + NOT_NULL
                            "boolean" -> INTEGER + NOT_NULL
                            "float" -> REAL + NOT_NULL
                            "short" -> INTEGER + NOT_NULL
                            else -> TEXT + NOT_NULL
                        }
                    } else {
                        null
                    }
                }
                .filter { it != null }
                .map { it!! }
                .toTypedArray())
        // Same derivation, applied to Follow.
        val followTable = Follow::class.java.simpleName
        db.createTable(followTable, true, *ModelUtils.mModelFields.getOrPut(followTable) { Follow::class.java.declaredFields.asList() }

                .sortedBy { it.name }
                .map {
                    val fType = it.genericType.toString()
                    if (it.name != "\$change" && it.name != "serialVersionUID") {
                        "`${it.name}`" to when (fType) {
                            "double" -> REAL + NOT_NULL
                            "int" -> INTEGER + NOT_NULL
                            "long" -> INTEGER + NOT_NULL
                            "boolean" -> INTEGER + NOT_NULL
                            "float" -> REAL + NOT_NULL
                            "short" -> INTEGER + NOT_NULL
                            else -> TEXT + NOT_NULL
                        }
                    } else {
                        null
                    }
                }
                .filter { it != null }
                .map { it!! }
                .toTypedArray())
        // Same derivation, applied to Userinfo.
        val userinfoTable = Userinfo::class.java.simpleName
        db.createTable(userinfoTable, true, *ModelUtils.mModelFields.getOrPut(userinfoTable) { Userinfo::class.java.declaredFields.asList() }

                .sortedBy { it.name }
                .map {
                    val fType = it.genericType.toString()
                    if (it.name != "\$change" && it.name != "serialVersionUID") {
                        "`${it.name}`" to when (fType) {
                            "double" -> REAL + NOT_NULL
                            "int" -> INTEGER + NOT_NULL
                            "long" -> INTEGER + NOT_NULL
                            "boolean" -> INTEGER + NOT_NULL
                            "float" -> REAL + NOT_NULL
                            "short" -> INTEGER + NOT_NULL
                            else -> TEXT + NOT_NULL
                        }
                    } else {
                        null
                    }
                }
                .filter { it != null }
                .map { it!! }
                .toTypedArray())
        // Same derivation, applied to Comment.
        val commentTable = Comment::class.java.simpleName
        db.createTable(commentTable, true, *ModelUtils.mModelFields.getOrPut(commentTable) { Comment::class.java.declaredFields.asList() }

                .sortedBy { it.name }
                .map {
                    val fType = it.genericType.toString()
                    if (it.name != "\$change" && it.name != "serialVersionUID") {
                        "`${it.name}`" to when (fType) {
                            "double" -> REAL + NOT_NULL
                            "int" -> INTEGER + NOT_NULL
                            "long" -> INTEGER + NOT_NULL
                            "boolean" -> INTEGER + NOT_NULL
                            "float" -> REAL + NOT_NULL
                            "short" -> INTEGER + NOT_NULL
                            else -> TEXT + NOT_NULL
                        }
                    } else {
                        null
                    }
                }
                .filter { it != null }
                .map { it!! }
                .toTypedArray())

        // Same derivation, applied to Plike.
        val plikeTable = Plike::class.java.simpleName
        db.createTable(plikeTable, true, *ModelUtils.mModelFields.getOrPut(plikeTable) { Plike::class.java.declaredFields.asList() }

                .sortedBy { it.name }
                .map {
                    val fType = it.genericType.toString()
                    if (it.name != "\$change" && it.name != "serialVersionUID") {
                        "`${it.name}`" to when (fType) {
                            "double" -> REAL + NOT_NULL
                            "int" -> INTEGER + NOT_NULL
                            "long" -> INTEGER + NOT_NULL
                            "boolean" -> INTEGER + NOT_NULL
                            "float" -> REAL + NOT_NULL
                            "short" -> INTEGER + NOT_NULL
                            else -> TEXT + NOT_NULL
                        }
                    } else {
                        null
                    }
                }
                .filter { it != null }
                .map { it!! }
                .toTypedArray())

        // Same derivation, applied to Ppush.
        val ppushTable = Ppush::class.java.simpleName
        db.createTable(ppushTable, true, *ModelUtils.mModelFields.getOrPut(ppushTable) { Ppush::class.java.declaredFields.asList() }

                .sortedBy { it.name }
                .map {
                    val fType = it.genericType.toString()
                    if (it.name != "\$change" && it.name != "serialVersionUID") {
                        "`${it.name}`" to when (fType) {
                            "double" -> REAL + NOT_NULL
                            "int" -> INTEGER + NOT_NULL
                            "long" -> INTEGER + NOT_NULL
                            "boolean" -> INTEGER + NOT_NULL
                            "float" -> REAL + NOT_NULL
                            "short" -> INTEGER + NOT_NULL
                            else -> TEXT + NOT_NULL
                        }
                    } else {
                        null
                    }
                }
                .filter { it != null }
                .map { it!! }
                .toTypedArray())

        // Clike is the last of the eight tables; any new model needs a block here and a matching
        // drop in onUpgrade.
        val clikeTable = Clike::class.java.simpleName
        db.createTable(clikeTable, true, *ModelUtils.mModelFields.getOrPut(clikeTable) { Clike::class.java.declaredFields.asList() }

                .sortedBy { it.name }
                .map {
                    val fType = it.genericType.toString()
                    // As in the other blocks, a field with either excluded name maps to null and
                    // is removed before createTable.
                    if (it.name != "\$change" && it.name != "serialVersionUID") {
                        "`${it.name}`" to when (fType) {
                            "double" -> REAL + NOT_NULL
                            "int" -> INTEGER + NOT_NULL
                            "long" -> INTEGER + NOT_NULL
                            "boolean" -> INTEGER + NOT_NULL
                            "float" -> REAL + NOT_NULL
                            "short" -> INTEGER + NOT_NULL
                            else -> TEXT + NOT_NULL
                        }
                    } else {
                        null
                    }
                }
                .filter { it != null }
                .map { it!! }
                .toTypedArray())

    }

    /**
     * Any version upgrade drops all eight tables and rebuilds them from the current model fields.
     * Every locally stored row is lost; nothing is migrated. A table added to onCreate must also
     * be dropped here, or its old schema survives the upgrade.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // ifExists is true, so a table absent from an older schema is skipped instead of raising
        // an error.
        val userTable = User::class.java.simpleName
        db.dropTable(userTable, true)
        val photoTable = Photo::class.java.simpleName
        db.dropTable(photoTable, true)
        val followTable = Follow::class.java.simpleName
        db.dropTable(followTable, true)
        val userinfoTable = Userinfo::class.java.simpleName
        db.dropTable(userinfoTable, true)
        val commentTable = Comment::class.java.simpleName
        db.dropTable(commentTable, true)
        val plikeTable = Plike::class.java.simpleName
        db.dropTable(plikeTable, true)
        val ppushTable = Ppush::class.java.simpleName
        db.dropTable(ppushTable, true)
        val clikeTable = Clike::class.java.simpleName
        db.dropTable(clikeTable, true)
        // Rebuilding reuses the field lists cached in ModelUtils.mModelFields during this process.
        // A model changed in code without a new process still gets its earlier columns.
        onCreate(db)
    }

    /**
     * Holds the single helper that the rest of the app shares for the database.
     */
    companion object {
        /**
         * The instance lives for the whole process and stays null until the first getInstance
         * call.
         */
        private var instance: DbOpenHelper? = null

        /**
         * Synchronized on the companion, so two threads arriving together cannot each build a
         * helper.
         */
        @Synchronized
        fun getInstance(ctx: Context): DbOpenHelper {
            if (instance == null) {
                // The application context is used so the helper does not keep a short-lived
                // Activity or Service alive.
                instance = DbOpenHelper(ctx.applicationContext)
            }
            // instance is non-null here because it was assigned above while the same lock was
            // held.
            return instance!!
        }
    }
}
