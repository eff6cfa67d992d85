/*
 * Runs once the memo-list request has an outcome: it takes the activity from handler.data, clears
 * its loading flag and refreshes its views first. Only when success is true and the result intent
 * holds a true flag extra is a JSON extra parsed with Gson into a list of WatchMemoInfo, which
 * replaces the activity's loadedMemos before startLoadingMemos is called again. Every path that
 * yields no memos, a parse error included, ends in showEmptyMessage.
 */
package com.mc.miband1.ui.watchmemo;

import android.content.Intent;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityResultHandler;
import unnamed.WatchMemoInfo;

/**
 * Updates {@link WatchMemoManagerActivity} once the watch returns
 * its memo list (or fails to do so).
 */
public final class MemoSyncRunnable implements Runnable {
    public final ActivityResultHandler handler;
    /**
     * A boxed Boolean that run unboxes, so it must not be null.
     */
    public final Boolean success;
    public final Intent resultIntent;

    public MemoSyncRunnable(ActivityResultHandler handler, Boolean success,
                            Intent resultIntent) {
        this.handler = handler;
        this.success = success;
        this.resultIntent = resultIntent;
    }

    @Override
    public void run() {
        // The cast requires that handler.data holds the memo manager activity.
        WatchMemoManagerActivity self = (WatchMemoManagerActivity) handler.data;
        // Clearing loading before updateViews hides the progress bar and lets the download button
        // be enabled again.
        self.loading = false;
        self.updateViews();
        if (success && resultIntent != null
                && resultIntent.getBooleanExtra("6a15c385-de1e-405b-8359-1d7a2de5f49b", false)) {
            try {
                String json = resultIntent.getStringExtra("e93d9880-e8c8-4ad1-aa88-835c78699b12");
                Gson gson = new Gson();
                // WatchMemoListType supplies the full generic list type, since a plain List class
                // would not tell Gson the element type.
                List<WatchMemoInfo> fetched = gson.fromJson(json,
                        new WatchMemoListType().getType());
                ArrayList loadedMemos = self.loadedMemos;
                // The list is cleared even when parsing yields null, so memos from an earlier load
                // do not stay behind.
                loadedMemos.clear();
                if (fetched != null) {
                    loadedMemos.addAll(fetched);
                }
                // The reload runs whether or not anything was fetched.
                self.startLoadingMemos();
                if (fetched == null || fetched.isEmpty()) {
                    self.showEmptyMessage();
                }
            } catch (Exception e) {
                e.printStackTrace();
                self.showEmptyMessage();
            }
        } else {
            self.showEmptyMessage();
        }
    }
}
