/*
 * Maps a kind number to a fixed string; DataExportTask broadcasts the string for kind 3 as an
 * Intent action. Each call to toString decodes a byte array into a new String. Nothing is cached,
 * so compare results with equals, not ==.
 */
package unnamed;

public final class TaskerAction {

    /**
     * Any int is accepted: 0 to 28 each select their own string, and every other value gets the
     * default one.
     */
    public final int kind;


    public TaskerAction(final int kind) {
        this.kind = kind;
    }


    /**
     * new String(byte[]) decodes with the platform default charset.
     */
    @Override public final String toString() {
        switch (this.kind) {
            case 0:
                // Every case builds its string in the same way; only the bytes differ.
                final String decodedString = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 66, 97, 110, 100, 68, 78, 68, 69, 110, 97, 98, 108, 101});
                return decodedString;
            case 1:
                final String decodedString1 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 66, 97, 110, 100, 68, 78, 68, 68, 105, 115, 97, 98, 108, 101});
                return decodedString1;
            case 2:
                final String decodedString2 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 69, 120, 112, 111, 114, 116, 65, 108, 108, 83, 112, 114, 101, 97, 100, 115, 104, 101, 101, 116, 68, 97, 116, 97});
                return decodedString2;
            case 3:
                // DataExportTask broadcasts this value after its five exports return.
                final String decodedString3 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 69, 120, 112, 111, 114, 116, 65, 108, 108, 83, 112, 114, 101, 97, 100, 115, 104, 101, 101, 116, 68, 97, 116, 97, 68, 111, 110, 101});
                return decodedString3;
            case 4:
                final String decodedString4 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 65, 108, 97, 114, 109, 69, 110, 97, 98, 108, 101});
                return decodedString4;
            case 5:
                final String decodedString5 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 65, 108, 97, 114, 109, 68, 105, 115, 97, 98, 108, 101});
                return decodedString5;
            case 6:
                final String decodedString6 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 80, 114, 111, 102, 105, 108, 101, 83, 101, 116});
                return decodedString6;
            case 7:
                final String decodedString7 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 46, 119, 101, 97, 116, 104, 101, 114, 85, 112, 100, 97, 116, 101});
                return decodedString7;
            case 8:
                final String decodedString8 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 46, 115, 101, 110, 115, 111, 114, 68, 97, 116, 97});
                return decodedString8;
            case 9:
                final String decodedString9 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 46, 115, 101, 110, 115, 111, 114, 83, 116, 97, 114, 116});
                return decodedString9;
            case 10:
                final String decodedString10 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 46, 115, 101, 110, 115, 111, 114, 83, 116, 111, 112});
                return decodedString10;
            case 11:
                final String decodedString11 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 46, 99, 97, 108, 108, 82, 101, 106, 101, 99, 116, 101, 100});
                return decodedString11;
            case 12:
                final String decodedString12 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 46, 99, 97, 108, 108, 73, 103, 110, 111, 114, 101, 100});
                return decodedString12;
            case 13:
                final String decodedString13 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 46, 112, 104, 111, 110, 101, 76, 111, 115, 116, 83, 116, 97, 114, 116});
                return decodedString13;
            case 14:
                final String decodedString14 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 46, 112, 104, 111, 110, 101, 76, 111, 115, 116, 83, 116, 111, 112});
                return decodedString14;
            case 15:
                final String decodedString15 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 46, 115, 104, 111, 119, 101, 114, 77, 111, 100, 101, 69, 110, 97, 98, 108, 101});
                return decodedString15;
            case 16:
                final String decodedString16 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 46, 115, 104, 111, 119, 101, 114, 77, 111, 100, 101, 68, 105, 115, 97, 98, 108, 101});
                return decodedString16;
            case 17:
                final String decodedString17 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 46, 98, 97, 99, 107, 117, 112, 82, 117, 110});
                return decodedString17;
            case 18:
                final String decodedString18 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 66, 97, 110, 100, 65, 79, 68, 68, 105, 115, 97, 98, 108, 101});
                return decodedString18;
            case 19:
                final String decodedString19 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 66, 97, 110, 100, 65, 79, 68, 69, 110, 97, 98, 108, 101});
                return decodedString19;
            case 20:
                final String decodedString20 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 46, 116, 114, 105, 103, 103, 101, 114, 46, 101, 97, 114, 108, 121, 66, 105, 114, 100});
                return decodedString20;
            case 21:
                final String decodedString21 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 46, 116, 114, 105, 103, 103, 101, 114, 46, 98, 97, 110, 100, 67, 111, 110, 110, 101, 99, 116, 101, 100});
                return decodedString21;
            case 22:
                final String decodedString22 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 46, 116, 114, 105, 103, 103, 101, 114, 46, 98, 97, 110, 100, 68, 105, 115, 99, 111, 110, 110, 101, 99, 116, 101, 100});
                return decodedString22;
            case 23:
                final String decodedString23 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 46, 116, 114, 105, 103, 103, 101, 114, 46, 110, 111, 116, 87, 101, 97, 114, 105, 110, 103});
                return decodedString23;
            case 24:
                final String decodedString24 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 46, 116, 114, 105, 103, 103, 101, 114, 46, 102, 101, 108, 108, 65, 115, 108, 101, 101, 112});
                return decodedString24;
            case 25:
                final String decodedString25 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 46, 116, 114, 105, 103, 103, 101, 114, 46, 119, 111, 107, 101, 85, 112});
                return decodedString25;
            case 26:
                final String decodedString26 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 46, 116, 114, 105, 103, 103, 101, 114, 46, 115, 116, 101, 112, 115, 71, 111, 97, 108, 82, 101, 97, 99, 104, 101, 100});
                return decodedString26;
            case 27:
                final String decodedString27 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 46, 102, 101, 108, 108, 65, 115, 108, 101, 101, 112});
                return decodedString27;
            case 28:
                final String decodedString28 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 46, 115, 116, 101, 112, 115, 71, 111, 97, 108, 82, 101, 97, 99, 104, 101, 100});
                return decodedString28;
            // Negative kinds and kinds above 28 all end here.
            default:
                final String decodedString29 = new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 116, 97, 115, 107, 101, 114, 46, 110, 111, 116, 87, 101, 97, 114, 105, 110, 103});
                return decodedString29;
        }
    }
}
