/*
 * Envelope of a server reply: status code, message and typed payload.
 */
package com.belsanex.android.data.source.remote

data class Response<E>(var code: Int, var message: String, var data: E)
