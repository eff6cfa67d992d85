/*
 * Pool of heap ByteBuffers of 4098 bytes each; it passes 2048 to ArrayPool.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteBufferPool extends ArrayPool {
   public ByteBufferPool() {
      super(2048);
   }

   @Override
   public final Object reset(Object instance) {
      ByteBuffer buffer = (ByteBuffer)instance;
      // clear resets position and limit but keeps the old bytes.
      buffer.clear();
      return buffer;
   }

   @Override
   public final Object create() {
      ByteBuffer buffer = ByteBuffer.allocate(4098);
      return buffer;
   }
}
