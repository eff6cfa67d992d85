/*
 * Abstract base that builds a throwaway ControllerBase; subclasses provide a LifecycleState and
 * manage ResultListeners.
 */
package unnamed;

public abstract class SessionController
{
    public SessionController() {
        new ControllerBase(null);
    }
    
    public abstract LifecycleState provideSession();
    
    public abstract void attach(final ResultListener listener);
    
    public abstract void detach(final ResultListener listener);
}
