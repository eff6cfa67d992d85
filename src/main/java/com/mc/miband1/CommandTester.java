package com.mc.miband1;

import unnamed.CommonHelper;

/**
 * The developer's command test: runs the commands typed in the tools screen on the band. Raw band
 * commands are written by the band's protocol, whose packets are not in this build, so each
 * command is only logged and none is sent.
 */
public class CommandTester {
    private static final CommandTester INSTANCE = new CommandTester();

    public static CommandTester getInstance() {
        return INSTANCE;
    }

    public void run(MiBandConnection band, String commands) {
        if (band == null || commands == null) {
            return;
        }
        for (String command : commands.split(";")) {
            if (!command.trim().isEmpty()) {
                CommonHelper.log("CommandTester", "not sent (no raw writer in this build): " + command.trim());
            }
        }
    }
}
