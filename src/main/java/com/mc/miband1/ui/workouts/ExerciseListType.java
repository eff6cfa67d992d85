/*
 * Gson type token for List<ExerciseEntry>, letting JSON arrays deserialize into exercise entries.
 */
package com.mc.miband1.ui.workouts;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.ExerciseEntry;

class ExerciseListType extends TypeToken<List<ExerciseEntry>> {
    public ExerciseListType() {
    }
}
