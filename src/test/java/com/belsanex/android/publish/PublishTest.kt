/*
 * Robolectric tests of the two publish screens, Publish2Activity and the older PublishActivity,
 * run against TestServer. Helpers write solid-colour image files, lay out recycler views so rows
 * exist, and tap the grid's "+" slot to open an action sheet whose result is relayed back by hand.
 * The album picker is played by the Gallery provider serving test files as content Uris, and the
 * camera by writing a JPEG to the capture Uri. Drags are built from raw touch events, places come
 * from the "baidu.location.*" system properties, and what was published is read back through
 * PhotoDataSource and the server's upload view URL.
 */
package com.belsanex.android.publish

import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.belsanex.android.R
import com.belsanex.android.TestApp
import com.belsanex.android.TestServer
import com.belsanex.android.bottomnav.BottomNavActivity
import com.belsanex.android.cloud9.ImageAdapter
import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.model.User
import com.belsanex.android.data.source.PhotoDataSource
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.location.LocationFragment
import com.belsanex.android.takephoto.TakePhotoActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

/** Publishing a photo, from the screen the main screen's addPhoto opens. */
@RunWith(RobolectricTestRunner::class)
class PublishTest {
    private val app get() = TestApp.app
    /**
     * Counts the images written so far, giving each file its own name: img0.png, img1.png and so
     * on.
     */
    private var images = 0

