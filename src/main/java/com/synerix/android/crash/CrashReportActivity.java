/*
 * Shows a crash screen from the activity_crash layout without a title bar. It wires the close,
 * clear-data and upgrade views to click listeners that each receive this activity. A view the
 * layout lacks is simply left without a listener.
 */
package com.synerix.android.crash;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import crashactions.ClearDataClickListener;
import crashactions.CloseClickListener;
import crashactions.UpgradeClickListener;

import free.video.downloader.converter.music.R;

import support.CompatActivity;

public final class CrashReportActivity extends CompatActivity {
    public static final int DEFAULT_CODE = 0;
    public ImageView ivClose;
    public TextView tvClearData;
    public TextView tvUpgradeVersion;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView,
        // otherwise the platform throws.
        getCompatDelegate().requestWindowFeature(1);
        this.setContentView(R.layout.activity_crash);
        this.ivClose = (ImageView) this.findViewById(R.id.iv_close);
        this.tvClearData = (TextView) this.findViewById(R.id.tv_clear_data);
        this.tvUpgradeVersion = (TextView) this.findViewById(R.id.tv_upgrade_version);
        // Each listener gets 0 and this activity, but the clear-data listener takes them in the
        // opposite order, so keep that order if you change its constructor.
        ImageView closeView = this.ivClose;
        if (closeView != null) {
            closeView.setOnClickListener(new CloseClickListener(0, this));
        }

        TextView clearDataView = this.tvClearData;
        if (clearDataView != null) {
            clearDataView.setOnClickListener(new ClearDataClickListener(this, 0));
        }

        TextView upgradeVersionView = this.tvUpgradeVersion;
        if (upgradeVersionView != null) {
            upgradeVersionView.setOnClickListener(new UpgradeClickListener(0, this));
        }

    }
}
