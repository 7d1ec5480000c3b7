@file:JvmName("AppDatabaseKt")

package com.belsanex.android.data.source.local

import android.content.Context

/**
 * 获取数据库 实例
 */
fun Context.getRoomDb(): AppDatabase {return AppDatabase.getInstance(this.applicationContext) }
