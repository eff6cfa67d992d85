/*
 * Runnable that runs one deferred action on a BandConnection, chosen by kind: 0 sends a fixed
 * internal action through the connection's context, any other value invokes its callback.
 */
package unnamed;

public final class DelayedTask3 implements Runnable
{
    public final int kind;
    public final BandConnection connection;
    
    public DelayedTask3(final BandConnection connection, final int kind) {
        this.kind = kind;
        this.connection = connection;
    }
    
    @Override
    public final void run() {
        final int kind = this.kind;
        final BandConnection connection = this.connection;
        switch (kind) {
            // Taken for every kind except 0, negative values included.
            default: {
                connection.callback.invoke();
                return;
            }
            case 0: {
                CommonHelper.sendInternalAction(connection.context, "48dcaaae-48bb-462f-89ae-830741a42389");
                return;
            }
        }
    }
}
