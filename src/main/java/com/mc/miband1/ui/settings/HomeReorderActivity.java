package com.mc.miband1.ui.settings;

import unnamed.ChecklistEditorActivity;

/**
 * Orders the home screen cards: the cards come in "dataList" and go back, reordered, in the
 * result under "dataList".
 */
public class HomeReorderActivity extends ChecklistEditorActivity {
}
