/*
 * Acts as a Tasker event configuration screen that takes no input. On creation it passes itself
 * and a fixed message to Spo2ValueTaskRequest and calls finishForTasker, so no layout is shown.
 */
package com.mc.miband1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import unnamed.Spo2ValueTaskRequest
import com.joaomgcd.taskerpluginlibrary.input.TaskerInput
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigNoInput as TaskerPluginActivity

class ActivityValueSpo2Event : Activity(), TaskerPluginActivity {

    companion object {}

    override val context: Context get() = applicationContext

    /**
     * Unit input, because Tasker has nothing to configure for this event.
     */
    override val inputForTasker: TaskerInput<Unit> get() = TaskerInput(Unit)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Spo2ValueTaskRequest(this, "Will trigger this app's Tasker event").finishForTasker()
    }
}
