/*
 * Checks the generated data-binding classes against the app's layouts under Robolectric. The tests
 * cover that each listed layout inflates to a binding class named after it, that item layouts show
 * their model's text, and that the profile layout follows MeViewModel's observable fields. They
 * also cover photo cards cutting long comments and toggling views, and the generated mapper
 * rejecting roots with a bad or missing tag. inflate finds layouts by name through reflection on
 * R.layout, and texts gathers every TextView's text, so text checks only ask that a string appears
 * somewhere in the tree.
 */
package com.belsanex.android.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.belsanex.android.BR
import com.belsanex.android.DataBinderMapperImpl
import com.belsanex.android.R
import com.belsanex.android.bottomnav.me.MeViewModel
import com.belsanex.android.data.model.*
import com.belsanex.android.ui.activity.BaseActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    /**
     * Inflating through the app theme lets layouts that use theme attributes resolve them.
     */
    private val ctx = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /**
     * An unknown layout name throws NoSuchFieldException from getField; the view is inflated with
     * no parent and isn't attached.
     */
    private fun inflate(layout: String): ViewDataBinding =
        DataBindingUtil.inflate(LayoutInflater.from(ctx), R.layout::class.java.getField(layout).getInt(null), null, false)

    /**
     * Depth-first walk: a ViewGroup contributes its children's texts in order, a non-text leaf
     * contributes nothing.
     */
    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    private fun shows(layout: String, variableId: Int, model: Any, vararg expected: String) {
        val binding = inflate(layout)
        // setVariable returns false when the layout declares no such variable, so a wrong BR id
        // fails here.
        assertTrue(binding.setVariable(variableId, model))
        // Bindings are applied lazily; without this call the views would still hold no bound text.
        binding.executePendingBindings()
        expected.forEach { assertTrue("$layout shows $it", it in texts(binding.root)) }
    }

    @Test
    fun everyLayoutInflatesToItsBindingWithAllItsViews() {
        ("activity_business fragment_atperson fragment_atperson_list fragment_blackcontact fragment_blackcontact_list " +
            "fragment_comment fragment_comment_list fragment_comment_list2 fragment_commentnotread " +
            "fragment_commentnotread_list fragment_commentsearch fragment_commentsearch_list fragment_follow " +
            "fragment_follow_list fragment_location fragment_location_list fragment_me fragment_person " +
            "fragment_person_list fragment_photo fragment_photo_list fragment_photo_stragger fragment_placesearch " +
            "fragment_placesearch_list fragment_search fragment_search_list fragment_usershare fragment_usershare_list"
        ).split(" ").forEach { layout ->
            val binding = inflate(layout)
            // For example "fragment_comment_list2" becomes "FragmentCommentList2BindingImpl".
            val name = layout.split("_").joinToString("") { it.replaceFirstChar(Char::uppercase) } + "BindingImpl"
            assertEquals(name, binding.javaClass.simpleName)
            // The superclass is the generated binding class whose fields hold the layout's views
            // with ids; each must have been found.
            binding.javaClass.superclass.declaredFields.filter { View::class.java.isAssignableFrom(it.type) }
                .forEach { assertNotNull("$layout ${it.name}", it.get(binding)) }
        }
    }

    @Test
    fun itemBindingsShowTheirModelsText() {
        // The phone is checked with the text the layout puts in front of it, so only that exact
        // combined string passes.
        shows("activity_business", BR.business, Business(phone = "13800000003", qq = "10001", email = "shop@example.com", extra = "营业中"),
            "联系方式：13800000003", "10001", "shop@example.com", "营业中")
        shows("fragment_atperson", BR.atperson, Atperson(from_user_nickname = "周一鸣", comment = "海边"), "周一鸣", "海边")
        shows("fragment_blackcontact", BR.contact, OpenIMContact(userId = "u9", showName = "小黑"), "小黑")
        shows("fragment_comment", BR.comment, Comment(from_user = "林小夏", content = "好看"), "林小夏", "好看")
        shows("fragment_commentnotread", BR.commentNotRead, CommentNotRead(from_user_nickname = "周一鸣", content = "不错"), "周一鸣", "不错")
        shows("fragment_commentsearch", BR.photo, Photo(comment = "日落"), "日落")
        shows("fragment_search", BR.userinfo, Userinfo(wx_nickname = "林小夏"), "林小夏")
        // The raw share_wm value "weixin" must appear as a phrase rather than as itself.
        shows("fragment_usershare", BR.usershare, Usershare(nickname = "周一鸣", share_wm = "weixin"), "周一鸣", "分享到微信")
        shows("fragment_follow", BR.userinfo, Userinfo(wx_nickname = "周一鸣"), "周一鸣")
        shows("fragment_location", BR.poi, Poi.newInstance("西湖", "杭州", "p1"), "西湖")
        shows("fragment_person", BR.user, User(nickname = "林小夏"), "林小夏")
        shows("fragment_placesearch", BR.place, Place(1, 1, "", "好物小铺", "西湖"), "好物小铺", "西湖")
    }

    @Test
    fun profileFollowsTheViewModelsFields() {
        val binding = inflate("fragment_me") as FragmentMeBinding
        // MeViewModel needs an Activity; buildActivity without setup only creates one.
        val vm = MeViewModel(Robolectric.buildActivity(BaseActivity::class.java).get())
        // The nickname is set before binding and the other fields after it, so both the first bind
        // and later field changes are checked.
        vm.nickname.set("林小夏")
        binding.meViewModel = vm
        binding.executePendingBindings()
        vm.motto.set("今天也拍")
        vm.followFromCount.set(12)
        binding.executePendingBindings()
        // Counts never set read "0".
        assertEquals(listOf("林小夏", "今天也拍", "0", "0", "12"), listOf(binding.tvNickname, binding.tvMotto,
            binding.tvPhotoCount, binding.tvFollowToCount, binding.tvFollowFromCount).map { it.text.toString() })
    }

    @Test
    fun photoCardCutsLongCommentsHidesTheDefaultPlaceAndMarksAds() {
        for (layout in listOf("fragment_photo", "fragment_photo_stragger")) {
            val binding = inflate(layout)
            val feed = binding.root.findViewById<TextView>(R.id.ivFeedBottom)
            val place = binding.root.findViewById<TextView>(R.id.tvPlace)
            // The ad mark has no id, so its generated private field is read by reflection.
            val adMark = binding.javaClass.getDeclaredField("mboundView1").apply { isAccessible = true }.get(binding) as View
            // 82 characters: the card must show the first 80 followed by the "more" string.
            val comment = "长".repeat(82)
            // Place "default" hides the place view, and cardtype 10 shows the ad mark.
            binding.setVariable(BR.photo, Photo(comment = comment, place = "default", cardtype = 10))
            binding.executePendingBindings()
            assertEquals(comment.take(80) + ctx.getString(R.string.more), feed.text.toString())
            assertEquals(listOf(View.GONE, View.VISIBLE), listOf(place.visibility, adMark.visibility))
            // Rebinding the same binding checks that both views switch back for a normal card.
            binding.setVariable(BR.photo, Photo(comment = "短评", place = "西湖", cardtype = 0))
            binding.executePendingBindings()
            assertEquals(listOf("短评", "西湖"), listOf(feed.text.toString(), place.text.toString()))
            assertEquals(listOf(View.VISIBLE, View.GONE), listOf(place.visibility, adMark.visibility))
        }
    }

    @Test
    fun aRootWithAWrongOrMissingTagFails() {
        val mapper = DataBinderMapperImpl()
        // The tag's suffix doesn't match what fragment_me expects, so the mapper throws
        // IllegalArgumentException; with no tag it throws a RuntimeException instead.
        val root = LinearLayout(ctx).apply { tag = "layout/fragment_me_1" }
        val e = assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, root, R.layout.fragment_me) }
        assertEquals("The tag for fragment_me is invalid. Received: layout/fragment_me_1", e.message)
        root.tag = null
        assertEquals("view must have a tag",
            assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, root, R.layout.fragment_me) }.message)
    }
}
