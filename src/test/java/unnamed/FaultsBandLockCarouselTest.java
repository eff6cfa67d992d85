package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.CountDownLatch;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CopyableThreadContextElement;
import kotlinx.coroutines.CoroutineScope;

import org.junit.Test;

/** Faults found in the band's reminder answers and the coroutine context merging. */
public class FaultsBandLockCarouselTest {

    /** A copyable thread element that names its copies and merges. */
    static final class Tag extends AbstractCoroutineContextElement implements CopyableThreadContextElement<String> {
        static final CoroutineContext.Key<Tag> KEY = new CoroutineContext.Key<Tag>() {
        };
        final String name;

        Tag(String name) {
            super(KEY);
            this.name = name;
        }

        @Override
        public String updateThreadContext(CoroutineContext context) {
            return null;
        }

        @Override
        public void restoreThreadContext(CoroutineContext context, String oldState) {
        }

        @Override
        public CopyableThreadContextElement<String> copyForChild() {
            return new Tag(name + "-copy");
        }

        @Override
        public CoroutineContext mergeForChild(CoroutineContext.Element overwritingElement) {
            return new Tag(name + "+" + ((Tag) overwritingElement).name);
        }
    }

    /** Find 14: a waiter released by a type-2 answer reads the answer's status, not -1. */
    @Test
    public void typeTwoAnswerIsStoredBeforeTheWaiterIsReleased() {
        BandResponseHandler handler = new BandResponseHandler(null);
        int[] seenByWaiter = {Integer.MIN_VALUE};
        handler.latch = new CountDownLatch(1) {
            @Override
            public void countDown() {
                seenByWaiter[0] = handler.result;
                super.countDown();
            }
        };
        handler.onResponse(null, 0, new byte[]{2, 3});
        assertEquals(3, seenByWaiter[0]);
    }

    /** Find 17: a new context copies the scope's copyable element; equal keys are merged. */
    @Test
    public void copyableElementsAreCopiedAndMerged() {
        CoroutineScope scope = () -> new Tag("a");
        CoroutineContext child = ContextUtils.createContext(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE);
        assertEquals("a-copy", child.get(Tag.KEY).name);
        CoroutineContext merged = ContextUtils.mergeContexts(new Tag("a"), new Tag("b"), false);
        assertEquals("a+b", merged.get(Tag.KEY).name);
    }
}
