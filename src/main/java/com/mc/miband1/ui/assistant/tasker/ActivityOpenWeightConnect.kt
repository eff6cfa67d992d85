package com.mc.miband1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import unnamed.OpenWeightTaskRequest
import unnamed.SleepUtils
import unnamed.TaskerInput
import unnamed.TaskerPluginActivity

class ActivityOpenWeightConnect : Activity(), TaskerPluginActivity {

    override fun getContext(): Context = applicationContext

    override fun getInputForTasker(): TaskerInput<Unit> = SleepUtils.createDefaultUnit()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This action takes no input, so the config screen hands control back to Tasker right
        // after creation.
        OpenWeightTaskRequest(this).finishForTasker()
    }
}
