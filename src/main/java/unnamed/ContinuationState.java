/*
 * Holds the suspended state of BufferFileWriter.write as a Kotlin coroutine continuation. Its
 * fields keep write's locals alive between suspension points: the path, buffer, file, streams,
 * channel, resources with their pending errors, part, source and lock. The label field tracks the
 * point to resume from. On resumption, write is called again with a null first argument and this
 * object, so it reads its inputs from these fields.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class ContinuationState extends ContinuationImpl {
    public String path;
    public ByteBuffer buffer;
    public File file;
    public Closeable outerResource;
    public Throwable outerError;
    public FileOutputStream outputStream;
    public Closeable innerResource;
    public Throwable innerError;
    public FileChannel channel;
    public Object result;
    public int label;
    public BufferFileWriter receiver;
    public TransferSession.Part part;
    public DataSource source;
    public LockHandle lock;
    public final BufferFileWriter owner;

    public ContinuationState(BufferFileWriter writer, ContinuationImpl continuation) {
        super(continuation);
        this.owner = writer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The value the awaited call produced is kept here, so write can read it on re-entry.
        this.result = result;
        // Marks the call as a resumption
        this.label |= 0x80000000;
        return this.owner.write(null, this);
    }
}
