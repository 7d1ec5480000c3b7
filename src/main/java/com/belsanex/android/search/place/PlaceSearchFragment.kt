package com.belsanex.android.search.place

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
import com.belsanex.android.data.model.Place
import com.belsanex.android.databinding.FragmentPlacesearchBinding
import com.belsanex.android.databinding.FragmentPlacesearchListBinding
import com.belsanex.android.search.SearchFragmentInteractionListener
import com.belsanex.android.ui.adapter.BaseRecycleViewAdapter
import com.belsanex.android.ui.fragment.BaseListFragment
import com.belsanex.android.util.UIUtils

/**
 * The places tab of the search: the users whose posts carry a place matching the query. A row
 * opens that user. Activities containing this fragment MUST implement the
 * [OnListFragmentInteractionListener] interface.
 */
class PlaceSearchFragment : BaseListFragment<Place>() {
    companion object {
        /**
         * The view model is injected here rather than through arguments, so a fragment created any
         * other way has none and onCreateView throws.
         */
        fun newInstance(placeSearchViewModel: IPlaceSearchViewModel): PlaceSearchFragment {
            val fragment = PlaceSearchFragment()
            fragment.mViewModel = placeSearchViewModel
            return fragment
        }
    }

    private var mListener: OnListFragmentInteractionListener? = null
    private var mViewDataBinding: FragmentPlacesearchListBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_placesearch_list, container, false)
        mViewDataBinding = mViewDataBinding ?: DataBindingUtil.bind<FragmentPlacesearchListBinding>(view)
        val viewModel = mViewModel
        if (viewModel == null || viewModel !is IPlaceSearchViewModel) throw RuntimeException("must use factory")
        mViewDataBinding?.viewModel = viewModel
        view.findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object :
                BaseRecycleViewAdapter<Place>(R.layout.fragment_placesearch, BR.place, viewModel.list) {
                override fun convert(holder: ItemViewHolder<Place>?, item: Place) {
                    super.convert(holder, item)
                    (holder?.mBinding as? FragmentPlacesearchBinding)?.let { binding ->
                        UIUtils.loadImage(binding.ivUserHeader, item.wx_headimgurl)
                        binding.root.setOnClickListener {
                            // mListener is null after onDetach, so taps then do nothing.
                            mListener?.onUser(item.u_id, item.wx_nickname)
                        }
                    }
                }
            }
        }
        initEmpty(view.findViewById<View>(R.id.empty), view.findViewById(R.id.list))
        // onSetup marks the list empty before any search has run.
        viewModel.onSetup()
        return view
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
        mListener = null
    }

    interface OnListFragmentInteractionListener : SearchFragmentInteractionListener
}
