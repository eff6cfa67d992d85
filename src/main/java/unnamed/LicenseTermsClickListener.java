package unnamed;

import android.view.View;

import com.mc.miband1.R;

/** The licence terms title of the purchase dialog: a tap shows or hides the terms below it. */
public final class LicenseTermsClickListener implements View.OnClickListener {

    public final View root;
    public final int kind;

    public LicenseTermsClickListener(View root, int kind) {
        this.root = root;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        View terms = root.findViewById(R.id.containerLicenseTerms);
        if (terms != null) {
            terms.setVisibility(terms.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
