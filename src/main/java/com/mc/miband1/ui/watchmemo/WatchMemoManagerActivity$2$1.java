package com.mc.miband1.ui.watchmemo;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import unnamed.WatchMemoInfo;

class WatchMemoManagerActivity$2$1 extends TypeToken<ArrayList<WatchMemoInfo>> {
  public WatchMemoManagerActivity$2$1() {}
}
