/*
 * Shows one comment's text with action buttons and returns the user's choice to the calling
 * activity. A caller opens it through start, which uses startActivityForResult with the given
 * request code. Each button ends the screen through finishAction with RESULT_OK and an "action"
 * extra. That extra is "reply", "copy", "delcomment", "report" or "cancel". The comment is
 * attached for reply, delete and report.
 */
package com.belsanex.android.comment

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.belsanex.android.R
import com.belsanex.android.data.model.Comment
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.ui.activity.BaseActivity
import org.jetbrains.anko.AnkoLogger

class ActionSheetActivity : BaseActivity(), AnkoLogger {
    companion object {
        /**
         * The comment travels as a Serializable extra under "comment", the same key onCreate reads
         * back.
         */
        fun start(ctx: BaseActivity, comment: Comment, requestCode: Int) {
            val intent = Intent(ctx, ActionSheetActivity::class.java)
            intent.putExtra("comment", comment)
            ctx.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment_action_sheet)
        val comment = intent.getSerializableExtra("comment")
        // A missing or non-Comment extra closes the screen before any result is set.
        if (!(comment is Comment)) {
            finish()
            return
        }
        findViewById<TextView>(R.id.tvComment).text = comment.content
        findViewById<TextView>(R.id.btnReply).setOnClickListener {
            finishAction("reply", comment)
        }
        findViewById<TextView>(R.id.btnCopy).setOnClickListener {
            //获取剪贴板管理器：
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 创建普通字符型ClipData
            val clipData = ClipData.newPlainText(comment.content, comment.content)
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(clipData)
            // Copy does its clipboard work here and returns only the action name, with no comment
            // attached.
            finishAction("copy")
            Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.CENTER, 0, 0)
            }.show()
        }
        // If the comment's from_uid equals Subscription.id, the same button becomes delete;
        // otherwise it reports.
        if (comment.from_uid == Subscription.id) {
            findViewById<TextView>(R.id.btnReport).text = "删除"
            findViewById<TextView>(R.id.btnReport).setOnClickListener {
                finishAction("delcomment", comment)
            }
        } else {
            findViewById<TextView>(R.id.btnReport).setOnClickListener {
                finishAction("report", comment)
            }
        }

        findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            finishAction("cancel")
        }
    }

    /**
     * Only a non-null comment is added, so "copy" and "cancel" results carry just the action
     * string.
     */
    fun finishAction(action: String, comment: Comment? = null) {
        val intent = Intent()
        intent.putExtra("action", action)
        if (comment != null)
            intent.putExtra("comment", comment)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
