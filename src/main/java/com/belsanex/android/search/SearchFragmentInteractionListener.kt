/*
 * A single callback through which a tapped user reports its id and nickname.
 */
package com.belsanex.android.search

interface SearchFragmentInteractionListener {
    fun onUser(u_id: Int, nickname: String)
}
