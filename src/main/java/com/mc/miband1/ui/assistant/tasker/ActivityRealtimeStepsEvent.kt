/*
 * Provides a Tasker event configuration screen and a trigger function that other code calls to
 * publish a new value. trigger stores the value in BackgroundWorkRunner.values under the
 * REALTIME_STEPS key. When integration is enabled, it then asks Tasker to query this event, and
 * the runner reads that same key.
 */
package com.mc.miband1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.joaomgcd.taskerpluginlibrary.extensions.requestQuery
import unnamed.RealtimeStepsTaskRequest
import com.joaomgcd.taskerpluginlibrary.input.TaskerInput
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigNoInput as TaskerPluginActivity

class ActivityRealtimeStepsEvent : Activity(), TaskerPluginActivity {

    companion object {
        fun trigger(context: Context, value: Int?) {
            // The value is written before the query and even when integration is off, so a later
            // query sees the newest value. A null argument is stored as null.
            BackgroundWorkRunner.values[BackgroundWorkRunner.REALTIME_STEPS] = value
            if (TaskerActions.isIntegrationEnabled(context)) {
                ActivityRealtimeStepsEvent::class.java.requestQuery(context)
            }
        }
    }

    override val context: Context get() = applicationContext

    override val inputForTasker: TaskerInput<Unit> get() = TaskerInput(Unit)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes this activity and a fixed message to RealtimeStepsTaskRequest, then calls
        // finishForTasker; onCreate sets no layout.
        RealtimeStepsTaskRequest(this, "Will trigger this app's Tasker event").finishForTasker()
    }
}
