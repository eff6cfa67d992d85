/*
 * Finds a usable connection for one call to one address. It first keeps the call's current
 * connection if that connection still accepts exchanges and points at the same host and port.
 * Otherwise it asks the pool, then walks route batches from a route iterator that it creates on
 * first use, and connects a fresh connection on the chosen route. After connecting it asks the
 * pool again, and if a pooled connection now fits, that one wins and the fresh socket is closed.
 * Unhealthy results are barred from new exchanges and the loop retries; trackFailure updates the
 * counters and clears the remembered route between attempts.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;

import kotlin.Unit;

public final class ConnectionFinder {
    public final ConnectionAddress address;
    public final PooledConnectionStore connectionPool;
    public final CallEventListener eventListener;
    /**
     * Set after a fresh connection loses to a pooled one, so the next pass tries this route first;
     * trackFailure clears it.
     */
    public ConnectionRoute nextRoute;
    /**
     * The three failure counters are reset whenever a new connection is sought, and trackFailure
     * increments exactly one of them per failure.
     */
    public int otherFailureCount;
    public int refusedStreamCount;
    public int routeFailureCount;
    /**
     * The current batch of routes, with nextIndex as its cursor; it is replaced once it is used
     * up.
     */
    public RouteIterator.Batch routeSelection;
    public RouteIterator routeSelector;
    public final HttpCall2 call;


    /**
     * The getClass() calls throw NullPointerException at once for any null argument.
     */
    public ConnectionFinder(PooledConnectionStore connectionPool, ConnectionAddress address, HttpCall2 call, CallEventListener eventListener) {
        connectionPool.getClass();
        address.getClass();
        call.getClass();
        eventListener.getClass();
        this.connectionPool = connectionPool;
        this.address = address;
        this.call = call;
        this.eventListener = eventListener;
    }

    /**
     * Loops until it returns a healthy connection or throws; cancellation is checked at the top of
     * each pass and again after a route batch is fetched.
     */
    public final PooledConnection findConnection(int connectTimeout, int readTimeout, int writeTimeout, boolean retryEnabled, boolean extensiveHealthChecks) throws SocketException, UnknownHostException {
        while (!this.call.canceled) {
            HttpCall2 currentCall = this.call;
            PooledConnection candidate = currentCall.connection;
            boolean hasMoreRoutes = true;
            found:
            {
                if (candidate != null) {
                    Socket toClose;
                    // Under the connection's lock, the call keeps the connection only if it still
                    // accepts exchanges and its host and port match; otherwise the call releases
                    // it and may hand back a socket to close.
                    synchronized (candidate) {
                        if (!candidate.noNewExchanges) {
                            ParsedUrl candidateUrl = candidate.route.address.url;
                            candidateUrl.getClass();
                            ParsedUrl targetUrl = this.address.url;
                            if (candidateUrl.port == targetUrl.port && candidateUrl.host.equals(targetUrl.host)) {
                                toClose = null;
                            } else {
                                toClose = this.call.releaseConnectionNoEvents();
                            }
                        } else {
                            toClose = this.call.releaseConnectionNoEvents();
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                    // A connection still held here means it was kept, so a pending socket to close
                    // would be inconsistent and is reported as a failed check.
                    if (this.call.connection != null) {
                        // The existing connection can be reused
                        if (toClose == null) {
                            break found;
                        }
                        ErrorLog.illegalState("Check failed.");
                        return null;
                    }
                    // The released socket is closed after the lock has been left.
                    if (toClose != null) {
                        NetUtil.closeQuietly(toClose);
                    }
                    currentCall = this.call;
                    EventListenerCompanion companion = CallEventListener.Companion;
                }
                // The counters are reset only on this path; a kept connection leaves the block
                // before reaching it.
                this.refusedStreamCount = 0;
                this.routeFailureCount = 0;
                this.otherFailureCount = 0;
                // The first pool lookup passes no routes and false as the last flag; later lookups
                // pass the batch's routes, and the lookup after connecting passes true.
                if (this.connectionPool.acquirePooledConnection(this.address, currentCall, null, false)) {
                    candidate = this.call.connection;
                    candidate.getClass();
                    EventListenerCompanion companion = CallEventListener.Companion;
                } else {
                    ConnectionRoute route = this.nextRoute;
                    List routes;
                    // A remembered route is used once and then cleared.
                    if (route != null) {
                        this.nextRoute = null;
                        routes = null;
                    } else {
                        RouteIterator.Batch selection = this.routeSelection;
                        // A new batch is fetched only when there is none or the current one is
                        // used up, and the pool is asked again with that batch's routes before any
                        // new connect.
                        if (selection == null || !selection.hasNext()) {
                            RouteIterator selector = this.routeSelector;
                            if (selector == null) {
                                selector = new RouteIterator(this.address, this.call.client.routeDatabase, this.call, this.eventListener);
                                this.routeSelector = selector;
                            }
                            RouteIterator.Batch nextSelection = selector.nextBatch();
                            this.routeSelection = nextSelection;
                            routes = nextSelection.routes;
                            if (this.call.canceled) {
                                ThrowHelper.throwIOException("Canceled");
                                return null;
                            }
                            if (this.connectionPool.acquirePooledConnection(this.address, this.call, routes, false)) {
                                candidate = this.call.connection;
                                candidate.getClass();
                                EventListenerCompanion companion = CallEventListener.Companion;
                                break found;
                            }
                            // An empty batch stops here rather than reading past the end of its
                            // list.
                            if (!nextSelection.hasNext()) {
                                AppLogger.noSuchElement();
                                return null;
                            }
                            // Advancing nextIndex makes each route in a batch come up at most
                            // once.
                            route = (ConnectionRoute) nextSelection.routes.get(nextSelection.nextIndex++);
                        } else {
                            selection.getClass();
                            if (!selection.hasNext()) {
                                AppLogger.noSuchElement();
                                return null;
                            }
                            route = (ConnectionRoute) selection.routes.get(selection.nextIndex++);
                            routes = null;
                        }
                    }
                    PooledConnection newConnection = new PooledConnection(this.connectionPool, route);
                    // The call holds the in-progress connection while it connects so that a cancel
                    // can reach it; the finally block clears it even when connect throws.
                    this.call.connectionToCancel = newConnection;
                    try {
                        newConnection.connect(connectTimeout, readTimeout, writeTimeout, retryEnabled, this.call, this.eventListener);
                    } finally {
                        this.call.connectionToCancel = null;
                    }
                    // Records in the client's route database that this route connected.
                    this.call.client.routeDatabase.connected(newConnection.route);
                    // If a pooled connection now fits, the call takes it, this route is kept in
                    // nextRoute for a later attempt, and the fresh socket is closed.
                    if (this.connectionPool.acquirePooledConnection(this.address, this.call, routes, true)) {
                        candidate = this.call.connection;
                        candidate.getClass();
                        this.nextRoute = route;
                        Socket rawSocket = newConnection.rawSocket;
                        rawSocket.getClass();
                        NetUtil.closeQuietly(rawSocket);
                        EventListenerCompanion companion = CallEventListener.Companion;
                    } else {
                        // Otherwise, under the new connection's lock, it joins the pool, pool
                        // cleanup is scheduled, and the call acquires it.
                        synchronized (newConnection) {
                            PooledConnectionStore pool = this.connectionPool;
                            byte[] emptyBytes = NetUtil.EMPTY_BYTE_ARRAY;
                            pool.connections.add(newConnection);
                            TaskScheduler.schedule(pool.cleanupQueue, pool.cleanupTask);
                            this.call.acquireConnectionNoEvents(newConnection);
                            Unit unit = Unit.INSTANCE;
                        }
                        EventListenerCompanion companion = CallEventListener.Companion;
                        candidate = newConnection;
                    }
                }
            }
            if (candidate.isHealthy(extensiveHealthChecks)) {
                return candidate;
            }
            // An unhealthy connection is barred from new exchanges, so the next pass releases it
            // from the call.
            candidate.preventNewExchanges();
            // Throws only when no route is remembered, the current batch is used up, and an
            // existing selector has no more batches; a missing selector counts as having more, and
            // every other case loops again.
            if (this.nextRoute == null) {
                RouteIterator.Batch selection = this.routeSelection;
                if (selection != null ? !selection.hasNext() : false) {
                    RouteIterator selector = this.routeSelector;
                    if (selector != null) {
                        hasMoreRoutes = selector.hasNext();
                    }
                    if (hasMoreRoutes) {
                        continue;
                    }
                    ThrowHelper.throwIOException("exhausted all routes");
                    return null;
                }
            }
        }
        ThrowHelper.throwIOException("Canceled");
        return null;
    }

    /**
     * A stream reset with REFUSED_STREAM counts as a refused stream, a connection shutdown counts
     * as a route failure, and anything else as another failure. Clearing nextRoute keeps a route
     * that failed from being tried first.
     */
    public final void trackFailure(IOException iOException) {
        iOException.getClass();
        this.nextRoute = null;
        if ((iOException instanceof StreamResetIOException) && ((StreamResetIOException) iOException).errorCode == ErrorCode.REFUSED_STREAM) {
            this.refusedStreamCount++;
        } else if (iOException instanceof ConnectionShutdownIOException) {
            this.routeFailureCount++;
        } else {
            this.otherFailureCount++;
        }
    }
}
