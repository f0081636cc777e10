package util.upload.uploaders

import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.forms.ChannelProvider
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.ContentDisposition
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import util.ProgressContent
import util.StreamContent
import util.upload.UploadToken
import util.upload.uploadClient
import java.io.File

object M2Uploader {
    // The M2 API's address; by default the stand-in server (stubs/m2_server.py) on this machine.
    private val api get() = System.getProperty("m2.api", "http://127.0.0.1:8710")

    /**
     * Uploads the file as an OSS-style POST policy form and returns its address.
     */
    suspend fun doUpload(file: File, progress: ProgressContent): String {
        // A signed policy comes first. A non-2xx answer throws before any file bytes are sent.
        val token: UploadToken = uploadClient.get("$api/token") {
            parameter("name", file.name)
            expectSuccess = true
        }.body()
        // For example, dir "up/" and name "x.bin" give the key "up/x.bin".
        val key = token.dir + token.name
        val content = StreamContent(file)
        // Reuses the file name StreamContent puts in its own headers. If that header is absent,
        // this throws.
        val fileName = ContentDisposition.parse(content.headers[HttpHeaders.ContentDisposition]!!)
            .parameter(ContentDisposition.Parameters.FileName)
        // The form goes to the token's host, not the API, and a null host throws.
        val host = token.host!!

        uploadClient.submitFormWithBinaryData(host, formData {
            append("key", key)
            append("policy", token.policy)
            append("OSSAccessKeyId", token.accessid)
            append("signature", token.signature)
            token.x_oss_content_type?.let { append("x-oss-content-type", it) }
            append("file", ChannelProvider(content.contentLength) { content.readFrom() }, Headers.build {
                append(HttpHeaders.ContentType, content.contentType.toString())
                append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
            })
        }) {
            expectSuccess = true
            // Only a positive total updates the bar. For example, 150000 of 300000 bytes gives
            // 0.5.
            onUpload { sent, total -> if (total > 0) progress.progress = sent.toFloat() / total }
        }
        return "$host/$key"
    }
}
