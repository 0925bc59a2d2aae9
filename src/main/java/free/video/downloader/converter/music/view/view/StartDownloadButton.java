/*
 * Text-view button that picks its text colour and background once, at construction, from a remote
 * config string naming one of three styles; any other value falls back to the light blue look.
 */
package free.video.downloader.converter.music.view.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import compat.ContextResources;

import theme.ThemeHelper;

import free.video.downloader.converter.music.R;

import java.util.LinkedHashMap;

import runtime.KotlinIntrinsics;

import app.config.RemoteConfigManager;

public final class StartDownloadButton extends AppCompatTextView {
    /**
     * Style names compared against the remote config value; the light blue name is also passed as
     * the default to the lookup.
     */
    public final String deepBlueStyle;
    public final String deepGreenStyle;
    public final String lightBlueStyle;

    public StartDownloadButton(Context context, AttributeSet attributeSet) {
        // Passes the platform textViewStyle attribute as the default style, so the button starts
        // from ordinary TextView styling.
        super(context, attributeSet, android.R.attr.textViewStyle);
        KotlinIntrinsics.checkNotNullParameter(context, "context");
        new LinkedHashMap<>();
        this.lightBlueStyle = "light_blue";
        this.deepBlueStyle = "deep_blue";
        this.deepGreenStyle = "deep_green";
        // Read only in the constructor, so a config change affects buttons created afterwards, not
        // ones already shown.
        String string = RemoteConfigManager.getString("click_download_button_styles", this.lightBlueStyle);
        if (KotlinIntrinsics.areEqual(string, this.lightBlueStyle)) {
            ThemeHelper.applyTextColorAttr(this, R.attr.could_download_dialog_text_light_blue);
            setBackgroundDrawable(ContextResources.DrawableLoader.getDrawable(context, R.drawable.bg_confirm_download_video_light_blue));
        } else if (KotlinIntrinsics.areEqual(string, this.deepBlueStyle)) {
            ThemeHelper.applyTextColorAttr(this, R.attr.could_download_dialog_text_deep_blue);
            setBackgroundDrawable(ContextResources.DrawableLoader.getDrawable(context, R.drawable.bg_confirm_download_video_deep_blue));
        } else if (KotlinIntrinsics.areEqual(string, this.deepGreenStyle)) {
            ThemeHelper.applyTextColorAttr(this, R.attr.could_download_dialog_text_deep_green);
            setBackgroundDrawable(ContextResources.DrawableLoader.getDrawable(context, R.drawable.bg_confirm_download_video_deep_green));
        } else {
            ThemeHelper.applyTextColorAttr(this, R.attr.could_download_dialog_text_light_blue);
            setBackgroundDrawable(ContextResources.DrawableLoader.getDrawable(context, R.drawable.bg_confirm_download_video_light_blue));
        }
    }
}
