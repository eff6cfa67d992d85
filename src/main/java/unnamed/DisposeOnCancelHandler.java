/*
 * Lets a coroutine DisposableHandle act as an error callback: onError disposes the handle and
 * ignores the throwable, and toString shows the handle.
 */
package unnamed;

public final class DisposeOnCancelHandler implements ErrorCallback {
    public final kotlinx.coroutines.DisposableHandle disposable;

    public DisposeOnCancelHandler(kotlinx.coroutines.DisposableHandle callback) {
        this.disposable = callback;
    }

    @Override
    public final void onError(Throwable th) {
        this.disposable.dispose();
    }

    @Override
    public final String toString() {
        return "DisposeOnCancel[" + this.disposable + ']';
    }
}
