/*
 * Publish screen that collects photos, optional text and an optional location, then creates a
 * photo record and uploads each image to it. Photos arrive through an action sheet, either from
 * the Matisse album picker or from TakePhotoActivity, and all of them are appended to
 * mSelectedPhotos. ImageAdapter and Dispatcher receive that same list, and it also sets the upload
 * order. Tapping publish runs createPhoto, which creates a record through PhotoDataSource and then
 * starts uploadImage at index 0. uploadImage copies, compresses and uploads one image at a time,
 * then calls itself for the next index; after the last image it sets RESULT_OK and finishes.
 * btnPublish.isEnabled serves as the busy flag: createPhoto clears it, and each path that ends the
 * chain sets it again.
 */
package com.belsanex.android.publish

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.GridLayoutManager

import com.belsanex.android.R
import com.belsanex.android.cloud9.Dispatcher
import com.belsanex.android.cloud9.IPosProvider
import com.belsanex.android.cloud9.ImageAdapter
import com.belsanex.android.cloud9.ParentView
import com.belsanex.android.cloud9.RRPGlideEngine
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
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

import java.io.File

import kotlinx.android.synthetic.main.activity_publish2.*

import org.apache.commons.io.FileUtils
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.warn

import rx.Subscriber
import rx.schedulers.Schedulers

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Acts as the IPosProvider, through start and end, and as the adapter callback, through
 * onAddImageClick, for the photo grid.
 */
class Publish2Activity : BaseActivity(), IPosProvider, AnkoLogger, ImageAdapter.ImageAdapterCalback {

    private lateinit var mAdapter: ImageAdapter
    /**
     * Created in onCreate and released in onDestroy, so it is only valid between those two calls.
     */
    lateinit var mDispatcher: Dispatcher<Uri>
    /**
     * Holds the latest Matisse selection; it is only assigned when a REQUEST_CODE_CHOOSE result
     * arrives.
     */
    lateinit var mSelected: List<Uri>
    /**
     * Starts as Poi.newDefault() and is changed only by a location result; createPhoto sends
     * "default" while Poi.isDefault still holds.
     */
    private var poi: Poi? = null
    /**
     * The same list instance is handed to the adapter and the dispatcher, so each change here must
     * be followed by notifyDataSetChanged.
     */
    private val mSelectedPhotos = mutableListOf<Uri>()

