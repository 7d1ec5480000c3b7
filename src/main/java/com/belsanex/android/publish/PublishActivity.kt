/*
 * Builds a post from a text comment, up to nine images taken from the album or the camera, and an
 * optional location, then publishes it. Images picked through ActionSheetActivity, the document
 * picker or TakePhotoActivity come back in onActivityResult. Each one is added to imageUris and
 * shown as a thumbnail in the publishPhotos grid, in front of the add button. Publishing first
 * creates a photo record through PhotoDataSource. uploadImage then walks imageUris one index at a
 * time: it copies each image, compresses it with Luban and sends it with Okhttp. After the last
 * upload the activity finishes with RESULT_OK, and any failure stops the chain and deletes the
 * record.
 */
package com.belsanex.android.publish

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import com.belsanex.android.R
import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.model.Poi
import com.belsanex.android.data.model.Upload
import com.belsanex.android.data.source.PhotoDataSource
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.data.source.remote.Okhttp
import com.belsanex.android.location.LocationActivity
import com.belsanex.android.takephoto.TakePhotoActivity
import com.belsanex.android.ui.activity.BaseActivity
import com.belsanex.android.util.UIUtils

import java.io.File

import kotlinx.android.synthetic.main.activity_publish.*

import org.apache.commons.io.FileUtils
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.warn

