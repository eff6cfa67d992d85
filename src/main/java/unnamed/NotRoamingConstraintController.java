package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Build;

/**
 * Constraint controller for work that needs a network that is not roaming.
 */
public final class NotRoamingConstraintController extends AbstractFilter {
    /**
     * Always 7. size() returns it.
     */
    public final int typeId;

    public NotRoamingConstraintController(Parent parent) {
        super(parent);
        typeId = 7;
    }

    @Override
    public final int size() {
        return this.typeId;
    }

    @Override
    public final boolean accepts(Context2 context) {
        // Only a network reported as NOT_ROAMING is accepted.
        return context.networkInfo.roamingStatus == RoamingStatus.NOT_ROAMING;
    }

    @Override
    public final boolean matches(Object state) {
        NetworkSnapshot snapshot = (NetworkSnapshot) state;
        // From API 24 on, a connected but roaming network also counts. Below 24, only a lost
        // connection does.
        if (Build.VERSION.SDK_INT >= 24) {
            return !snapshot.connected || !snapshot.notRoaming;
        } else {
            Logger2.get().getClass();
            return !snapshot.connected;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    static {
        new Companion((DefaultConstructorMarker) null);
        Logger2.tagWithPrefix("NetworkNotRoamingCtrlr");
    }
}
