/*
 * Holds one nullable ok flag, false by default, for an action's result.
 */
package com.belsanex.android.data.model

data class ActionResult(
    var ok: Boolean? = false
)
