package unnamed;

import androidx.room.RoomOpenHelper;

/**
 * The open delegate of a Room database: it creates, drops and checks the tables, and carries the
 * schema version with the identity hash (and the older, legacy hash) that the open helper compares
 * with the one stored in room_master_table.
 */
public abstract class OpenHelperDelegate extends RoomOpenHelper.Delegate {
    public final String identityHash;
    public final String legacyIdentityHash;

    public OpenHelperDelegate(int version, String identityHash, String legacyIdentityHash) {
        super(version);
        this.identityHash = identityHash;
        this.legacyIdentityHash = legacyIdentityHash;
    }
}
