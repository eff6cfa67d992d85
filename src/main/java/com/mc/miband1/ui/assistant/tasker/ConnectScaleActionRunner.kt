/*
 * Runs a Tasker action that starts the app's service with a boolean extra, after checks made in a
 * fixed order. It first checks that Tasker integration is on, then that a scale type and a valid
 * MAC address are saved, then that Bluetooth permissions are granted and the adapter is enabled.
 * Each failed check returns an error with its own code from 1 to 4 and a localized message. The
 * service is started only when every check passes; a false start or a thrown exception yields code
 * 5.
 */
package com.mc.miband1.ui.assistant.tasker

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.joaomgcd.taskerpluginlibrary.action.TaskerPluginRunnerActionNoOutputOrInput
import com.mc.miband1.R
import com.mc.miband1.bluetooth.BaseService
import com.mc.miband1.model.UserPreferences
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResultError as TaskerFailureResult
import com.joaomgcd.taskerpluginlibrary.input.TaskerInput
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResult as TaskerResult
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResultSucess as TaskerSuccessResult

class ConnectScaleActionRunner : TaskerPluginRunnerActionNoOutputOrInput() {
    /**
     * Returns the first permission not granted, or null when all are granted. On Android 12 (API
     * 31) and later it checks the Bluetooth scan and connect permissions, before that the two
     * location permissions. For example, when neither scan nor connect is granted, scan is
     * returned because it comes first.
     */
    private fun getMissingBluetoothPermission(context: Context): String? {
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT"
            )
        } else {
            arrayOf(
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
            )
        }

        return permissions.firstOrNull {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
    }

    override fun run(context: Context, input: TaskerInput<Unit>): TaskerResult<Unit> {
        // Checked first, so a disabled integration reports code 1 even when the scale is also
        // unconfigured.
        if (!TaskerActions.isIntegrationEnabled(context)) {
            return TaskerFailureResult(
                1,
                context.getString(R.string.tasker_action_integration_disabled)
            )
        }

        val preferences = UserPreferences.getInstance(context)
        // A scale type of 0 counts as not configured. checkBluetoothAddress accepts only an
        // uppercase, colon-separated address such as 00:11:22:AA:BB:CC, so a lowercase or
        // malformed MAC also fails with code 2.
        if (preferences.weightScaleType == 0 || !BluetoothAdapter.checkBluetoothAddress(preferences.weightMiScaleMAC)) {
            return TaskerFailureResult(
                2,
                context.getString(R.string.tasker_action_scale_not_configured)
            )
        }

        // Only whether a permission is missing matters here; its name is not put into the error
        // message.
        val missingPermission = getMissingBluetoothPermission(context)
        if (missingPermission != null) {
            return TaskerFailureResult(
                3,
                context.getString(R.string.tasker_action_bluetooth_permissions_missing)
            )
        }

        // A device without a Bluetooth adapter gets null here and is treated like a disabled
        // adapter, code 4.
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            return TaskerFailureResult(
                4,
                context.getString(R.string.tasker_action_bluetooth_disabled)
            )
        }

        // Any exception from starting the service becomes code 5 instead of reaching Tasker. The
        // exception's message is used when it has one, otherwise the generic failure text.
        return try {
            // The Bundle carries a single boolean flag set to true. A false return from
            // startServiceWithExtras is reported as code 5, the same as a thrown exception.
            val serviceStarted = BaseService.startServiceWithExtras(context, Bundle().apply {
                putBoolean("af85fd37-aeb1-40e1-9c97-a0fdcb6ece0c", true)
            })
            if (serviceStarted) {
                TaskerSuccessResult()
            } else {
                TaskerFailureResult(
                    5,
                    context.getString(R.string.tasker_action_scale_connect_failed)
                )
            }
        } catch (e: Exception) {
            TaskerFailureResult(
                5,
                e.localizedMessage ?: context.getString(R.string.tasker_action_scale_connect_failed)
            )
        }
    }
}
