/*
 * Collects request headers in one HashMap. addHeader puts entries, optionally stripping non-ASCII
 * characters, and getHeaders then sets User-Agent, Basic credentials and Content-Type, overwriting
 * same-named entries. getHeaders returns the map itself, so changes callers make stay in the
 * builder.
 */
package app.feed.http

import feed.HeaderBuilder
import java.nio.charset.StandardCharsets
import okio.ByteString.Companion.encode

class HttpHeaderBuilder(

    private val username: String? = null,
    private val password: String? = null,
    private val contentType: String? = null
) : HeaderBuilder() {

    private val userAgent: String? = System.getProperty("http.agent")

    private val headers = HashMap<String, String>()

    fun addHeader(name: String, value: String, stripNonAscii: Boolean)  {

        val updatedName = if(stripNonAscii) name.replace("[^\\x00-\\x7F]".toRegex(), "") else name
        val updatedValue = if(stripNonAscii) value.replace("[^\\x00-\\x7F]".toRegex(), "") else value

        headers[updatedName] = updatedValue
    }

    override fun getHeaders(): HashMap<String, String> {

        userAgent?.let {
            headers["User-Agent"] = it
        }

        if(username != null && password != null) {

            // Added only when both username and password are set. They are joined as
            // username:password, encoded as ISO-8859-1 and then Base64, so u and p give Basic
            // dTpw.
            headers["Authorization"] = "Basic " + "$username:$password".encode(StandardCharsets.ISO_8859_1).base64()
        }

        contentType?.let {
            headers["Content-Type"] = contentType
        }

        return headers
    }
}
