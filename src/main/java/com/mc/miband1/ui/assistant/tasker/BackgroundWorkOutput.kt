/*
 * Carries one value of any type, which may be null, back to Tasker. The library exposes it there
 * as the output variable named value.
 */
package com.mc.miband1.ui.assistant.tasker

import com.joaomgcd.taskerpluginlibrary.output.TaskerOutputObject
import com.joaomgcd.taskerpluginlibrary.output.TaskerOutputVariable

@TaskerOutputObject
class BackgroundWorkOutput constructor(
    @get:TaskerOutputVariable(
        htmlLabelResId = 2131958078,
        labelResId = 2131958078,
        name = "value"
    ) var result: Any?
)
