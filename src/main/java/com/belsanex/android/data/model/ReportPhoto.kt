/*
 * Report record linking a type, p_id and u_id, with every field defaulting to 0.
 */
package com.belsanex.android.data.model

data class ReportPhoto(
        var id: Int = 0,
        var p_id: Int = 0,
        var type: Int = 0,
        var u_id: Int = 0,
        var created_at: Int = 0)
