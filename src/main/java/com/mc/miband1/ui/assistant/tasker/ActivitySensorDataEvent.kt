/*
 * Provides a Tasker event configuration screen and a trigger function that publishes a sensor
 * reading. trigger stores the reading in BackgroundWorkRunner.values under the SENSOR_DATA key.
 * When integration is enabled, it then asks Tasker to query this event, and the runner hands the
 * stored reading back as output.
 */
package com.mc.miband1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.joaomgcd.taskerpluginlibrary.extensions.requestQuery
import unnamed.SensorDataWorkSpec
import unnamed.SensorReading
import com.joaomgcd.taskerpluginlibrary.input.TaskerInput
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigNoInput as TaskerPluginActivity

class ActivitySensorDataEvent : Activity(), TaskerPluginActivity {

    companion object {
        fun trigger(context: Context, sensorReading: SensorReading?) {
            // The reading is written before the query and even when integration is off, so a later
            // query sees the newest one. A null reading is stored as null.
            BackgroundWorkRunner.values[BackgroundWorkRunner.SENSOR_DATA] = sensorReading
            if (TaskerActions.isIntegrationEnabled(context)) {
                ActivitySensorDataEvent::class.java.requestQuery(context)
            }
        }
    }

    override val context: Context get() = applicationContext

    override val inputForTasker: TaskerInput<Unit> get() = TaskerInput(Unit)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes this activity and a fixed message to SensorDataWorkSpec, then calls
        // finishForTasker; onCreate sets no layout.
        SensorDataWorkSpec(this, "Will trigger this app's Tasker event").finishForTasker()
    }
}
