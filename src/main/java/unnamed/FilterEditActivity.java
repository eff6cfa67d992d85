package unnamed;

import com.mc.miband1.ui.appsettings.ContentFilterWizardActivity;

/**
 * The content filter screen (its inclusive and exclusive filter rows) under the name that
 * FilterRowRemover uses.
 */
public abstract class FilterEditActivity extends ContentFilterWizardActivity {
}
