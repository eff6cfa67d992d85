/*
 * Loads Android resource ids by rewriting each id as an android.resource URI built from its
 * package, type and entry names. It then hands that URI to another loader. Three nested factories
 * build the loader from a LoaderRegistry: two ask the registry for a Uri loader that produces an
 * AssetFileDescriptor or an InputStream, and the third wraps DefaultLoader.INSTANCE.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import java.io.InputStream;

public class ResourceUriLoader implements DataLoader {
    public final Resources resources;
    /**
     * Loader that receives the rewritten Uri; the factory that creates this object decides what
     * kind of data it yields.
     */
    public final DataLoader uriLoader;

    public static final class AssetFileDescriptorFactory implements Converter2 {
        public final Resources resources;

        public AssetFileDescriptorFactory(Resources resources) {
            super();
            this.resources = resources;
        }

        @Override
        public DataLoader convert(LoaderRegistry registry) {
            return new ResourceUriLoader(this.resources, registry.build(Uri.class, AssetFileDescriptor.class));
        }
    }

    public static class InputStreamFactory implements Converter2 {
        public final Resources resources;

        public InputStreamFactory(Resources resources) {
            super();
            this.resources = resources;
        }

        @Override
        public DataLoader convert(LoaderRegistry registry) {
            return new ResourceUriLoader(this.resources, registry.build(Uri.class, InputStream.class));
        }
    }

    public static class ResourceUriFactory implements Converter2 {
        public final Resources resources;

        public ResourceUriFactory(Resources resources) {
            super();
            this.resources = resources;
        }

        @Override
        public DataLoader convert(LoaderRegistry registry) {
            // Ignores the registry and always delegates to the shared DefaultLoader instance.
            return new ResourceUriLoader(this.resources, DefaultLoader.INSTANCE);
        }
    }

    public ResourceUriLoader(Resources resources, DataLoader uriLoader) {
        super();
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Override
    public boolean canHandle(Object model) {
        return true;
    }

    // Turns the resource id into an android.resource:// URI and hands it to the URI loader.
    @Override
    public LoadRequest buildRequest(Object model, int width, int height, DecodeOptions options) {
        Integer resourceId = (Integer) model;
        Uri uri = null;
        try {
            uri = Uri.parse("android.resource://" + this.resources.getResourcePackageName(resourceId) + '/' + this.resources.getResourceTypeName(resourceId) + '/' + this.resources.getResourceEntryName(resourceId));
        }
        catch(Resources.NotFoundException ignored) {
        }

        // An unresolved id returns null instead of reaching the URI loader.
        return uri != null ? this.uriLoader.buildRequest(uri, width, height, options) : null;
    }
}
