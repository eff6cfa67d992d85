/*
 * Answers Tasker's condition queries for events by reading the latest value that other code stored
 * in the shared values map under this runner's id. Trigger functions write a value and then
 * request a query. When Tasker queries, the runner reads values[runnerId] and reports the
 * condition as satisfied, with that value as output.
 */
package com.mc.miband1.ui.assistant.tasker

import android.content.Context
import com.joaomgcd.taskerpluginlibrary.condition.TaskerPluginRunnerConditionEvent
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResultCondition as SatisfiedCondition
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResultConditionSatisfied as SatisfiedConditionResult
import com.joaomgcd.taskerpluginlibrary.input.TaskerInput
import com.joaomgcd.taskerpluginlibrary.output.TaskerOuputBase as TaskerOutputSink

/**
 * runnerId picks which entry of values this runner reads. An id that matches none of the companion
 * keys, or any key never written, reads as null.
 */
open class BackgroundWorkRunner(val runnerId: String) : TaskerPluginRunnerConditionEvent<Unit, BackgroundWorkOutput, BackgroundWorkOutput>() {

    companion object {
        const val BATTERY = "d376dc4e-3948-4fdb-b47b-8f8a7cec3568"
        const val REALTIME_HR = "e7801d3a-9cb3-4f35-9115-898ccadc1ce1"
        const val REALTIME_STEPS = "86b5a281-a6db-42e8-a74d-55568177f090"
        const val SENSOR_DATA = "34f78c8b-6baa-4f18-a0fb-9f6e01c0c8e6"
        const val SMART_ALARM = "fdf7b63b-f106-4ee8-96d4-a254512fe42a"
        const val VALUE_SLEEP = "9e6f365d-7cca-4b93-b157-2e50869651d6"
        const val VALUE_STRESS = "b4b976ee-e856-4914-a172-6b27c49b6b74"
        const val VALUE_SPO2 = "b684814e-8492-48ab-818a-ba2189ad7c3e"
        const val BUTTON_ACTION = "902de0fa-c37e-4154-99ab-0c7ffefd0e92"

        @JvmField
        val values = HashMap<String, Any?>()
    }

    override val isEvent: Boolean
        get() = true

    /**
     * Returns true for every call, so output is attached to each result.
     */
    override fun shouldAddOutput(context: Context, input: TaskerInput<Unit>?, output: TaskerOutputSink): Boolean {
        return true
    }

    override fun getSatisfiedCondition(
        context: Context,
        input: TaskerInput<Unit>,
        update: BackgroundWorkOutput?
    ): SatisfiedCondition<BackgroundWorkOutput> {
        // The value is read at query time. If a second trigger writes before Tasker queries, the
        // query reports the newer value.
        val value = values[runnerId]
        // Also copies the value into the update object when Tasker supplies one; a null update is
        // skipped.
        update?.result = value
        // Satisfied on every query whatever the value, including null, so each query fires the
        // event.
        return SatisfiedConditionResult(context, BackgroundWorkOutput(value))
    }
}
