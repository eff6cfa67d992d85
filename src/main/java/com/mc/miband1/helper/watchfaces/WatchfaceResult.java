/*
 * Holds a parsed watchface listing, made of a base URL and a list of watchfaces stored under the
 * short keys "u" and "w", and prepares it for use. Both getWatchfaces and resolveUrls replace a
 * missing list with an empty one. resolveUrls then copies the base URL into each entry and
 * rewrites the flagged image and file URLs.
 */
package com.mc.miband1.helper.watchfaces;

import serialization.ExportKey;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.mc.miband1.model.Watchface;

import g7.UrlResolver;

import java.util.ArrayList;
import java.util.List;

public class WatchfaceResult
{
    @ExportKey(name = "u")
    @SerializedName("u")
    public String baseUrl;

    @ExportKey(name = "w")
    @SerializedName("w")
    public List<Watchface> watchfaces;

    /**
     * Kept through code shrinking so reflection-based creation can find the no-argument
     * constructor.
     */
    @Keep
    public WatchfaceResult()
    {
    }

    public List<Watchface> getWatchfaces()
    {
        if (watchfaces == null)
            watchfaces = new ArrayList<>();
        return watchfaces;
    }

    // Sets the base URL on every watchface and resolves the URLs that need it
    public void resolveUrls(String watchfacesApi)
    {
        if (watchfaces == null)
            watchfaces = new ArrayList<>();
        // An exception stops the loop and is only printed, so earlier entries keep their changes
        // and later ones stay untouched.
        try {
            UrlResolver urlResolver = UrlResolver.create(watchfacesApi);
            for (com.mc.miband1.model.Watchface w : watchfaces) {
                w.setBaseUrl(baseUrl);
                if (w.needsImageUrlResolution()) {
                    w.setImageUrl(urlResolver.resolve(w.getImageUrl()));
                    // The local path is cleared so it no longer pairs with the rewritten URL.
                    w.setImageLocalPath(null);
                }
                if (w.needsFileUrlResolution()) {
                    w.setFileUrl(urlResolver.resolve(w.getFileUrl()));
                    w.setFileLocalPath(null);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
