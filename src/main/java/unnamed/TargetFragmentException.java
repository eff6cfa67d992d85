package unnamed;

import java.util.Objects;

public final class TargetFragmentException extends FragmentViolation {
    public TargetFragmentException(androidx.fragment.app.l lVar, androidx.fragment.app.l lVar2, int i) {
        super(lVar, "Attempting to set target fragment " + Objects.requireNonNull(lVar2) + " with request code " + i + " for fragment " + Objects.requireNonNull(lVar));
    }
}
