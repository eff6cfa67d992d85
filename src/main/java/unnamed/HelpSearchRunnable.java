/*
 * Runs one of two actions on a help search activity, chosen by kind: kind 0 builds the settings
 * search index and every other kind refreshes the search results.
 */
package unnamed;

import com.mc.miband1.ui.help.HelpSearchActivity;

public final class HelpSearchRunnable implements Runnable {
    public final int kind;
    public final HelpSearchActivity activity;

    public HelpSearchRunnable(HelpSearchActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SettingsSearchIndex.getEntries(this.activity, this.activity.featureEntries, this.activity.buttonLayoutId);
                // indexReady is set before the UI-thread task is posted, so that task sees the
                // finished index.
                this.activity.indexReady = true;
                this.activity.runOnUiThread(new ActionRunnable3(this, 5));
                break;
            default:
                this.activity.updateSearchResults();
                break;
        }
    }
}
