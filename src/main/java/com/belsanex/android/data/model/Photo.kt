/*
 * Holds one Room-stored post and derives display values from its raw columns. Each counter is
 * capped as text. The '#'-joined filenames column is split into a list whose first entry is
 * filename. The u_id column is parsed by UIUtils.getUser, and only a three-part result yields uid
 * or uname. Serializable lets a Photo be passed as a whole object.
 */
package com.belsanex.android.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.belsanex.android.util.TimeUtils
import com.belsanex.android.util.UIUtils
import java.io.Serializable

@Entity
data class Photo(
    var c_status:Int = 0,
    var comment:String = "",
    var created_at:Long = 0L,
    var filenames:String = "",
    var likes:Int = 0,
    var cardtype:Int = 0,
    var adlink:String = "",
    @PrimaryKey
    var id:Int = 0,
    var place:String = "",
    var replies:Int = 0,
    var shares:Int = 0,
    var u_id:String = "",
    var updated_at:Long = 0L
):IData(),Serializable{

    /**
     * Counts above 999 show as "999+": 1000 gives "999+", while 999 gives "999". shareCount and
     * likesCount follow the same rule.
     */
    fun repliesCount(): String {
        if (replies > 999) {
            return "999+"
        } else {
            return replies.toString()
        }
    }

    fun shareCount(): String {
        if (shares > 999) {
            return "999+"
        } else {
            return shares.toString()
        }
    }

    fun likesCount(): String {
        if (likes > 999) {
            return "999+"
        } else {
            return likes.toString()
        }
    }

    /**
     * Rebuilt on every read, because fileNames splits the column again each time.
     */
    val filename: String? get() {
        if (fileNames.size >= 1) {
            return fileNames[0]
        }
        return null
    }

    val fileNames: List<String> get() {
        // Empty pieces are dropped, so "a.jpg##b.jpg#" gives [a.jpg, b.jpg]. An empty column gives
        // an empty list, so filename is null.
        return filenames.split("#")
            .filter {
                it.length > 0
            }
    }

    fun isAd(): Boolean {
        // Only cardtype 10 counts as an ad, and every other value is treated as an ordinary post.
        return cardtype == 10
    }

    fun hasComment(): Boolean {
        return comment.length > 0
    }

    // u_id holds three parts; the first is the numeric user id
    val uid: Int? get() {
        val parts = UIUtils.getUser(u_id)
        // Any other part count gives null. If the first part is not a valid Int, the stack trace
        // is printed and null is returned.
        if (parts.size == 3) {
            try {
                return parts[0].toInt()
            } catch (e: Throwable) {
                e.printStackTrace()
                return null
            }
        }
        return null
    }

    // u_id holds three parts; the second is the user name
    val uname: String? get() {
        val parts = UIUtils.getUser(u_id)
        // Uses the same three-part rule as uid and returns the second part unchanged.
        if (parts.size == 3) {
            try {
                return parts[1]
            } catch (e: Throwable) {
                e.printStackTrace()
                return null
            }
        }
        return null
    }

    fun getLocalTime():String {
        return TimeUtils.localTime(created_at)
    }
    companion object {

        private   var serialVersionUID:Long= -1L
        fun getSerialVersionUID():Long{
            return serialVersionUID
        }
    }

    /**
     * Reports the Room primary key as the model identity.
     */
    override fun getModelIdentity(): Int {
        return id
    }

}
