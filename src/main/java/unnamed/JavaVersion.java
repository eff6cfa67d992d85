/*
 * Models a major.minor version with a pre-release flag. It decides whether the version falls
 * within a limit derived from a given version and the fixed constants JAVA_8 (1.8.0) and
 * NEXT_VERSION.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Arrays;

public final class JavaVersion extends NumberedVersion {
    public static final JavaVersion JAVA_8;
    public static final JavaVersion NEXT_VERSION;
    public final boolean preRelease;

    public static final class Helper {
        public Helper(DefaultConstructorMarker marker) {
        }
    }

    static {
        new Helper(null);
        JAVA_8 = new JavaVersion(1, 8, 0);
        JavaVersion javaVersion = JAVA_8;
        // Because JAVA_8 is 1.8, the 1.9-to-2.0 rollover is not taken and NEXT_VERSION becomes
        // 1.9.0.
        NEXT_VERSION = javaVersion.major == 1 && javaVersion.minor == 9 ? new JavaVersion(2, 0, 0) : new JavaVersion(javaVersion.major, javaVersion.minor + 1, 0);
        new JavaVersion();
    }

    public JavaVersion(int[] iArr, boolean z) {
        super(Arrays.copyOf(iArr, iArr.length));
        this.preRelease = z;
    }

    public final boolean isCompatibleWith(JavaVersion javaVersion) {
        javaVersion.getClass();
        NumberedVersion other = JAVA_8;
        int minor = this.minor;
        int major = this.major;
        // other is still JAVA_8 at this point, so any 2.0 version is accepted outright.
        if (major == 2 && minor == 0 && other.major == 1 && other.minor == 8) {
            return true;
        }
        // Release versions are limited by NEXT_VERSION (1.9) and pre-releases by JAVA_8 (1.8). For
        // example, 1.9 checked against 1.5 passes as a release (1.9 ≤ 1.9) but fails as a
        // pre-release (1.9 > 1.8).
        if (!this.preRelease) {
            other = NEXT_VERSION;
        }
        // compare against the higher of the given version and the limit
        if (other.major > javaVersion.major || (other.major >= javaVersion.major && other.minor > javaVersion.minor)) {
            javaVersion = (JavaVersion) other;
        }
        // Version 1.0 and any 0.x version are rejected whatever the limit.
        if ((major == 1 && minor == 0) || major == 0) {
            return false;
        }
        int limitMajor = javaVersion.major;
        return !(major > limitMajor || (major >= limitMajor && minor > javaVersion.minor));
    }

    public JavaVersion(int... iArr) {
        this(iArr, false);
    }
}
