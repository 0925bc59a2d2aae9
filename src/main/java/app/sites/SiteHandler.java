/*
 * One no-argument callback; as a Java single-method interface it takes Kotlin lambdas.
 */
package app.sites;

/**
 * The action that FeedbackClickListener's kind 1 runs on a click; the favourites' edit dialog hands
 * it its EditBookmarkAction.
 */
public interface SiteHandler {
    void handleClick();
}
