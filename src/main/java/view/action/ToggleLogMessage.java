/*
 * Builds a log line about one boolean, with the message chosen by type: 0 says whether the VIP
 * banner may show, and any other type says whether the page switched to is the home page.
 */
package view.action;

import functions.Supplier;

import free.video.downloader.converter.music.view.view.HomepageView;

public final class ToggleLogMessage implements Supplier {
    public final int type;
    public final boolean value;

    public ToggleLogMessage(boolean value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override // functions.Supplier
    public final Object invoke() {
        int type = this.type;
        boolean value = this.value;
        switch (type) {
            case 0:
                int i = HomepageView.DEFAULT_FLAG;
                return "canShowVipBanner: " + value;
            default:
                return "WebParentTag:: switchPage: isHomePage: " + value;
        }
    }
}
