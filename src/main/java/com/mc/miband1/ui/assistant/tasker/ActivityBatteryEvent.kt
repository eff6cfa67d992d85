package com.mc.miband1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import unnamed.BatteryTaskRequest
import unnamed.SleepUtils
import unnamed.TaskerEventSender
import unnamed.TaskerInput
import unnamed.TaskerPluginActivity

class ActivityBatteryEvent : Activity(), TaskerPluginActivity {

    companion object {
        /**
         * Store the reading before asking Tasker to query, because the runner reads it back from
         * the shared map. A null reading is stored too and replaces the previous one.
         */
        fun trigger(context: Context, value: Int?) {
            BackgroundWorkRunner.values[BackgroundWorkRunner.BATTERY] = value
            // With integration off the value is still kept, but Tasker is not asked.
            if (TaskerActions.isIntegrationEnabled(context)) {
                TaskerEventSender.requestQuery(context, ActivityBatteryEvent::class.java)
            }
        }
    }

    override fun getContext(): Context = applicationContext

    override fun getInputForTasker(): TaskerInput<Unit> = SleepUtils.createDefaultUnit()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BatteryTaskRequest(this, "Will trigger this app's Tasker event").finishForTasker()
    }
}
