/*
 * The fragment inflates its list layout and binds a FollowViewModel that was set beforehand
 * through newInstance. It wires the refresh layout, a vertical RecyclerView and a row adapter to
 * that view model, then calls the view model's onSetup. Each row is bound to a Userinfo under the
 * userinfo variable. convert then loads the avatar and makes the row open UserInfoActivity with
 * the user's id and nickname.
 */
package com.belsanex.android.follow

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.belsanex.android.BR
import com.belsanex.android.R
import com.belsanex.android.data.model.Userinfo
import com.belsanex.android.databinding.FragmentFollowBinding
import com.belsanex.android.databinding.FragmentFollowListBinding
import com.belsanex.android.ui.adapter.BaseRecycleViewAdapter
import com.belsanex.android.ui.fragment.BaseListFragment
import com.belsanex.android.userinfo.UserInfoActivity
import com.belsanex.android.util.UIUtils
import org.jetbrains.anko.startActivity

/**
 * A followers or followed-users list, paged with pull-to-refresh and load-more; a row opens that
 * user's profile. Create it only through newInstance; the host must implement
 * [OnListFragmentInteractionListener].
 */
class FollowFragment : BaseListFragment<Userinfo>() {
    private var mViewDataBinding: FragmentFollowListBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_follow_list, container, false)
        // Keeps the first binding across calls; on a later call the returned root is that
        // binding's root, not the view inflated just above.
        mViewDataBinding = mViewDataBinding ?: DataBindingUtil.bind(view)
        val viewModel = mViewModel
        // Throws unless a FollowViewModel was supplied; after this check viewModel is smart-cast,
        // so FollowViewModel members can be used below.
        if (viewModel == null || viewModel !is FollowViewModel) {
            throw RuntimeException(context.toString() + "必须通过factory传入ViewModel")
        }
        val binding = mViewDataBinding!!
        initRefreshLayout(view.context, binding.refreshLayout, viewModel)
        binding.followVM = viewModel
        binding.followList.layoutManager = LinearLayoutManager(view.context)
        // Rows use the fragment_follow layout and receive each item under the userinfo variable.
        binding.followList.adapter = object : BaseRecycleViewAdapter<Userinfo>(R.layout.fragment_follow, BR.userinfo, viewModel.list) {
            override fun convert(holder: ItemViewHolder<Userinfo>?, item: Userinfo) {
                // super.convert runs first; the safe cast then skips the extra steps when the
                // holder is null or its binding is not a FragmentFollowBinding.
                super.convert(holder, item)
                (holder?.mBinding as? FragmentFollowBinding)?.let { row ->
                    UIUtils.loadImage(row.userHeadImg, item.wx_headimgurl)
                    row.followRoot.setOnClickListener {
                        // Anko's startActivity passes the pairs as the intent extras "uid" and
                        // "uname"; item is the one captured by this convert call.
                        it.context.startActivity<UserInfoActivity>("uid" to item.u_id, "uname" to item.wx_nickname)
                    }
                }
            }
        }
        // Called only after the binding, layout manager and adapter are all set on this view.
        viewModel.onSetup()
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // OnListFragmentInteractionListener declares no members, so implementing it is all a host
        // needs to pass this check.
        if (context !is OnListFragmentInteractionListener) {
            throw RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener")
        }
    }

    interface OnListFragmentInteractionListener

    companion object {
        /**
         * The view model is set on the instance, not passed in arguments, so it does not survive
         * recreation.
         */
        fun newInstance(followViewModel: FollowViewModel): FollowFragment {
            val fragment = FollowFragment()
            // mViewModel is the field onCreateView checks; if it is never set, onCreateView
            // throws.
            fragment.mViewModel = followViewModel
            return fragment
        }
    }
}
