/*
 * Sets up a Komoot page whose title comes from CommonHelper.getAppLabel, with the Komoot package
 * passed twice. onActivityResult reacts only to request 10043: result code 1 calls onConfirmed on
 * NotificationHelper3.INSTANCE, and any other result calls requestConfirmation again.
 */
package com.mc.miband1.ui.main10.notif;

import android.content.Intent;
import android.os.Bundle;

import unnamed.KomootFragment;
import unnamed.AppConstants;
import unnamed.ActivityRefHolder;
import unnamed.CommonHelper;
import unnamed.NotificationHelper3;

public class KomootActivity extends ActivityRefHolder {
    @Override
    public final void initPage() {
        this.pageTitle = CommonHelper.getAppLabel(this, AppConstants.komootPackage, AppConstants.komootPackage);
        this.moreOptionsId = 0;
        this.moreOptionsContainerId = 0;
        KomootFragment fragment = new KomootFragment();
        fragment.setArguments(new Bundle());
        this.pageFragment = fragment;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10043) {
            // The literal 1 equals RESULT_FIRST_USER, not RESULT_OK (-1), so a plain OK or a
            // cancellation leads to a new confirmation request.
            if (resultCode == 1) {
                NotificationHelper3.INSTANCE.onConfirmed(KomootActivity.this);
            } else {
                NotificationHelper3.requestConfirmation(KomootActivity.this);
            }
        }
    }

}
