/*
 * Presents a primary request and a fallback request as one Request, and acts as the parent
 * NodeTree for both. Each side's progress is an int state guarded by lock; besides the listed
 * states, insert sets 5. begin starts only the primary; the fallback starts when the primary is
 * passed to insert. Child events are forwarded to parent when there is one, and contains,
 * containsNode, isAttached and getRoot climb the tree. The constructor sets only lock and parent,
 * so primary and fallback must be assigned before any other method runs.
 */
package unnamed;

public final class RequestCoordinator implements NodeTree, Request {
    public final NodeTree parent;
    public volatile Request fallback;
    public volatile Request primary;
    public final Object lock;
    // states: 1 running, 2 paused, 3 cleared, 4 complete
    public int primaryState = 3;
    public int fallbackState = 3;

    @Override
    public final boolean isEmpty() {
        synchronized (lock) {
            // Reports empty when either side is empty.
            return primary.isEmpty() || fallback.isEmpty();
        }
    }

    @Override
    public final boolean contains(Request request) {
        synchronized (lock) {
            NodeTree parentTree = parent;
            // Only the primary counts, and only while parent, if present, also contains this
            // coordinator.
            return (parentTree == null || parentTree.contains(this)) && request.equals(primary);
        }
    }

    @Override
    public final boolean isCleared() {
        boolean cleared;
        synchronized (lock) {
            // Cleared only when both sides are in state 3.
            cleared = primaryState == 3 && fallbackState == 3;
        }
        return cleared;
    }

    @Override
    public final void clear() {
        synchronized (lock) {
            // The primary is always cleared; the fallback is cleared only if it has left state 3,
            // so a fallback that never started is not touched.
            primaryState = 3;
            primary.clear();
            if (fallbackState != 3) {
                fallbackState = 3;
                fallback.clear();
            }
        }
    }

    @Override
    public final boolean isEquivalent(Request other) {
        // Reads primary and fallback without taking lock; both pairs must be equivalent.
        if (!(other instanceof RequestCoordinator)) {
            return false;
        }
        RequestCoordinator otherCoordinator = (RequestCoordinator) other;
        return primary.isEquivalent(otherCoordinator.primary) && fallback.isEquivalent(otherCoordinator.fallback);
    }

    @Override
    public final void insert(Request request) {
        synchronized (lock) {
            // An insert from the fallback sets it to 5 and passes this coordinator up to parent.
            // Any other request sets the primary to 5 and starts the fallback unless it is already
            // in state 1; that branch does not notify parent.
            if (request.equals(fallback)) {
                fallbackState = 5;
                NodeTree parentTree = parent;
                if (parentTree != null) {
                    parentTree.insert(this);
                }
                return;
            }
            primaryState = 5;
            if (fallbackState != 1) {
                fallbackState = 1;
                fallback.begin();
            }
        }
    }

    @Override
    public final void remove(Request request) {
        synchronized (lock) {
            // Whichever side matches moves to 4; parent.remove is called even when the request
            // matches neither side.
            if (request.equals(primary)) {
                primaryState = 4;
            } else if (request.equals(fallback)) {
                fallbackState = 4;
            }
            NodeTree parentTree = parent;
            if (parentTree != null) {
                parentTree.remove(this);
            }
        }
    }

    @Override
    public final boolean containsNode(Request request) {
        synchronized (lock) {
            NodeTree parentTree = parent;
            boolean result = false;
            if (parentTree == null || parentTree.containsNode(this)) {
                boolean matches;
                // Until the primary reaches 5, only the primary matches. After that, only the
                // fallback matches, and only in state 4 or 5; for example, primaryState 5 with
                // fallbackState 1 gives false.
                if (primaryState != 5) {
                    matches = request.equals(primary);
                } else if (request.equals(fallback)) {
                    int state = fallbackState;
                    matches = state == 4 || state == 5;
                } else {
                    matches = false;
                }
                if (matches) {
                    result = true;
                }
            }
            return result;
        }
    }

    @Override
    public final NodeTree getRoot() {
        // With no parent, this coordinator is its own root.
        NodeTree root = this;
        synchronized (lock) {
            NodeTree parentTree = parent;
            if (parentTree != null) {
                root = parentTree.getRoot();
            }
        }
        return root;
    }

    @Override
    public final boolean isAttached(Request request) {
        boolean attached;
        synchronized (lock) {
            NodeTree parentTree = parent;
            // True when there is no parent; the request argument itself is never consulted.
            attached = parentTree == null || parentTree.isAttached(this);
        }
        return attached;
    }

    @Override
    public final void begin() {
        synchronized (lock) {
            // Starts the primary only if it is not already in state 1; the fallback is left alone.
            if (primaryState != 1) {
                primaryState = 1;
                primary.begin();
            }
        }
    }

    @Override
    public final boolean isComplete() {
        boolean complete;
        synchronized (lock) {
            // Complete as soon as either side reaches state 4.
            complete = primaryState == 4 || fallbackState == 4;
        }
        return complete;
    }

    @Override
    public final boolean isRunning() {
        boolean running;
        synchronized (lock) {
            running = primaryState == 1 || fallbackState == 1;
        }
        return running;
    }

    @Override
    public final void pause() {
        synchronized (lock) {
            // Only sides currently in state 1 are paused and moved to 2.
            if (primaryState == 1) {
                primaryState = 2;
                primary.pause();
            }
            if (fallbackState == 1) {
                fallbackState = 2;
                fallback.pause();
            }
        }
    }

    public RequestCoordinator(Object lock, NodeTree parent) {
        this.lock = lock;
        this.parent = parent;
    }
}
