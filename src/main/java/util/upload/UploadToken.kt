/*
 * Holds the fields of an upload token; expire, host and x_oss_content_type may be null.
 */
package util.upload

data class UploadToken(
    val accessid: String,
    val dir: String,
    val expire: Int?,
    val host: String?,
    val name: String,
    val policy: String,
    val signature: String,
    val x_oss_content_type: String?
)
