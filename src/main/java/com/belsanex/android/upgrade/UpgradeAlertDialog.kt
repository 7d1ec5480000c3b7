package com.belsanex.android.upgrade

import android.content.Context

/**
 * 升级提示框
 */
class UpgradeAlertDialog(val ctx: Context) {
}
