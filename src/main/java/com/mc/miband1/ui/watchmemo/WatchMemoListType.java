/*
 * Gson type token that keeps ArrayList<WatchMemoInfo> at runtime despite erasure.
 */
package com.mc.miband1.ui.watchmemo;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import unnamed.WatchMemoInfo;

class WatchMemoListType extends TypeToken<ArrayList<WatchMemoInfo>> {
  public WatchMemoListType() {}
}
