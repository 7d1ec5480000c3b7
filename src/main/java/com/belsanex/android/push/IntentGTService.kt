/*
 * Receives callbacks from the push SDK's intent service and passes selected events to the app as
 * android.os.Message objects. Each callback logs what arrived. Payload data, the client id, the
 * online state and the results of tag and alias commands are then turned into a string and handed
 * to RRP.sendMessage, with a MessageHandler code in what. For command results, the action number
 * decides which handler runs, and that handler maps the numeric result code to a string resource
 * that is sent as a toast. The only state kept between calls is the cnt counter.
 */
package com.belsanex.android.push

import android.content.Context
import android.os.Message
import android.util.Log
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.BindAliasCmdMessage
import com.igexin.sdk.message.FeedbackCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.igexin.sdk.message.SetTagCmdMessage
import com.igexin.sdk.message.UnBindAliasCmdMessage
import com.belsanex.android.R
import com.belsanex.android.app.RRP

class IntentGTService: GTIntentService() {

    /**
     * Suffix for payloads that equal the push_transmission_data string. It starts at 0, rises once
     * per match, and is held per service instance, so a new instance starts again from 0.
     */
    private var cnt: Int = 0
    private val TAG = "PUSH_SERVICE"


    /**
     * The pid is only logged and is not forwarded.
     */
    override fun onReceiveServicePid(context: Context?, pid: Int) {
        Log.d(TAG, "onReceiveServicePid -> $pid")
    }

