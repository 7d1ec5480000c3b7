package com.belsanex.android.takephoto

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belsanex.android.R
import com.belsanex.android.ui.activity.BaseActivity
import java.io.File
import java.io.FileOutputStream

/**
 * Takes one photo for a post. The phone's camera takes the shot (ACTION_IMAGE_CAPTURE into a file
 * of this app); the screen then shows it with the filters to choose from, and "使用照片" saves it
 * as a JPEG with the chosen filter applied and returns the file's path under PHOTO_PATH_KEY with
 * RESULT_OK. A cancelled or empty shot ends the screen with RESULT_CANCELED.
 */
class TakePhotoActivity : BaseActivity(), PhotoFiltersAdapter.OnFilterClick {

    companion object {
        /** The caller's tap point (an IntArray of x, y); the screen opens straight into the camera. */
        const val ARG_REVEAL_START_LOCATION = "reveal_start_location"
        const val PHOTO_PATH_KEY = "photo_path"
        private const val REQUEST_CAPTURE = 5555
        private const val SHOT_PATH_KEY = "shot_path"
        private const val FILTER_KEY = "filter"
        // The longer side of the saved photo at most, so the pixel work stays bounded.
        private const val MAX_SIDE = 2048
        // The filters offered, in the order the list shows them; filterMatrix has one per index.
        private val FILTERS = listOf("原图", "黑白", "怀旧", "暖色", "冷色", "反色")
    }

    private var shotFile: File? = null
    private var shot: Bitmap? = null
    private var filter = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_take_photo)
        findViewById<RecyclerView>(R.id.rvFilters).apply {
            layoutManager = LinearLayoutManager(this@TakePhotoActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = PhotoFiltersAdapter(this@TakePhotoActivity, FILTERS)
        }
        findViewById<View>(R.id.btnUsePhoto).setOnClickListener { savePhoto() }

        val path = savedInstanceState?.getString(SHOT_PATH_KEY)
        if (path != null) {
            filter = savedInstanceState.getInt(FILTER_KEY)
            shotFile = File(path)
            showShot()
        } else {
            takePhoto()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SHOT_PATH_KEY, shotFile?.absolutePath)
        outState.putInt(FILTER_KEY, filter)
    }

    /**
     * Hands on to the phone's camera, which writes the shot into a new file under the cache,
     * given to it as a content Uri of the app's FileProvider (the manifest's provider).
     */
    private fun takePhoto() {
        val dir = File(cacheDir, "camera").apply { mkdirs() }
        val file = File(dir, "shot_${System.currentTimeMillis()}.jpg")
        shotFile = file
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "$packageName.fileprovider", file))
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(intent, REQUEST_CAPTURE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CAPTURE) return
        if (resultCode != Activity.RESULT_OK || !showShot()) {
            shotFile?.delete()
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Decodes the shot (scaled down to MAX_SIDE) and shows it with the chosen filter; false when
     * there is no image in the file.
     */
    private fun showShot(): Boolean {
        val file = shotFile ?: return false
        if (!file.exists() || file.length() == 0L) return false
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        var sample = 1
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) {
            sample *= 2
        }
        val bitmap = BitmapFactory.decodeFile(file.absolutePath,
                BitmapFactory.Options().apply { inSampleSize = sample }) ?: return false
        shot = bitmap
        val preview = findViewById<ImageView>(R.id.ivShot)
        preview.setImageBitmap(bitmap)
        preview.colorFilter = ColorMatrixColorFilter(filterMatrix(filter))
        return true
    }

    override fun onClick(position: Int) {
        filter = position
        findViewById<ImageView>(R.id.ivShot).colorFilter = ColorMatrixColorFilter(filterMatrix(position))
    }

    /**
     * Writes the shot with the chosen filter as a JPEG under the app's pictures and returns its
     * path; the camera's own file is then deleted.
     */
    private fun savePhoto() {
        val bitmap = shot ?: return
        val dir = getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES) ?: File(filesDir, "pictures")
        dir.mkdirs()
        val out = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
        val saved = try {
            FileOutputStream(out).use { applyFilter(bitmap, filterMatrix(filter)).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        } catch (e: Exception) {
            false
        }
        if (!saved) {
            out.delete()
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show()
            return
        }
        shotFile?.delete()
        setResult(Activity.RESULT_OK, Intent().putExtra(PHOTO_PATH_KEY, out.absolutePath))
        finish()
    }

    private fun filterMatrix(position: Int): ColorMatrix = when (position) {
        1 -> ColorMatrix().apply { setSaturation(0f) }
        2 -> ColorMatrix(floatArrayOf(
                0.393f, 0.769f, 0.189f, 0f, 0f,
                0.349f, 0.686f, 0.168f, 0f, 0f,
                0.272f, 0.534f, 0.131f, 0f, 0f,
                0f, 0f, 0f, 1f, 0f))
        3 -> ColorMatrix().apply { setScale(1.15f, 1.0f, 0.85f, 1f) }
        4 -> ColorMatrix().apply { setScale(0.85f, 1.0f, 1.15f, 1f) }
        5 -> ColorMatrix(floatArrayOf(
                -1f, 0f, 0f, 0f, 255f,
                0f, -1f, 0f, 0f, 255f,
                0f, 0f, -1f, 0f, 255f,
                0f, 0f, 0f, 1f, 0f))
        else -> ColorMatrix()
    }

    /**
     * A copy of the bitmap with the matrix applied to every pixel, each channel clamped to 0..255
     * (the same sums a ColorMatrixColorFilter draws with).
     */
    private fun applyFilter(source: Bitmap, matrix: ColorMatrix): Bitmap {
        val w = source.width
        val h = source.height
        val pixels = IntArray(w * h)
        source.getPixels(pixels, 0, w, 0, 0, w, h)
        val m = matrix.array
        fun channel(row: Int, r: Float, g: Float, b: Float, a: Float) =
                (m[row] * r + m[row + 1] * g + m[row + 2] * b + m[row + 3] * a + m[row + 4]).toInt().coerceIn(0, 255)
        for (i in pixels.indices) {
            val c = pixels[i]
            val r = Color.red(c).toFloat()
            val g = Color.green(c).toFloat()
            val b = Color.blue(c).toFloat()
            val a = Color.alpha(c).toFloat()
            pixels[i] = Color.argb(channel(15, r, g, b, a), channel(0, r, g, b, a),
                    channel(5, r, g, b, a), channel(10, r, g, b, a))
        }
        val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, w, 0, 0, w, h)
        return result
    }
}
