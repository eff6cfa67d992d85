/*
 * Acts as the Tasker configuration screen for an action that takes no input. On creation it passes
 * itself to OpenWeightTaskRequest and calls finishForTasker, showing no layout.
 */
package com.mc.miband1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import unnamed.OpenWeightTaskRequest
import com.joaomgcd.taskerpluginlibrary.input.TaskerInput
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigNoInput as TaskerPluginActivity

class ActivityOpenWeightConnect : Activity(), TaskerPluginActivity {

    override val context: Context get() = applicationContext

    /**
     * Unit input, because the action has no settings.
     */
    override val inputForTasker: TaskerInput<Unit> get() = TaskerInput(Unit)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OpenWeightTaskRequest(this).finishForTasker()
    }
}
