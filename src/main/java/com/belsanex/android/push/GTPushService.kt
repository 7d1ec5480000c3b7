/*
 * Subclasses the igexin SDK PushService unchanged, inheriting all of its behavior.
 */
package com.belsanex.android.push

import com.igexin.sdk.PushService

class GTPushService: PushService() {
}
