package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Text buffer that either refers to a shared input array or collects
 * characters in a list of full segments plus a current segment.
 */
public final class CharSegmentBuffer
{
    public static final char[] EMPTY = new char[0];

    public final BufferPool bufferRecycler;

    /*
    /**********************************************************************
    /* Shared input buffering
    /**********************************************************************
     */

    public char[] inputBuffer;

    /**
     * An inputStart of 0 or more means the content is inputBuffer[inputStart,
     * inputStart+inputLength). A value of -1 means the content is in the segments.
     */
    public int inputStart;
    public int inputLength;

    /*
    /**********************************************************************
    /* First, intermediate segments, input
    /**********************************************************************
     */

    public ArrayList segments;

    /**
     * This is set true only after the list exists, and it tells whether the segments need
     * clearing.
     */
    public boolean segmentsUsed;

    /**
     * This is the total number of characters in the full segments, not the number of segments.
     */
    public int segmentsLength;

    // // // Then, current segment

    public char[] currentSegment;

    public int currentSegmentSize;

    /*
    /**********************************************************************
    /* Shared results
    /**********************************************************************
     */

    public String resultString;
    /**
     * Both results are caches and are dropped whenever the content is reset or replaced.
     */
    public char[] resultArray;

    public CharSegmentBuffer(BufferPool bufferRecycler) {
        this.bufferRecycler = bufferRecycler;
    }

    /*
    /**********************************************************************
    /* Low-level buffer handling
    /**********************************************************************
     */

    public final char[] allocCharBuffer(final int minSize) {
        if (null != this.bufferRecycler) {
            // Without a pool, at least 1000 chars are allocated.
            return this.bufferRecycler.allocCharBuffer(2, minSize);
        }
        return new char[Math.max(minSize, 1000)];
    }

    public final void clearSegments()
    {
        segmentsUsed = false;
        segments.clear();
        segmentsLength = currentSegmentSize = 0;
    }

    public final char[] contentsAsArray()
    {
        // The array is cached, so repeated calls return the same instance.
        char[] ch = resultArray;
        if (ch == null) {
            String s = resultString;
            if (s != null) {
                resultArray = ch = s.toCharArray();
            } else if (inputStart >= 0) {
                if (inputLength < 1) {
                    ch = EMPTY;
                } else {
                    // not segmented, can optimize
                    if (inputStart == 0) {
                        ch = Arrays.copyOf(inputBuffer, inputLength);
                    } else {
                        ch = Arrays.copyOfRange(inputBuffer, inputStart, inputStart+inputLength);
                    }
                }
            } else {
                final int size = size();
                if (size < 1) {
                    ch = EMPTY;
                } else {
                    ch = new char[size];
                    int offset = 0;
                    if (null != this.segments) {
                        for (int i = 0, len = segments.size(); i < len; ++i) {
                            // Full segments are copied whole, matching how segmentsLength counts
                            // them.
                            final char[] curr = (char[])segments.get(i);
                            final int currLen = curr.length;
                            System.arraycopy(curr, 0, ch, offset, currLen);
                            offset += currLen;
                        }
                    }
                    System.arraycopy(currentSegment, 0, ch, offset, currentSegmentSize);
                }
            }
            resultArray = ch;
        }
        return ch;
    }

    public final BigDecimal contentsAsDecimal() {
        // Sources that can be parsed in place are tried first. Only multi-segment content is
        // copied into one array.
        if (resultArray != null) {
            return NumberParser.parseBigDecimal(resultArray, 0, resultArray.length);
        }
        if (inputStart >= 0 && inputBuffer != null) {
            return NumberParser.parseBigDecimal(inputBuffer, inputStart, inputLength);
        }
        if ((segmentsLength == 0) && currentSegment != null) {
            return NumberParser.parseBigDecimal(currentSegment, 0, currentSegmentSize);
        }
        char[] buffer = contentsAsArray();
        return NumberParser.parseBigDecimal(buffer, 0, buffer.length);
    }

    public final int contentsAsInt(final boolean negative)
    {
        if (inputStart >= 0 && null != inputBuffer) {
            // When negative, the first char (the sign) is skipped and the result negated. For
            // example, "-42" parses 42 and returns -42.
            return (negative) ? -NumberParser.parseInt(inputBuffer, 1+inputStart, inputLength-1): NumberParser.parseInt(inputBuffer, inputStart, inputLength);
        }

        return (negative) ? -NumberParser.parseInt(currentSegment, 1, currentSegmentSize-1): NumberParser.parseInt(currentSegment, 0, currentSegmentSize);
    }

    public final String contentsAsString()
    {
        String result = resultString;
        if (result == null) {
            // Has array been requested? Can make a shortcut, if so:
            char[] ch = resultArray;
            if (ch != null) {
                result = new String(ch);
            } else {
                // Do we use shared array?
                if (inputStart >= 0) {
                    if (inputLength < 1) {
                        return (resultString = "");
                    }
                    result = new String(inputBuffer, inputStart, inputLength);
                } else { // nope, not shared
                    final int segLen = segmentsLength;
                    final int currLen = currentSegmentSize;
                    if (segLen == 0) { // was within current buffer
                        result = (currLen == 0) ? "" : new String(currentSegment, 0, currLen);
                    } else { // multiple segments, need to build result
                        // The capacity is the exact final length, so no regrowth happens.
                        final StringBuilder sb = new StringBuilder(segLen + currLen);
                        if (null != this.segments) {
                            for (int i = 0, len = segments.size(); i < len; ++i) {
                                final char[] curr = (char[])segments.get(i);
                                sb.append(curr, 0, curr.length);
                            }
                        }
                        sb.append(currentSegment, 0, currentSegmentSize);
                        result = sb.toString();
                    }
                }
            }
            resultString = result;
        }
        return result;
    }

