/*
 * Routes push SDK log messages to the Android debug log under tag PUSH_SERVICE.
 */
package com.belsanex.android.app

import android.util.Log

import com.igexin.sdk.IUserLoggerInterface

internal object PushServiceLogger  : IUserLoggerInterface {

        override fun log(s: String) {
            Log.d("PUSH_SERVICE", s)
        }
    }
