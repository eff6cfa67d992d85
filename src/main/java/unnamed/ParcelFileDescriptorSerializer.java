/*
 * Binds ParcelFileDescriptorAdapter to ParcelFileDescriptor as its handled class, passing the
 * context through.
 */
package unnamed;

import android.content.Context;
import android.os.ParcelFileDescriptor;

public final class ParcelFileDescriptorSerializer extends ParcelFileDescriptorAdapter {
    public ParcelFileDescriptorSerializer(Context context) {
        super(context, ParcelFileDescriptor.class);
    }
}