    /**
     * Method called to clear out any content text buffer may have, and
     * initializes buffer to use non-shared data.
     */
    public final char[] resetWithEmpty()
    {
        // A value of -1 switches to own segments.
        inputStart = -1; // indicates shared buffer not used
        currentSegmentSize = inputLength = 0;
        inputBuffer = null;
        resultString = null;
        resultArray = null;

        // And then reset internal input buffers, if necessary:
        if (segmentsUsed) {
            clearSegments();
        }
        if (null == currentSegment) {
            // An existing current segment is reused rather than reallocated.
            return (this.currentSegment = allocCharBuffer(0));
        }
        return currentSegment;
    }

    /**
     * Moves the current segment to the list of full segments and
     * starts a new, larger current segment.
     */
    public final void expandCurrentSegment()
    {
        final char[] curr = currentSegment;
        // Let's grow by 50% by default
        int len = curr.length;
        // For example, 1000 becomes 1500. Sizes are capped at 262144, so from that size on
        // segments stop growing.
        int newLen = len + (len >> 1);
        // but stay between the minimum and maximum segment sizes
        if (newLen < 1000) {
            newLen = 1000;
        } else if (newLen > 262144) {
            newLen = 262144;
        }
        ArrayList segments = this.segments;
        if (null == segments) {
            this.segments = segments = new ArrayList();
        }
        segmentsUsed = true;
        // The whole array length counts toward segmentsLength, so this must only run when the
        // segment is full.
        segments.add(curr);
        segmentsLength += len;
        this.currentSegmentSize = 0;
        currentSegment = new char[newLen];
    }

    /**
     * Moves the current segment to the list of full segments and
     * starts a new, larger current segment.
     *
     * @return the new current segment
     */
    public final char[] finishCurrentSegment()
    {
        ArrayList segments = this.segments;
        if (null == segments) {
            this.segments = segments = new ArrayList();
        }
        segmentsUsed = true;
        segments.add(currentSegment);

        int oldLen = currentSegment.length;
        segmentsLength += oldLen;
        this.currentSegmentSize = 0;

        // Let's grow by 50% by default
        int newLen = oldLen + (oldLen >> 1);
        // but stay between the minimum and maximum segment sizes
        if (newLen < 1000) {
            newLen = 1000;
        } else if (newLen > 262144) {
            newLen = 262144;
        }
        return (currentSegment = new char[newLen]);
    }

    /**
     * Returns the current segment, making sure it has room for
     * at least one more character.
     *
     * @return Currently active buffer
     */
    public final char[] getCurrentSegment()
    {
        /* Since the caller adds content directly into the current
         * segment, content of a shared buffer is moved into it first.
         */
        if (inputStart >= 0) { // buffer is shared:
            // Shared content is copied into an own segment first, because the caller writes into
            // it.
            resizeCurrentSegment(1);
        } else {
            char[] curr = currentSegment;
            if (null == curr) {
                currentSegment = allocCharBuffer(0);
            } else {
                if (currentSegmentSize >= curr.length) {
                    expandCurrentSegment();
                }
            }
        }
        return currentSegment;
    }

    /**
     * Returns an array holding the current contents, building a single
     * array if the content is segmented.
     */
    public final char[] getTextBuffer()
    {
        // Are we just using shared input buffer?
        if (inputStart >= 0) return inputBuffer;
        char[] result = resultArray;
        if (result != null) {
            return resultArray;
        }
        String str = resultString;
        if (str != null) {
            return (resultArray = str.toCharArray());
        }
        // Nope; but does it fit in just one segment?
        if (!segmentsUsed) {
            char[] curr = currentSegment;
            return (curr == null) ? EMPTY : curr;
        }
        // Nope, need to have/create a non-segmented array and return it
        return contentsAsArray();
    }

    public final void setInputBuffer(final char[] buffer, final int start, final int len)
    {
        // Cached results would describe the old content.
        resultString = null;
        resultArray = null;
        // Let's keep track of (shared) input buffer
        inputBuffer = buffer;
        inputStart = start;
        inputLength = len;
        // But do need buffer to be cleared
        if (segmentsUsed) {
            clearSegments();
        }
    }

    public final int size()
    {
        if (inputStart >= 0) { // shared copy from input buf
            return inputLength;
        }
        if (null != resultArray) {
            return resultArray.length;
        }
        if (resultString != null) {
            return resultString.length();
        }
        // local segmented buffers
        return segmentsLength + currentSegmentSize;
    }

    /**
     * Stops using the shared input buffer: its content is copied into the
     * current segment, which gets room for at least {@code minLen} more
     * characters.
     */
    public final void resizeCurrentSegment(final int minLen)
    {
        int len = inputLength;
        inputLength = 0;
        char[] oldBuf = inputBuffer;
        inputBuffer = null;
        int oldStart = inputStart;
        inputStart = -1;
        // For example, 20 shared chars with minLen 1 needs 21 slots.
        final int minSize = minLen + len;
        // Let's only resize if absolutely necessary
        char[] curr = currentSegment;
        if (null == curr || minSize > curr.length) {
            curr = allocCharBuffer(minSize);
            currentSegment = curr;
        }
        if (len > 0) {
            System.arraycopy(oldBuf, oldStart, curr, 0, len);
        }
        // Afterwards the content is just the copied chars at the start of the current segment.
        segmentsLength = 0;
        currentSegmentSize = len;
    }

    /*
    /**********************************************************************
    /* Standard methods
    /**********************************************************************
     */

    @Override public final String toString() { return contentsAsString(); }
}
