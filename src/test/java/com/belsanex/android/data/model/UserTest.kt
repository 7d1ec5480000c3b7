/*
 * Checks how User parses thirdparty_user. An empty string gives no entries, and entries are split
 * on commas with spaces trimmed. A lone "phone" doesn't count as a third-party binding, while
 * phone plus weixin does.
 */
package com.belsanex.android.data.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UserTest {
    @Test
    fun thirdpartyUsersAreSplitAndPhoneAloneCountsAsNoBinding() {
        assertEquals(emptyList<String>(), User(thirdparty_user = "").getThirdpartyUsers())
        assertFalse(User(thirdparty_user = "").hasThirdpartyUsersExceptPhone())
        assertFalse(User(thirdparty_user = "phone").hasThirdpartyUsersExceptPhone())
        assertEquals(listOf("phone", "weixin"), User(thirdparty_user = "phone, weixin").getThirdpartyUsers())
        assertTrue(User(thirdparty_user = "phone, weixin").hasThirdpartyUsersExceptPhone())
    }
}
