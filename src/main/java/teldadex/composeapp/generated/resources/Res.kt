/*
 * Root of the resource accessors: readBytes loads raw bytes by path, and the nested objects act as
 * receivers for extension properties.
 */
package teldadex.composeapp.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.readResourceBytes

@ExperimentalResourceApi
object Res {
  suspend fun readBytes(path: String): ByteArray = readResourceBytes(path)

  object drawable

  object string

  object font
}
