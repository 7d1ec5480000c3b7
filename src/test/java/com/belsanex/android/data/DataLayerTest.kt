/*
 * Robolectric tests for the data layer: the Room DAOs and the version 6 to 7 migration, SMS login
 * through UserDataSource, photo paging, and the rule for when comments come from the local cache.
 * Tests talk to TestServer and share one AppDatabase, so each test clears or resets the tables it
 * reads.
 */
package com.belsanex.android.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import com.belsanex.android.TestServer
import com.belsanex.android.data.model.Comment
import com.belsanex.android.data.model.Follow
import com.belsanex.android.data.model.Me
import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.model.User
import com.belsanex.android.data.model.Userinfo
import com.belsanex.android.data.source.CommentDataSource
import com.belsanex.android.data.source.PhotoDataSource
import com.belsanex.android.data.source.UserDataSource
import com.belsanex.android.data.source.local.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private lateinit var ctx: Context

    @Before
    fun setUp() {
        // Touches TestServer.server so the server object exists before any data source call.
        TestServer.server
        ctx = RuntimeEnvironment.getApplication()
    }

    @Test
    fun eachDaoReadsBackWhatItWrote() {
        val db = AppDatabase.getInstance(ctx)
        db.clearAllTables()
        // filenames is a "#"-joined string read back as a list: "a.png#b.png" gives ["a.png",
        // "b.png"].
        db.photoDao().insert(Photo(id = 7, comment = "湖边", filenames = "a.png#b.png", u_id = "2@we45tr23e@周@we45tr23e@h"))
        assertEquals(listOf("a.png", "b.png"), db.photoDao().findAll(0, 10).single().fileNames)
        db.commentDao().insert(Comment(id = 3, p_id = 7, content = "好看"))
        assertEquals("好看", db.commentDao().findAll(7, 0, 10).single().content)
        db.followDao().insert(Follow(id = 1, from = 1, to = 2))
        // findFromAll(1, …) returns the follows made by user 1, here the one to user 2.
        assertEquals(2, db.followDao().findFromAll(1, 0, 10).single().to)
        // u_id is "id@…@name@…@head": a user's photos and the photos of those followed by user 1
        assertEquals(7, db.photoDao().findAll(0, 10, 2).single().id)
        assertEquals(7, db.photoDao().findFollow(0, 10, 1).single().id)
        db.userinfoDao().insert(Userinfo(id = 4, u_id = 2, wx_nickname = "周"))
        assertEquals("周", db.userinfoDao().findAll().single().wx_nickname)
        db.meDao().insert(Me(id = 1, motto = "你好"))
        assertEquals("你好", db.meDao().findAll().single().motto)
        db.userDao().insert(User(id = 1, nickname = "林", thirdparty_user = "phone,qq"))
        // thirdparty_user is a comma list: "phone,qq" gives ["phone", "qq"].
        assertEquals(listOf("phone", "qq"), db.userDao().findAll().single().getThirdpartyUsers())
    }

    @Test
    fun updateOfAMissingRowChangesNothingAndDeleteAllEmptiesTheTable() {
        val dao = AppDatabase.getInstance(ctx).userDao()
        dao.deleteAll()
        // update returns the number of rows changed: 0 while no row has id 42, then 1 after the
        // insert.
        assertEquals(0, dao.update(User(id = 42, nickname = "无")))
        dao.insert(User(id = 42, nickname = "有"))
        assertEquals(1, dao.update(User(id = 42, nickname = "改")))
        assertEquals("改", dao.findAll().single().nickname)
        dao.deleteAll()
        assertTrue(dao.findAll().isEmpty())
    }

    @Test
    fun aVersion6DatabaseIsMigratedTo7() {
        // Nulling INSTANCE makes getInstance open a new database rather than reuse the cached one.
        AppDatabase.INSTANCE = null
        AppDatabase.getInstance(ctx).photoDao().insert(Photo(id = 9, comment = "旧"))
        // The database is closed and INSTANCE nulled again so the file can be opened and altered
        // directly.
        AppDatabase.getInstance(ctx).close()
        AppDatabase.INSTANCE = null
        // Dropping shares and setting user_version to 6 makes the file look like a version 6
        // database. Reopening it through AppDatabase runs the migration, which must restore shares
        // with 0.
        SQLiteDatabase.openDatabase(ctx.getDatabasePath("rrpdb").path, null, SQLiteDatabase.OPEN_READWRITE).apply {
            execSQL("ALTER TABLE Photo DROP COLUMN shares")
            version = 6
            close()
        }
        val photo = AppDatabase.getInstance(ctx).photoDao().findAll(0, 10).single()
        assertEquals("旧", photo.comment)
        assertEquals(0, photo.shares)
    }

    @Test
    fun smsLoginSavesTheUserAndAWrongCodeSavesNothing() {
        val users = UserDataSource.getInstance(ctx)
        // Asks the server to text a code and keeps the token that goes with it.
        val token = smsToken("13800000009")
        var error: Throwable? = null
        // Subscribed with an error handler. The assertion right after it relies on the call
        // failing before subscribe returns.
        users.loginOrBind("userinfo/smslogin", "000000", token, "13800000009").subscribe({}, { error = it })
        assertEquals("验证码错误", error?.message)
        assertNull(users.getUser())

        // The code the server actually sent, read back from it.
        val code = TestServer.server.lastSmsCode("13800000009")
        val user = users.loginOrBind("userinfo/smslogin", code, token, "13800000009").toBlocking().first()
        assertTrue(user.isValid() && user.getThirdpartyUsers() == listOf("phone"))
        assertEquals(user, users.getUser())
    }

    @Test
    fun photoPagesEndWithAShortPage() {
        TestServer.signInSeedUser()
        val photos = PhotoDataSource.getInstance(ctx)
        val all = photos.getPhotos(0, 100, 0, true, false).toBlocking().first()
        // One less than the total, so the pages split into one full page and a one-item page: 5
        // photos give pages of 4 and 1.
        val pageSize = all.size - 1
        assertEquals(all.take(pageSize), photos.getPhotos(0, pageSize, 0, true, false).toBlocking().first())
        assertEquals(all.drop(pageSize), photos.getPhotos(pageSize, pageSize, 0, true, false).toBlocking().first())
        // With the last flag true, every photo returned is an ad.
        assertTrue(photos.getPhotos(0, 100, 0, true, true).toBlocking().first().all { it.isAd() })
    }

    @Test
    fun commentsComeFromTheLocalCacheOnlyWhenOfflineAndNotDirty() {
        TestServer.signInSeedUser()
        val comments = CommentDataSource.getInstance(ctx)
        // Cleared so the only cached comment is the one fetched below.
        AppDatabase.getInstance(ctx).clearAllTables()
        comments.saveComment(6, "第一条", 2).toBlocking().first()
        // The online fetch returns the new comment and leaves it in the local cache. The second
        // comment below exists only on the server.
        assertEquals("第一条", comments.getComments(6, 0, 15).toBlocking().first().last().content)
        comments.saveComment(6, "第二条", 2).toBlocking().first()

        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        // Offline with a clean cache, the cached first comment is served. Marking the cache dirty
        // sends the read to the server, which has the second comment.
        comments.isCacheDirty = false
        assertEquals(listOf("第一条"), comments.getComments(6, 0, 15).toBlocking().first().map { it.content }.takeLast(1))
        comments.isCacheDirty = true
        assertEquals("第二条", comments.getComments(6, 0, 15).toBlocking().first().last().content)
    }

    private fun smsToken(phone: String): String {
        // The server answers with JSON containing a "token" field, and the regex takes its
        // word-character value. The !! fails if none is present.
        val body = java.net.URL("${TestServer.server.baseUrl()}/sms/send?phone=$phone").readText()
        return Regex("\"token\":\"(\\w+)\"").find(body)!!.groupValues[1]
    }
}
