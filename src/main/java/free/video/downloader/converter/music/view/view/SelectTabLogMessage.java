/*
 * Supplies, on invoke, the log text naming a selected tab index; selectTab hands one to TabLogger.
 */
package free.video.downloader.converter.music.view.view;

import eg.Function0;

import fg.Lambda;

public final class SelectTabLogMessage extends Lambda implements Function0 {
    public final int newTabIndex;

    public SelectTabLogMessage(int i) {
        super(0);
        this.newTabIndex = i;
    }

    @Override
    public Object invoke() {
        return "WebParentTag:: selectIndex: " + this.newTabIndex;
    }
}
