/*
 * Both properties return RecommendSiteViewHolder's map on each access; both are empty while no
 * icon is bundled.
 */
package app.sites

/**
 * The bundled site icons (drawable ids) by site url, the same map the home page's recommended
 * sites show; a task's source host is looked up among its keys.
 */
object SiteIcons {
    val map: Map<String, Int> get() = RecommendSiteViewHolder.iconMap

    val icons: Map<String, Int> get() = map
}
