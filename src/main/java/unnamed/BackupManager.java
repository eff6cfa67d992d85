package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

/**
 * Backups to the user's Google Drive: the sign-in, and the Drive service of the signed-in
 * account. Backups go to a folder of their own, found by its name.
 */
public final class BackupManager {

    public static final BackupManager INSTANCE = new BackupManager();

    /** Name of the Drive folder that holds the backups. */
    public static final String DEFAULT_KEY = "AppBackup";

    private static final String BACKUP_FILE = "backupAuto.nak";
    private static final String DRIVE_FILE_SCOPE = "https://www.googleapis.com/auth/drive.file";
    private static final int REQUEST_SIGN_IN = 10049;

    /** Drive access of the signed-in account; null until an account is found. */
    public DriveService driveService;

    private BackupManager() {
    }

    private static GoogleSignInOptions signInOptions() {
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope(DRIVE_FILE_SCOPE))
                .build();
    }

    /** The signed-in account, or null; the Drive service is prepared for it. */
    public final GoogleSignInAccount getAccount(Context context) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account != null && driveService == null) {
            driveService = new DriveService(context.getApplicationContext(), account);
        }
        return account;
    }

    /** Id of the backup folder on Drive, or null when there is none yet or no account. */
    public final String getTargetId(Context context) {
        if (getAccount(context) == null) {
            return null;
        }
        return driveService.getKey(DEFAULT_KEY);
    }

    /** Id of the automatic backup file on Drive, or null when there is none. */
    public final String getBackupId(Context context) {
        if (getAccount(context) == null) {
            return null;
        }
        return driveService.getKey(BACKUP_FILE);
    }

    /** Opens the Google sign-in, asking for access to the files the app makes on Drive. */
    public static void requestSignIn(Activity activity) {
        activity.startActivityForResult(GoogleSignIn.getClient(activity, signInOptions()).getSignInIntent(), REQUEST_SIGN_IN);
    }

    /** Signs the account out and forgets its Drive service. */
    public static void reset(Context context) {
        INSTANCE.driveService = null;
        GoogleSignIn.getClient(context, signInOptions()).signOut();
    }
}
