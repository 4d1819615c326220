package com.daldanix.beem.connection

/**
 * statusCode and headers come from the connection. body is the response text decoded as UTF-8.
 */
data class Response(
    // Represents the HTTP request response
    val statusCode: Int,
    val headers: Map<String, List<String>>? = null,
    val body: String? = null
)
