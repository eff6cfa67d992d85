/*
 * Click handler that passes its MusicList item to the onItemClick method of host.host.
 */
package unnamed;

import android.view.View;

public final class ItemClickListener2 implements View.OnClickListener {
    public final int mode;
    public final AdapterHost host;
    public final MusicList item;

    public ItemClickListener2(AdapterHost host, MusicList item, int mode) {
        super();
        this.mode = mode;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        MusicList item = this.item;
        AdapterHost host = this.host;

        // Mode 0 and every other mode value end in the same onItemClick call with the same item,
        // so the click result does not depend on mode.
        switch(mode) {
            case 0:
                host.host.onItemClick(item);
                return;
            default:
                host.host.onItemClick(item);
        }
    }
}
