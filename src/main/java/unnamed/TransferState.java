/*
 * Abstract state type whose constructor takes a Kotlin DefaultConstructorMarker, passed null here.
 * InProgress holds the latest navigation event and a direction, and is compared as a value on both
 * fields.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class TransferState {
    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public TransferState(DefaultConstructorMarker marker) {
    }

    static {
        // Runs once when the class initializes; the companion built here is not stored.
        new Companion(null);
    }

    public static final class InProgress extends TransferState {

        public final NavigationEvent latestEvent;

        public final int direction;

        public InProgress(NavigationEvent latestEvent, int direction) {
            super(null);
            this.latestEvent = latestEvent;
            this.direction = direction;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // An exact class match is required, not instanceof.
            if (other == null || InProgress.class != other.getClass()) {
                return false;
            }
            InProgress inProgress = (InProgress) other;
            if (this.direction != inProgress.direction) {
                return false;
            }
            // The direction is compared first, and the events are compared only when the
            // directions agree.
            return FileSecurityHelper.areEqual(this.latestEvent, inProgress.latestEvent);
        }

        @Override
        public int hashCode() {
            // For example, direction 1 with an event hash of 5 gives 36. A null latestEvent throws
            // a NullPointerException here.
            return (this.direction * 31) + this.latestEvent.hashCode();
        }

        @Override
        public String toString() {
            // Builds the text InProgress(latestEvent=<event>, direction= and passes the direction
            // and the closing parenthesis to appendAndBuild.
            return ListUtils.appendAndBuild(this.direction, ")", new StringBuilder("InProgress(latestEvent=").append(this.latestEvent).append(", direction="));
        }
    }
}
