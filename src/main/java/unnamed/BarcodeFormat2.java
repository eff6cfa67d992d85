/*
 * Enumerates thirteen barcode formats, linear and two-dimensional, in declaration order.
 */
package unnamed;

    public enum BarcodeFormat2 {
        AZTEC, CODE_39, CODE_93, CODE_128, CODABAR, DATA_MATRIX, EAN_8, EAN_13, ITF, PDF_417, QR_CODE, UPC_A, UPC_E
    }
