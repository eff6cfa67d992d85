package com.mc.miband1.ui.helper;

import android.os.Parcelable;

/**
 * An entry of a list the user can reorder. Each kind of entry states only what differs from the
 * plain case: a sortable, togglable, removable entry that is no separator and not widget based.
 */
public interface ISortableItem extends Parcelable {

    /** The text the list shows for this entry. */
    default String getItemTitle() {
        return getLabel();
    }

    default String getLabel() {
        return toString();
    }

    default String getDisplayName() {
        return getLabel();
    }

    default boolean isSortable() {
        return true;
    }

    default boolean isSeparator() {
        return false;
    }

    default boolean isTogglable() {
        return true;
    }

    default boolean isRemovable() {
        return true;
    }

    default boolean isWidgetBased() {
        return false;
    }

    default boolean supportsAudio() {
        return false;
    }

    default boolean isDisabled() {
        return false;
    }

    default void setDisabled(boolean disabled) {
    }

    default boolean isSelected() {
        return false;
    }

    default void setSelected(boolean selected) {
    }

    default void setChecked(boolean checked) {
    }
}
