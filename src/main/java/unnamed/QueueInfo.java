package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The state of the support queue shown on the contact screen: how many users wait, how many the
 * queue holds, and a message (type 1 means the standard hint is shown instead of the message).
 */
public class QueueInfo implements Parcelable {
    public static final Creator<QueueInfo> CREATOR = new Creator<QueueInfo>() {
        @Override
        public QueueInfo createFromParcel(Parcel in) {
            return new QueueInfo(in);
        }

        @Override
        public QueueInfo[] newArray(int size) {
            return new QueueInfo[size];
        }
    };

    private int waitingCount;
    private int capacity;
    private int messageType;
    private String message;

    public QueueInfo(Parcel in) {
        this.waitingCount = in.readInt();
        this.capacity = in.readInt();
        this.messageType = in.readInt();
        this.message = in.readString();
    }

    public int getWaitingCount() {
        return waitingCount;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(waitingCount);
        dest.writeInt(capacity);
        dest.writeInt(messageType);
        dest.writeString(message);
    }
}
