/*
 * Caches reflection data per class simple name and turns a model object either into
 * field-name/value pairs or into an Anko SQLite column description. getMethods and getFields fill
 * the two shared maps on first use and return the cached entries afterwards, so two classes with
 * the same simple name share one entry. model2Pairs joins declared fields to public getters
 * through the key "get" plus the field name. model2TableStructure maps each field's type to a SQL
 * column type.
 */
package com.belsanex.android.util

import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.NOT_NULL
import org.jetbrains.anko.db.REAL
import org.jetbrains.anko.db.SqlType
import org.jetbrains.anko.db.TEXT

@Deprecated("废弃")
object ModelUtils {
    /**
     * Keyed by class simple name; holds declared fields in the order reflection returns them.
     */
    val mModelFields: MutableMap<String, List<Field>> = linkedMapOf()
    /**
     * Keyed by class simple name; the inner map goes from the adjusted getter name to the public
     * Method.
     */
    val mModelMethods: MutableMap<String, Map<String, Method>> = linkedMapOf()

    private inline fun <reified T> getMethods(modelName: String): Map<String, Method> {
        return if (!mModelMethods.containsKey(modelName)) {
            val methods = linkedMapOf<String, Method>()
            T::class.java.methods.forEach {
                val name = it.name
                if (name.contains("get")) {
                    // lower-case the letter following "get" so the key matches "get" + field name
                    val charArray = name.toCharArray()
                    // Adding 32 turns an upper-case ASCII letter into lower case, e.g.
                    // "getUserName" becomes "getuserName", matching field "userName".
                    charArray[3] = charArray[3] + 32
                    methods[String(charArray)] = it
                }
            }
            mModelMethods[modelName] = methods
            mModelMethods[modelName]!!
        } else {
            mModelMethods[modelName]!!
        }
    }

    private inline fun <reified T> getFields(modelName: String): List<Field> {
        // An existing cache entry wins; otherwise declared fields are read once and stored.
        return mModelFields[modelName] ?: run {
            val fields = T::class.java.declaredFields.asList()
            mModelFields[modelName] = fields
            fields
        }
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    private inline fun <reified T> model2Pairs(model: T): Array<Pair<String, Any?>> {
        val retValue = arrayListOf<Pair<String, Any?>>()
        val modelName: String = T::class.java.simpleName
        val methods = getMethods<T>(modelName)
        val fields = getFields<T>(modelName)
        fields.forEach {
            val name = it.name
            // Fields with no matching getter key are left out of the result.
            val method = methods.get("get${name}")
            if (method != null) {
                // Exceptions from invoke propagate to the caller, as declared above.
                retValue.add(Pair(name, method.invoke(model)))
            }
        }
        return retValue.toTypedArray()
    }

    private inline fun <reified T> model2TableStructure(): Array<Pair<String, SqlType>> {
        val retValue = arrayListOf<Pair<String, SqlType>>()
        val modelName: String = T::class.java.simpleName
        val fields = mModelFields[modelName] ?: run {
            val fields = T::class.java.declaredFields.asList()
            mModelFields[modelName] = fields
            fields
        }
        // Sorting by name gives a fixed column order whatever order reflection returns.
        fields.sortedBy { it.name }.forEach {
            val generic = it.genericType.toString()
            val fieldName = "`${it.name}`"
            // These two names never produce a column.
            if ("\$change" == it.name || "serialVersionUID" == it.name) {
                return@forEach
            }
            // For primitives genericType.toString() is the bare keyword, so only primitive fields
            // match these branches; a boxed Integer or any other type falls to TEXT.
            when (generic) {
                "int" -> retValue.add(Pair(fieldName, INTEGER + NOT_NULL))
                "float" -> retValue.add(Pair(fieldName, REAL + NOT_NULL))
                "long" -> retValue.add(Pair(fieldName, INTEGER + NOT_NULL))
                "double" -> retValue.add(Pair(fieldName, REAL + NOT_NULL))
                "boolean" -> retValue.add(Pair(fieldName, INTEGER + NOT_NULL))
                "short" -> retValue.add(Pair(fieldName, INTEGER + NOT_NULL))
                else -> {
                    retValue.add(Pair(fieldName, TEXT + NOT_NULL))
                }
            }
        }
        return retValue.toTypedArray()
    }
}
