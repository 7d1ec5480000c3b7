/*
 * Shows a list of Poi rows in which one row, the current Poi, is marked by a visible radio button,
 * and reports taps to the host activity. The factory supplies the view model and the preselected
 * Poi before the fragment is attached, and onAttach then requires the host to implement the click
 * listener. onCreateView binds the view model, builds an adapter over its list and calls onSetup.
 * currentPoiRadioBtn tracks which row's button is shown, so a tap can hide it before showing its
 * own.
 */
package com.belsanex.android.location

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.databinding.DataBindingUtil
import com.belsanex.android.BR
import com.belsanex.android.R
import com.belsanex.android.data.model.Poi
import com.belsanex.android.databinding.FragmentLocationBinding
import com.belsanex.android.databinding.FragmentLocationListBinding
import com.belsanex.android.ui.adapter.BaseRecycleViewAdapter
import com.belsanex.android.ui.fragment.BaseListFragment

class LocationFragment: BaseListFragment<Poi>() {

    private  var mViewDatabind:FragmentLocationListBinding?=null
    var currentPoiRadioBtn:RadioButton? = null
    var currentPoi:Poi?=null
    var mListener:OnListFragmentInteractionListener?=null
    private var nameColors: ColorStateList? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_location_list, container, false)
        mViewDatabind = mViewDatabind ?: DataBindingUtil.bind(view)

        val viewModel = mViewModel
        // Throws unless newInstance stored an ILocationViewModel; past this check viewModel is
        // used as that type.
        if(viewModel ==null || viewModel !is ILocationViewModel){
            throw RuntimeException("必须通过factory传入viewModel")
        }
        mViewDatabind?.let {
            it.locationViewModel = viewModel
        }

        val rvView = view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvLocation)
        val ctx = view.context
        rvView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(ctx)
        val adapter = object :  BaseRecycleViewAdapter<Poi>(R.layout.fragment_location, BR.poi,viewModel.list){
            override fun convert(holder: ItemViewHolder<Poi>?, item: Poi) {
                super.convert(holder, item)
                // Read at each bind, so a row is marked only when its Poi equals the field's value
                // at that moment.
                val currentPoi = currentPoi
                holder?.let {
                    val binding = holder.mBinding
                    if(binding is FragmentLocationBinding){
                        // A reused row starts unselected, in the name's own colours (those of the
                        // first row bound, before any tint).
                        binding.radioBtn.visibility = View.GONE
                        binding.tvName.setTextColor(nameColors ?: binding.tvName.textColors.also { nameColors = it })
                        if(currentPoi != null && currentPoi==item){
                            currentPoiRadioBtn=binding.radioBtn
                            currentPoiRadioBtn?.let {
                                it.visibility=View.VISIBLE
                            }
                            // Only the current row can get the primary-colour name, and only when
                            // Poi.isDefault is true for its item.
                            if(Poi.isDefault(item)){
                                binding.tvName.setTextColor(ctx.resources.getColor(R.color.colorPrimary))
                            }
                        }
                        // Each bind sets a fresh listener that captures this row's item and
                        // button, so a reused view reports the Poi it now shows.
                        binding.location.setOnClickListener(object:View.OnClickListener{
                            override fun onClick(v: View?) {
                                // Hides the previously marked row's button first, so at most one
                                // button stays visible after the tap, then notifies the host if it
                                // is still attached.
                                currentPoiRadioBtn?.let {
                                    it.visibility = View.GONE
                                }
                                currentPoiRadioBtn=binding.radioBtn
                                currentPoiRadioBtn?.let {
                                    it.visibility=View.VISIBLE
                                }
                                mListener?.itemClick(item)
                            }

                        })
                    }
                }

            }
        }

        rvView.adapter = adapter

        // Called only after the binding and the adapter are in place.
        viewModel.onSetup()
        return mViewDatabind!!.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity is the only listener; attaching to any other context throws.
        if(context is OnListFragmentInteractionListener){
            mListener=context
        }else{
            throw  RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener")
        }
    }
    override fun onDetach() {
        super.onDetach()
        mListener=null
    }

    interface OnListFragmentInteractionListener{
        fun itemClick(poi:Poi)
    }
    companion object{
        /**
         * Stores both values in fields of the new instance, which onCreateView and row binding
         * then read.
         */
        fun newInstance(viewModel: ILocationViewModel,poi:Poi):LocationFragment{
            val fragment = LocationFragment()
            fragment.mViewModel = viewModel
            fragment.currentPoi = poi
            return fragment
        }
    }


}