    /**
     * Paints every pixel of a size×size RGB image with one colour and writes it to the app's files
     * dir, as PNG unless another ImageIO format is given.
     */
    private fun image(rgb: Int, size: Int = 8, format: String = "png"): File {
        val img = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until size) for (y in 0 until size) img.setRGB(x, y, rgb)
        return File(app.filesDir, "img${images++}.$format").also { ImageIO.write(img, format, it) }
    }

    private fun lay(v: View) {
        // The width is fixed at 300 and the height may grow to 2000, so a grid or list lays out as
        // many rows as fit.
        v.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.AT_MOST))
        v.layout(0, 0, 300, v.measuredHeight)
    }

    private fun row(rv: RecyclerView, position: Int): View {
        lay(rv)
        // The !! fails the test if the position was not laid out.
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun grid(pub: Activity) = pub.findViewById<RecyclerView>(R.id.photo_view)

    /**
     * The adapter's list of picked Uris, copied by toList so later changes to the grid do not
     * alter it.
     */
    private fun picked(pub: Activity) = (grid(pub).adapter as ImageAdapter).list!!.toList()

    private fun waitFor(what: String, done: () -> Boolean) {
        // done is checked before each settle, so the wait ends at once when it already holds;
        // after 200 failed checks the test fails with the reason.
        repeat(200) { if (done()) return else TestApp.settle(300) }
        fail("timed out: $what")
    }

    /** Hands the child screen's result back to the screen that started it. */
    private fun relay(parent: Activity, child: Activity) =
            shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)

    /** Taps the "+" slot (or the given add view), then a button of the action sheet. */
    private fun sheet(pub: Activity, button: Int, plus: View = grid(pub).let { row(it, it.adapter!!.itemCount - 1) }) {
        // The default plus is the grid's last row, the "+" slot; TestApp.next then returns the
        // sheet activity that the click started.
        plus.performClick()
        val sheet = TestApp.next(pub)
        sheet.findViewById<View>(button).performClick()
        relay(pub, sheet)
    }

    /** The phone's gallery: hands the test's image files out as content Uris. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * The Uri's path is used as the file path, which works because uri() puts the file's whole
         * absolute path after the "gallery" authority.
         */
        override fun openFile(uri: Uri, mode: String) = ParcelFileDescriptor.open(File(uri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri): String? = null
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    private fun uri(file: File) = Uri.parse("content://gallery${file.path}")

    /** The album picker (an outside app) answers with these files of the gallery. */
    private fun album(pub: Activity, vararg files: File, plus: View? = null): Intent {
        if (plus == null) sheet(pub, R.id.btnOpenAlbum) else sheet(pub, R.id.btnOpenAlbum, plus)
        // The picker intent the sheet's album button led to; it is returned so tests can check its
        // action.
        val pick = shadowOf(pub).nextStartedActivity
        // The provider is registered under the "gallery" authority before the result is handed
        // back, so the screen can open the Uris.
        Robolectric.setupContentProvider(Gallery::class.java, "gallery")
        // files[0] becomes the first clip item and the rest are added in order, so at least one
        // file must be passed.
        val clip = ClipData.newRawUri("", uri(files[0]))
        files.drop(1).forEach { clip.addItem(ClipData.Item(uri(it))) }
        shadowOf(pub).receiveResult(pick, Activity.RESULT_OK, Intent().apply { clipData = clip })
        return pick
    }

    /** Camera → the phone's camera writes a red JPEG → a filter → "use"; the saved file's path. */
    private fun camera(pub: Activity, filter: Int): String {
        // FileProvider keeps the roots it first read in a static, but every test has its own data dir
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        sheet(pub, R.id.btnTakePhoto)
        val take = TestApp.next(pub)
        // The take-photo screen starts the phone camera; its intent carries the Uri the shot must
        // be written to.
        val shot = shadowOf(take).nextStartedActivity
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.action)
        // Writes a 16×16 red JPEG to that Uri; the camera's result below then has RESULT_OK and no
        // data.
        app.contentResolver.openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!
                .use { it.write(image(0xff0000, 16, "jpg").readBytes()) }
        shadowOf(take).receiveResult(shot, Activity.RESULT_OK, null)
        // The filter is chosen by its row index in rvFilters.
        row(take.findViewById(R.id.rvFilters), filter).performClick()
        take.findViewById<View>(R.id.btnUsePhoto).performClick()
        relay(pub, take)
        return shadowOf(take).resultIntent.getStringExtra(TakePhotoActivity.PHOTO_PATH_KEY)!!
    }

    private fun touch(rv: View, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        // Every event takes the current uptime as both down and event time, is dispatched to the
        // view and then recycled.
        MotionEvent.obtain(t, t, action, x, y, 0).also { rv.dispatchTouchEvent(it) }.recycle()
    }

    /** A long press on one slot, then the finger moves a little past another slot and lifts. */
    private fun drag(pub: Activity, from: Int, to: Int) {
        val rv = grid(pub)
        val a = row(rv, from)
        val b = row(rv, to)
        // The finger starts at slot a's centre.
        val x = a.left + a.width / 2f
        val y = a.top + a.height / 2f
        // The offset is 1.2 times the distance between the slots, so the finger ends a little past
        // b: slots 100 apart give a 120 offset.
        val dx = (b.left - a.left) * 1.2f
        val dy = (b.top - a.top) * 1.2f
        touch(rv, MotionEvent.ACTION_DOWN, x, y)
        // The long click on the slot starts the drag that the following moves carry.
        a.performLongClick()
        // Six equal steps, with a layout after each so the grid can move rows while the finger
        // travels.
        for (i in 1..6) {
            touch(rv, MotionEvent.ACTION_MOVE, x + dx * i / 6, y + dy * i / 6)
            lay(rv)
        }
        touch(rv, MotionEvent.ACTION_UP, x + dx, y + dy)
        TestApp.settle()
    }

    /** Opens the place picker, returns the names it lists and chooses the row. */
    private fun place(pub: Activity, choose: Int?): List<String> {
        pub.findViewById<View>(R.id.tvLocation).performClick()
        val picker = TestApp.next(pub)
        val rv = picker.findViewById<RecyclerView>(R.id.rvLocation)
        lay(rv)
        // Names are read from every row's tvName, in adapter order.
        val names = (0 until rv.adapter!!.itemCount).map { row(rv, it).findViewById<TextView>(R.id.tvName).text.toString() }
        // With choose null the list is only read: no row is tapped and no result is relayed.
        if (choose != null) {
            row(rv, choose).performClick()
            relay(pub, picker)
        }
        return names
    }

    private fun photosOf(user: User): List<Photo> =
            PhotoDataSource.getInstance(app).getPhotos(0, 50, user.id, all = false, onlyAd = false).toBlocking().first()

    private fun uploaded(user: User, file: String) =
            URL("${TestServer.server.baseUrl()}/index.php?r=upload/view&u_id=${user.id}&filename=$file").readBytes()

    private fun publish(pub: Activity) {
        pub.findViewById<View>(R.id.btnPublish).performClick()
        TestApp.settle()
    }

    @Test
    fun gridTakesAlbumPicksUpToNineAndDropsThePlus() {
        TestApp.signIn()
        val pub = TestApp.launch(Publish2Activity::class.java)
        // Picking two images gives two slots plus the "+", hence three rows.
        val two = listOf(image(0x00ff00), image(0x0000ff))
        val pick = album(pub, *two.toTypedArray())
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        assertEquals(two.map { uri(it) }, picked(pub))
        assertEquals(3, grid(pub).adapter!!.itemCount)
        // the row that was the "+" now shows an image: tapping it opens nothing
        val before = shadowOf(pub).peekNextStartedActivity()
        row(grid(pub), 0).performClick()
        assertSame(before, shadowOf(pub).peekNextStartedActivity())
        // the picker may give 9 - 2 more at most; at nine the "+" is gone
        album(pub, *Array(9) { image(0x101010 * it) })
        assertEquals(9, picked(pub).size)
        assertEquals(9, grid(pub).adapter!!.itemCount)
    }

    @Test
    fun longPressDragsAnImageToAnotherSlotButNotOntoThePlus() {
        TestApp.signIn()
        val pub = TestApp.launch(Publish2Activity::class.java)
        val files = listOf(image(0xff0000), image(0x00ff00), image(0x0000ff))
        album(pub, *files.toTypedArray())
        drag(pub, 0, 1)
        // Dragging slot 0 onto slot 1 swaps the first two images.
        assertEquals(listOf(files[1], files[0], files[2]).map { uri(it) }, picked(pub))
        // With three images, slot 3 is the "+": dropping there leaves the order as it was and the
        // row count at four.
        drag(pub, 0, 3)
        assertEquals(listOf(files[1], files[0], files[2]).map { uri(it) }, picked(pub))
        assertEquals(4, grid(pub).adapter!!.itemCount)
    }

    @Test
    fun textWarnsOfWhatIsLeftFrom995Characters() {
        TestApp.signIn()
        val pub = TestApp.launch(Publish2Activity::class.java)
        val title = pub.findViewById<TextView>(R.id.postTitle)
        // 994 characters bring no warning.
        title.text = "字".repeat(994)
        assertNull(ShadowToast.getTextOfLatestToast())
        title.text = "字".repeat(997)
        // At 997 the toast says 3 are left, which puts the limit at 1000.
        assertEquals("最多还能输入3个字", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun placePickerListsTheFixAndTheChosenPlaceIsShown() {
        System.setProperty("baidu.location.city", "杭州")
        System.setProperty("baidu.location.describe", "西湖边")
        // The fake fix gives a city, a description and two pois split by "|"; the picker lists
        // "不显示位置", the description, then the pois.
        System.setProperty("baidu.location.pois", "断桥|雷峰塔")
        TestApp.signIn()
        val pub = TestApp.launch(Publish2Activity::class.java)
        assertEquals(listOf("不显示位置", "西湖边", "断桥", "雷峰塔"), place(pub, 3))
        // The chosen poi is shown first, followed by a space and the city.
        assertEquals("雷峰塔 杭州", pub.findViewById<TextView>(R.id.tvLocation).text.toString())
        // the picker made anew (a rotation) lists the fix once
        pub.findViewById<View>(R.id.tvLocation).performClick()
        // The picker is recreated as on a rotation; it must keep one LocationFragment and the same
        // four rows.
        val again = TestApp.recreate(TestApp.next(pub) as FragmentActivity)
        assertEquals(1, again.supportFragmentManager.fragments.count { it is LocationFragment })
        assertEquals(4, again.findViewById<RecyclerView>(R.id.rvLocation).adapter!!.itemCount)
        // a failed fix (no city) lists only "no place"
        System.clearProperty("baidu.location.city")
        assertEquals(listOf("不显示位置"), place(pub, null))
    }

    @Test
    fun publishRefusesNoImageThenPostsTwoPicksAndAShotInTheDraggedOrder() {
        // The fix comes from system properties, which this test sets for its own place row.
        System.setProperty("baidu.location.city", "苏州")
        System.setProperty("baidu.location.pois", "平江路")
        val me = TestApp.signIn("13900010001")
        val main = TestApp.launch(BottomNavActivity::class.java)
        main.findViewById<View>(R.id.addPhoto).performClick()
        val pub = TestApp.next(main)
        publish(pub)
        // Publishing with no image picked is refused with a toast.
        assertEquals("请至少添加一张图片", ShadowToast.getTextOfLatestToast())
        // The two images differ in size as well as colour, so their bytes cannot match each other.
        val a = image(0x00ff00, 10)
        val b = image(0x0000ff, 12)
        album(pub, a, b)
        val shot = File(camera(pub, 0))
        // Slots 0 and 1 swap, giving the order b, a, shot.
        drag(pub, 0, 1)
        pub.findViewById<TextView>(R.id.postTitle).text = "雨后的巷子"
        place(pub, 2)
        publish(pub)
        waitFor("publish") { pub.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(pub).resultCode)
        val photo = photosOf(me).single()
        assertEquals("雨后的巷子", photo.comment)
        assertEquals("平江路 苏州", photo.place)
        val files = photo.fileNames.map { uploaded(me, it) }
        assertEquals(3, files.size)
        // The server must hold the files in grid order, byte for byte.
        listOf(b, a, shot).forEachIndexed { i, f -> assertArrayEquals(f.readBytes(), files[i]) }
    }

    @Test
    fun cameraSavesTheShotWithTheChosenFilterIntoTheGrid() {
        TestApp.signIn()
        val pub = TestApp.launch(Publish2Activity::class.java)
        // Filter row 1 is applied to the red shot before it is used.
        val path = camera(pub, 1) // 黑白
        // The saved file itself is the grid's only entry.
        assertEquals(listOf(Uri.fromFile(File(path))), picked(pub))
        val pixel = BitmapFactory.decodeFile(path).getPixel(8, 8)
        val (r, g, b) = listOf(Color.red(pixel), Color.green(pixel), Color.blue(pixel))
        // The centre pixel of the 16×16 shot must be grey: red between 30 and 90, and green and
        // blue each within 8 of it.
        assertTrue("grey, not red: $r $g $b", r in 30..90 && Math.abs(r - g) < 8 && Math.abs(r - b) < 8)
    }

    @Test
    fun failuresReenableHideTheProgressAndLeaveNoPhoto() {
        val me = TestApp.signIn("13900010002")
        val pub = TestApp.launch(Publish2Activity::class.java)
        // A file named .jpg that holds text, so its upload fails.
        val notImage = File(app.filesDir, "note.jpg").apply { writeText("not an image") }
        album(pub, notImage)
        val button = pub.findViewById<View>(R.id.btnPublish)
        val progress = pub.findViewById<View>(R.id.progressBar)
        publish(pub)
        // The button coming back enabled marks the end of the failed attempt; the extra second
        // lets the toast appear.
        waitFor("upload failure") { button.isEnabled }
        TestApp.waitSeconds(1)
        assertEquals("上传出现了一点问题", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, progress.visibility)
        // The photo made before the failed upload must be removed from the server.
        waitFor("half-made photo deleted") { photosOf(me).isEmpty() }
        // the photo can't even be created: a session that has run out
        Subscription.setUser(me.copy(accessToken = "0".repeat(32)))
        publish(pub)
        waitFor("create failure") { button.isEnabled }
        TestApp.waitSeconds(1)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存失败"))
        assertEquals(View.GONE, progress.visibility)
    }

    @Test
    fun olderPublishScreenPublishesTheSameWay() {
        val me = TestApp.signIn("13900010003")
        val pub = TestApp.launch(PublishActivity::class.java)
        val a = image(0xffff00, 10)
        val b = image(0x00ffff, 12)
        // The older screen has no grid "+"; the add view passed is its image10 slot, and its
        // picker uses ACTION_OPEN_DOCUMENT.
        val pick = album(pub, a, b, plus = pub.findViewById(R.id.image10))
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.action)
        pub.findViewById<TextView>(R.id.publishComment).text = "旧界面"
        // the photo can't be created (a session that has run out): button back, spinner gone
        Subscription.setUser(me.copy(accessToken = "0".repeat(32)))
        publish(pub)
        waitFor("create failure") { pub.findViewById<View>(R.id.btnPublish).isEnabled }
        TestApp.waitSeconds(1)
        assertEquals(View.GONE, pub.findViewById<View>(R.id.progressBar).visibility)
        // The real user is put back, so this second attempt succeeds.
        Subscription.setUser(me)
        publish(pub)
        waitFor("publish") { pub.isFinishing }
        val photo = photosOf(me).single()
        assertEquals("旧界面", photo.comment)
        // The bytes are compared as lists because ByteArray equality is by reference.
        assertEquals(listOf(a, b).map { it.readBytes().toList() }, photo.fileNames.map { uploaded(me, it).toList() })
    }
}
