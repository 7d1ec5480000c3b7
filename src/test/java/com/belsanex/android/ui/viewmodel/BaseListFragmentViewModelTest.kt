/*
 * Tests `add2List` and `deleteItem` on a minimal list view model, once with duplicates dropped and
 * once with them replaced. Both runs check the order after a refresh and the `isEmpty` flag.
 */
package com.belsanex.android.ui.viewmodel

import com.belsanex.android.data.model.Photo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BaseListFragmentViewModelTest {
    /**
     * Only the duplicate policy matters here, so the lifecycle hooks are left empty.
     */
    private class PhotoList(val replace: Boolean) : BaseListFragmentViewModel<Photo>() {
        override fun shouldReplaceWhenDuplicate() = replace
        override fun onSetup() {}
        override fun onRefresh() {}
        override fun onLoadMore() {}
    }

    @Test
    fun add2ListDropsOrReplacesDuplicatesAndKeepsIsEmpty() {
        for (replace in listOf(false, true)) {
            val vm = PhotoList(replace)
            vm.add2List(emptyList())
            assertTrue(vm.isEmpty.get())
            // A null entry is passed in, and ids 1 and 2 still make the list non-empty.
            vm.add2List(listOf(Photo(id = 1, comment = "old"), null, Photo(id = 2)))
            assertFalse(vm.isEmpty.get())
            // a refresh puts the new items first, in their order
            vm.add2List(listOf(Photo(id = 1, comment = "new"), Photo(id = 3), Photo(id = 4)), refresh = true)
            // New ids 3 and 4 go first; the duplicate id 1 keeps its place after them.
            assertEquals(listOf(3, 4, 1, 2), vm.list.map { it.id })
            // The flag alone decides whether the duplicate's comment is the old one or the new
            // one.
            assertEquals(if (replace) "new" else "old", vm.list[2].comment)
            // `toList` iterates a copy, because `deleteItem` changes `vm.list`.
            vm.list.toList().forEach { vm.deleteItem(it) }
            assertTrue(vm.isEmpty.get())
        }
    }
}
