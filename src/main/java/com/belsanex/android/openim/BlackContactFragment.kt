/*
 * Lists the IM black list held by a BlackViewModel supplied by newInstance. onCreateView inflates
 * the list, keeps the first binding it makes, and checks the view model's type before setting it
 * on the binding. It then wires pull-to-refresh, an adapter over the view model's list and the
 * empty view, and calls onSetup to fill the list. Rows get their avatar loaded, and no tap
 * handling is set.
 */
package com.belsanex.android.openim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.belsanex.android.BR
import com.belsanex.android.R
import com.belsanex.android.data.model.OpenIMContact
import com.belsanex.android.databinding.FragmentBlackcontactBinding
import com.belsanex.android.databinding.FragmentBlackcontactListBinding
import com.belsanex.android.ui.adapter.BaseRecycleViewAdapter
import com.belsanex.android.ui.fragment.BaseListFragment
import com.belsanex.android.util.UIUtils

/**
 * The IM black list. Create it only through newInstance, which hands in the view model.
 */
class BlackContactFragment : BaseListFragment<OpenIMContact>() {
    private var mViewDataBinding: FragmentBlackcontactListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_blackcontact_list, container, false)
        // Only the first view is bound; on a later onCreateView the new view is dropped and the
        // old binding's root is returned.
        mViewDataBinding = mViewDataBinding ?: DataBindingUtil.bind(view)
        val viewModel = mViewModel
        // A missing or wrong-typed view model throws before anything is wired.
        if (viewModel == null || viewModel !is BlackViewModel) {
            throw RuntimeException("必须通过factory传入ViewModel")
        }
        val binding = mViewDataBinding!!
        binding.imViewModel = viewModel
        initRefreshLayout(view.context, binding.refreshLayout, viewModel)

        binding.list.layoutManager = LinearLayoutManager(view.context)
        // BR.contact is the id of the item variable in the row layout fragment_blackcontact.
        binding.list.adapter = object : BaseRecycleViewAdapter<OpenIMContact>(
                R.layout.fragment_blackcontact, BR.contact, viewModel.list) {
            override fun convert(holder: ItemViewHolder<OpenIMContact>?, item: OpenIMContact) {
                super.convert(holder, item)
                val itemBinding = holder?.mBinding
                // A row with another binding type keeps only what super.convert bound.
                if (itemBinding is FragmentBlackcontactBinding) {
                    UIUtils.loadImage(itemBinding.ivUserAvatar, item.headimgurl)
                }
            }
        }
        initEmpty(binding.empty, binding.list)
        // BlackViewModel.onSetup clears the list and reloads it whole from the IM SDK, so
        // rebuilding the view refills the list.
        viewModel.onSetup()
        return binding.root
    }

    /**
     * Implemented by the hosting activity; the list reports no interactions to it.
     */
    interface OnListFragmentInteractionListener

    companion object {
        fun newInstance(viewModel: BlackViewModel): BlackContactFragment {
            val fragment = BlackContactFragment()
            fragment.mViewModel = viewModel
            return fragment
        }
    }
}
