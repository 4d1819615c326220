/*
 * Operation path appended to the base URL, plus optional JSON body parameters.
 */
package com.daldanix.beem.connection

data class Endpoint(var op: String, var params: Map<String, String>? = null)
