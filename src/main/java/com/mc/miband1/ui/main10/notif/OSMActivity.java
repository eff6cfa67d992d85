/*
 * Sets up an OSM page. Its title is the label of the primary OSM package when that package is
 * enabled, and otherwise the label of the fallback package. onActivityResult reacts only to
 * request 10043: result code 1 calls onConfirmed on NotificationHelper3.INSTANCE, and any other
 * result calls requestConfirmation again.
 */
package com.mc.miband1.ui.main10.notif;

import android.content.Intent;
import android.os.Bundle;

import unnamed.OSMFragment;
import unnamed.AppConstants;
import unnamed.ActivityRefHolder;
import unnamed.CommonHelper;
import unnamed.NotificationHelper3;

public class OSMActivity extends ActivityRefHolder {
    @Override
    public final void initPage() {
        // Only the title depends on this check; the fragment and the zeroed more-options ids are
        // the same either way.
        if (CommonHelper.isPackageEnabled(this, AppConstants.osmPackage)) {
            this.pageTitle = CommonHelper.getAppLabel(this, AppConstants.osmPackage, AppConstants.osmPackage);
        } else {
            this.pageTitle = CommonHelper.getAppLabel(this, AppConstants.osmFallbackPackage, AppConstants.osmFallbackPackage);
        }
        this.moreOptionsId = 0;
        this.moreOptionsContainerId = 0;
        OSMFragment fragment = new OSMFragment();
        fragment.setArguments(new Bundle());
        this.pageFragment = fragment;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10043) {
            // Like the literal 1 check, RESULT_OK (-1) and RESULT_CANCELED (0) both fall to the
            // else branch and prompt again.
            if (resultCode == 1) {
                NotificationHelper3.INSTANCE.onConfirmed(OSMActivity.this);
            } else {
                NotificationHelper3.requestConfirmation(OSMActivity.this);
            }
        }
    }

}
