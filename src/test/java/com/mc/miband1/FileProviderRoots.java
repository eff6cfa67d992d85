package com.mc.miband1;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/** The file provider keeps the folders of the first test's sandbox; each test has its own, so a test clears them first. */
public final class FileProviderRoots {
    private FileProviderRoots() {
    }

    public static void clear() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
