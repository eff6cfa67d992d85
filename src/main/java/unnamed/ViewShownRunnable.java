/*
 * Runnable that dismisses a PopupView if it is currently shown, with kind controlling only how
 * exceptions from isShown or dismiss are handled. Kinds 0, 1, 5, 6 and any other value print the
 * stack trace, kind 2 ignores the exception silently, and kinds 3 and 4 have no catch, so the
 * exception reaches whoever calls run.
 */
package unnamed;

public final class ViewShownRunnable implements Runnable {

    public final PopupView view_;
    /**
     * Selects the exception handling only; every kind performs the same check and dismiss.
     */
    public final int kind;


    public ViewShownRunnable(PopupView popupView, int i) {
        this.kind = i;
        this.view_ = popupView;
    }

    @Override // java.lang.Runnable
    public void run() {
        int i = this.kind;
        PopupView view = this.view_;
        switch (i) {
            case 0:
                try {
                    if (view.isShown()) {
                        view.dismiss();
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    if (view.isShown()) {
                        view.dismiss();
                        break;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;
            case 2:
                try {
                    if (view.isShown()) {
                        view.dismiss();
                        break;
                    }
                } catch (Exception unused) {
                }
                break;
            case 3:
                // Kinds 3 and 4 have no try block, so a failure here is thrown out of run.
                if (view.isShown()) {
                    view.dismiss();
                    break;
                }
                break;
            case 4:
                if (view.isShown()) {
                    view.dismiss();
                    break;
                }
                break;
            case 5:
                try {
                    if (view.isShown()) {
                        view.dismiss();
                        break;
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                break;
            case 6:
                try {
                    if (view.isShown()) {
                        view.dismiss();
                        break;
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                break;
            default:
                try {
                    if (view.isShown()) {
                        view.dismiss();
                        break;
                    }
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
                break;
        }
    }
}
