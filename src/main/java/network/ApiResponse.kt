package network

/** A server's answer to an API call: its status code, headers and body text. */
data class ApiResponse(
    val statusCode: Int,
    val headers: Map<String, List<String>>,
    val body: String?
)