    /**
     * Every use goes through ?., so a null source skips record creation and the rollback deletes.
     */
    var photoDataSource: PhotoDataSource? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //申请读取存储权限
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 101)

        setContentView(R.layout.activity_publish2)
        setSupportActionBar(toolbar)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)

        poi = Poi.newDefault()
        photoDataSource = PhotoDataSource.getInstance(this)
        // Stays hidden until createPhoto shows it; each end of the upload chain hides it again.
        findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
        btnPublish.setOnClickListener {
            UIUtils.hideKeyboard(this)
            // While a publish is in progress the flag is false, so a tap only shows the toast
            // instead of starting a second record.
            if(btnPublish.isEnabled) {
                createPhoto()
            }else {
                Toast.makeText(this, "正在发布...", Toast.LENGTH_SHORT).show()
            }
        }
        postTitle.addTextChangedListener( object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // Counts the remaining characters against 1000; for example, at 997 characters
                    // the toast reports 3 left. Below 995 nothing is shown.
                    if (it.length >= 995) {
                        val toast = Toast.makeText(this@Publish2Activity, "最多还能输入${1000 - it.length}个字", Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                    }

                }
            }

        })

        // The dispatcher must exist before the adapter, because the adapter takes it as a
        // constructor argument.
        mDispatcher = Dispatcher<Uri>()
        val photoView = photo_view
        val parentView = findViewById<ParentView>(R.id.parent)
        mAdapter = ImageAdapter(this, mDispatcher, mSelectedPhotos, this)
        // With MAX_PHOTO_COLUMNS = 3, images fill the grid three per row, followed by the add
        // slot.
        photoView.layoutManager = GridLayoutManager(this, MAX_PHOTO_COLUMNS)
        photoView.adapter = mAdapter
        // Gets the parent view, the recycler and the shared photo list after the adapter is
        // attached.
        mDispatcher.onCreate(parentView, this, photoView, mSelectedPhotos, this)

    }

    override fun getPersimissons(): List<String> {
        return listOf(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA)
    }

    override fun start(): Int {
        return 0
    }

    /**
     * Grows with each added photo; for example, with three photos start and end give 0 and 3.
     */
    override fun end(): Int {
        return mSelectedPhotos.size
    }

    /**
     * A photo moves onto any other photo's slot, never onto the add slot that follows the last one.
     */
    override fun canItemMove(fromPosition: Int, toPosition: Int): Boolean {
        //到了添加的位置
        if (toPosition < mSelectedPhotos.size) {
            return true
        }

        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dispatcher teardown runs after the base class finishes its own destroy.
        mDispatcher.onDestroy()
    }


    companion object {
        const val TAG = "Publish2Activity"
        val MAX_PHOTO_COLUMNS = 3
        /**
         * The request codes are distinct so that onActivityResult can route each result by
         * requestCode.
         */
        val REQUEST_CODE_CHOOSE = 1248
        val START_LOCATION = 1024
        val START_ACTION_SHEET = 2222
        val REQUEST_ALBUM_FOR_IMAGE = 3333
        val REQUEST_TAKE_PHOTE_FOR_IMAGE = 4444
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result, such as a cancelled picker, is ignored and leaves the photos and
        // location unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_CHOOSE -> {
                    /**
                     * 选择结果返回（选择照片），照片的Uri 就存在这里了
                     */
                    mSelected = Matisse.obtainResult(data!!)
                    Log.d(TAG, "mSelected: " + mSelected)
                    // Appends to the photos already chosen rather than replacing them;
                    // onChooseAlbum caps the picker so the total stays within MAX_PHOTO_NUMS.
                    onPhotoResult(mSelected)
                }
                START_LOCATION -> {
                    val name = data?.getStringExtra("name")
                    val city = data?.getStringExtra("city")
                    val remoteId = data?.getStringExtra("remoteId")
                    // The location is applied only when all three extras are present; a partial
                    // result leaves poi and the label as they were.
                    if (name != null && city != null && remoteId != null) {
                        poi?.name = name
                        poi?.city = city
                        poi?.remoteId = remoteId

                        tvLocation.setTextColor(resources.getColor(R.color.colorPrimary))
                        tvLocation.text = name + " " + city
                    }
                }
                START_ACTION_SHEET -> {
                    // An absent extra yields 0, and when no branch matches, the sheet result is
                    // dropped.
                    val action = data?.getIntExtra(ActionSheetActivity.ACTION_KEY, 0)
                    when (action) {
                        ActionSheetActivity.START_OPEN_ALBUM -> {
                            onChooseAlbum()
                        }

                        ActionSheetActivity.START_TAKE_PHOTO -> {
                            val intent = Intent(this, TakePhotoActivity::class.java)
                            /*获取点击的位置*/
                            intent.putExtra(TakePhotoActivity.ARG_REVEAL_START_LOCATION, intArrayOf(20, 20))

                            // The camera result comes back as a file path under PHOTO_PATH_KEY and
                            // is handled by the REQUEST_TAKE_PHOTE_FOR_IMAGE branch.
                            startActivityForResult(intent, REQUEST_TAKE_PHOTE_FOR_IMAGE)
                        }

                        else -> {
                        }
                    }
                }

                REQUEST_TAKE_PHOTE_FOR_IMAGE -> {
                    val photoPath = data?.getStringExtra(TakePhotoActivity.PHOTO_PATH_KEY)
                    if (photoPath != null) {
                        // The path is wrapped as a file Uri so that uploadImage can open it with
                        // openInputStream, the same way as album content Uris.
                        onPhotoResult(Uri.fromFile(File(photoPath)))
                    }
                }

                else -> {

                }
            }
        }
    }

    /**
     * Runs when the grid's add slot is tapped; the user's choice comes back as a
     * START_ACTION_SHEET result.
     */
    override fun onAddImageClick() {
        val intent = Intent(this, ActionSheetActivity::class.java)
        startActivityForResult(intent, START_ACTION_SHEET)

    }

    fun onChooseAlbum() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(ImageAdapter.MAX_PHOTO_NUMS - mSelectedPhotos.size)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(RRPGlideEngine())
                .forResult(REQUEST_CODE_CHOOSE)

    }

    fun onPhotoResult(uris: List<Uri>) {
        mSelectedPhotos.addAll(uris)
        mAdapter.notifyDataSetChanged()
    }

    fun onPhotoResult(uri: Uri) {
        mSelectedPhotos.add(uri)
        mAdapter.notifyDataSetChanged()
    }

    fun location(v: View) {
        val intent = Intent(this, LocationActivity::class.java)
        // Sends the current place under the same keys that the START_LOCATION branch reads back.
        intent.putExtra("name", poi?.name)
        intent.putExtra("city", poi?.city)
        intent.putExtra("remoteId", poi?.remoteId)
        startActivityForResult(intent, START_LOCATION)
    }

    /**
     * 结束并finish
     */
    internal fun uploadImage(index: Int, photo: Photo) {
        // The index walks mSelectedPhotos; for example, with two photos it uploads 0, then 1, and
        // the call with index 2 takes the finishing branch.
        if (index < mSelectedPhotos.size) {
            val uri = mSelectedPhotos[index]

            UIUtils.getAbsolutePath(this, uri)

            // 先复制到缓存文件，再压缩上传
            val tmpFile = File(cacheDir.toString() + File.separator + "upload" + File.separator + System.currentTimeMillis())
            // The content is copied to cacheDir/upload/<current millis> so that Luban compresses a
            // plain file whatever the source Uri is.
            FileUtils.copyToFile(contentResolver.openInputStream(uri), tmpFile)

            // ignoreBy(1000) leaves files of 1000 KB or less uncompressed, and the output goes to
            // cacheDir.
            Luban.with(this)
                    .load(tmpFile)
                    .ignoreBy(1000)
                    .setTargetDir(cacheDir.toString())
                    .setCompressListener(object : OnCompressListener {
                        override fun onStart() {
                        }

                        override fun onSuccess(file: File?) {
                            // A null or missing output file counts as a failure, with its own
                            // toast, and the record is rolled back.
                            if (file != null && file.exists()) {
                                Okhttp.publishImg(this@Publish2Activity, photo.id, file, object :
                                        Okhttp.OnUploadListener {
                                    override fun onComplete(upload: Upload) {
                                        // The temporary copy is deleted only after its upload
                                        // succeeds.
                                        FileUtils.deleteQuietly(tmpFile)
                                        // The next image starts from this completion callback, so
                                        // uploads never overlap and follow list order.
                                        uploadImage(index + 1, photo)
                                    }

                                    override fun onFailure(msg: String) {
                                        // The upload callbacks may arrive off the main thread, so
                                        // all UI changes are posted with runOnUiThread.
                                        runOnUiThread {
                                            findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
                                            Subscription.sendException("upload photo", msg)
                                            // Deletes the record made by createPhoto on the io
                                            // scheduler, ignoring both its result and its errors.
                                            photoDataSource?.deletePhoto(photo.id)?.subscribeOn(Schedulers.io())?.subscribe({}, {})
                                            btnPublish.isEnabled = true
                                            Toast.makeText(this@Publish2Activity, "上传出现了一点问题", Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                })
                            } else {

                                runOnUiThread {
                                    findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
                                    btnPublish.isEnabled = true
                                    Subscription.sendException("upload photo", "file is ${file?.absoluteFile}")
                                    photoDataSource?.deletePhoto(photo.id)?.subscribeOn(Schedulers.io())?.subscribe({}, {})
                                    Toast.makeText(this@Publish2Activity, "图片不存在，暂时无法上传", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }

                        override fun onError(e: Throwable?) {
                            runOnUiThread {
                                findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
                                btnPublish.isEnabled = true
                                Subscription.sendException("upload photo", e?.message ?: "compress error")
                                photoDataSource?.deletePhoto(photo.id)?.subscribeOn(Schedulers.io())?.subscribe({}, {})
                                Toast.makeText(this@Publish2Activity, "图片压缩出现了一点问题", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }).launch()

        } else {
            runOnUiThread {
                btnPublish.isEnabled = true
                findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
                // Reached only after every image has uploaded, which tells the caller that the
                // publish completed.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    }

    private fun createPhoto() {
        // At least one image is required before any record is created.
        if (mSelectedPhotos.size == 0) {
            Toast.makeText(this, "请至少添加一张图片", Toast.LENGTH_SHORT).show()
            return
        }
        btnPublish.isEnabled = false
        findViewById<ContentLoadingProgressBar>(R.id.progressBar).show()
        val content = postTitle.text.toString()
        // A default poi is sent as the literal "default"; otherwise the name and the city are
        // joined with a space.
        val location = if (Poi.isDefault(poi)) "default" else "${poi?.name} ${poi?.city}"

        photoDataSource?.let { 
            // The subscription is handed to the base class's addSubscription, and the uploads
            // start from its onNext.
            addSubscription(it.createPhoto(1, location, content),
                    object : Subscriber<Photo>() {
                        override fun onNext(photo: Photo?) {
                            // A null photo ends the flow without any upload; only the button is
                            // enabled again.
                            if (photo != null) {
                                uploadImage(0, photo)
                            } else {
                                runOnUiThread {
                                    btnPublish.isEnabled = true
                                }
                            }
                        }

                        override fun onCompleted() {

                        }

                        // A failure to create the record is logged, reported, and shown together
                        // with its message, and the button is enabled again.
                        override fun onError(e: Throwable?) {
                            warn(e?.message)
                            Subscription.sendException("save photo", e?.message)
                            runOnUiThread {
                                findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
                                btnPublish.isEnabled = true
                                Toast.makeText(this@Publish2Activity, "保存失败${e?.message}", Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            // The toolbar's up arrow behaves the same as the back key.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
