package com.belsanex.android.bottomnav.photo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belsanex.android.BR
import com.belsanex.android.R
import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.databinding.FragmentPhotoBinding
import com.belsanex.android.databinding.FragmentPhotoListBinding
import com.belsanex.android.ui.adapter.BaseRecycleViewAdapter
import com.belsanex.android.ui.fragment.BaseListFragment
import com.belsanex.android.ui.view.FeedContextMenu
import com.belsanex.android.util.UIUtils

/**
 * A feed of photo cards. It must be built through newInstance with an IPhotoViewModel, and the
 * host must implement OnListFragmentInteractionListener.
 */
class PhotoFragment : BaseListFragment<Photo>() {

    private var mListener: OnListFragmentInteractionListener? = null

    /**
     * The open "more" menu. It lies over the activity's content view, not inside the list.
     */
    private var contextMenu: FeedContextMenu? = null

    companion object {
        fun newInstance(photoViewModel: IPhotoViewModel?): PhotoFragment {
            val fragment = PhotoFragment()
            // Only this call sets the view model; without it onCreateView throws.
            fragment.mViewModel = photoViewModel
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewModel = mViewModel
        if (viewModel == null || viewModel !is IPhotoViewModel) {
            throw RuntimeException(context.toString() + "必须通过factory传入ViewModel")
        }
        val binding = FragmentPhotoListBinding.inflate(inflater, container, false)
        binding.photoViewModel = viewModel
        initRefreshLayout(binding.root.context, binding.refreshLayout, viewModel)

        binding.list.layoutManager = LinearLayoutManager(binding.root.context)
        binding.list.adapter = object : BaseRecycleViewAdapter<Photo>(R.layout.fragment_photo, BR.photo, viewModel.list) {
            override fun convert(holder: ItemViewHolder<Photo>?, item: Photo) {
                super.convert(holder, item)
                val photoBinding = holder?.mBinding
                if (photoBinding is FragmentPhotoBinding) {
                    bindCard(photoBinding, item, viewModel)
                }
            }
        }
        // The menu stays where it was opened, so it goes once the list moves.
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                dismissContextMenu()
            }
        })
        initEmpty(binding.empty, binding.list)
        // The adapter empties the list when the view goes, so each new view loads afresh.
        viewModel.onSetup()
        return binding.root
    }

    /**
     * Fills what the card's binding does not: the poster, the images, the counters' clicks and
     * the menu.
     */
    private fun bindCard(binding: FragmentPhotoBinding, photo: Photo, viewModel: IPhotoViewModel) {
        val ctx = binding.root.context
        // u_id is "<uid>@…@<nickname>@…@<headimgurl>".
        val user = UIUtils.getUser(photo.u_id)
        binding.ivUserName.text = if (user.size == 3) user[1] else ""
        UIUtils.loadImage(binding.ivUserHeadImage, if (user.size == 3) user[2] else "")
        binding.ivUserHeadImage.setOnClickListener { mListener?.onUserInfo(photo) }
        binding.ivUserName.setOnClickListener { mListener?.onUserInfo(photo) }

        // At most 9 images, as CommentActivity shows them.
        val adapter = ImagePagerAdapter(ctx)
        adapter.setImageUrls(UIUtils.getPhotoImgUrls(photo.uid?.toString() ?: "", photo.fileNames.take(9)), photo)
        binding.ivFeedCenterViewPager.adapter = adapter
        binding.indicator.setViewPager(binding.ivFeedCenterViewPager, 0)
        binding.indicator.requestLayout()
        binding.indicator.visibility = if (adapter.count > 1) View.VISIBLE else View.INVISIBLE

        binding.tvReplies.text = photo.repliesCount()
        binding.btnComments.setOnClickListener { mListener?.onComment(photo) }
        binding.btnShare.setOnClickListener { mListener?.onShare(photo) }
        binding.btnMore.setOnClickListener { showContextMenu(it, photo, viewModel) }

        // A recycled row may be halfway through another card's like animation.
        for (v in listOf(binding.vBgLike, binding.ivLike)) {
            v.animate().cancel()
            v.visibility = View.INVISIBLE
        }
        binding.btnLike.setOnClickListener {
            viewModel.likePhoto(photo.id, object : IPhotoViewModel.Listener {
                override fun onSuccess() {
                    // The view model has raised the listed photo's count; the row may show
                    // another photo by now.
                    val shown = binding.photo
                    if (shown != null && shown.id == photo.id) {
                        binding.tsLikesCounter.setText(shown.likesCount())
                        animateLike(binding)
                    }
                }

                override fun onNothingToDo() {
                    // A repeated like leaves the card as it is.
                }
            })
        }

        if (photo.isAd()) {
            binding.cardView.setOnClickListener { UIUtils.photoAdClick(ctx, photo) }
        } else {
            binding.cardView.setOnClickListener(null)
            binding.cardView.isClickable = false
        }
    }

    private fun animateLike(binding: FragmentPhotoBinding) {
        for (v in listOf(binding.vBgLike, binding.ivLike)) {
            v.visibility = View.VISIBLE
            v.alpha = 1f
            v.scaleX = 0.2f
            v.scaleY = 0.2f
            v.animate().scaleX(1f).scaleY(1f).alpha(0f).setDuration(600)
                .withEndAction { v.visibility = View.INVISIBLE }.start()
        }
        binding.btnLike.animate().rotationBy(360f).setDuration(300).start()
    }

    /**
     * Opens the menu under the anchor (above it near the bottom): delete for one's own photo,
     * report otherwise. A tap while a menu is open only closes it.
     */
    private fun showContextMenu(anchor: View, photo: Photo, viewModel: IPhotoViewModel) {
        if (contextMenu != null) {
            dismissContextMenu()
            return
        }
        val root = activity?.findViewById<ViewGroup>(android.R.id.content) ?: return
        val menu = FeedContextMenu(anchor.context)
        val own = photo.uid == Subscription.id
        menu.bindVisibility(listOf(
            if (own) View.VISIBLE else View.GONE,
            if (own) View.GONE else View.VISIBLE,
            View.GONE
        ))
        // The menu carries the photo id; the index is looked up at the click, as the list may
        // have changed meanwhile.
        menu.bindToItem(photo.id)
        menu.setOnFeedMenuItemClickListener(object : FeedContextMenu.OnFeedContextMenuItemClickListener {
            override fun onDeleteClick(feedItem: Int) {
                contextMenu = null
                val index = viewModel.list.indexOfFirst { it.id == feedItem }
                if (index >= 0) viewModel.deletePhoto(index)
            }

            override fun onReportClick(feedItem: Int) {
                contextMenu = null
                val index = viewModel.list.indexOfFirst { it.id == feedItem }
                if (index >= 0) viewModel.reportPhoto(index)
            }

            override fun onIM(feedItem: Int) {
                contextMenu = null
                mListener?.onImCall(photo.uid?.toString() ?: "")
            }
        })

        val anchorAt = IntArray(2)
        val rootAt = IntArray(2)
        anchor.getLocationInWindow(anchorAt)
        root.getLocationInWindow(rootAt)
        val width = menu.layoutParams.width
        menu.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val x = anchorAt[0] - rootAt[0] + anchor.width - width
        val below = anchorAt[1] - rootAt[1] + anchor.height
        val y = if (below + menu.measuredHeight > root.height) below - anchor.height - menu.measuredHeight else below
        menu.translationX = maxOf(0, x).toFloat()
        menu.translationY = maxOf(0, y).toFloat()
        root.addView(menu)
        contextMenu = menu
    }

    private fun dismissContextMenu() {
        val menu = contextMenu
        contextMenu = null
        if (menu?.parent != null) {
            menu.dismiss()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            dismissContextMenu()
        }
    }

    override fun onDestroyView() {
        dismissContextMenu()
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the listener; attaching to any other context throws.
        if (context is OnListFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    interface OnListFragmentInteractionListener {
        fun onComment(photo: Photo)
        fun onShare(photo: Photo)
        fun onUserInfo(photo: Photo)
        fun onImCall(uid: String)
    }
}
