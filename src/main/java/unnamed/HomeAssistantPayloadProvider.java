/*
 * Supplies the text for one field of the Home Assistant button activity, chosen by mode: 0 the
 * default text, 1 the entity id, 2 the service, 3 the service data, and any other mode the extra
 * text. useFallback is true only for mode 1 with an empty entity id, and in that case getText
 * returns a fixed sample JSON body picked by the activity's selectedId instead of the stored
 * value.
 */
package unnamed;

import android.text.TextUtils;

import com.mc.miband1.ui.button.ButtonHomeAssistantActivity;

public final class HomeAssistantPayloadProvider extends TextSource {

    public final int mode;
    public final ButtonHomeAssistantActivity activity;

    public HomeAssistantPayloadProvider(ButtonHomeAssistantActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final String getText() {
        ButtonHomeAssistantActivity httpRequestActivity = activity;
        switch (mode) {
            case 0:
                return httpRequestActivity.settings.getDefaultText();
            case 1:
                // A non-empty entity id is returned as is; only an empty or null one reaches the
                // sample bodies below.
                if (!useFallback()) return httpRequestActivity.settings.getEntityId();

                int activities = ButtonHomeAssistantActivity.fallbackCount;
                ButtonHomeAssistantActivity this0 = activity;
                String activities4;
                // sample payload for the selected request type
                if (this0.selectedId == 0x7e) {
                    activities4 = "{\n" +
                            "    \"state\": \"below_horizon\",\n" +
                            "    \"attributes\": {\n" +
                            "        \"next_rising\":\"2016-05-31T03:39:14+00:00\",\n" +
                            "        \"next_setting\":\"2016-05-31T19:16:42+00:00\"\n" +
                            "    }\n" +
                            "}";
                } else {
                    activities4 = this0.selectedId == 0x81 ? "{\n" +
                            "    \"template\": \"Paulus is at {{ states('device_tracker.paulus') }}!\"\n" +
                            "}" : this0.selectedId == 0x82 ? "{ \"name\": \"SetTimer\", \"data\": { \"seconds\": \"30\" } }" : "";
                }
                return activities4;
            case 2:
                return httpRequestActivity.settings.getService();
            case 3:
                return httpRequestActivity.settings.getServiceData();
        }
        // Reached by every mode other than 0 to 3.
        return httpRequestActivity.settings.getExtraText();
    }

    @Override
    public final boolean useFallback() {
        switch (mode) {
            case 0:
                return false;
            case 1:
                return TextUtils.isEmpty(activity.settings.getEntityId());
            default:
                return false;
        }
    }
}
