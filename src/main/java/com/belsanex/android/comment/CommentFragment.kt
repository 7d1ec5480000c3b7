/*
 * Shows a pull-to-refresh list of comments backed by an ICommentViewModel, which newInstance
 * stores in mViewModel before the fragment is shown. onCreateView binds the list layout, passes
 * the refresh layout and view model to initRefreshLayout, and builds a row adapter over the view
 * model's list. Avatar and row taps go to the host's OnListFragmentInteractionListener, which is
 * captured in onAttach and cleared in onDetach. The view model's onSetup runs on the first
 * onResume only, and its onDestory runs in onDestroy.
 */
package com.belsanex.android.comment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.belsanex.android.BR
import com.belsanex.android.R
import com.belsanex.android.data.model.Comment
import com.belsanex.android.databinding.FragmentCommentBinding
import com.belsanex.android.databinding.FragmentCommentListBinding
import com.belsanex.android.ui.adapter.BaseRecycleViewAdapter
import com.belsanex.android.ui.fragment.BaseListFragment
import com.belsanex.android.util.UIUtils

class CommentFragment: BaseListFragment<Comment>() {
    private var mViewDataBinding: FragmentCommentListBinding? = null

    /**
     * Holds the host context from onAttach and is nulled in onDetach; the click handlers call it
     * with ?. so taps after detach do nothing.
     */
    private var mListener: CommentFragment.OnListFragmentInteractionListener? = null
    /**
     * Set on the first onResume so that onSetup runs once per fragment instance rather than on
     * every return to the foreground.
     */
    private var setup: Boolean = false

    companion object {
        /**
         * mViewModel is only assigned here, and onCreateView throws unless it holds an
         * ICommentViewModel, so instances must be made through this factory.
         */
        fun newInstance(commentViewModel: ICommentViewModel): CommentFragment {
            val fragment = CommentFragment()
            fragment.mViewModel = commentViewModel
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_comment_list, container, false)
        // Binds only when no binding exists yet; on a later onCreateView the earlier binding is
        // kept, and its root is what the method returns.
        mViewDataBinding = mViewDataBinding ?: DataBindingUtil.bind(view)
        val viewModel = mViewModel
        if(viewModel == null || viewModel !is ICommentViewModel) {
            throw RuntimeException(context.toString() + "必须通过factory传入ViewModel")
        }
        val context = view.context
        val refreshLayout = view.findViewById<TwinklingRefreshLayout>(R.id.refreshLayoutComment)
        initRefreshLayout(context, refreshLayout, viewModel)
        
        mViewDataBinding!!.commentViewModel = viewModel
        // Set the adapter
        val recyclerView = mViewDataBinding!!.rvComments
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Rows inflate fragment_comment with each item set on the BR.comment variable and are
        // backed by viewModel.list; convert then adds the avatar image and two click targets.
        recyclerView.adapter = object: BaseRecycleViewAdapter<Comment>(R.layout.fragment_comment, BR.comment, viewModel.list) {
            override fun convert(holder: ItemViewHolder<Comment>?, item: Comment) {
                super.convert(holder, item)
                // Only a FragmentCommentBinding has ivUserAvatar and llSingleComment, so holders
                // with any other binding get no image or listeners.
                if (holder?.mBinding is FragmentCommentBinding) {
                    val binding = holder?.mBinding as FragmentCommentBinding
                    UIUtils.loadImage(binding.ivUserAvatar, item.from_user_headimg)
                    binding.ivUserAvatar.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            mListener?.onUserInfo(item.from_uid, "...")
                        }
                    })
                    binding.llSingleComment.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            mListener?.popActionSheet(item)
                        }
                    })
                }
            }
        }

        return mViewDataBinding!!.root
    }

    override fun onResume() {
        super.onResume()
        if (!setup) {
            setup = true
            mViewModel?.onSetup()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val viewModel = mViewModel
        // Teardown through onDestory happens only when the view model is an ICommentViewModel.
        if (viewModel is ICommentViewModel) {
            viewModel.onDestory()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting context must implement the listener; attaching to any other context throws
        // at once.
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
        fun atperson()
        fun popActionSheet(comment: Comment)
        fun onUserInfo(uid: Int, name: String)
    }
}
