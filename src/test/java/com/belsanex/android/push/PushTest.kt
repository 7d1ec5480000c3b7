/*
 * Robolectric tests for the push integration, driven through PushManager's test entry points.
 * runStartedServices feeds every queued service start into one IntentGTService and then reads the
 * main looper's pending messages aimed at MessageHandler, before settle() handles them. Each test
 * therefore pushes something, collects what was relayed, and then checks the relay, the feedback
 * log or the toast. The @Before step signs in and opens the main screen, which registers with the
 * push service.
 */
package com.belsanex.android.push

import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import com.belsanex.android.R
import com.belsanex.android.TestApp
import com.belsanex.android.bottomnav.BottomNavActivity
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.BindAliasCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.SetTagCmdMessage
import com.igexin.sdk.message.UnBindAliasCmdMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app get() = TestApp.app

    /**
     * Reflection helper for reading private framework fields.
     */
    private fun field(c: Class<*>, name: String) = c.getDeclaredField(name).apply { isAccessible = true }

    /** Runs the service starts the push SDK made, as the phone would; what they left for MessageHandler. */
    private fun runStartedServices(): List<Pair<Int, Any?>> {
        // starts queued before the service runs reach one instance, each with its start id
        val service = Robolectric.buildService(IntentGTService::class.java).create().get()
        var startId = 0
        // nextStartedService returns null once the queue is empty, which ends the loop; start ids
        // count up from 1.
        while (true) service.onStartCommand(shadowOf(app).nextStartedService ?: break, 0, ++startId)
        val relayed = mutableListOf<Pair<Int, Any?>>()
        // Walks the main looper's queue through its private mMessages head and each message's next
        // link, so messages still waiting are read without being run.
        var m = field(MessageQueue::class.java, "mMessages").get(Looper.getMainLooper().queue) as Message?
        while (m != null) {
            // Only messages addressed to MessageHandler are kept, as (what, obj) pairs in queue
            // order.
            if (m.target is MessageHandler) relayed += m.what to m.obj
            m = field(Message::class.java, "next").get(m) as Message?
        }
        // The pending messages are handled only after they have been recorded.
        TestApp.settle()
        return relayed
    }

    @Before
    fun mainScreen() {
        TestApp.signIn("13800000002")
        TestApp.launch(BottomNavActivity::class.java)
    }

    @Test
    fun mainScreenRegistersAndAPushedPayloadIsAcknowledgedAndRelayed() {
        val registered = runStartedServices()
        // Registration relays the client id first and then the online state.
        assertEquals(listOf(MessageHandler.RECEIVE_CLIENT_ID, MessageHandler.RECEIVE_ONLINE_STATE), registered.map { it.first })
        assertEquals("true", registered[1].second)

        assertTrue(PushManager.pushPayload(app, "t1", "m1", "新的评论".toByteArray()))
        assertEquals(listOf(MessageHandler.RECEIVE_MESSAGE_DATA to "新的评论"), runStartedServices())
        // Each pushed payload is acknowledged with a feedback log line carrying its task id,
        // message id and action id 90001.
        assertTrue(ShadowLog.getLogsForTag("PushManager").any { it.msg == "feedback taskid=t1 messageid=m1 actionid=90001" })
    }

    @Test
    fun testPayloadsAreNumberedAndAnEmptyOneIsOnlyAcknowledged() {
        runStartedServices()
        val test = app.getString(R.string.push_transmission_data)
        PushManager.pushPayload(app, "t2", "m2", null)
        // A null payload relays nothing but is still acknowledged.
        assertEquals(emptyList<Any>(), runStartedServices())
        assertTrue(ShadowLog.getLogsForTag("PushManager").any { it.msg.startsWith("feedback taskid=t2") })
        PushManager.pushPayload(app, "t3", "m3", test.toByteArray())
        PushManager.pushPayload(app, "t4", "m4", test.toByteArray())
        // Payloads equal to push_transmission_data are relayed with a count suffix that starts at
        // 0: "-0", then "-1".
        assertEquals(listOf("$test-0", "$test-1"), runStartedServices().map { it.second })
    }

    @Test
    fun commandResultsShowTheirLocalisedToasts() {
        runStartedServices()
        // Delivers one command result, runs the resulting service start, and returns the text of
        // the latest toast.
        fun toastFor(result: GTCmdMessage): String {
            PushManager.pushCommandResult(app, result)
            runStartedServices()
            return ShadowToast.getTextOfLatestToast().toString()
        }
        // Each command type and result code maps to its own string resource, as these four cases
        // show.
        assertEquals(app.getString(R.string.bind_alias_success), toastFor(BindAliasCmdMessage("1", "0")))
        assertEquals(app.getString(R.string.bind_alias_error_cid_lost), toastFor(BindAliasCmdMessage("2", "30005")))
        assertEquals(app.getString(R.string.add_tag_error_black_list), toastFor(SetTagCmdMessage("3", "20009")))
        assertEquals(app.getString(R.string.unbind_alias_unknown_exception), toastFor(UnBindAliasCmdMessage("4", "1")))
    }
}
