// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), whose served versions lack these classes (play-services-ads-api is not served): a plain stand-in with no ad service, so every ad fails to load.
package com.google.android.gms.ads;

/** What an ad earned: micros of a currency, and how precise the figure is. */
public final class AdValue {
    private final int precisionType;
    private final String currencyCode;
    private final long valueMicros;

    public AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

}