    /**
     * Acknowledges the message to the SDK with feedback code 90001 before logging, then forwards
     * the decoded payload to RRP.
     */
    override fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage) {
        val appid = msg.appid
        val taskid = msg.taskId
        val messageid = msg.messageId
        val payload = msg.payload
        val pkgName = msg.pkgName
        val cid = msg.clientId

        // 第三方回执调用接口
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001)
        Log.d(TAG, """
     onReceiveMessageData -> appid = ${appid}
     taskid = ${taskid}
     messageid = ${messageid}
     pkg = ${pkgName}
     cid = ${cid}
     """.trimIndent())
        // A null payload is logged as an error and nothing is forwarded.
        if (payload === null) {
            Log.e(TAG, "receiver payload = null")
        } else {
            // The byte array is decoded with the platform default charset.
            var data = String(payload)
            Log.d(TAG, "receiver payload = $data")
            // Only a payload that exactly matches the resource text gets a counter suffix. For
            // example, the first match is sent as "<text>-0" and the second as "<text>-1". Any
            // other payload is forwarded unchanged.
            if (data.equals(resources.getString(R.string.push_transmission_data))) {
                data += "-" + cnt
                cnt += 1
            }
            sendMessage(data, MessageHandler.RECEIVE_MESSAGE_DATA)
        }
        Log.d(TAG, "----------------------------------------------------------------------------------------------")
    }

    /**
     * The client id is forwarded unchanged under RECEIVE_CLIENT_ID.
     */
    override fun onReceiveClientId(context: Context?, clientid: String) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid)
        sendMessage(clientid, MessageHandler.RECEIVE_CLIENT_ID)
    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
        Log.d(TAG, "onReceiveOnlineState -> " + (if (online) "online" else "offline"))

        // The state reaches RRP as the string "true" or "false".
        sendMessage(online.toString(), MessageHandler.RECEIVE_ONLINE_STATE)
    }

    override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage)

        val action = cmdMessage.action

        // The branch taken by each action number matches the message subtype it casts to. Any
        // other action is ignored.
        if (action == 10009) {
            setTagResult(cmdMessage as SetTagCmdMessage)
        } else if (action == 10010) {
            bindAliasResult(cmdMessage as BindAliasCmdMessage)
        } else if (action == 10011) {
            unbindAliasResult(cmdMessage as UnBindAliasCmdMessage)
        } else if (action == 10006) {
            // 获取回执结果
            feedbackResult(cmdMessage as FeedbackCmdMessage)
        }
    }

    /**
     * Arrival is only logged. Nothing is sent to RRP.
     */
    override fun onNotificationMessageArrived(context: Context?, message: GTNotificationMessage) {
        Log.d(TAG, """
     onNotificationMessageArrived -> appid = ${message.appid}
     taskid = ${message.taskId}
     messageid = ${message.messageId}
     pkg = ${message.pkgName}
     cid = ${message.clientId}
     title = ${message.title}
     content = ${message.content}
     """.trimIndent())
    }

    /**
     * A click is only logged as well, with the same fields as an arrival.
     */
    override fun onNotificationMessageClicked(context: Context?, message: GTNotificationMessage) {
        Log.d(TAG, """
     onNotificationMessageClicked -> appid = ${message.appid}
     taskid = ${message.taskId}
     messageid = ${message.messageId}
     pkg = ${message.pkgName}
     cid = ${message.clientId}
     title = ${message.title}
     content = ${message.content}
     """.trimIndent())
    }


    private fun setTagResult(setTagCmdMsg: SetTagCmdMessage) {
        val sn = setTagCmdMsg.sn
        val code = setTagCmdMsg.code

        // The code arrives as a string. A non-numeric value makes parseInt throw
        // NumberFormatException before any toast is sent.
        val numericCode = Integer.parseInt(code)

        // Turns the code into a string resource id. For example, "20003" selects
        // add_tag_error_repeat, while an unlisted code such as 20005 falls through to
        // add_tag_unknown_exception.
        val text = when (numericCode) {
            0 -> R.string.add_tag_success
            20001 -> R.string.add_tag_error_count
            20002 -> R.string.add_tag_error_frequency
            20003 -> R.string.add_tag_error_repeat
            20004 -> R.string.add_tag_error_unbind
            20006 -> R.string.add_tag_error_null
            20008 -> R.string.add_tag_error_not_online
            20009 -> R.string.add_tag_error_black_list
            20010 -> R.string.add_tag_error_exceed
            20011 -> R.string.add_tag_error_tagIllegal
            else -> R.string.add_tag_unknown_exception
        }

        sendMessage(resources.getString(text), MessageHandler.SHOW_TOAST)
        Log.d(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + resources.getString(text))
    }

    private fun bindAliasResult(bindAliasCmdMessage: BindAliasCmdMessage) {
        val sn = bindAliasCmdMessage.sn
        val code = bindAliasCmdMessage.code

        // Parsed the same way as the tag code, so non-numeric input throws here as well.
        val numericCode = Integer.parseInt(code)

        // Zero means success. Codes 30001 to 30008 each pick their own message, except 30004,
        // which is not listed and falls through to the unknown-exception text.
        val text = when (numericCode) {
            0 -> R.string.bind_alias_success
            30001 -> R.string.bind_alias_error_frequency
            30002 -> R.string.bind_alias_error_param_error
            30003 -> R.string.bind_alias_error_request_filter
            30005 -> R.string.bind_alias_error_cid_lost
            30006 -> R.string.bind_alias_error_connect_lost
            30007 -> R.string.bind_alias_error_alias_invalid
            30008 -> R.string.bind_alias_error_sn_invalid
            else -> R.string.bind_alias_unknown_exception
        }

        sendMessage(resources.getString(text), MessageHandler.SHOW_TOAST)
        Log.d(TAG, "bindAlias result sn = " + sn + ", code = " + code + ", text = " + resources.getString(text))
    }

    private fun unbindAliasResult(unbindAliasCmdMessage: UnBindAliasCmdMessage) {
        val sn = unbindAliasCmdMessage.sn
        val code = unbindAliasCmdMessage.code

        // Unbinding uses the same numbers as binding but its own set of unbind_alias strings.
        val numericCode = Integer.parseInt(code)
        val text = when (numericCode) {
            0 -> R.string.unbind_alias_success
            30001 -> R.string.unbind_alias_error_frequency
            30002 -> R.string.unbind_alias_error_param_error
            30003 -> R.string.unbind_alias_error_request_filter
            30005 -> R.string.unbind_alias_error_cid_lost
            30006 -> R.string.unbind_alias_error_connect_lost
            30007 -> R.string.unbind_alias_error_alias_invalid
            30008 -> R.string.unbind_alias_error_sn_invalid
            else -> R.string.unbind_alias_unknown_exception
        }

        sendMessage(resources.getString(text), MessageHandler.SHOW_TOAST)
        Log.d(TAG, "unbindAlias result sn = " + sn + ", code = " + code + ", text = " + resources.getString(text))
    }

    /**
     * Only logs the feedback fields. Nothing is forwarded to RRP.
     */
    private fun feedbackResult(feedbackCmdMsg: FeedbackCmdMessage): Unit {
        val appid = feedbackCmdMsg.appid
        val taskid = feedbackCmdMsg.taskId
        val actionid = feedbackCmdMsg.actionId
        val result = feedbackCmdMsg.result
        val timestamp = feedbackCmdMsg.timeStamp
        val cid = feedbackCmdMsg.clientId

        Log.d(TAG, """
     onReceiveCommandResult -> appid = ${appid}
     taskid = ${taskid}
     actionid = ${actionid}
     result = ${result}
     cid = ${cid}
     timestamp = ${timestamp}
     """.trimIndent())
    }

    /**
     * Sends every event to RRP the same way: what selects how the receiver handles it, and obj
     * carries the string. Message.obtain reuses an instance from Android's global message pool
     * where one is free.
     */
    private fun sendMessage(data: String, what: Int) {

        val msg = Message.obtain()
        msg.what = what
        msg.obj = data
        RRP.sendMessage(msg)
    }
}
