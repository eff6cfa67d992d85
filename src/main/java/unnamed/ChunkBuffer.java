/*
 * Holds one pool slot's byte and char arrays and returns a released byte array to the pool. A
 * release is accepted when the array is the one in pooledBytes or is at least as long as it; the
 * accepted array then goes to slot 0 of the pool's byteBuffers.
 */
package unnamed;

public class ChunkBuffer {
   public final BufferPool pool;
   public final Object reference;
   public final boolean pinned;
   public byte[] pooledBytes;
   public char[] pooledChars;
   public byte[] spareBytes;
   public char[] spareChars;
   public int useCount;

   public ChunkBuffer(BufferPool pool, Object reference, boolean pinned) {
      this.pool = pool;
      this.reference = reference;
      this.pinned = pinned;
   }

   public final void release(byte[] buffer) {
      if (buffer != null) {
         byte[] original = this.pooledBytes;
         // A different, shorter array is reported and dropped, so pooledBytes keeps its array and
         // the pool's slot stays unchanged.
         if (buffer != original && buffer.length < original.length) {
            ErrorReporter.report("Trying to release buffer smaller than original");
            return;
         }

         this.pooledBytes = null;
         BufferPool bufferPool = this.pool;
         byte[][] buffers = bufferPool.byteBuffers;
         buffers[0] = buffer;
      }
   }
}
