package com.belsanex.android.data.model

/**
 * @property value 修改后的值
 */
data class EditResult(var value: String = "")
