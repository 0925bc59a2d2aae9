/*
 * Wraps one target object and acts on it through several callback interfaces, with each method
 * casting target to the type it needs. A playback error is forwarded to player listeners, a
 * Context opens a database helper, a purchase has its acknowledgement result reported, and an edit
 * text receives content committed from an input method. Only the method that matches the type
 * passed in can run; the others throw on their cast.
 */
package app.billing

import android.content.ClipData
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import androidx.appcompat.widget.AppCompatEditText

import com.android.billingclient.api.Purchase
import com.google.android.exoplayer2.PlaybackException

import collectionutil.CollectionUtils

import inputcontent.InputContent

import playeranalytics.PlayerEventListener
import playerutil.PlayerListeners

import purchase.PurchaseManager

import sqlite.OpenHelper
import sqliteframework.FrameworkOpenHelper

import viewcompat.ContentPayload
import viewcompat.ViewContentHelper

class PurchaseTarget(@JvmField val target: Any) : PlayerListeners.Event, OpenHelper.Factory {
    /**
     * The event info is dropped, and only the error is kept as target for invoke to pass on.
     */
    constructor(eventInfo: PlayerEventListener.EventInfo, error: PlaybackException) : this(error)

    /**
     * Target must be a PlaybackException and p1 must be a PlayerEventListener; the error is
     * delivered through onPlayerError.
     */
    override fun invoke(p1: Any) {
        val error = target as PlaybackException
        (p1 as PlayerEventListener).onPlayerError(error)
    }

    override fun create(configuration: OpenHelper.Config): OpenHelper {
        val context =
            target as Context
        val name = configuration.name
        val callback = configuration.callback
        // require throws IllegalArgumentException with this message when the name is null or
        // empty, so no helper is built without a database name.
        require(!(name == null || name.isEmpty())) {
            "Must set a non-null database name to a configuration that uses the no backup directory."
        }
        return FrameworkOpenHelper(
            context,
            name,
            callback,
            true,
            true
        )
    }

    fun onAcknowledged(billingResult: com.android.billingclient.api.f_2) {
        val purchase =
            target as Purchase

        // the log message is built, but not written anywhere
        if (billingResult.a == 0) {
            val message = "acknowledgePurchasesAsync response is OK. " +
                CollectionUtils.elementAtOrNull(0, purchase.b()) +
                ", isAcknowledged = " + purchase.c.optBoolean("acknowledged", true)
            PurchaseManager.purchases
        } else {
            val message = "acknowledgePurchasesAsync response is " + billingResult.b
            PurchaseManager.purchases
        }
    }

    fun commitContent(inputContentInfo: InputContent, flags: Int, opts: Bundle?): Boolean {
        val view = (target as AppCompatEditText)
        var opts = opts
        // On API 25 and up, flag bit 1 makes the method request permission first; if that request
        // throws, a warning is logged and false is returned before anything is inserted.
        if (Build.VERSION.SDK_INT >= 25 && flags and 1 != 0) {
            try {
                inputContentInfo.impl.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val inputContentInfoCompatUnwrapped =
                inputContentInfo.impl.unwrap() as Parcelable?

            if (opts == null) {
                opts = Bundle()
            } else {
                opts = Bundle(opts)
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoCompatUnwrapped)
        }

        val contentInfoCompatBuilder: ContentPayload.Builder
        val contentInfoSpecInfoCompat = inputContentInfo.impl
        val clip = ClipData(
            contentInfoSpecInfoCompat.getDescription(),
            ClipData.Item(contentInfoSpecInfoCompat.contentUri())
        )

        // API 31 and up use the platform builder, and lower levels use a compat builder whose
        // fields are set directly; both get source 2 and then the same link URI and extras.
        if (Build.VERSION.SDK_INT >= 31) {
            contentInfoCompatBuilder = ContentPayload.PlatformBuilder(clip, 2)
        } else {
            val builder_Compat = ContentPayload.CompatBuilder()
            contentInfoCompatBuilder = builder_Compat
            builder_Compat.clip = clip
            builder_Compat.source = 2
        }
        contentInfoCompatBuilder.setLinkUri(contentInfoSpecInfoCompat.linkUri())
        contentInfoCompatBuilder.setExtras(opts)
        val compat = ViewContentHelper.performReceiveContent(view, contentInfoCompatBuilder.build())
        // A non-null return from performReceiveContent makes this method return false.
        return compat == null
    }
}
