package unnamed;

import android.os.Parcel;

import com.mc.miband1.model.UserPreferences;

/**
 * The user profile as the health companion app receives it. The parcel layout of that profile is
 * not in this build, so the item writes nothing.
 */
public final class ProfileMapper {
    private ProfileMapper() {
    }

    public static SyncItem toUserProfile(UserPreferences userPreferences) {
        return new SyncItem() {
            @Override
            public void writeParcelContainer(Parcel parcel) {
            }
        };
    }
}
