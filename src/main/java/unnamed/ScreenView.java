package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

/**
 * The integrations page of themes 0 and 4 and up (screen mirroring, data export). The host
 * activity, when it handles the page's actions, is kept in callback while the page is attached.
 */
public class ScreenView extends BaseFragment {

    public ActionCallback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActionCallback) {
            callback = (ActionCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_integrations, container, false);
    }

    /**
     * The screen mirror card (DispatchClickListener action 0), the maps card (action 1) and the
     * data export card, whose DataExportTask (kind 1) asks for the summary or detailed export of
     * all stored data.
     */
    @Override
    public void onViewCreated(View view) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        DialogUtils.setClickListener(new DispatchClickListener(0, this, UserPreferences.getInstance(context)), view.findViewById(R.id.cardViewScreenMirror));
        DialogUtils.setClickListener(new DispatchClickListener(1, this, context), view.findViewById(R.id.cardViewMaps));
        view.findViewById(R.id.cardViewExportData).setOnClickListener(v -> new DataExportTask(new Presenter(this), 0L, System.currentTimeMillis(), 1).run());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }
}
