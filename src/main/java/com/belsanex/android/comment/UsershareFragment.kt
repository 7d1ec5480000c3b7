/*
 * Shows a pull-to-refresh list of user shares backed by an IUsershareViewModel, which newInstance
 * stores in mViewModel. onCreateView binds the list layout, passes the refresh layout to
 * initRefreshLayout, and builds a row adapter over the view model's list in which a tap on an
 * avatar is forwarded to the host listener. That listener is taken from the context in onAttach
 * and dropped in onDetach. onSetup is called on every onResume.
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
import com.belsanex.android.data.model.Usershare
import com.belsanex.android.databinding.FragmentUsershareBinding
import com.belsanex.android.databinding.FragmentUsershareListBinding
import com.belsanex.android.ui.adapter.BaseRecycleViewAdapter
import com.belsanex.android.ui.fragment.BaseListFragment
import com.belsanex.android.util.UIUtils

class UsershareFragment: BaseListFragment<Usershare>() {

    private var mViewDataBinding: FragmentUsershareListBinding? = null

    /**
     * Host context captured in onAttach and cleared in onDetach; the avatar handler uses ?. so
     * taps after detach are ignored.
     */
    private var mListener: UsershareFragment.OnListFragmentInteractionListener? = null

    companion object {
        /**
         * This is the only place mViewModel is set, and onCreateView throws unless it is an
         * IUsershareViewModel, so the fragment must be created here.
         */
        fun newInstance(usershareViewModel: IUsershareViewModel): UsershareFragment {
            val fragment = UsershareFragment()
            fragment.mViewModel = usershareViewModel
            return fragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_usershare_list, container, false)
        // An existing binding is reused, so a second onCreateView returns the root of the first
        // bound view.
        mViewDataBinding = mViewDataBinding ?: DataBindingUtil.bind(view)
        val viewModel = mViewModel
        if(viewModel == null || viewModel !is IUsershareViewModel) {
            throw RuntimeException(context.toString() + "必须通过factory传入ViewModel")
        }

        val context = view.context
        val refreshLayout = view.findViewById<TwinklingRefreshLayout>(R.id.refreshLayoutShare)
        initRefreshLayout(context, refreshLayout, viewModel)

        mViewDataBinding!!.usershareViewModel = viewModel
        // Set the adapter
        val recyclerView = mViewDataBinding!!.rvShares
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Rows inflate fragment_usershare with the item set on BR.usershare and are backed by
        // viewModel.list; convert adds the avatar image and its click handler.
        recyclerView.adapter = object: BaseRecycleViewAdapter<Usershare>(R.layout.fragment_usershare, BR.usershare, viewModel.list) {
            override fun convert(holder: ItemViewHolder<Usershare>?, item: Usershare) {
                super.convert(holder, item)
                // Holders whose binding is not a FragmentUsershareBinding get no avatar image or
                // listener.
                if(holder?.mBinding is FragmentUsershareBinding) {
                    val binding = holder?.mBinding as FragmentUsershareBinding
                    UIUtils.loadImage(binding.ivUserAvatar, item.headimgurl)
                    binding.ivUserAvatar.setOnClickListener(object: View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Sends the sharer's uid and nickname taken from the row item.
                            mListener?.onUserInfo(item.share_uid, item.nickname)
                        }
                    })
                }
            }
        }

        return mViewDataBinding!!.root
    }

    override fun onResume() {
        super.onResume()
        // There is no once-only guard here, so each return to the foreground calls onSetup again.
        mViewModel?.onSetup()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement OnListFragmentInteractionListener; any other context makes
        // attachment throw.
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
        fun onUserInfo(uid: Int, name: String)
    }
}
