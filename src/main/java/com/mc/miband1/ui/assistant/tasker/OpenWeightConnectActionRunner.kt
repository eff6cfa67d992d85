/*
 * Runs a Tasker action that opens WeightActivity with a boolean extra when Tasker integration is
 * enabled, and returns error code 1 otherwise. Success is reported as soon as startActivity
 * returns, without waiting for the screen to appear.
 */
package com.mc.miband1.ui.assistant.tasker

import android.content.Context
import android.content.Intent
import com.joaomgcd.taskerpluginlibrary.action.TaskerPluginRunnerActionNoOutputOrInput
import com.mc.miband1.R
import com.mc.miband1.ui.main10.health.WeightActivity
import java.util.Objects
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResultError as TaskerFailureResult
import com.joaomgcd.taskerpluginlibrary.input.TaskerInput
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResult as TaskerResult
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResultSucess as TaskerSuccessResult

class OpenWeightConnectActionRunner : TaskerPluginRunnerActionNoOutputOrInput() {
    override fun run(context: Context, input: TaskerInput<Unit>): TaskerResult<Unit> {
        if (!TaskerActions.isIntegrationEnabled(context)) {
            return TaskerFailureResult(
                1,
                Objects.requireNonNull(context.getString(R.string.tasker_action_integration_disabled))
            )
        }

        val intent = Intent(context, WeightActivity::class.java).apply {
            // NEW_TASK lets the start succeed from a context that is not an activity. CLEAR_TOP
            // removes activities above an existing WeightActivity in its task. The two flags are
            // distinct bits, so adding them gives the same result as or-ing them.
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK +
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            putExtra("56646940-e87c-4fd8-9109-1d1261ccf035", true)
        }
        // An exception thrown here, for example when the activity cannot be started, is not caught
        // and leaves run without returning a result.
        context.startActivity(intent)
        return TaskerSuccessResult()
    }
}
