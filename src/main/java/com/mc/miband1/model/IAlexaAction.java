/*
 * Declares a sortable, parcelable action that carries a phrase, a key and a settable target.
 */
package com.mc.miband1.model;

import android.os.Parcelable;

import com.mc.miband1.ui.helper.ISortableItem;

public interface IAlexaAction extends Parcelable, ISortableItem {

    String getPhrase();

    void setPhrase(String phrase);

    String getKey();

    void setTarget(String target);
}
