/*
 * Acts as a Tasker event configuration screen with no settings, input or output. On creation it
 * builds the library's no-input event helper and returns to Tasker straight away, without showing
 * a layout.
 */
package com.mc.miband1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigHelperEventNoOutputOrInputOrUpdate as SimpleTaskRequest
import com.joaomgcd.taskerpluginlibrary.input.TaskerInput
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigNoInput as TaskerPluginActivity

class ActivityBatteryChargingStoppedEvent : Activity(), TaskerPluginActivity {

    companion object {}

    override val context: Context get() = applicationContext

    /**
     * Unit input, because Tasker has nothing to configure for this event.
     */
    override val inputForTasker: TaskerInput<Unit> get() = TaskerInput(Unit)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SimpleTaskRequest(this).finishForTasker()
    }
}
