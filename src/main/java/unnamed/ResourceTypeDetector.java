/*
 * Classifies a byte buffer as a font, Latin font, watchface, compressed resource or firmware image
 * by checking known signatures in a fixed order. It returns INVALID when the buffer is null or
 * nothing matches. Earlier checks win, so a buffer that matches a font header is never tested
 * against the later formats.
 */
package unnamed;

public class ResourceTypeDetector extends BinaryFileParser {

    public static final byte[] WATCHFACE_SIGNATURE = {0x55, 0x49, 0x48, 0x48};

    public ResourceTypeDetector(byte[] buffer, boolean skipDataValidation, FileType expectedType) {
        super(buffer, skipDataValidation, expectedType);
    }

    @Override
    public FileType detectType(byte[] bytes) {
        FileType type = FileType.INVALID;

        if (bytes == null) {
            return type;
        }

        // A font header is accepted only when byte 9 is between 3 and 6; any other value marks the
        // buffer INVALID. The buffer needs at least 10 bytes here.
        if (ByteArrays.matchesAt(bytes, 0, BinaryFileParser.FONT_HEADER)) {
            // Font
            type = FileType.FONT;
            byte ver = bytes[9];
            switch (ver) {
                case 3:
                case 4:
                case 5:
                case 6:
                    break;
                default:
                    type = FileType.INVALID;
                    break;
            }
        } else if (ByteArrays.matchesAt(bytes, 0, BinaryFileParser.LATIN_FONT_HEADER)) {
            // Latin
            type = FileType.FONT;
            // A byte 10 of 2, 7 or 10 selects FONT_LATIN, while 1 or any other value leaves the
            // plain FONT type.
            byte verMajor = bytes[10];
            switch (verMajor) {
                case 1:
                    break;
                case 2:
                case 10:
                case 7:
                    type = FileType.FONT_LATIN;
                    break;
            }

        } else if (ByteArrays.matchesAt(bytes, 0, WATCHFACE_SIGNATURE) ||
        		ByteArrays.matchesAt(bytes, 0, BinaryFileParser.WATCHFACE_HEADER)) {
            // Watchface
            type = FileType.WATCHFACE;
        } else if (ByteArrays.matchesAt(bytes, 0, BinaryFileParser.RES_HEADER) ||
                ByteArrays.matchesAt(bytes, 0, BinaryFileParser.RES_COMPRESSED_HEADER) ||
                ByteArrays.matchesAt(bytes, 9, BinaryFileParser.RES_COMPRESSED_HEADER) ||
                ByteArrays.matchesAt(bytes, 13, BinaryFileParser.RES_COMPRESSED_HEADER)) {
            // Binary
            type = FileType.RES_COMPRESSED;
        } else {
            System.currentTimeMillis();

            // The primary firmware header is searched for only between offsets 830122 and 904942,
            // and a positive index counts as a match.
            int firstIndex = CommonHelper.indexOfBytesInRange(bytes, BinaryFileParser.FIRMWARE_HEADER, 830122, 904942);
            if (firstIndex > 0) {
                type = FileType.FIRMWARE;
            } else {
                System.currentTimeMillis();

                // If the primary search fails, the alternate header is searched for across the
                // whole buffer; a match at offset 0 fails the positive-index test.
                firstIndex = CommonHelper.indexOfBytesInRange(bytes, BinaryFileParser.FIRMWARE_HEADER_ALT, 0, bytes.length);
                if (firstIndex > 0) {
                    type = FileType.FIRMWARE;
                }
            }

        }

        return type;
    }

}
