package com.belsanex.android.bottomnav.me

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.Observable
import androidx.fragment.app.Fragment

import com.belsanex.android.data.source.CommentDataSource
import com.belsanex.android.databinding.FragmentMeBinding
import com.belsanex.android.ui.activity.BaseActivity
import com.belsanex.android.util.UIUtils

import rx.Subscriber
import rx.functions.Func2

/**
 * The me tab: the signed-in user's profile, each action handed to the host. It must be built
 * through newInstance with a MeViewModel, and the host must implement
 * OnFragmentInteractionListener.
 */
class MeFragment : Fragment() {

    private var meViewModel: MeViewModel? = null
    private var mListener: OnFragmentInteractionListener? = null
    private var headimgurlCallback: Observable.OnPropertyChangedCallback? = null

    /**
     * What was last handed to setBadge; the host adds one more badge view on each setBadge(true).
     */
    private var badgeShown = false

    companion object {
        fun newInstance(meViewModel: MeViewModel): MeFragment {
            val fragment = MeFragment()
            // Only this call sets the view model; without it onCreateView throws.
            fragment.meViewModel = meViewModel
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewModel = meViewModel ?: throw RuntimeException(context.toString() + "必须通过factory传入ViewModel")
        val binding = FragmentMeBinding.inflate(inflater, container, false)
        binding.meViewModel = viewModel

        // The binding shows the texts; the avatar is an image, loaded here whenever its url changes.
        UIUtils.loadImage(binding.ivUserAvatar, viewModel.headimgurl.get() ?: "")
        headimgurlCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                UIUtils.loadImage(binding.ivUserAvatar, viewModel.headimgurl.get() ?: "")
            }
        }.also { viewModel.headimgurl.addOnPropertyChangedCallback(it) }

        binding.ivUserAvatar.setOnClickListener { mListener?.onHeadEdit() }
        binding.tvNickname.setOnClickListener { mListener?.onNicknameEdit() }
        binding.tvMotto.setOnClickListener { mListener?.onMottoEdit() }
        binding.tvPhotoCount.setOnClickListener { mListener?.onPhoto(viewModel.nickname.get() ?: "") }
        binding.tvFollowFromCount.setOnClickListener { mListener?.onFromFollow() }
        binding.tvFollowToCount.setOnClickListener { mListener?.onToFollow() }
        binding.tvNotices.setOnClickListener { mListener?.onCommentAggrement() }
        binding.tvSettings.setOnClickListener { mListener?.onSetting() }
        binding.tvPurse.setOnClickListener { mListener?.onPurseOpen() }
        binding.tvConversation.setOnClickListener { mListener?.onConversation() }
        binding.tvLogout.setOnClickListener { mListener?.onLogOut() }
        return binding.root
    }

    /**
     * Runs on every return to the host, hidden or not: fresh profile values after an edit, and
     * the notices badge as the server has it now.
     */
    override fun onResume() {
        super.onResume()
        meViewModel?.onSetup()
        checkNotices()
    }

    private fun checkNotices() {
        val ctx = activity as? BaseActivity ?: return
        val dataSource = CommentDataSource.getInstance(ctx)
        ctx.addSubscription(
            rx.Observable.zip(dataSource.hasNotRead(), dataSource.atPersonHasNotRead(),
                Func2<Boolean?, Boolean?, Boolean> { comments, atPersons -> comments == true || atPersons == true }),
            object : Subscriber<Boolean>() {
                override fun onNext(t: Boolean?) {
                    val show = t == true
                    if (show != badgeShown) {
                        badgeShown = show
                        mListener?.setBadge(show)
                    }
                }

                override fun onCompleted() {
                }

                // On a failure the badge stays as it was.
                override fun onError(e: Throwable?) {
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        headimgurlCallback?.let { meViewModel?.headimgurl?.removeOnPropertyChangedCallback(it) }
        headimgurlCallback = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the listener; attaching to any other context throws.
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    interface OnFragmentInteractionListener {
        fun onToFollow()
        fun onFromFollow()
        fun setBadge(show: Boolean)
        fun onCommentAggrement()
        fun onSetting()
        fun onPurseOpen()
        fun onPhoto(uname: String)
        fun onConversation()
        fun onLogOut()
        fun onHeadEdit()
        fun onMottoEdit()
        fun onNicknameEdit()
    }
}
