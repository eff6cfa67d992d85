package unnamed;

import android.media.projection.MediaProjection;

import com.mc.miband1.NotifyMediaProjectionService;

/**
 * Told when the screen projection stops (the user or the system ended it): releases the capture
 * on the service's handler and then runs the service's pending action.
 */
public final class ProjectionStopCallback extends MediaProjection.Callback {
    public final NotifyMediaProjectionService service;

    public ProjectionStopCallback(NotifyMediaProjectionService service) {
        this.service = service;
    }

    @Override
    public void onStop() {
        service.handler.post(new DispatchRunnable10(this, 12));
    }
}
