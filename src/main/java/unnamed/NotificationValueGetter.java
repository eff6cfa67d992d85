package unnamed;

/**
 * The current value of a row on the custom notification screen, which its picker starts from:
 * 0 the text effect, 1 the vibration count, 2 the vibration length (ms), 3 the vibration delay (ms).
 */
public final class NotificationValueGetter extends IntGetter {
    public final CustomNotificationActivity2 activity;
    public final int kind;

    public NotificationValueGetter(CustomNotificationActivity2 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final int getValue() {
        switch (this.kind) {
            case 0:
                return this.activity.pictureMode;
            case 1:
                return this.activity.vibrationCount;
            case 2:
                return this.activity.vibrationLength;
            default:
                return this.activity.vibrationDelay;
        }
    }
}
