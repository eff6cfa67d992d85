package unnamed;

public class SuppressedExceptionStrategy extends SuppressedBase {
    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        Integer sdkVersion = SdkVersion.sdkInt;
        // Older platform versions fall back to the base implementation
        if (sdkVersion != null && sdkVersion.intValue() < 19) {
            super.addSuppressed(cause, exception);
            return;
        }
        cause.addSuppressed(exception);
    }
}
