/*
 * Builds the shared HTTP client for uploads, with Gson handling bodies, a long request timeout and
 * a desktop browser user agent sent by default.
 */
package util.upload

import com.google.gson.GsonBuilder
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.http.ContentType
import io.ktor.http.userAgent
import io.ktor.serialization.gson.GsonConverter
import io.ktor.serialization.gson.gson

val uploadClient = HttpClient(CIO).config {
    install(ContentNegotiation) {
        gson()
        // Registering Gson for ContentType.Any also lets it read bodies whose content type is not
        // JSON.
        register(ContentType.Any, GsonConverter(GsonBuilder().create()))
    }
    install(HttpTimeout) {
        // 1000 × 60 × 60 × 10 ms is ten hours.
        requestTimeoutMillis = 1000 * 60 * 60 * 10L
    }
    install(DefaultRequest) {
        userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Safari/537.36")
    }
}
