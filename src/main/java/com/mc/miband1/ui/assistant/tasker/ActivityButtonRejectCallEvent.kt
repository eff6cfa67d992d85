package com.mc.miband1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import unnamed.SimpleTaskRequest
import unnamed.SleepUtils
import unnamed.TaskerInput
import unnamed.TaskerPluginActivity

class ActivityButtonRejectCallEvent : Activity(), TaskerPluginActivity {

    companion object

    override fun getContext(): Context = applicationContext

    override fun getInputForTasker(): TaskerInput<Unit> = SleepUtils.createDefaultUnit()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This event takes no settings, so the config screen returns to Tasker as soon as it is
        // created and never shows anything.
        SimpleTaskRequest(this).finishForTasker()
    }
}
