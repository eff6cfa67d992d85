package unnamed;

import java.util.Objects;

public final class TargetFragmentException extends FragmentViolation {
    public TargetFragmentException(androidx.fragment.app.Fragment lVar, androidx.fragment.app.Fragment lVar2, int i) {
        super(lVar, "Attempting to set target fragment " + Objects.requireNonNull(lVar2) + " with request code " + i + " for fragment " + Objects.requireNonNull(lVar));
    }
}
