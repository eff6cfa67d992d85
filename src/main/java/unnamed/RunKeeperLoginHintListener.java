package unnamed;

import com.mc.miband1.ui.externalSync.RunKeeperOauth;

/** Clicks of the RunKeeper sign-in screen: the same hint as StravaLoginHintListener shows. */
public final class RunKeeperLoginHintListener extends StravaLoginHintListener {

    public RunKeeperLoginHintListener(RunKeeperOauth activity, int mode) {
        super(activity, mode);
    }
}
