/*
 * Subclass of TypeToken that keeps the generic type SparseArray<Object> available to Gson at
 * runtime despite erasure.
 */
package com.mc.miband1.helper;

import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;

class SparseArrayTypeAdapter$1 extends TypeToken<SparseArray<Object>> {
}
