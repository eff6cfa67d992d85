package unnamed;

/**
 * Takes a value picked on the custom notification screen: 0 the vibration delay (ms), 1 the text
 * effect, 2 the vibration count, 3 the vibration length (ms). The screen keeps it until it saves.
 */
public final class ValueDisplayListener extends IntCallback {
    public final CustomNotificationActivity2 activity;
    public final int kind;

    public ValueDisplayListener(CustomNotificationActivity2 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onValue(int value) {
        switch (this.kind) {
            case 0:
                this.activity.vibrationDelay = value;
                return;
            case 1:
                this.activity.pictureMode = value;
                return;
            case 2:
                this.activity.vibrationCount = value;
                return;
            default:
                this.activity.vibrationLength = value;
        }
    }
}
