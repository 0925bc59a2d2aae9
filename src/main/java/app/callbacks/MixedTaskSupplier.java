/*
 * Turns a payload into log text, or into one wrapped object, and the payload's runtime type must
 * match the kind, because each branch casts it. Most branches pair a field of the payload with a
 * label. Kinds 2, 4 and 7 guard against null and fall back to an empty string or the word null.
 */
package app.callbacks;

import android.content.Intent;
import android.view.MotionEvent;

import com.synerix.android.basead3.ui.CustomNativeIntAdActivity;
import com.synerix.android.downloader.db.task.NovaTask;

import free.video.downloader.converter.music.brasatro.whatsapp.entity.WaDatabase_Impl;
import free.video.downloader.converter.music.player.VidmaVideoActivity;
import free.video.downloader.converter.music.web.data.WebMediaModel;

import java.io.File;
import java.util.List;

import org.json.JSONArray;

import network.perf.ErrorHandler;
import app.savedrecords.SaveRecordWriterImpl;

import functions.Supplier;

/**
 * Kind selects both the payload cast and the work done. Kinds 0 to 7 build log strings and any
 * other kind wraps a WaDatabase_Impl. Kind 8 (a work library's continuation-enqueue internals) was
 * created by nothing and is left out.
 */
public final class MixedTaskSupplier implements Supplier {
	public final int kind;
	public final Object payload;

	public MixedTaskSupplier(Object payload, int kind) {
		this.kind = kind;
		this.payload = payload;
	}

	@Override
	public final Object invoke() {
		int kind = this.kind;
		Object payload = this.payload;
		// Both stay null unless the payload allows them to be filled, and that drives the
		// fallbacks in kinds 2 and 7.
		String placement = null;
		Integer dataSize = null;
		switch (kind) {
			case 0:
				String from = (String) payload;
				int i = VidmaVideoActivity.NO_VALUE;
				return ErrorHandler.format("from:", from);
			case 1:
				return "onScroll: 无效动作" + ((MotionEvent) payload).getX();
			case 2:
				CustomNativeIntAdActivity customNativeIntAdActivity = (CustomNativeIntAdActivity) payload;
				int defaultValue = CustomNativeIntAdActivity.DEFAULT_VALUE;
				Intent intent = customNativeIntAdActivity.getIntent();
				if (intent != null) {
					placement = intent.getStringExtra("native_int_ad_placement");
				}
				// Covers both a missing intent and an intent without the extra, so callers get an
				// empty string and never null.
				if (placement == null) {
					return "";
				}
				return placement;
			case 3:
				return ErrorHandler.format("refreshExpiredUrl: ", ((NovaTask) payload).getFromUrl());
			case 4:
				StringBuilder videoArrayMessage = new StringBuilder("videoArray size: ");
				JSONArray videoArray = (JSONArray) payload;
				// A null array logs "videoArray size: null"; an array of three elements logs
				// "videoArray size: 3".
				videoArrayMessage.append(String.valueOf(videoArray != null ? Integer.valueOf(videoArray.length()) : null));
				return videoArrayMessage.toString();
			case 5:
				// Concatenation calls File.toString, so the log shows the file's path.
				return "thumbnail file exists: " + ((File) payload);
			case 6:
				return ErrorHandler.format("WebParentTag:: adapterWebsite: parseType: ", ((WebMediaModel) payload).getParseType());
			case 7:
				StringBuilder dataMessage = new StringBuilder("twitter getParseInfoList: data.size: ");
				List data = (List) payload;
				if (data != null) {
					dataSize = Integer.valueOf(data.size());
				}
				// String.valueOf on a null Integer yields "null", so a null list logs "data.size:
				// null"; a five-item list logs 5.
				dataMessage.append(String.valueOf(dataSize));
				return dataMessage.toString();
			default:
				// Negative kinds also reach this branch, so they too need a WaDatabase_Impl
				// payload.
				return new SaveRecordWriterImpl((WaDatabase_Impl) payload);
		}
	}

}
