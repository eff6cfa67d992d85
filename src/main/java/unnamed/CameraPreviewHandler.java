/*
 * Handles messages for a ScanPreviewView and writes results straight into its public fields. A
 * preview-size message derives three rects. surfaceRect is the scaled preview. framingRect is the
 * scan box in view coordinates. previewFramingRect is that box mapped into preview pixel
 * coordinates. Camera-error and camera-closed messages are forwarded to the view's state listener,
 * and the error case also stops the camera.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.client.android.R;

public final class CameraPreviewHandler implements Handler.Callback {
    public final ScanPreviewView preview;

    public CameraPreviewHandler(ScanPreviewView preview) {
        this.preview = preview;
    }

    @Override
    public final boolean handleMessage(Message message) {
        ScanPreviewView preview = this.preview;
        PreviewStateListener listener = preview.stateListener;
        int what = message.what;
        if (what == R.id.zxing_prewiew_size_ready) {
            PreviewSize previewSize = (PreviewSize) message.obj;
            int sharedValue = ScanPreviewView.sharedValue;
            preview.previewSize = previewSize;
            PreviewSize containerSize = preview.containerSize;
            // Without a container size nothing changes and the message counts as handled. A
            // missing previewSize or previewLayout clears all three rects, reports an error and
            // returns false.
            if (containerSize != null) {
                if (previewSize != null) {
                    PreviewLayout previewLayout = preview.previewLayout;
                    if (previewLayout != null) {
                        int previewWidth = previewSize.width;
                        int previewHeight = previewSize.height;
                        int containerWidth = containerSize.width;
                        int containerHeight = containerSize.height;
                        // Rects come only from a scaled result with positive width and height.
                        // Otherwise the earlier rects are left in place, but layout and the change
                        // notification still run.
                        Rect scaled = previewLayout.strategy.scale(previewSize, previewLayout.viewSize);
                        if (scaled.width() > 0 && scaled.height() > 0) {
                            preview.surfaceRect = scaled;
                            Rect rect = new Rect(0, 0, containerWidth, containerHeight);
                            Rect rect2 = preview.surfaceRect;
                            // The framing box starts as the part of the scaled surface that lies
                            // inside the container bounds.
                            Rect rect3 = new Rect(rect);
                            rect3.intersect(rect2);
                            if (preview.framingRectSize != null) {
                                // Centres a box of the requested size. Insets never go below zero,
                                // so the box never grows past the intersection. For example, an
                                // intersection 1080 wide with a requested width of 600 is inset
                                // 240 on each side.
                                rect3.inset(Math.max(0, (rect3.width() - preview.framingRectSize.width) / 2), Math.max(0, (rect3.height() - preview.framingRectSize.height) / 2));
                            } else {
                                // Insets every side by marginFraction of the shorter side, then
                                // trims the height so the box becomes square when it is taller
                                // than wide. With 1000x1600 and fraction 0.1: inset 100 gives
                                // 800x1400, then (1400-800)/2 = 300 more gives 800x800.
                                int min = (int) Math.min(rect3.width() * preview.marginFraction, rect3.height() * preview.marginFraction);
                                rect3.inset(min, min);
                                if (rect3.height() > rect3.width()) {
                                    rect3.inset(0, (rect3.height() - rect3.width()) / 2);
                                }
                            }
                            preview.framingRect = rect3;
                            Rect rect4 = new Rect(preview.framingRect);
                            Rect rect5 = preview.surfaceRect;
                            // Moves the box to surface-relative coordinates, then scales each edge
                            // by preview size over surface size with integer division. For
                            // example, left 100 on a 1000-wide surface with a 500-wide preview
                            // becomes 50.
                            rect4.offset(-rect5.left, -rect5.top);
                            preview.previewFramingRect = new Rect((rect4.left * previewWidth) / preview.surfaceRect.width(), (rect4.top * previewHeight) / preview.surfaceRect.height(), (rect4.right * previewWidth) / preview.surfaceRect.width(), (rect4.bottom * previewHeight) / preview.surfaceRect.height());
                            // Rounding can collapse the mapped box. When it does, both framing
                            // rects are cleared and the listener is not told the preview is ready.
                            if (preview.previewFramingRect.width() <= 0 || preview.previewFramingRect.height() <= 0) {
                                preview.previewFramingRect = null;
                                preview.framingRect = null;
                            } else {
                                listener.onPreviewReady();
                            }
                        }
                        preview.requestLayout();
                        preview.notifyPreviewChanged();
                        return true;
                    }
                }
                preview.previewFramingRect = null;
                preview.framingRect = null;
                preview.surfaceRect = null;
                ErrorLog.report("containerSize or previewSize is not set yet");
                return false;
            }
            return true;
        } else if (what == R.id.zxing_camera_error) {
            Exception exc = (Exception) message.obj;
            // The error is ignored when no camera is open. Both this case and camera-closed return
            // false.
            if (preview.camera != null) {
                preview.stopCamera();
                listener.onCameraError(exc);
            }
            return false;
        } else {
            if (what == R.id.zxing_camera_closed) {
                listener.onCameraClosed();
            }
            return false;
        }
    }
}
