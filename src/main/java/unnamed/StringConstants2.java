/*
 * Holds shared strings and one cipher, all built in the static initializer the first time the
 * class is used. Values come from byte arrays turned into Strings, from toString of ExportType or
 * LookupString built with an index, and from one decrypted text. Getters build a new String on
 * every call; getCachedText alone keeps its result, in cachedText.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.spec.IvParameterSpec;

public abstract class StringConstants2 {
    /**
     * Null when SecureRandom cannot supply the requested algorithm; getCachedText then caches an
     * empty string.
     */
    public static final CipherHolder crypto;
    public static final String emptyText;
    public static final String cipherKeyName;
    public static final String prefsName;
    public static final String fileName;
    public static final String tagName;
    public static final String actionName;
    public static final String extraName;
    public static final String queryName;
    public static final String pathName;
    public static final String typeName;
    public static final String keyName;
    public static final String headerName;
    public static final String separatorText;
    public static final String userSuffixKey;
    public static final String passwordSuffixKey;
    public static final String tokenSuffixKey;
    public static final String urlText;
    public static final String schemeText;
    public static final String hostText;
    public static final String portText;
    public static final String valueTextV;
    public static final String valueTextW;
    public static final String timeoutText;
    /**
     * Left non-final so getCachedText can fill it on first use.
     */
    public static String cachedText;
    public static final String valueTextZ;

    static {
        String firstText = new String(new byte[]{});
        String secondText = new String(new byte[]{});
        CipherHolder h;
        try {
            // CipherParams is completed before CipherHolder receives it: the random source and the
            // IV spec built from params.ivBytes are set first.
            CipherParams params = CipherParams.create(firstText, new byte[]{}, secondText);
            // Throws NoSuchAlgorithmException when no provider offers params.algorithm, sending
            // control to the catch below.
            params.random = SecureRandom.getInstance(params.algorithm);
            params.ivSpec = new IvParameterSpec(params.ivBytes);
            h = new CipherHolder(params, 23);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Catching here lets class loading finish with crypto null, so the constants below
            // still initialize.
            h = null;
        }
        crypto = h;
        emptyText = new String(new byte[]{});
        // Each field keeps the toString of an ExportType built with its own index, computed once
        // at class load.
        cipherKeyName = new ExportType(13).toString();
        prefsName = new ExportType(15).toString();
        fileName = new ExportType(16).toString();
        tagName = new ExportType(17).toString();
        actionName = new ExportType(19).toString();
        extraName = new ExportType(20).toString();
        queryName = new ExportType(22).toString();
        pathName = new ExportType(23).toString();
        new ExportType(24).toString();
        typeName = new ExportType(26).toString();
        keyName = new ExportType(27).toString();
        headerName = new ExportType(28).toString();
        new ExportType(29).toString();
        // Like the ExportType fields, built once from a LookupString index.
        separatorText = new LookupString(2).toString();
        // Each suffix key joins a LookupString text, a literal $ and the byte-array text, in that
        // order.
        userSuffixKey = new StringBuilder(new LookupString(3).toString()).append("$").append(new String(new byte[]{})).toString();
        passwordSuffixKey = new StringBuilder(new LookupString(4).toString()).append("$").append(new String(new byte[]{})).toString();
        tokenSuffixKey = new StringBuilder(new LookupString(5).toString()).append("$").append(new String(new byte[]{})).toString();
        urlText = new LookupString(7).toString();
        schemeText = new LookupString(8).toString();
        hostText = new LookupString(9).toString();
        portText = new LookupString(10).toString();
        valueTextV = new String(new byte[]{});
        valueTextW = new String(new byte[]{});
        timeoutText = new LookupString(11).toString();
        // Starting null makes the first getCachedText call decrypt.
        cachedText = null;
        valueTextZ = new String(new byte[]{});
        new String(new byte[]{});
    }

    /**
     * Getters return a new String each call, so results are equal but not the same object; compare
     * with equals, not ==.
     */
    public static String getValueTextA() { return new String(new byte[]{}); }
    public static String getValueTextB() { return new String(new byte[]{}); }
    public static String getValueTextC() { return new String(new byte[]{}); }
    public static String getValueTextD() { return new String(new byte[]{}); }
    public static String getValueTextE() { return new String(new byte[]{}); }

    /**
     * Each call constructs a fresh LookupString and returns its toString.
     */
    public static String getLabelA() { return new LookupString(23).toString(); }
    public static String getLabelB() { return new LookupString(22).toString(); }
    public static String getLabelC() { return new LookupString(12).toString(); }

    public static String getValueTextF() { return new String(new byte[]{}); }
    public static String getValueTextG() { return new String(new byte[]{}); }

    /**
     * The only getter here backed by ExportType rather than by LookupString or a byte array.
     */
    public static String getLabelF() { return new ExportType(21).toString(); }

    public static String getValueTextH() { return new String(new byte[]{}); }

    // Decrypted once, then served from the cache
    public static String getCachedText() {
        // Read into a local so the null check and the return use the same value.
        String s = cachedText;
        if (s == null) {
            byte[] bytes = {};
            // Preset so that if decrypt throws, including when crypto is null, this value is what
            // gets cached and returned.
            s = "";
            try {
                // Any exception is swallowed; UnsupportedEncodingException cannot occur for UTF-8,
                // which every Java platform must support.
                s = crypto.decrypt(new String(bytes, "UTF-8"));
            } catch (Exception e) {
            }
            // Cached whether decrypt succeeded or not, so a failure is never retried. There is no
            // locking, so concurrent first calls may each decrypt.
            cachedText = s;
        }
        return s;
    }

    /**
     * Same pattern as the labels above: a new LookupString per call, with the index chosen per
     * getter.
     */
    public static String getLabelI() { return new LookupString(14).toString(); }
    public static String getLabelJ() { return new LookupString(15).toString(); }
    public static String getLabelK() { return new LookupString(21).toString(); }
    public static String getLabelL() { return new LookupString(18).toString(); }
    public static String getLabelM() { return new LookupString(19).toString(); }
    public static String getLabelN() { return new LookupString(20).toString(); }
    public static String getLabelO() { return new LookupString(17).toString(); }

    public static String getValueTextP() { return new String(new byte[]{}); }
    public static String getValueTextQ() { return new String(new byte[]{}); }
    public static String getValueTextR() { return new String(new byte[]{}); }

    public static String getLabelS() { return new LookupString(26).toString(); }

    public static String getValueTextT() { return new String(new byte[]{}); }
    public static String getValueTextU() { return new String(new byte[]{}); }
    public static String getValueTextV() { return new String(new byte[]{}); }
    public static String getValueTextW() { return new String(new byte[]{}); }
    public static String getValueTextX() { return new String(new byte[]{}); }

    public static String getLabelY() { return new LookupString(25).toString(); }

    public static String getValueTextZa() { return new String(new byte[]{}); }

    // Keys and labels the health sync and activity types read; their values are hidden in this build.
    public static String emptyTextG() { return new String(new byte[]{}); }
    public static String emptyTextF() { return new String(new byte[]{}); }
    /**
     * Static fields declared below the static block are set after it runs, in source order.
     */
    public static final String emptyTextZ = new String(new byte[]{});
    public static String getLabelZ() { return new String(new byte[]{}); }
    public static String getLabelX() { return new String(new byte[]{}); }
    public static String getLabelQ() { return new String(new byte[]{}); }
    public static String getLabelU() { return new String(new byte[]{}); }
    public static String getLabelW() { return new String(new byte[]{}); }
    public static String getLabelV() { return new String(new byte[]{}); }
    public static String getLabelT() { return new String(new byte[]{}); }
    public static String getCountKey() { return new String(new byte[]{}); }
    public static String getKeyDataLabel() { return new String(new byte[]{}); }
    public static String getLastChargeKey() { return new String(new byte[]{}); }
    /**
     * Like emptyTextZ, assigned after the static block.
     */
    public static final String headerName2 = new String(new byte[]{});
    public static String getFlagKey() { return new String(new byte[]{}); }
    public static String getLabelG() { return new String(new byte[]{}); }
    public static String emptyTextR() { return new String(new byte[]{}); }
    public static String getEmptyStringD() { return new String(new byte[]{}); }
    public static String getLabelE() { return new String(new byte[]{}); }
    public static String emptyTextP() { return new String(new byte[]{}); }
    public static String emptyTextD() { return new String(new byte[]{}); }
    public static String getEmptyStringM() { return new String(new byte[]{}); }
    /**
     * Assigned last among the static fields.
     */
    public static final String dateFormatPattern = new String(new byte[]{});
    public static String getStagesKey() { return new String(new byte[]{}); }
}
