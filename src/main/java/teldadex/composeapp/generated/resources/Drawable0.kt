/*
 * Exposes two drawables as extension properties on Res.drawable. Each property forwards to a
 * private holder object, whose lazy delegate calls the matching init function on first read and
 * then reuses the same DrawableResource.
 */
package teldadex.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.ResourceItem

@ExperimentalResourceApi
private object Drawable0 {
  val KtDesktop: DrawableResource by 
      lazy { init_KtDesktop() }

  val compose_multiplatform: DrawableResource by 
      lazy { init_compose_multiplatform() }
}

@ExperimentalResourceApi
val Res.drawable.KtDesktop: DrawableResource
  get() = Drawable0.KtDesktop

/**
 * A single item with an empty qualifier set, so this one .ico path serves every configuration.
 */
@ExperimentalResourceApi
private fun init_KtDesktop(): DrawableResource = DrawableResource(
  "drawable:KtDesktop",
    setOf(
      ResourceItem(emptySet(), "drawable/KtDesktop.ico"),
    )
)

@ExperimentalResourceApi
val Res.drawable.compose_multiplatform: DrawableResource
  get() = Drawable0.compose_multiplatform

@ExperimentalResourceApi
private fun init_compose_multiplatform(): DrawableResource = DrawableResource(
  "drawable:compose_multiplatform",
    setOf(
      ResourceItem(emptySet(), "drawable/compose-multiplatform.xml"),
    )
)
