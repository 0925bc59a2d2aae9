/*
 * Returns a fixed log string or a computed value, chosen by kind. Kind 3 builds the ad placement
 * table, which maps each ad unit id to an AdEntityInfo holding its AdType and that same id. Kinds
 * outside 0 to 3 fall to the default string.
 */
package app.callbacks;

import free.video.downloader.converter.music.App;

import logging.LogUtils;
import functions.Supplier;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import app.ad.PlacementIds;
import ad.base.AdEntityInfo;
import ad.base.AdType;

public final class AdConfigSupplier implements Supplier {
	public final int kind;

	public AdConfigSupplier(int kind) {
		this.kind = kind;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				return "STATE_READY";
			case 1:
				return "onSurfaceChanged: unmatched render callback\n";
			case 2:
				App app = App.instance;
				// Combines the current process id, taken from android.os.Process.myPid, with a
				// label through LogUtils.format.
				return LogUtils.format(android.os.Process.myPid(), "app process id: ");
			case 3:
				Pair[] pairs = new Pair[3];
				Lazy defaultIds = LazyKt.lazyOf(PlacementIds.INSTANCE.getDefaultIdsLazy());
				// lazyOf wraps a value that is already computed, so both reads return the same
				// default id and the app-open entry's key equals its id.
				String appOpenKey = (String) defaultIds.getValue();
				String appOpenId = (String) defaultIds.getValue();
				AdType appOpenType = AdType.AppOpen;
				pairs[0] = new Pair(appOpenKey, new AdEntityInfo(appOpenType, appOpenId));
				AdType nativeType = AdType.Native;
				AdEntityInfo nativeInfo = new AdEntityInfo(nativeType, "YOUR_NATIVE_AD_UNIT_ID");
				pairs[1] = new Pair("YOUR_NATIVE_AD_UNIT_ID", nativeInfo);
				AdType interstitialType = AdType.Interstitial;
				AdEntityInfo interstitialInfo = new AdEntityInfo(interstitialType, "YOUR_INTERSTITIAL_AD_UNIT_ID");
				pairs[2] = new Pair("YOUR_INTERSTITIAL_AD_UNIT_ID", interstitialInfo);
				return MapsKt.mapOf(pairs);
			default:
				return "displayDownloadListDialog parseInfoList is empty";
		}
	}

}
