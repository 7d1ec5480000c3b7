/*
 * Shows one photo with its owner, image pager and caption, and below it a two-tab pager of
 * comments and shares, with an input bar for writing a comment. onCreate reads the photo and a
 * user id from the intent, builds the header, creates both fragments and their view models, wires
 * the input bar to the comment view model, then sizes the pager and attaches the tabs. Results
 * from the mention picker and the comment action sheet come back through onActivityResult and are
 * passed to the comment view model. onUpdatePhoto reloads the photo so the tab counts stay
 * current.
 */
package com.belsanex.android.comment

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.belsanex.android.R
import com.belsanex.android.atperson.AtpersonActivity
import com.belsanex.android.bottomnav.photo.ImagePagerAdapter
import com.belsanex.android.data.model.Comment
import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.model.User
import com.belsanex.android.data.source.PhotoDataSource
import com.belsanex.android.ui.activity.BaseActivity
import com.belsanex.android.userinfo.UserInfoActivity
import com.belsanex.android.util.UIUtils
import kotlinx.android.synthetic.main.activity_comment2.*
import org.jetbrains.anko.startActivity
import rx.Subscriber

class CommentActivity : BaseActivity(), CommentFragment.OnListFragmentInteractionListener,
    UsershareFragment.OnListFragmentInteractionListener, ICommentViewModel.OnUpdatePhoto {

    override fun popActionSheet(comment: Comment) {
        // The sheet's result returns under ACTION_SHEET_COMMENT, and onActivityResult then
        // branches on its "action" extra.
        ActionSheetActivity.start(this, comment, ACTION_SHEET_COMMENT)
    }

    override fun atperson() {
        // The picked user comes back as a Serializable under the "user" extra and is handled in
        // onActivityResult.
        AtpersonActivity.startForResult(this, AT_PERSION_REQUEST_CODE)
    }

    //同一条数据的显示刷新一下吧
    override fun onUpdatePhoto(photo: Photo) {
        // Reloads the photo by id and relabels the tabs with its counts. Only a non-null onNext
        // has any effect; nothing happens on completion or error.
        addSubscription(PhotoDataSource.getInstance(this)
            .getPhoto(photo.id),
            object : Subscriber<Photo>() {
                override fun onNext(t: Photo?) {
                    t?.let {
                        refreshTab(t)
                    }
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                }
            })
    }

    override fun onUserInfo(uid: Int, name: String) {
        // The uid and name travel as the "uid" and "uname" extras.
        startActivity<UserInfoActivity>("uid" to uid, "uname" to name)
    }

    /**
     * Assigned in addFragment. Until then every ?. call on it is skipped, including the listener
     * registration in initEditComment.
     */
    private var commentViewModel: CommentViewModel? = null
    private var photo: Photo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment2)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The activity must be started with a Photo under "photo", as start does. Otherwise this
        // cast throws.
        val photo = intent.getSerializableExtra("photo") as Photo

        //u_id 表示用户id
        val u_id = intent.getIntExtra("u_id", -1)
        this.photo = photo
        initPhoto(photo, u_id)
        // Must run before initEditComment, which needs commentViewModel, and before initData,
        // which builds the pager adapter from the fragments list.
        addFragment(photo, u_id)
        initEditComment()
        initView()
        initData(photo, u_id)

    }

    private fun initView() {
        val metric = resources.displayMetrics
        screenWidth = metric.widthPixels     // 屏幕宽度（像素）
        screenHeight = metric.heightPixels   // 屏幕高度（像素）
        // Runs after layout so that the heights are real. The pager fills the scroll view minus
        // the tab bar, e.g. 1800 - 150 = 1650 px.
        coordinatorScrollView.post {
            val layoutParams = viewPager.layoutParams
            layoutParams.width = screenWidth
            layoutParams.height = coordinatorScrollView.height - tabLayout.height
            viewPager.layoutParams = layoutParams
        }
    }

    private fun addFragment(photo: Photo, u_id: Int) {
        commentViewModel = CommentViewModel(this, photo, u_id, this)
        // The list order sets the tab positions: comments at 0 and shares at 1, which refreshTab
        // labels in that order.
        val commentFragment = CommentFragment.newInstance(commentViewModel!!)
        val shareFragment =
            UsershareFragment.newInstance(UsershareViewModel(this, photo, u_id, this))
        fragments.add(commentFragment)
        fragments.add(shareFragment)
    }

    private fun initEditComment() {

        btnSendComment.setOnClickListener {
            // Sends the raw text, then clears the field. Clearing also fires onTextChanged with
            // empty text.
            commentViewModel?.onSaveComment(etComment.text.toString())
            etComment.setText("")
            etComment.clearFocus()
        }

        tvAt.setOnClickListener {
            atperson()
        }


        // The view model pushes HTML text into the field, for example after a mention is added.
        // The cursor is moved to the end and the field takes focus.
        commentViewModel?.setCommentOnInsertUser(object : ICommentViewModel.OnInsertUserListener {
            override fun setComment(comment: String) {
                setCommentEditView(etComment, comment)
                etComment.setSelection(etComment.text.length)
                etComment.requestFocus()
            }
        })

        etComment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every change goes to the view model first. From 65 characters on, a toast shows 68
            // minus the length, e.g. 66 characters gives 2.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    commentViewModel?.editComment(s, start, before, count)
                    val num = s.length
                    if (num >= 65) {
                        val toast = Toast.makeText(this@CommentActivity, "最多还能输入${68 - num}个字", Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                    }
                }
            }
        })

    }

    // 以 HTML 格式显示文本
    fun setCommentEditView(textView: TextView, text: String) {
        // API 24 and above use the two-argument form. Older versions fall back to the
        // single-argument one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE)
        } else {
            @Suppress("DEPRECATION")
            textView.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE)
        }
    }

    private fun initData(photo: Photo, u_id: Int) {

        photoDetail.post {//必须这个放在post里面,否则界面还没绘制出来的时候,获取不到宽和高,永远是0
            // Uses the detail header's measured height as the scroll limit.
            coordinatorScrollView.setMaxScrollY(photoDetail.height)
        }
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        refreshTab(photo)

        viewPager.adapter = ViewPagerAdapter(supportFragmentManager, fragments)
        tabLayout.setupWithViewPager(viewPager)
        // setupWithViewPager rebuilds the tabs from the adapter and replaces the two added above,
        // so the labels have to be set again.
        refreshTab(photo)
    }

    fun refreshTab(photo: Photo) {
        // The !! needs both tabs to exist, which holds once initData has run.
        tabLayout.getTabAt(0)!!.text = "${getText(R.string.tag_comment)} ${photo.repliesCount()}"
        tabLayout.getTabAt(1)!!.text = "${getText(R.string.tag_share)} ${photo.shareCount()}"
    }

    fun initPhoto(photo: Photo, u_id: Int) {
        val imagePager = ivFeedCenterViewPager
        // The owner's name and avatar are used only when exactly three entries come back, at index
        // 1 and index 2.
        val userInfo = UIUtils.getUser(photo.u_id)
        if (userInfo.size == 3) {
            ivUserName.text = userInfo[1]
            UIUtils.loadImage(ivUserHeadImage, userInfo[2])
        }

        val adapter = ImagePagerAdapter(this@CommentActivity)
        val imageUrls = mutableListOf<String>()
        for (fileName in photo.fileNames) {
            // At most nine URLs are built. Further file names are skipped, although the loop still
            // visits them.
            if (imageUrls.size < 9) {
                imageUrls.add(UIUtils.getPhotoImgUrl(u_id.toString(), fileName))
            }
        }
        adapter.setImageUrls(imageUrls, photo)
        imagePager.adapter = adapter
        indicator.setViewPager(imagePager)
        // The indicator is hidden only for exactly one image. With zero images it stays visible.
        indicator.visibility = if (imageUrls.size == 1) View.INVISIBLE else View.VISIBLE
        // An empty caption hides the text view entirely.
        if (photo.comment.isEmpty()) {
            ivFeedBottom.visibility = View.GONE
        } else {
            ivFeedBottom.text = photo.comment
        }
    }

    /**
     * Filled by addFragment, then handed to ViewPagerAdapter in initData.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()

    private var screenHeight: Int = 0  // 屏幕高度（像素）
    private var screenWidth: Int = 0   // 屏幕宽度（像素）

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are dropped for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                AT_PERSION_REQUEST_CODE -> {
                    data?.let {
                        val user = it.getSerializableExtra("user")
                        // Only a User instance is forwarded. Any other extra is ignored.
                        if (user is User)
                            commentViewModel?.addAtperson(user)
                    }
                }
                ACTION_SHEET_COMMENT -> {
                    data?.let<Intent, Unit> {
                        val action = it.getStringExtra("action")
                        val comment = it.getSerializableExtra("comment")
                        // The let is inline, so this return leaves onActivityResult as a whole.
                        if (comment !is Comment) {
                            return
                        }
                        // "reply" mentions the comment's author, "delcomment" removes the comment,
                        // "report" only shows a toast, and any other action does nothing.
                        if (action == "reply") {
                            commentViewModel?.addAtperson(comment.simpleUser)
                        } else if (action == "delcomment") {
                            commentViewModel?.deleteItem(comment)
                        } else if (action == "report") {
                            val toast = Toast.makeText(this, "已经举报", Toast.LENGTH_SHORT)
                            toast.setGravity(Gravity.CENTER, 0, 0)
                            toast.show()
                        }
                    }
                }
            }
        }
    }


    companion object {

        /**
         * Request codes that tell the two result sources apart in onActivityResult.
         */
        val AT_PERSION_REQUEST_CODE = 10
        val ACTION_SHEET_COMMENT = 20

        fun start(ctx: AppCompatActivity, photo: Photo) {
            val intent = Intent(ctx, CommentActivity::class.java)
            intent.putExtra("photo", photo)
            // The "u_id" extra comes from photo.uid. initPhoto builds the image URLs from it,
            // while the header's owner info uses photo.u_id.
            intent.putExtra("u_id", photo.uid)
            ctx.startActivity(intent)
        }


    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                // The caller receives RESULT_OK when the user leaves through the toolbar's home
                // button.
                setResult(Activity.RESULT_OK)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
