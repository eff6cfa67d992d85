/*
 * Describes a downloadable firmware with an optional list of versions. The getters replace null
 * strings and a null array with empty values and store them in the field, so later reads get empty
 * values rather than null. getVersion prefers the last entry of versions over the single version
 * field.
 */
package com.mc.miband1.model;

import android.text.TextUtils;

public class Firmware {
    public int downloadDirect;
    public String download;
    public String version;
    public Version[] versions;
    public String link;

    public Firmware() {
    }

    public String getDownload() {
        if (download == null)
            download = "";
        return download;
    }

    public String getLink() {
        if (link == null)
            link = "";
        return link;
    }

    public String getVersion() {
        if (version == null)
            version = "";
        // When versions is non-empty, its last element wins: versions [a, b] gives b's version
        // even if the version field is also set.
        if (versions != null && versions.length > 0)
            return versions[versions.length - 1].getVersion();
        return version;
    }

    public Version[] getVersions() {
        if (versions == null)
            versions = new Version[0];
        return versions;
    }

    /**
     * Only the value 1 counts as direct; 0 or any other number gives false.
     */
    public boolean isDownloadDirect() {
        if (downloadDirect == 1) {
            return true;
        }
        return false;
    }

    public static class Version {
        public String version;
        public String download;
        public String note;

        public Version() {
        }

        public String getDownload() {
            if (download == null)
                download = "";
            return download;
        }

        public String getNote() {
            if (note == null)
                note = "";
            return note;
        }

        public String getVersion() {
            if (version == null)
                version = "";
            return version;
        }

        public boolean hasNote() {
            return !TextUtils.isEmpty(note);
        }

        @Override
        public String toString() {
            return getVersion() ;
        }
    }
}
