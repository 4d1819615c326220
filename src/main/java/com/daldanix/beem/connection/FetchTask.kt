package com.daldanix.beem.connection

import com.google.gson.JsonObject
import com.daldanix.beem.base.AbstractActivity
import com.daldanix.beem.utils.AsyncTask

/**
 * Runs one fetch off the main thread and hands the result to the activity, if one was given; a
 * failed fetch hands on null.
 */
class FetchTask(private val context: AbstractActivity?) :
    AsyncTask<Endpoint, Void, JsonObject?>() {

    private lateinit var endpoint: Endpoint

    override fun doInBackground(vararg param: Endpoint): JsonObject? {
        // Only the first endpoint is used. It is kept so the callback can tell which request the
        // result belongs to.
        this.endpoint = param[0]
        return try {
            BeemApi.Fetch(this.endpoint)
        } catch (e: Exception) {
            // An error status or no network
            null
        }
    }

    override fun onPostExecute(result: JsonObject?) {
        super.onPostExecute(result)
        context?.onBeemApiResult(this.endpoint, result)
    }
}
