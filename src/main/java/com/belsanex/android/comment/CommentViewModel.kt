package com.belsanex.android.comment

import android.text.TextUtils
import com.belsanex.android.data.model.ActionResult
import com.belsanex.android.data.model.Comment
import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.model.User
import com.belsanex.android.data.source.CommentDataSource
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.ui.activity.BaseActivity
import rx.Subscriber

/**
 * A photo's comments, paged like UsershareViewModel pages shares, and the comment being written:
 * the users it mentions are kept in step with the "@nickname" pieces of its text.
 */
class CommentViewModel(private val ctx: BaseActivity, photo: Photo, u_id: Int, private val update: ICommentViewModel.OnUpdatePhoto) :
    ICommentViewModel(photo, u_id, update) {
    private val pageLimit = 15
    private val photo_id: Int = photo.id
    private val dataSource: CommentDataSource = CommentDataSource.getInstance(ctx)

    private var insertUserListener: OnInsertUserListener? = null
    private val atpersons = mutableListOf<User>()
    /** The input's text as of the last edit seen. */
    private var text = ""
    /** True while the text this view model pushed is being set, so that edit is not read as the user's. */
    private var pushing = false

    override fun onRefresh() {
        dataSource.isCacheDirty = true
        ctx.addSubscription(dataSource.getComments(photo_id, 0, pageLimit), object : Subscriber<List<Comment>>() {
            override fun onCompleted() {
                dataRefreshing.set(false)
            }

            override fun onError(e: Throwable?) {
                Subscription.sendException("refresh comment", e?.message)
                dataRefreshing.set(false)
            }

            override fun onNext(t: List<Comment>?) {
                t?.let { add2List(it, true) }
            }
        })
    }

    override fun onLoadMore() {
        if (!hasMore) return
        ctx.addSubscription(dataSource.getComments(photo_id, list.size, pageLimit), object : Subscriber<List<Comment>>() {
            override fun onCompleted() {}
            override fun onError(e: Throwable?) {
                // The server answers an empty page with an error, which ends paging too.
                Subscription.sendException("loadmore comment", e?.message)
                hasMore = false
                dataLoadingMore.set(false)
            }

            override fun onNext(t: List<Comment>?) {
                t?.let { add2List(it) }
                if (t == null || t.size < pageLimit) {
                    hasMore = false
                }
                dataLoadingMore.set(false)
            }
        })
    }

    override fun onSetup() {
        ctx.addSubscription(dataSource.getComments(photo_id, 0, pageLimit), object : Subscriber<List<Comment>>() {
            override fun onCompleted() {}
            override fun onError(e: Throwable?) {
                Subscription.sendException("setup comment", e?.message)
            }

            override fun onNext(t: List<Comment>?) {
                t?.let { add2List(it) }
            }
        })
    }

    /**
     * Creates the comment (addressed to the photo's owner), then one mention per user mentioned in
     * it. An empty comment sends nothing.
     */
    override fun onSaveComment(content: String) {
        if (content.isBlank()) return
        // The input is cleared right after this call, so the mentions are taken now.
        val mentioned = atpersons.toList()
        atpersons.clear()
        ctx.addSubscription(dataSource.saveComment(photo_id, content, u_id), object : Subscriber<Comment>() {
            override fun onCompleted() {}
            override fun onError(e: Throwable?) {
                Subscription.sendException("save comment", e?.message)
            }

            override fun onNext(t: Comment?) {
                if (t == null) return
                for (user in mentioned) {
                    ctx.addSubscription(dataSource.addAtperson(photo_id, t.id, user.id), object : Subscriber<ActionResult>() {
                        override fun onCompleted() {}
                        override fun onNext(r: ActionResult?) {}
                        override fun onError(e: Throwable?) {
                            Subscription.sendException("atperson", e?.message)
                        }
                    })
                }
                add2List(listOf(t))
                photo.replies += 1
                update.onUpdatePhoto(photo)
            }
        })
    }

    /**
     * Removes the comment on the server first; the row goes only once the server has deleted it.
     */
    override fun deleteItem(item: Comment) {
        ctx.addSubscription(dataSource.delComment(item.id), object : Subscriber<ActionResult>() {
            override fun onCompleted() {}
            override fun onError(e: Throwable?) {
                Subscription.sendException("delete comment", e?.message)
            }

            override fun onNext(t: ActionResult?) {
                super@CommentViewModel.deleteItem(item)
                photo.replies -= 1
                update.onUpdatePhoto(photo)
            }
        })
    }

    override fun setCommentOnInsertUser(listener: OnInsertUserListener) {
        insertUserListener = listener
    }

    /**
     * Appends "@nickname " to the comment and remembers the user.
     */
    override fun addAtperson(user: User) {
        if (atpersons.none { it.id == user.id }) atpersons.add(user)
        val sep = if (text.isEmpty() || text.endsWith(" ")) "" else " "
        pushText(text + sep + "@" + user.nickname + " ")
    }

    override fun removeAtperson(user: User) {
        atpersons.removeAll { it.id == user.id }
        pushText(text.replace("@" + user.nickname, ""))
    }

    /**
     * Called with each change of the input ([start], [before] characters replaced by [count]). An
     * edit that deletes part of an "@nickname" removes the rest of it; a user stays mentioned while
     * an "@nickname" of theirs stands in the text.
     */
    override fun editComment(s: CharSequence, start: Int, before: Int, count: Int) {
        val old = text
        text = s.toString()
        if (pushing) return
        val cuts = mutableListOf<IntRange>()
        if (before > 0) {
            val end = start + before
            for (user in atpersons) {
                val name = "@" + user.nickname
                var pos = old.indexOf(name)
                while (pos >= 0) {
                    val stop = pos + name.length
                    if (start < stop && end > pos) {
                        // what is left of the mention: its head before the edit, its tail after it
                        if (pos < start) cuts.add(pos until start)
                        if (end < stop) cuts.add(start + count until start + count + stop - end)
                    }
                    pos = old.indexOf(name, stop)
                }
            }
        }
        if (cuts.isNotEmpty()) {
            val sb = StringBuilder()
            text.forEachIndexed { i, c -> if (cuts.none { i in it }) sb.append(c) }
            pushText(sb.toString())
        }
        atpersons.retainAll { text.contains("@" + it.nickname) }
    }

    /** Hands the text, with each mention marked, to the input. */
    private fun pushText(newText: String) {
        var html = TextUtils.htmlEncode(newText)
        for (user in atpersons) {
            val name = TextUtils.htmlEncode("@" + user.nickname)
            html = html.replace(name, "<font color=\"#3F51B5\">$name</font>")
        }
        html = html.replace("\n", "<br>")
        // The input's own edit, if it reports one, then sets text to what it really shows.
        text = newText
        val listener = insertUserListener ?: return
        pushing = true
        try {
            listener.setComment(html)
        } finally {
            pushing = false
        }
    }

    override fun onDestory() {
        insertUserListener = null
        atpersons.clear()
    }
}
