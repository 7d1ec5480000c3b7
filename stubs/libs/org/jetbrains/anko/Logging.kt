// Stand-in for Anko's logging (org.jetbrains.anko.AnkoLogger, info, warn), a library no registry
// here serves: a class that implements AnkoLogger logs to android.util.Log under its class name.
package org.jetbrains.anko

import android.util.Log

interface AnkoLogger {
    val loggerTag: String
        get() = javaClass.simpleName.ifEmpty { javaClass.name }.take(23)
}

fun AnkoLogger.info(message: Any?) {
    Log.i(loggerTag, message.toString())
}

fun AnkoLogger.info(message: () -> Any?) {
    Log.i(loggerTag, message().toString())
}

fun AnkoLogger.warn(message: Any?) {
    Log.w(loggerTag, message.toString())
}
