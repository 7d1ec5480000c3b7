/*
 * Shows the users the view model finds. Each row shows an avatar and, when tapped, passes its User
 * to the hosting activity through OnListFragmentInteractionListener. The view model must be placed
 * into mViewModel before the view is built, and here only newInstance does that. onCreateView
 * throws if it is missing or is not an IPersonViewModel. onAttach requires the host to implement
 * the listener, and onDetach clears it.
 */
package com.belsanex.android.atperson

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
import com.belsanex.android.data.model.User
import com.belsanex.android.databinding.FragmentPersonBinding
import com.belsanex.android.databinding.FragmentPersonListBinding
import com.belsanex.android.ui.adapter.BaseRecycleViewAdapter
import com.belsanex.android.ui.fragment.BaseListFragment
import com.belsanex.android.util.UIUtils

class PersonFragment(): BaseListFragment<User>() {
    private var mListener: OnListFragmentInteractionListener? = null
    private var mViewDataBinding: FragmentPersonListBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_person_list, container, false)

        // Binds to the view that was just inflated, so the root returned at the end is that same
        // view.
        mViewDataBinding = DataBindingUtil.bind(view)
        val viewModel = mViewModel

        if (viewModel == null || viewModel !is IPersonViewModel) {
            throw RuntimeException(context.toString() + "必须通过factory传入ViewModel")
        }

        val context = view.getContext()
        val refreshLayout =
            view.findViewById<TwinklingRefreshLayout>(R.id.refreshLayoutPerson)
        initRefreshLayout(context, refreshLayout, viewModel)
        // Turns off pull-to-refresh right after the shared setup.
        refreshLayout.setEnableRefresh(false)

        //初始化数据绑定
        mViewDataBinding!!.setPersonViewModel(viewModel)
    val rv = mViewDataBinding!!.rvPersons


    rv.layoutManager = LinearLayoutManager(context)
        // Each User is bound into fragment_person through BR.user. Items come from viewModel.list,
        // the list the view model fills during searches and paging.
        rv.adapter = object : BaseRecycleViewAdapter<User>(
            R.layout.fragment_person,
            BR.user,
            viewModel.list
        ) {
            // On each bind, besides the base binding, loads the avatar from headimgurl and sets a
            // fresh click listener. The listener reads mListener at click time, so clicks after
            // detach do nothing.
            public override fun convert(holder: ItemViewHolder<User>?, item: User) {
                super.convert(holder, item)
                val binding = holder?.mBinding
                if (binding is FragmentPersonBinding) {
                    UIUtils.loadImage(binding.ivUserAvatar, item.headimgurl)
                    binding.lluser.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            mListener?.atperson(item)
                        }
                    })
                }
            }
        }
    // Hands the empty-state view and the list to the base class.
    val empty = view.findViewById<View>(R.id.empty)
        initEmpty(empty, rv)
        return mViewDataBinding!!.getRoot()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time rather than at the first row tap if the host cannot receive picks.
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

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    interface OnListFragmentInteractionListener {
        fun atperson(user: User)
    }

    companion object {
        /**
         * Sets the view model before the fragment is added, so it is already there when
         * onCreateView reads it.
         */
        fun newInstance(personViewModel: IPersonViewModel): PersonFragment {
            val fragment = PersonFragment()
            fragment.mViewModel = personViewModel
            return fragment
        }
    }
}
