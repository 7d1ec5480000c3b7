/*
 * Lists the @-mention notices of an AtpersonViewModel supplied by newInstance. Each onCreateView
 * makes a fresh binding, checks the view model, and wires pull-to-refresh, an adapter over the
 * view model's list and the empty view. The first load is deferred to the first onResume and
 * guarded by the setup flag, so it happens once per fragment instance. Rows load the sender's
 * avatar and hand taps to the host's onAtperson. onAttach requires that listener, and onDetach
 * drops it.
 */
package com.belsanex.android.settings.commentnotread

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.belsanex.android.BR
import com.belsanex.android.R
import com.belsanex.android.data.model.Atperson
import com.belsanex.android.databinding.FragmentAtpersonBinding
import com.belsanex.android.databinding.FragmentAtpersonListBinding
import com.belsanex.android.ui.adapter.BaseRecycleViewAdapter
import com.belsanex.android.ui.fragment.BaseListFragment
import com.belsanex.android.util.UIUtils

/**
 * Lists the comments that @-mention the user. Built through newInstance; the host implements
 * OnListFragmentInteractionListener.
 */
class AtpersonFragment : BaseListFragment<Atperson>() {
    private var mListener: OnListFragmentInteractionListener? = null
    /**
     * Stays false until the first onResume; after that, later resumes and rebuilt views do not run
     * onSetup again.
     */
    private var setup = false

    companion object {
        fun newInstance(viewModel: AtpersonViewModel): AtpersonFragment {
            val fragment = AtpersonFragment()
            fragment.mViewModel = viewModel
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_atperson_list, container, false)
        val binding = DataBindingUtil.bind<FragmentAtpersonListBinding>(view)!!
        val viewModel = mViewModel
        // Checked on every view creation; a missing or wrong-typed view model throws.
        if (viewModel == null || viewModel !is AtpersonViewModel) {
            throw RuntimeException(context.toString() + "必须通过factory传入ViewModel")
        }
        initRefreshLayout(view.context, binding.refreshLayout, viewModel)
        binding.viewModel = viewModel
        binding.list.layoutManager = LinearLayoutManager(view.context)
        binding.list.adapter = object : BaseRecycleViewAdapter<Atperson>(R.layout.fragment_atperson, BR.atperson, viewModel.list) {
            override fun convert(holder: ItemViewHolder<Atperson>?, item: Atperson) {
                super.convert(holder, item)
                val itemBinding = holder?.mBinding
                if (itemBinding is FragmentAtpersonBinding) {
                    UIUtils.loadImage(itemBinding.ivUserAvatar, item.from_user_headimg)
                    // The host receives the whole item. After onDetach mListener is null, so a tap
                    // does nothing.
                    itemBinding.root.setOnClickListener { mListener?.onAtperson(item) }
                }
            }
        }
        initEmpty(binding.empty, binding.list)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // onSetup runs at most once per instance. A second onResume, such as after returning from
        // the photo screen, leaves the list as it is.
        if (!setup) {
            setup = true
            mViewModel?.onSetup()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnListFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so rows stop calling into a host that is no longer attached.
        mListener = null
    }

    interface OnListFragmentInteractionListener {
        fun onAtperson(item: Atperson)
    }
}
