package com.belsanex.android

import com.belsanex.android.data.model.User
import com.belsanex.android.data.source.Subscription
import stub.server.StubServer

/**
 * The backend stand-in, started once for the test run; the app is pointed at it through the
 * api.base_url setting before anything reads ApiRetrofit.BASE_URL.
 */
object TestServer {
    val server: StubServer by lazy {
        StubServer.start(0).also { System.setProperty("api.base_url", it.baseUrl()) }
    }

    /** Seeded user 1 (林小夏) as the signed-in user. */
    fun signInSeedUser(): User {
        server
        val user = User(id = 1, username = "linxia", nickname = "林小夏", headimgurl = "h",
                accessToken = "a1000000000000000000000000000001")
        Subscription.setUser(user)
        return user
    }
}
