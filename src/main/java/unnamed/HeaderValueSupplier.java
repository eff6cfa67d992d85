/*
 * Parses one header of an HTTP response on demand, as a zero-argument Kotlin function. Kind 0
 * turns Content-Disposition into a DispositionHeader from the single parsed value and its
 * parameters; any other kind parses Content-Type into a ContentTypeHeader. An absent header yields
 * null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class HeaderValueSupplier extends ArityLambda implements Function0 {
    public final int kind;

    public final HttpResponseData response;

    public HeaderValueSupplier(HttpResponseData httpResponse, int kind) {
        // The 0 passed up matches invoke, which takes no arguments.
        super(0);
        this.kind = kind;
        this.response = httpResponse;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;

        switch (kind) {
            case 0:
                Object response = null;

                String header = this.response.headers.get("Content-Disposition");
                if (header != null) {
                    DispositionHeader.Companion.getClass();

                    HeaderValueItem item = (HeaderValueItem) ListUtils.single(MiscUtils.parseKeyValuePairs(header));
                    response = new DispositionHeader(item.value, item.params);
                }
                return response;
            default:
                Object response1 = null;

                String header1 = this.response.headers.get("Content-Type");
                if (header1 != null) {
                    ContentTypeHeader.Companion.getClass();
                    response1 = ((ContentTypeHeader.Companion) null).parse(header1);
                }
                return response1;
        }
    }
}
