/*
 * Sends JSON requests to the backend over HttpURLConnection and parses the replies with Gson.
 * Fetch builds the URL from an optional system property or a fixed base, followed by the
 * endpoint's op. It adds the cached access JWT as the accesstoken header, posts any params as a
 * JSON object, and returns the body parsed as a JsonObject. Failures are thrown to the caller.
 */
package com.daldanix.beem.connection

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.daldanix.beem.commons.AppCache

import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONObject

object BeemApi {
    private fun getAccessJWT(): String {
        return AppCache.getInstance().loginData.accessJWT
    }

    private fun sendRequest(
        urlString: String,
        headers: Map<String, String>? = null,
        body: String? = null,
        method: String = "POST"
    ): Response {
        val url = URL(urlString)
        val connection = url.openConnection() as HttpURLConnection

        connection.requestMethod = method
        connection.doOutput = body != null

        headers?.forEach { (key, value) ->
            connection.setRequestProperty(key, value)
        }

        if (body != null) {
            connection.outputStream.use { os ->
                os.write(body.toByteArray(Charsets.UTF_8))
            }
        }

        // For error statuses, HttpURLConnection throws when inputStream is read, so responseCode
        // is only reached on success.
        val response = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        val statusCode = connection.responseCode

        return Response(statusCode, connection.headerFields, response)
    }

    fun Fetch(endpoint: Endpoint): JsonObject {
        val url = System.getProperty(BeemTemplate.HOST_PROPERTY, "https://api.backend.example/api/unify/") + endpoint.op
        val headers = mapOf(
            "accesstoken" to getAccessJWT(),
            "Accept" to "application/json",
            "Content-Type" to "application/json"
        )
        val body = endpoint.params?.let { JSONObject(it).toString() }
        val response = sendRequest(url, headers, body)
        // A body that is not a JSON object fails the cast and throws.
        return JsonParser.parseString(response.body) as JsonObject
    }
}
