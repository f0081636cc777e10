/*
 * Serves a local file as a ktor response body that is streamed from disk, with its length read
 * from the file and a content-disposition header that asks the client to show it inline under its
 * encoded file name.
 */
package util

import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder
import io.ktor.http.content.OutgoingContent
import io.ktor.util.cio.readChannel
import io.ktor.utils.io.ByteReadChannel
import java.io.File
import java.net.URLEncoder

class StreamContent(private val file: File, override val contentType: ContentType
= file.contentType()) : OutgoingContent.ReadChannelContent() {

    override val contentLength: Long = file.length()

    override fun readFrom(): ByteReadChannel = file.readChannel()

    /**
     * The header set is built anew each time this property is read.
     */
    override val headers: Headers
        get() = HeadersBuilder().also {
            // The name is URL-encoded so non-ASCII characters fit in the header; spaces become
            // "+".
            it.append(
                "content-disposition",
                "inline;filename=\"${URLEncoder.encode(file.name, Charsets.UTF_8)}\""
            )
        }.build()
}
