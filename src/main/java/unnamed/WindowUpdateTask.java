/*
 * Runs as a named task that writes one frame carrying a stream id and increment to the
 * connection's writer, and closes the whole connection if the write fails.
 */
package unnamed;

import java.io.IOException;

public final class WindowUpdateTask extends NamedTask {
    public final Connection connection;
    public final int streamId;
    public final int windowSizeIncrement;

    public WindowUpdateTask(String name, boolean cancelable, Connection connection, int streamId, int windowSizeIncrement) {
        super(name, cancelable);
        this.connection = connection;
        this.streamId = streamId;
        this.windowSizeIncrement = windowSizeIncrement;
    }

    @Override
    public final long execute() {
        int streamId = this.streamId;
        int windowSizeIncrement = this.windowSizeIncrement;
        Connection connection = this.connection;
        try {
            connection.writer.writeFrame(streamId, windowSizeIncrement, true);
        } catch (IOException e) {
            ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
            // An IOException closes the connection with PROTOCOL_ERROR passed for both codes and
            // keeps the exception as the cause.
            connection.close(errorCode, errorCode, e);
        }
        // Returns -1 whether the write succeeded or failed.
        return -1L;
    }
}
