package com.mc.miband1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import unnamed.SleepUtils
import unnamed.SmartAlarmTaskRequest
import unnamed.TaskerInput
import unnamed.TaskerPluginActivity

class ActivitySmartAlarmEvent : Activity(), TaskerPluginActivity {

    companion object

    override fun getContext(): Context = applicationContext

    override fun getInputForTasker(): TaskerInput<Unit> = SleepUtils.createDefaultUnit()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // There are no settings, so after passing the text to the request the screen finishes
        // straight back to Tasker.
        SmartAlarmTaskRequest(this, "Will trigger this app's Tasker event").finishForTasker()
    }
}
