/*
 * Connects a TwinklingRefreshLayout and a pair of empty and non-empty views to the
 * ObservableBoolean flags of a BaseListFragmentViewModel. A pull or auto load more sets
 * dataRefreshing or dataLoadingMore to true. The property callbacks then call onRefresh or
 * onLoadMore, and when the flag turns false they end the matching animation. isEmpty picks which
 * of the two views is visible. onDestroy removes the three callbacks from mViewModel and clears
 * its list.
 */
package com.belsanex.android.ui.fragment

import android.content.Context
import android.view.View

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.header.GoogleDotView
import com.belsanex.android.BR
import com.belsanex.android.data.model.IData
import com.belsanex.android.ui.viewmodel.BaseListFragmentViewModel

import org.jetbrains.anko.AnkoLogger

abstract class BaseListFragment<T : IData> : Fragment(), AnkoLogger {

    /**
     * initEmpty and onDestroy use this field, so initEmpty changes nothing while it is null.
     * initRefreshLayout takes its view model as a parameter instead.
     */
    protected var mViewModel: BaseListFragmentViewModel<T>? = null

    private var mEmptyViewCallback: Observable.OnPropertyChangedCallback? = null
    private var mEmptyView: View? = null
    private var mNotEmptyView: View? = null
    private var mRefreshLayout: TwinklingRefreshLayout? = null
    private var mDataLoadingMoreCallback: Observable.OnPropertyChangedCallback? = null
    private var mDataRefreshCallback: Observable.OnPropertyChangedCallback? = null

    override fun onDestroy() {
        super.onDestroy()
        if (mDataLoadingMoreCallback != null) {
            mViewModel?.dataLoadingMore?.removeOnPropertyChangedCallback(mDataLoadingMoreCallback!!)
            mDataLoadingMoreCallback = null
        }
        if (mDataRefreshCallback != null) {
            mViewModel?.dataRefreshing?.removeOnPropertyChangedCallback(mDataRefreshCallback!!)
            mDataRefreshCallback = null
        }
        //列表为空的时候
        if (mEmptyViewCallback != null) {
            mViewModel?.isEmpty?.removeOnPropertyChangedCallback(mEmptyViewCallback!!)
            mEmptyViewCallback = null
        }
        //清空view model
        mViewModel?.clearList()
    }


    fun initEmpty(emptyView: View, notEmptyView: View) {
        mEmptyView = emptyView
        mNotEmptyView = notEmptyView
        // The callback reads the two view fields at each change rather than capturing the
        // arguments, so a later call with new views redirects the existing callback.
        if (mEmptyViewCallback == null) {
            mEmptyViewCallback = object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    if (sender != null && sender is ObservableBoolean) {
                        if (sender.get()) {
                            mEmptyView?.visibility = View.VISIBLE
                            mNotEmptyView?.visibility = View.GONE
                        } else {
                            mEmptyView?.visibility = View.GONE
                            mNotEmptyView?.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        // The current isEmpty is applied to the views at registration, then on each change.
        mViewModel?.isEmpty?.addOnPropertyChangedCallback(mEmptyViewCallback!!)
        // BR._all stands for all properties; with mViewModel null the sender is null, and the
        // views are left as they are.
        mEmptyViewCallback!!.onPropertyChanged(mViewModel?.isEmpty, BR._all)
    }

    /**
     * 初始化listFragment
     */
    fun initRefreshLayout(ctx: Context, refreshLayout: TwinklingRefreshLayout, viewModel: BaseListFragmentViewModel<T>?) {
        mRefreshLayout = refreshLayout
        refreshLayout.setHeaderView(GoogleDotView(ctx.applicationContext))
        refreshLayout.setEnableLoadmore(true)
        refreshLayout.setAutoLoadMore(true)
        refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(rl: TwinklingRefreshLayout?) {
                super.onRefresh(rl)
                // The listener only raises the flag; the loading itself is started by
                // mDataRefreshCallback.
                viewModel?.dataRefreshing?.set(true)
            }

            override fun onLoadMore(rl: TwinklingRefreshLayout?) {
                super.onLoadMore(rl)
                // With no more pages the footer is closed at once and dataLoadingMore stays false.
                if (viewModel?.hasMore == true) {
                    viewModel?.dataLoadingMore?.set(true)
                } else {
                    refreshLayout.finishLoadmore()
                }

            }
        })

        // The callbacks are created once and kept in fields, so onDestroy can remove these same
        // instances. They end the refresh layout given last, the one a view made anew shows.
        if (mDataLoadingMoreCallback == null) {
            //加载更多
            mDataLoadingMoreCallback = object : Observable.OnPropertyChangedCallback() {
                // Because it is created only once, it calls the viewModel from the first
                // initRefreshLayout call, while mRefreshLayout follows the latest call.
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    if (sender is ObservableBoolean) {
                        //当前在loading中
                        if (sender.get()) {
                            // hasMore is checked again because the flag can also be set true
                            // outside the refresh listener.
                            if (viewModel?.hasMore == true) {
                                viewModel?.onLoadMore()
                            }
                        } else {
                            //now un loading
                            mRefreshLayout?.finishLoadmore()
                        }
                    }
                }
            }
        }
        viewModel?.dataLoadingMore?.addOnPropertyChangedCallback(mDataLoadingMoreCallback!!)

        if (mDataRefreshCallback == null) {
            //刷新
            mDataRefreshCallback = object : Observable.OnPropertyChangedCallback() {
                // Like the load-more callback, it keeps the viewModel from the first call; a false
                // flag closes the refresh header.
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    if (sender is ObservableBoolean) {
                        //当前在refresh中
                        if (sender.get()) {
                            viewModel?.onRefresh()
                        } else {
                            //now un refresh
                            mRefreshLayout?.finishRefreshing()
                        }
                    }
                }
            }
        }
        viewModel?.dataRefreshing?.addOnPropertyChangedCallback(mDataRefreshCallback!!)
    }

}
