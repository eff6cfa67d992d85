package com.mc.miband1.ui.settings;

import android.widget.CompoundButton;

/**
 * Switch of a menu order row: checked shows the entry, unchecked hides it.
 */
public final class OrderCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final MenuOrderActivity.OrderEntry entry;

    public OrderCheckedListener(MenuOrderActivity.OrderEntry entry) {
        this.entry = entry;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.entry.hidden = !isChecked;
    }
}