import rx.Subscriber
import rx.schedulers.Schedulers

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class PublishActivity : BaseActivity(), AnkoLogger {

    /**
     * Request codes that onActivityResult uses to tell its results apart, so they must stay
     * distinct. The private setters make them read-only outside the class.
     */
    companion object {
        var START_LOCATION = 1024
            private set
        var START_ACTION_SHEET = 2222
            private set
        var REQUEST_ALBUM_FOR_IMAGE = 3333
            private set
        var REQUEST_TAKE_PHOTE_FOR_IMAGE = 4444
            private set
    }

    /**
     * Always the last child of publishPhotos, because addImageView inserts each thumbnail at
     * childCount - 1.
     */
    private var addImageButton: ImageView? = null
    private var photoDataSource: PhotoDataSource? = null
    /**
     * Starts as Poi.newDefault(). While Poi.isDefault holds, createPhoto sends "default" as the
     * location, and a LocationActivity result overwrites its fields.
     */
    private var poi: Poi? = null
    /**
     * Insertion order is both the grid order and the upload order. Entry i owns the view id
     * layoutIds[i], and addImageView keeps the list at nine entries or fewer.
     */
    private val imageUris = mutableListOf<Uri>()

    /**
     * Fixed ids for the nine thumbnails, needed because the RelativeLayout rules in addImageView
     * point at siblings by id. The add button uses R.id.image10, which is outside this list.
     */
    private val layoutIds = listOf(
            R.id.image1, R.id.image2, R.id.image3, R.id.image4,
            R.id.image5, R.id.image6, R.id.image7, R.id.image8,
            R.id.image9)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        poi = Poi.newDefault()
        photoDataSource = PhotoDataSource.getInstance(this)
        progressBar.hide()
        addInitImageView()
        // The button is disabled before createPhoto runs, so repeated taps cannot create extra
        // records. Only the failure paths in createPhoto and uploadImage enable it again.
        btnPublish.setOnClickListener {
            btnPublish.isEnabled = false
            progressBar.show()
            createPhoto()
        }

        publishComment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(chars: CharSequence?, start: Int, before: Int, count: Int) {
                val length = chars?.length ?: 0
                // The toast shows at exactly 995 characters (5 left), and again at 999 (1 left)
                // and 1000 (0 left). Lengths 996 to 998 show nothing.
                if (length == 995 || length >= 999) {
                    Toast.makeText(this@PublishActivity, "最多还能输入${1000 - length}个字", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getPersimissons(): List<String> {
        return listOf(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA)
    }

    /**
     * A uri wins over resId, and with neither the view stays blank. The id is set so that sibling
     * layout rules can refer to this view.
     */
    private fun newImageView(uri: Uri? = null, resId: Int? = null, layoutId: Int): ImageView {
        val imageView = ImageView(this)
        imageView.id = layoutId
        if (uri != null) {
            imageView.setImageURI(uri)
        } else if (resId != null) {
            imageView.setImageResource(resId)
        }
        return imageView
    }

    /**
     * Places the add button at the top start, with the same 256x256 size and margins as the
     * thumbnails. Tapping it opens ActionSheetActivity, whose choice is handled under
     * START_ACTION_SHEET.
     */
    private fun addInitImageView() {
        addImageButton = newImageView(resId = R.drawable.ic_add_wx, layoutId = R.id.image10)
        addImageButton?.setOnClickListener {
            val intent = Intent(this, ActionSheetActivity::class.java)
            startActivityForResult(intent, START_ACTION_SHEET)
        }
        val params = RelativeLayout.LayoutParams(256, 256)
        params.marginStart = 5
        params.marginEnd = 5
        params.bottomMargin = 10
        params.addRule(RelativeLayout.ALIGN_PARENT_START)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        addImageButton?.layoutParams = params

        publishPhotos.addView(addImageButton)
    }

    private fun addImageView(uri: Uri) {
        // Images beyond the ninth are dropped without notice. Once nine are present, childCount is
        // 10 and the add button sits at index 9, so the loop below hides it.
        if (imageUris.size < 9) {
            imageUris.add(uri)
            // New thumbnails go in front of the add button, which stays the last child
            publishPhotos.addView(newImageView(uri, layoutId = layoutIds[imageUris.size - 1]),
                    publishPhotos.childCount - 1)
            // Arrange the children in a three-column grid; anything past the ninth is hidden
            for (i in 0..publishPhotos.childCount - 1) {
                val v = publishPhotos.getChildAt(i)
                if (i >= 9) {
                    publishPhotos.getChildAt(i).visibility = View.GONE
                } else {
                    v.visibility = View.VISIBLE
                    val params = RelativeLayout.LayoutParams(256, 256)
                    params.marginStart = 5
                    params.marginEnd = 5
                    params.bottomMargin = 10
                    // With four images plus the button, children 0 to 4 are laid out like this: 1
                    // and 2 sit right of their left neighbour on the top row, 3 goes below 0 at
                    // the start, and the button (4) goes right of 3 and below 1.
                    when (i) {
                        0 -> {
                            params.addRule(RelativeLayout.ALIGN_PARENT_START)
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        }
                        1, 2 -> {
                            params.addRule(RelativeLayout.RIGHT_OF, publishPhotos.getChildAt(i - 1).id)
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, publishPhotos.getChildAt(i - 1).id)
                        }
                        3, 6 -> {
                            params.addRule(RelativeLayout.ALIGN_PARENT_START)
                            params.addRule(RelativeLayout.BELOW, publishPhotos.getChildAt(i - 3).id)
                        }
                        4, 5, 7, 8 -> {
                            params.addRule(RelativeLayout.RIGHT_OF, publishPhotos.getChildAt(i - 1).id)
                            params.addRule(RelativeLayout.BELOW, publishPhotos.getChildAt(i - 3).id)
                        }
                    }
                    v.layoutParams = params
                }
            }
        }
    }

    /**
     * Passes the current poi fields as extras. The chosen place comes back under START_LOCATION.
     */
    fun location(v: View) {
        val intent = Intent(this, LocationActivity::class.java)
        intent.putExtra("name", poi?.name)
        intent.putExtra("city", poi?.city)
        intent.putExtra("remoteId", poi?.remoteId)
        startActivityForResult(intent, START_LOCATION)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Opens the system document picker limited to images, with multiple selection and local-only
     * content. It grants read access to the returned Uris.
     */
    private fun getRequestAlbumIntent(): Intent {
        return Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*"))
            type = "image/*"
            this.addCategory(Intent.CATEGORY_OPENABLE)
            this.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            this.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    /**
     * A single pick arrives in data.data and a multiple pick in clipData, of which only the first
     * nine items are kept. addImageView still caps the running total, so with seven images already
     * shown, picking five adds only two.
     */
    private fun getAlbumUris(data: Intent): List<Uri> {
        val uris = mutableListOf<Uri>()

        if (data.data != null) {
            uris.add(data.data!!)
        } else {
            data.clipData?.run {
                for (i in 0 until this.itemCount) {
                    if (i < 9) {
                        uris.add(this.getItemAt(i).uri)
                    }
                }
            }
        }
        return uris
    }

    /**
     * Any result other than RESULT_OK is ignored. A location is applied only when name, city and
     * remoteId all came back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == START_LOCATION) {
                val name = data?.getStringExtra("name")
                val city = data?.getStringExtra("city")
                val remoteId = data?.getStringExtra("remoteId")
                if (name != null && city != null && remoteId != null) {
                    poi?.name = name
                    poi?.city = city
                    poi?.remoteId = remoteId
                    tvLocation.setTextColor(resources.getColor(R.color.colorPrimary))
                    tvLocation.text = "$name $city"
                }
            } else if (requestCode == START_ACTION_SHEET) {
                // ActionSheetActivity only reports the user's choice. The real picker or camera is
                // started here, and its result returns under its own request code.
                val action = data?.getIntExtra(ActionSheetActivity.ACTION_KEY, 0)
                if (action == ActionSheetActivity.START_OPEN_ALBUM) {
                    startActivityForResult(getRequestAlbumIntent(), REQUEST_ALBUM_FOR_IMAGE)
                } else if (action == ActionSheetActivity.START_TAKE_PHOTO) {
                    val intent = Intent(this, TakePhotoActivity::class.java)
                    intent.putExtra(TakePhotoActivity.ARG_REVEAL_START_LOCATION, intArrayOf(20, 20))
                    startActivityForResult(intent, REQUEST_TAKE_PHOTE_FOR_IMAGE)
                }
                return
            } else if (requestCode == REQUEST_ALBUM_FOR_IMAGE) {
                // Failures while reading the picked Uris are reported through
                // Subscription.sendException and caught, so the screen stays open with the images
                // added so far.
                try {
                    data?.run {
                        val uris = getAlbumUris(this)
                        for (uri in uris) {
                            addImageView(uri)
                        }
                    }

                } catch (e: Throwable) {
                    Subscription.sendException("album request", e.message)
                    e.printStackTrace()
                }
                return
            } else if (requestCode == REQUEST_TAKE_PHOTE_FOR_IMAGE) {
                val path = data?.getStringExtra(TakePhotoActivity.PHOTO_PATH_KEY)
                if (path != null) {
                    // The camera screen returns a file path, which is wrapped as a file Uri so it
                    // fits imageUris like album Uris do.
                    addImageView(Uri.fromFile(File(path)))
                }
            }
        }
    }

    /**
     * One step of a sequential upload chain. Each successful upload calls uploadImage(index + 1),
     * and reaching imageUris.size finishes the activity. With no images, uploadImage(0) finishes
     * straight away. On a compression error, a missing compressed file or an upload failure, the
     * step hides progress, enables the button, deletes the photo record and stops the chain.
     */
    internal fun uploadImage(index: Int, photo: Photo) {
        if (index < imageUris.size) {
            val uri = imageUris[index]
            UIUtils.getAbsolutePath(this, uri)
            val task = Luban.with(this)

            // A timestamped name under cacheDir/upload gives each copy its own file. The content
            // is copied because Luban loads a File and a content Uri need not map to a path.
            var file: File? = File(cacheDir.toString() + File.separator + "upload" + File.separator +
                    "${System.currentTimeMillis()}")

            FileUtils.copyToFile(contentResolver.openInputStream(uri), file)
            task.load(file)
                    .ignoreBy(1000)
                    .setTargetDir(cacheDir.toString())
                    .setCompressListener(object : OnCompressListener {
                        override fun onStart() {
                        }

                        override fun onSuccess(compressedFile: File?) {

                            if (compressedFile != null && compressedFile.exists()) {
                                Okhttp.publishImg(this@PublishActivity, photo.id, compressedFile, object : Okhttp.OnUploadListener {
                                    override fun onComplete(upload: Upload) {
                                        // Only the raw copy is deleted here; the compressed output
                                        // written to cacheDir is not touched.
                                        if (file != null) {
                                            FileUtils.deleteQuietly(file)
                                        }
                                        // The next step is called from the thread running the
                                        // upload callback. UI changes in this chain are therefore
                                        // wrapped in runOnUiThread.
                                        uploadImage(index + 1, photo)
                                    }

                                    override fun onFailure(msg: String) {
                                        runOnUiThread {
                                            progressBar.hide()
                                            btnPublish.isEnabled = true
                                            Subscription.sendException("upload photo", msg)
                                            // Deleting the record keeps a partly uploaded post
                                            // from remaining. The empty handlers discard both the
                                            // result and any error of the delete.
                                            photoDataSource?.deletePhoto(photo.id)?.subscribeOn(Schedulers.io())?.subscribe({}, {})

                                            Toast.makeText(this@PublishActivity, "上传出现了一点问题", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                })
                            } else {
                                runOnUiThread {
                                    progressBar.hide()
                                    btnPublish.isEnabled = true
                                    Subscription.sendException("upload photo", "file is ${compressedFile?.absoluteFile}")
                                    photoDataSource?.deletePhoto(photo.id)?.subscribeOn(Schedulers.io())?.subscribe({}, {})

                                    Toast.makeText(this@PublishActivity, "图片不存在，暂时无法上传", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        override fun onError(e: Throwable?) {
                            runOnUiThread {
                                progressBar.hide()
                                btnPublish.isEnabled = true
                                Subscription.sendException("upload photo", e?.message ?: "compress error")
                                photoDataSource?.deletePhoto(photo.id)?.subscribeOn(Schedulers.io())?.subscribe({}, {})

                                Toast.makeText(this@PublishActivity, "图片压缩出现了一点问题", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).launch()
        } else {
            // Every image has been uploaded, so the caller receives RESULT_OK.
            runOnUiThread {
                progressBar.hide()
                setResult(Activity.RESULT_OK)
                finish()
            }

        }
    }

    /**
     * Sends the comment text and the location as "default" or "name city" to create the record.
     * The Subscriber is registered with addSubscription, and its onNext starts uploadImage(0).
     */
    private fun createPhoto() {
        val content = publishComment.text.toString()
        var location = if (Poi.isDefault(poi)) {
            "default"
        } else {
            "${poi?.name} ${poi?.city}"
        }
        photoDataSource?.run {
            addSubscription(this.createPhoto(1, location, content),
                    object : Subscriber<Photo>() {
                        override fun onCompleted() {
                        }

                        // The upload chain starts only after the server has created the photo
                        // record, because every upload is tied to photo.id. The button comes back
                        // when an upload fails, or at once when no record came.
                        override fun onNext(photo: Photo?) {
                            if (photo == null) btnPublish.isEnabled = true
                            photo?.run {
                                uploadImage(0, this)
                            }
                        }

                        // Creating the record failed, so nothing was uploaded. The error is logged
                        // and reported, and the button is enabled for a retry.
                        override fun onError(e: Throwable?) {
                            warn(e?.message)
                            Subscription.sendException("save photo", e?.message)
                            progressBar.hide()
                            btnPublish.isEnabled = true
                            Toast.makeText(this@PublishActivity, "保存失败${e?.message}", Toast.LENGTH_SHORT).show()
                        }
                    })
        }

    }
}
