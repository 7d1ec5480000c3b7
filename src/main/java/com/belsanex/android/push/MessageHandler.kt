/*
 * Handles messages on the thread whose Looper was current when it was created, and Handler()
 * throws if that thread has none. Every kind casts obj to String, but only SHOW_TOAST acts on it,
 * showing a short toast with ctx.
 */
package com.belsanex.android.push

import android.content.Context
import android.os.Handler
import android.os.Message
import android.widget.Toast

class MessageHandler(var ctx: Context): Handler() {
    override fun handleMessage(msg: Message) {
        val what = msg.what
        // A non-String obj would throw ClassCastException in whichever branch matches.
        if (what == RECEIVE_MESSAGE_DATA) {
            var message = msg.obj as String
        } else if (what == RECEIVE_CLIENT_ID) {
            var clientid = msg.obj as String
        } else if (what == RECEIVE_ONLINE_STATE) {
            var online = msg.obj as String
        } else if (what == SHOW_TOAST) {
            Toast.makeText(ctx, msg.obj as String, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * IntentGTService tags its messages with these same constants, so their values link the two
     * classes.
     */
    companion object {
        val RECEIVE_MESSAGE_DATA = 0
        val RECEIVE_CLIENT_ID = 1
        val RECEIVE_ONLINE_STATE = 2
        val SHOW_TOAST = 3
    }
}
