/*
 * An immutable request holding an ads SDK name and a record-observation flag. Equality compares
 * both fields, and hashCode and toString are derived from them.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GetTopicsRequest {

    public static final class Builder {
    }

    public final String adsSdkName;
    public final boolean shouldRecordObservation;

    public GetTopicsRequest() {
        // Mask 3 sets both bits, so both defaults apply: the empty-string name and false.
        this((String) null, false, 3, (DefaultConstructorMarker) null);
    }

    public GetTopicsRequest(String str, boolean z, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 replaces str with the empty string and bit 2 replaces z with false. For example,
        // mask 2 keeps the given name but forces the flag to false.
        this((i & 1) != 0 ? "" : str, (i & 2) != 0 ? false : z);
    }

    public GetTopicsRequest(String str, boolean z) {
        // A null name throws NullPointerException here, so adsSdkName is never null, and hashCode
        // can call it without a check.
        str.getClass();
        this.adsSdkName = str;
        this.shouldRecordObservation = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetTopicsRequest)) {
            return false;
        }
        GetTopicsRequest getTopicsRequest = (GetTopicsRequest) obj;
        return FileSecurityHelper.areEqual(this.adsSdkName, getTopicsRequest.adsSdkName) && this.shouldRecordObservation == getTopicsRequest.shouldRecordObservation;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are Boolean.hashCode's values for true and false.
        return (this.adsSdkName.hashCode() * 31) + (this.shouldRecordObservation ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "GetTopicsRequest: adsSdkName=" + this.adsSdkName + ", shouldRecordObservation=" + this.shouldRecordObservation;
    }
}
