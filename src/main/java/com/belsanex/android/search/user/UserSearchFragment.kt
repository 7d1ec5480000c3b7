/*
 * Shows user search results in a RecyclerView over the view model's list and forwards taps on a
 * row to the hosting activity. The view model must be handed in through newInstance before the
 * view is created, and onCreateView accepts only a UserSearchViewModel. onAttach takes the
 * activity as listener and onDetach drops it, so the listener exists only while attached.
 */
package com.belsanex.android.search.user

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belsanex.android.BR
import com.belsanex.android.R
import com.belsanex.android.data.model.Userinfo
import com.belsanex.android.databinding.FragmentSearchBinding
import com.belsanex.android.databinding.FragmentSearchListBinding
import com.belsanex.android.search.SearchFragmentInteractionListener
import com.belsanex.android.ui.adapter.BaseRecycleViewAdapter
import com.belsanex.android.ui.fragment.BaseListFragment
import com.belsanex.android.util.UIUtils

/**
 * A fragment representing a list of Items.
 * Activities containing this fragment MUST implement the [OnListFragmentInteractionListener]
 * interface.
 */
class UserSearchFragment : BaseListFragment<Userinfo>() {
    companion object {
        fun newInstance(userSearchViewModel: IUserSearchViewModel): UserSearchFragment {
            val fragment = UserSearchFragment()
            // The view model lives only in this field, so an instance created without newInstance
            // reaches onCreateView with null and throws there.
            fragment.mViewModel = userSearchViewModel
            return fragment
        }
    }

    private var mListener: OnListFragmentInteractionListener? = null
    private var mViewDataBinding: FragmentSearchListBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_search_list, container, false)

        if (mViewDataBinding == null) {
            mViewDataBinding = DataBindingUtil.bind<FragmentSearchListBinding>(view)
        }
        val viewModel = mViewModel
        // The type check smart-casts viewModel, which lets the adapter below read its list; a null
        // or different view model stops view creation.
        if (viewModel == null || viewModel !is UserSearchViewModel) throw RuntimeException("must use factory")
        view.findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object :
                BaseRecycleViewAdapter<Userinfo>(R.layout.fragment_search, BR.userinfo, viewModel.list) {
                override fun convert(holder: ItemViewHolder<Userinfo>?, item: Userinfo) {
                    // The base binding runs first. Then the avatar is loaded and a new click
                    // handler is set on every bind, so a recycled row reports the item it
                    // currently shows.
                    super.convert(holder, item)
                    (holder?.mBinding as? FragmentSearchBinding)?.let { binding ->
                        UIUtils.loadImage(binding.ivUserHeader, item.wx_headimgurl)
                        binding.root.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                // mListener is null after onDetach, so a tap that arrives then is
                                // ignored.
                                mListener?.onUser(item.u_id, item.wx_nickname)
                            }

                        })
                    }
                }
            }
        }
        // Hands the empty placeholder and the list to the base class before onSetup sets the view
        // model's empty flag.
        initEmpty(view.findViewById<View>(R.id.empty), view.findViewById(R.id.list))
        viewModel.onSetup()
        return view
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is checked when it attaches, so a host without the listener fails at once, not
        // on the first tap.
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
    interface OnListFragmentInteractionListener : SearchFragmentInteractionListener
}
