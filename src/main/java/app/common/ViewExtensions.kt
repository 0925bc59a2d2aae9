/*
 * Short helpers with no state of their own: Glide's load, a lambda click listener and the
 * small-screen test of ScreenUtils2, each passing straight through.
 */
package app.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/** Loads an image url (or path) through Glide. */
fun RequestManager.loadImage(url: String?): RequestBuilder<Drawable> = load(url)

fun View.setOnClick(action: (View) -> Unit) = setOnClickListener { action(it) }

fun Context.isSmallScreen(): Boolean = ScreenUtils2.isSmallScreen(this)
