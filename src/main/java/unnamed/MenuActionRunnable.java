/*
 * Runnable that turns a numeric menu or band action code into one step on the BandActionReceiver's
 * service. Many codes only show the proOnlyMessage toast. The rest reach the BLE manager: they
 * connect, disconnect, sync alarms or reset its data handler, or they push time, wear-mode or
 * display settings through a BandDataHandler. Code 13 goes to the service's pauseOrResumeWorkout
 * instead. Codes not listed, negative ones included, reset the data handler.
 */
package unnamed;

import android.widget.Toast;

public final class MenuActionRunnable implements Runnable
{
    /**
     * Action code chosen by whoever posts the runnable; read once per run.
     */
    public final int kind;
    public final BandActionReceiver receiver;
    
    public MenuActionRunnable(final BandActionReceiver receiver, final int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }
    
    @Override
    public final void run() {
        // Several codes share a behaviour: 9 and 16 both connect, 20 and 21 both send wear mode,
        // 22 and 23 both send display settings.
        switch (this.kind) {
            case 0: {
                // The duration argument 1 is Toast.LENGTH_LONG; the message comes from
                // AppConstants.proOnlyMessage, as in every other toast case.
                Toast.makeText(this.receiver.service.getApplicationContext(), AppConstants.proOnlyMessage, 1).show();
                break;
            }
            case 1: {
                Toast.makeText(this.receiver.service.getApplicationContext(), AppConstants.proOnlyMessage, 1).show();
                break;
            }
            case 2: {
                Toast.makeText(this.receiver.service.getApplicationContext(), AppConstants.proOnlyMessage, 1).show();
                break;
            }
            case 3: {
                ((BandDataHandler)this.receiver.service.bleManager.dataHandler).sendTimeSettings();
                break;
            }
            case 4: {
                Toast.makeText(this.receiver.service.getApplicationContext(), AppConstants.proOnlyMessage, 1).show();
                break;
            }
            case 5: {
                ((BandDataHandler)this.receiver.service.bleManager.dataHandler).ensureServiceRunning();
                break;
            }
            case 6: {
                Toast.makeText(this.receiver.service.getApplicationContext(), AppConstants.proOnlyMessage, 1).show();
                break;
            }
            case 7: {
                Toast.makeText(this.receiver.service.getApplicationContext(), AppConstants.proOnlyMessage, 1).show();
                break;
            }
            case 8: {
                Toast.makeText(this.receiver.service.getApplicationContext(), AppConstants.proOnlyMessage, 1).show();
                break;
            }
            case 9: {
                // When the service has no BLE manager the action is silently dropped.
                if (this.receiver.service.bleManager != null) {
                    this.receiver.service.bleManager.connect(true);
                    break;
                }
                break;
            }
            case 10: {
                if (this.receiver.service.bleManager != null) {
                    // Passes true, the same flag the connect cases use.
                    this.receiver.service.bleManager.disconnect(true);
                    break;
                }
                break;
            }
            case 11: {
                Toast.makeText(this.receiver.service.getApplicationContext(), AppConstants.proOnlyMessage, 1).show();
                break;
            }
            case 12: {
                Toast.makeText(this.receiver.service.getApplicationContext(), AppConstants.proOnlyMessage, 1).show();
                break;
            }
            case 13: {
                // Always passes false.
                this.receiver.service.pauseOrResumeWorkout(false);
                break;
            }
            case 14: {
                Toast.makeText(this.receiver.service.getApplicationContext(), AppConstants.proOnlyMessage, 1).show();
                break;
            }
            case 15: {
                Toast.makeText(this.receiver.service.getApplicationContext(), AppConstants.proOnlyMessage, 1).show();
                break;
            }
            case 16: {
                if (this.receiver.service.bleManager != null) {
                    this.receiver.service.bleManager.connect(true);
                    break;
                }
                break;
            }
            case 17: {
                Toast.makeText(this.receiver.service.getApplicationContext(), AppConstants.proOnlyMessage, 1).show();
                break;
            }
            case 18: {
                Toast.makeText(this.receiver.service.getApplicationContext(), AppConstants.proOnlyMessage, 1).show();
                break;
            }
            case 19: {
                Toast.makeText(this.receiver.service.getApplicationContext(), AppConstants.proOnlyMessage, 1).show();
                break;
            }
            case 20: {
                ((BandDataHandler)this.receiver.service.bleManager.dataHandler).sendWearMode();
                break;
            }
            case 21: {
                ((BandDataHandler)this.receiver.service.bleManager.dataHandler).sendWearMode();
                break;
            }
            case 22: {
                ((BandDataHandler)this.receiver.service.bleManager.dataHandler).sendDisplaySettings();
                break;
            }
            case 23: {
                ((BandDataHandler)this.receiver.service.bleManager.dataHandler).sendDisplaySettings();
                break;
            }
            case 24: {
                if (this.receiver.service.bleManager != null) {
                    // Passes false to syncAlarms and only runs when a BLE manager exists.
                    this.receiver.service.bleManager.syncAlarms(false);
                    break;
                }
                break;
            }
            default: {
                // Fallback for any code outside 0 to 24; it resets the handler through its base
                // type, so no cast is needed here.
                if (this.receiver.service.bleManager != null) {
                    this.receiver.service.bleManager.dataHandler.reset();
                    break;
                }
                break;
            }
        }
    }
}
