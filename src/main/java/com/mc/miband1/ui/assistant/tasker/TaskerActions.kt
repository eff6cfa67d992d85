package com.mc.miband1.ui.assistant.tasker

import android.content.Context
import com.mc.miband1.model.UserPreferences

/**
 * Shared checks for the Tasker events and actions.
 */
class TaskerActions {

    companion object {
        /**
         * Tasker integration is on when the user has enabled Tasker in the settings; events are
         * only sent and actions only run then.
         */
        @JvmStatic
        fun isIntegrationEnabled(context: Context): Boolean {
            return UserPreferences.getInstance(context).isTaskerEnable
        }

        /**
         * A Tasker action replaced the settings (a profile switch): they become the saved ones.
         */
        @JvmStatic
        fun notifyChanged(context: Context) {
            UserPreferences.getInstance(context).savePreferencesService(context)
        }
    }
}
