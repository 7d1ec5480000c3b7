/*
 * Provides one shared instance that passes upgrade-info requests to a remote source. getInstance
 * is synchronized and builds the instance from the application context, so any Context passed on
 * later calls is ignored.
 */
package com.belsanex.android.data.source

import android.content.Context
import com.belsanex.android.data.model.Upgrade
import com.belsanex.android.data.source.remote.UpgradeRemoteDataSource
import rx.Observable

class UpgradeDataSource private constructor(ctx: Context) {
  val remote: UpgradeRemoteDataSource = UpgradeRemoteDataSource(ctx)

  fun getUpgradeInfo(): Observable<Upgrade> {
    return remote.getUpgradeInfo()
  }

  companion object {
    private var instance: UpgradeDataSource? = null
    @Synchronized
    fun getInstance(ctx: Context): UpgradeDataSource {
      if(instance == null) {
        instance = UpgradeDataSource(ctx.applicationContext)
      }
      return instance!!
    }
  }
}
