package unnamed;

/**
 * The file-transfer session of transfer version 3; its packet layout is not in this build either,
 * so it answers as LegacySession does.
 */
public final class ModernSession extends LegacySession {

    public ModernSession(BleDataSender sender) {
        super(sender);
    }
}
