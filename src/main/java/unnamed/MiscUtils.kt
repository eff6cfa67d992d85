/*
 * Groups unrelated static helpers in one companion object, sorted by the data they handle. The
 * byte-chunk helpers move bytes between ByteInput or ByteOutput objects and pooled IoChunk
 * buffers. They borrow chunks from IoChunk.POOL and give them back once a chunk is drained or
 * flushed, so a chunk from requireBuffer is meant to come back through releaseBuffer. The JSON
 * error builders share abbreviateAround and jsonException to shape their messages. The workout and
 * sleep helpers turn WorkoutStep fields into display text, or write edited sleep records through
 * ContentProviderDB. The only shared mutable state is the pair of reflection caches that
 * isTraceEnabled fills before Android Q.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.os.Trace
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.mc.miband1.R
import com.mc.miband1.helper.db.ContentProviderDB
import com.mc.miband1.model2.SleepData
import com.mc.miband1.model2.SleepIntervalData
import java.io.EOFException
import java.io.IOException
import java.io.Serializable
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.ClosedChannelException
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

abstract class MiscUtils {
    abstract fun execute(command: Runnable?)
    abstract fun scheduleDelayed(delayMillis: Long, task: Runnable?)

    companion object {
        // Holds the value read from Trace.TRACE_TAG_APP; stays 0 until isTraceEnabled runs on a
        // device older than Android Q.
        @JvmField
        var traceTagApp: Long = 0L

        // Cached Trace.isTagEnabled lookup; while it is null, isTraceEnabled repeats the
        // reflective lookup.
        @JvmField
        var isTagEnabledMethod: Method? = null

        // Starts a product query on d and passes the results to a ProductQueryCallback. Nothing
        // happens when d is null, when ss and `is` differ in length, or when ss is empty, so each
        // entry of ss pairs with the entry of `is` at the same index.
        @JvmStatic
        fun dispatchWithWeakViews(
            d: PurchaseUtils?, activity: Activity, dialog: AlertDialog, view: View,
            ss: Array<String>, `is`: IntArray, s: String, vararg is1: Int
        ) {
            if (d != null && ss.size == `is`.size) {
                if (ss.isEmpty()) return
                // Weak references let the activity, dialog and view be collected while the query
                // is pending, so the callback may find any of them gone.
                val reference = WeakReference(activity)
                val reference1 = WeakReference(dialog)
                val reference2 = WeakReference(view)
                // zs holds one flag per entry of ss and is2 is a one-element int holder; both go
                // to the callback as mutable state that its invocations share.
                val zs = BooleanArray(ss.size)
                val is2 = intArrayOf(0)
                val list: List<String> = listOf<String>(*ss)
                val it = ProductQueryCallback(
                    reference, reference1, reference2, ss, `is`, s, zs, is2, is1
                )
                val list1 = ArrayList(list)
                d.connect(ProductQueryTask(1, d, list1, it))
            }
        }

        // Logs a failed request as "status: request description" plus a reason. The status falls
        // back to "Unhandled" when the response has none. A failure while describing the request
        // becomes "(request error: ...)" text instead of escaping.
        @JvmStatic
        fun logRequestFailure(nk1: ServerEnvironment, ck1: RequestResponseModel, e1: Throwable) {
            try {
                val o: Any = ck1.response.status() ?: "Unhandled"
                val s: String = try {
                    RequestFormatter.describe(ck1.request)
                } catch (e: Throwable) {
                    "(request error: $e)"
                }
                // Cancellation and closed or failed channels count as expected endings and are
                // logged at info level without a stack trace; any other throwable is logged as an
                // error together with e1.
                if (e1 is CancellationException) {
                    (nk1 as BaseServerEnvironment).log.info("$o: $s, cancelled")
                } else if (e1 is ClosedChannelException) {
                    (nk1 as BaseServerEnvironment).log.info("$o: $s, channel closed")
                } else if (e1 is ChannelFailedException) {
                    (nk1 as BaseServerEnvironment).log.info("$o: $s, channel failed")
                } else {
                    (nk1 as BaseServerEnvironment).log.error("$o: $s", e1)
                }
            } catch (e2: OutOfMemoryError) {
                // Building the message can itself run out of memory. The fallback logs only e1
                // through RuntimeHelpers, and if that also runs out of memory it prints e1's
                // message to standard error.
                try {
                    RuntimeHelpers.logError((nk1 as BaseServerEnvironment).log, e1)
                } catch (e3: OutOfMemoryError) {
                    System.err.print("OutOfMemoryError: ")
                    System.err.println(e1.message)
                }
            }
        }

        // Shortens long text for error messages; text under 200 characters comes back unchanged.
        // With an index, it keeps the window from i - 30 to i + 30 and marks each cut side with
        // ".....". For length 250 and i = 100 the result is "....." + chars 70..129 + ".....".
        // With i = -1 it keeps the last 60 characters after a "....." prefix.
        @JvmStatic
        fun abbreviateAround(sequence: CharSequence, i: Int): CharSequence {
            if (sequence.length < 200) return sequence
            val pre = "....."
            val post = "....."
            // A window that reaches an end is clamped and that side's marker is dropped: i = 10
            // keeps chars 0..39 with only a trailing ".....".
            if (i != -1) {
                val j = i - 30
                val k = i + 30
                val prefix = if (j <= 0) "" else pre
                val suffix = if (k >= sequence.length) "" else post
                return StringBuilder(prefix)
                    .append(sequence.subSequence(maxOf(0, j), minOf(sequence.length, k)).toString())
                    .append(suffix)
                    .toString()
            } else {
                val j = sequence.length - 60
                if (j <= 0) return sequence
                return pre + sequence.subSequence(j, sequence.length).toString()
            }
        }

        // Splits a count into whole sixties and a remainder, so 125 gives "2:05". Locale.ROOT
        // keeps ASCII digits on any device. formatRange uses this for both ends of a pace range.
        @JvmStatic
        fun formatMinutes(i: Int): String {
            val m = i / 60
            val s = i % 60
            return String.format(Locale.ROOT, "%d:%02d", m, s)
        }

        /**
         * Splits [s] into comma separated values, each with optional `;`-separated
         * `name=value` parameters; values may be quoted.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun parseKeyValuePairs(s: String?): List<*> {
            // f is the shared empty list. It is returned for null or empty input and attached to
            // values without parameters. a and b are lazy, so a list is only allocated once
            // something is added to it.
            val f: List<*> = emptyList<Any?>()
            if (s == null) return f
            val a: Lazy<Any> = lazy(LazyThreadSafetyMode.NONE) { ArrayList<Any?>() }
            var i = 0
            // Each outer pass reads one comma-separated item starting at i. valueEnd records the
            // first ';', so the item text is s[i, valueEnd) and what follows is parameters. A
            // comma right after another, as in "a,,b", yields an empty middle item.
            while (i <= s.length - 1) {
                val b: Lazy<Any> = lazy(LazyThreadSafetyMode.NONE) { ArrayList<Any?>() }
                var valueEnd: Int? = null
                var j = i
                while (true) {
                    if (j <= s.length - 1) {
                        val c = s[j]
                        if (c != ',') {
                            if (c != ';') {
                                j++
                                continue
                            }
                            if (valueEnd == null) {
                                valueEnd = j
                            }
                            j++
                            val collector = ParamCollector(b)
                            var k = j
                            while (true) {
                                if (k > s.lastIndex) {
                                    collector.add(j, k, s, "")
                                    break
                                }
                                val c1 = s[k]
                                if (c1 != ',' && c1 != ';') {
                                    if (c1 != '=') {
                                        k++
                                        continue
                                    }
                                    // An unquoted value runs to the next ',' or ';' and is
                                    // trimmed. Once a '"' appears before any separator, the text
                                    // after it up to the closing quote becomes the value, and a
                                    // backslash copies the next character as is. So x="a,b" keeps
                                    // its comma, and an unclosed quote takes the rest of s. token
                                    // pairs the resume index with the value.
                                    val valueStart = k + 1
                                    var pos = valueStart
                                    var token: Pair<Int, String?>
                                    l3@ while (true) {
                                        if (pos > s.length - 1) {
                                            token = Pair(pos, trimmedSubstring(valueStart, pos, s))
                                            break
                                        }
                                        val c2 = s[pos]
                                        if (c2 == '"') {
                                            pos++
                                            val builder = StringBuilder()
                                            while (pos <= s.length - 1) {
                                                val c3 = s[pos]
                                                if (c3 != '"') {
                                                    if (c3 != '\\') {
                                                        builder.append(c3)
                                                    } else {
                                                        if (pos < s.length - 3) {
                                                            builder.append(s[pos + 1])
                                                            pos += 2
                                                            continue
                                                        }
                                                        builder.append(c3)
                                                    }
                                                    pos++
                                                    continue
                                                }
                                                pos++
                                                token = Pair(pos, builder.toString())
                                                break@l3
                                            }
                                            token = Pair(pos, builder.toString())
                                            break
                                        }
                                        if (c2 == ',' || c2 == ';') {
                                            token = Pair(pos, trimmedSubstring(valueStart, pos, s))
                                            break
                                        }
                                        pos++
                                    }
                                    // k jumps to the separator, or past the closing quote. Setting
                                    // j = k afterwards lets a following ';' start the next
                                    // parameter.
                                    val next = token.first
                                    collector.add(j, k, s, token.second as String)
                                    k = next
                                    break
                                }
                                collector.add(j, k, s, "")
                                break
                            }
                            j = k
                            continue
                        }
                        (a.value as ArrayList<Any?>).add(
                            HeaderValueItem(
                                trimmedSubstring(i, valueEnd ?: j, s),
                                if (b.isInitialized()) b.value as List<*> else f
                            )
                        )
                        j++
                    } else {
                        (a.value as ArrayList<Any?>).add(
                            HeaderValueItem(
                                trimmedSubstring(i, valueEnd ?: j, s),
                                if (b.isInitialized()) b.value as List<*> else f
                            )
                        )
                    }
                    // The next item starts just past the comma, or past the end of s, which ends
                    // the outer loop; a trailing comma, as in "a,", adds no empty item.
                    i = j
                    break
                }
            }
            return if (a.isInitialized()) a.value as List<*> else f
        }

        // Copies readable bytes from qw into the free space of b and returns how many were copied.
        // b needs at least one free byte, or IllegalArgumentException reports the free space. Only
        // IoChunk and AbstractByteInput sources are handled; other inputs get
        // UnsupportedOperationException.
        @JvmStatic
        fun transferBytes(qw: ByteInput, b: IoChunk): Int {
            if (1 > b.writeBuffer.remaining()) {
                val remaining = b.writeBuffer.remaining()
                val s =
                    "Not enough free space in the destination buffer to write the specified minimum number of bytes: min = 1, free = " + remaining + "."
                throw IllegalArgumentException(s)
            }
            // From a single chunk it copies the smaller of the readable and free counts. For
            // example, 300 readable into 100 free moves 100 and consumes them from b1, leaving
            // 200. An empty source returns 0.
            if (qw is IoChunk) {
                val b1: IoChunk = qw
                val remaining = b1.readBuffer.remaining()
                if (remaining == 0 || remaining < 0) return 0
                val source: Int = minOf(remaining, minOf(b.writeBuffer.remaining(), Int.MAX_VALUE))
                val f = b1.readBuffer
                (f as Buffer).position(f.position())
                b1.transfer(source, b)
                b1.consume(source)
                return source
            }
            // For a chunk chain, prefetch(1) asks for at least one byte. The loop walks from head
            // and skips empty chunks. It copies the whole readable part of the first non-empty
            // chunk, then stops because units is now 1 or more. If that chunk holds more bytes
            // than b can take, it throws instead of copying part of them. If every chunk is empty,
            // it returns 0.
            if (qw is AbstractByteInput) {
                val sB: AbstractByteInput = qw
                sB.prefetch(1)
                var x = sB.head
                var units = 0
                var source: Int = 0

                while (units < 1) {
                    val remaining = x.readBuffer.remaining()
                    if (remaining > source) {
                        val size = minOf(remaining - source, Int.MAX_VALUE - units)
                        val remaining0 = x.readBuffer.remaining()
                        if (size > b.writeBuffer.remaining()) {
                            val builder = StringBuilder("Not enough space in the destination buffer to write ")
                            throw IllegalArgumentException(builder.append(size).append(" bytes").toString())
                        }
                        if (size > remaining0) {
                            val builder = StringBuilder("Not enough bytes available to read ")
                            throw EOFException(builder.append(size).append(" bytes").toString())
                        }
                        x.readTo(b.writeBuffer, size)
                        (b.readBuffer as Buffer).limit(b.writeBuffer.position())
                        units += size
                        source = 0
                    } else {
                        source -= remaining
                    }
                    val next = x.next
                    if (next == null) break
                    x = next
                }
                return units
            } else {
                throw UnsupportedOperationException("This only works for builtin Inputs and AbstractInput implementations")
            }
        }

        // Returns a chunk with readable bytes for qw, or null. A chunk-chain input decides through
        // prepareRead with i and its head. A single chunk returns itself while it has unread bytes
        // and null once it is drained.
        @JvmStatic
        fun fillBuffer(qw: ByteInput, i: Int): IoChunk? {
            if (qw is AbstractByteInput) {
                return qw.prepareRead(i, qw.head)
            }
            if (qw is IoChunk) {
                val b: IoChunk = qw
                if (b.readBuffer.hasRemaining()) {
                    return b
                }
            } else if (!qw.isExhausted()) {
                val pool = IoChunk.POOL
                val b: IoChunk = pool.borrow() as IoChunk
                val rc: Int = transferBytes(qw, b)
                // The borrowed chunk goes back to the pool when fewer than i bytes arrive, so a
                // null result never leaks a pool buffer. For an IoChunk input, any readable
                // byte is enough and i is not checked.
                if (rc < i) {
                    b.release(pool)
                    return null
                }
                return b
            }
            return null
        }

        // Drops what was read from b and returns the next readable chunk, or null. When b is qw
        // itself, nothing is copied: b is returned only if bytes remain unread. A chunk chain
        // handles this through ensureNext(b).
        @JvmStatic
        @Throws(EOFException::class)
        fun compactBuffer(qw: ByteInput, b: IoChunk): IoChunk? {
            if (b === qw) {
                val b3: IoChunk = qw as IoChunk
                if (b3.readBuffer.hasRemaining()) {
                    return b3
                }
                return null
            }
            if (qw is AbstractByteInput) {
                return qw.ensureNext(b)
            }
            val result = b
            // Capacity minus free space is the count of bytes written, and subtracting the unread
            // bytes leaves the count consumed. With capacity 4096, 3096 free and 200 unread, gap
            // is 800. Those 800 bytes are discarded from qw before b is reset and refilled.
            val gap: Int = result.writeBuffer.capacity() - result.writeBuffer.remaining() - result.readBuffer.remaining()
            qw.discard(gap.toLong())
            b.reset(b.writeBuffer.capacity())
            // An exhausted input or an empty refill returns b to the pool and yields null, so b
            // must not be used after a null result.
            if (qw.isExhausted() || transferBytes(qw, b) <= 0) {
                b.release(IoChunk.POOL)
                return null
            }
            return result
        }

        // Returns a chunk with room to write. A chunk-chain output reuses its tail while it has a
        // free byte, and otherwise appends a new chunk. For other outputs, a given b is first
        // flushed through writeFully and reset; with no b, a chunk is borrowed from IoChunk.POOL.
        @JvmStatic
        fun requireBuffer(gf: ByteOutput, b: IoChunk?): IoChunk {
            if (gf is AbstractByteOutput) {
                val jB: AbstractByteOutput = gf
                if (jB.tail.writeBuffer.remaining() >= 1) {
                    return jB.tail
                }
                return jB.appendNewChunk()
            }
            if (b != null) {
                gf.writeFully(b.readBuffer)
                b.reset(b.writeBuffer.capacity())
                return b
            }
            return IoChunk.POOL.borrow() as IoChunk
        }

        // Locates an embedded table in a big-endian buffer and returns a MetadataTable pointing
        // into it, or throws IOException. duplicate shares the bytes but has its own position and
        // byte order, so the position and order of buffer stay as they were.
        @JvmStatic
        fun readMetadata(buffer: ByteBuffer): MetadataTable? {
            val duplicate: ByteBuffer = buffer.duplicate()
            duplicate.order(ByteOrder.BIG_ENDIAN)
            (duplicate as Buffer).position(duplicate.position() + 4)
            // This 16-bit value counts 16-byte directory records starting at byte 12, and a count
            // above 100 is rejected. Each record holds a 4-byte tag, 4 skipped bytes, a 4-byte
            // unsigned absolute offset and 4 more skipped bytes.
            val mvhdVersion: Int = duplicate.short.toInt() and 0xFFFF
            if (mvhdVersion <= 100) {
                (duplicate as Buffer).position(duplicate.position() + 6)
                var metaLocation: Long = -1L
                for (i in 0..<mvhdVersion) {
                    val atomType: Int = duplicate.getInt()
                    (duplicate as Buffer).position(duplicate.position() + 4)
                    val atomOffset: Long = duplicate.getInt().toLong() and 0xffffffffL
                    (duplicate as Buffer).position(duplicate.position() + 4)
                    // 'meta' table
                    if (0x6D657461 == atomType) {
                        metaLocation = atomOffset
                        break
                    }
                }
                if (metaLocation != -1L) {
                    // The jump is the distance from the current position to the absolute offset.
                    // After 12 skipped bytes comes an unsigned count of 12-byte entries. Each
                    // entry holds a key, an offset relative to metaLocation and a skipped field.
                    val relative: Int = (metaLocation - duplicate.position()).toInt()
                    (duplicate as Buffer).position(duplicate.position() + relative)
                    (duplicate as Buffer).position(duplicate.position() + 12)
                    val numItems: Long = duplicate.getInt().toLong() and 0xffffffffL
                    (0..<numItems).forEach { _ ->
                        val keyType: Int = duplicate.getInt()
                        val valueOffset: Long = duplicate.getInt().toLong() and 0xffffffffL
                        duplicate.getInt()
                        // An entry with either key is read little-endian from metaLocation +
                        // valueOffset. The first int is the distance to the root table, and the
                        // int stored at the root tells how far back the vtable starts. With data
                        // at 600, a first int of 16 and a stored 10, the table is at 616 and
                        // vtableStart at 606. The return inside forEach leaves readMetadata
                        // directly.
                        if (0x456D6A69 == keyType
                            || 0x656D6A69 == keyType
                        ) {
                            (duplicate as Buffer).position((valueOffset + metaLocation).toInt())
                            val ru = MetadataTable()
                            duplicate.order(ByteOrder.LITTLE_ENDIAN)
                            val rootOffset = duplicate.getInt(duplicate.position())
                            val tablePosition = duplicate.position() + rootOffset
                            ru.buffer = duplicate
                            ru.position = tablePosition
                            val vtableStart = tablePosition - duplicate.getInt(tablePosition)
                            ru.vtableStart = vtableStart
                            ru.vtableSize = ru.buffer.getShort(vtableStart).toInt()
                            return ru
                        }
                    }
                }
            }
            throw IOException("Cannot read metadata.")
        }

        // Throws NullPointerException when i is 0. Otherwise it runs the check on the handle of gg
        // first, so x does not run when that check throws.
        @JvmStatic
        fun validateRequest(z: Any?, i: Int, gg: Registration, x: Runnable) {
            if (i == 0) {
                throw NullPointerException()
            }
            (gg as RegistrationImpl).handle.check()
            x.run()
        }

        // Rebuilds wn with arguments from list and attributes ys. An empty list keeps the current
        // arguments of wn: the same attributes object returns wn itself, and new attributes go
        // through withAttributes. An ErrorNode is copied with a cloned formatArgs array, so the
        // copy does not share that array. Other types come from TypeFactory.simpleType with the
        // constructor and nullability of wn.
        @JvmStatic
        fun withArguments(wn: TypeBase, list: List<*>, ys: IntKeyIndex): TypeBase {
            if (list.isEmpty() && ys === wn.attributes) return wn
            if (list.isEmpty()) return wn.withAttributes(ys)
            if (wn is ErrorNode) {
                val xS: ErrorNode = wn
                return ErrorNode(
                    xS.typeConstructor,
                    xS.scope,
                    xS.kind,
                    list,
                    xS.nullable, xS.formatArgs.clone()
                )
            } else return TypeFactory.simpleType(ys, wn.constructor, list, wn.isNullable, null)
        }

        // Bit 2 of i keeps the annotations of ue; without that bit, cf1 must be non-null. When the
        // list is empty or already the arguments of ue, and the annotations are unchanged, ue
        // itself is returned.
        @JvmStatic
        fun copyWithAnnotations(ue: Node, list: List<*>, cf1: FilterableSource?, i: Int): Node? {
            var cf1 = cf1
            if ((i and 2) != 0) cf1 = ue.annotations
            if ((list.isEmpty() || list === ue.arguments) && cf1 === ue.annotations) return ue

            // An empty AnnotationList is replaced by EmptyAnnotations.EMPTY before it is merged
            // into the attributes of ue.
            val ys: IntKeyIndex = SleepUtils.replaceAttributes(
                ue.attributes,
                if (cf1 is AnnotationList && cf1.isEmpty()) EmptyAnnotations.EMPTY else cf1!!
            )
            val dz = ue.unwrap()
            // A range type gets the same arguments and attributes on both bounds, joined again by
            // flexibleType; a plain TypeBase is rebuilt directly.
            if (dz is RangeTypeBase) {
                val g: RangeTypeBase = dz
                return TypeFactory.flexibleType(withArguments(g.start, list, ys), withArguments(g.end, list, ys))
            }
            if (dz is TypeBase) {
                return withArguments(dz, list, ys)
            }
            Checks.checkUnreachable()
            return null
        }

        // Bit 1 takes the arguments of wn and bit 2 its attributes, so i = 3 ignores list and ys.
        // Without the matching bit, the passed value must be non-null for the !! to pass.
        @JvmStatic
        fun withArgumentsOrDefaults(
            wn: TypeBase,
            list: List<*>?,
            ys: IntKeyIndex?,
            i: Int
        ): TypeBase {
            return withArguments(
                wn,
                if ((i and 1) != 0) wn.arguments else list!!,
                if ((i and 2) != 0) wn.attributes else ys!!
            )
        }

        // A non-null exceptionOf result becomes a failure; otherwise successValue becomes a
        // success. With z set, py must be a DispatchedContinuation, and its inner continuation
        // resumes inside the thread context for countOrElement.
        @JvmStatic
        fun resumeContinuation(ii: DispatchedTask, py: Continuation<Any?>, z: Boolean) {
            val o = ii.takeState()
            val e1 = ii.exceptionOf(o)
            val result: Result<Any?>
            if (e1 == null) {
                result = Result.success(ii.successValue(o))
            } else {
                result = Result.failure(e1)
            }

            if (z) {
                val mj: DispatchedContinuation = py as DispatchedContinuation
                val x = mj.continuation
                val z1 = mj.countOrElement
                val context = x.context
                // The context is restored in finally, so it is undone even when resumeWith throws.
                // noThreadElements means nothing was installed. When a ThreadContextElement is
                // tracked, the restore happens only if clearThreadContext returns true.
                val o2 = ThreadContext.updateThreadContext(context, z1)
                val ox: ThreadContextElement? = if (o2 !== ThreadContext.noThreadElements) ContextUtils.updateThreadContext(
                    x,
                    context,
                    o2
                ) else null
                try {
                    x.resumeWith(result)
                } finally {
                    if (ox == null || ox.clearThreadContext()) {
                        ThreadContext.restoreThreadContext(context, o2)
                    }
                }
            } else {
                py.resumeWith(result)
            }
        }

        // Returns s[i, i1) with outer whitespace removed. Indices out of range throw from
        // substring.
        @JvmStatic
        fun trimmedSubstring(i: Int, i1: Int, s: String?): String? {
            if (s != null) {
                val substring: String = s.substring(i, i1)
                return substring.trim()
            }
            throw NullPointerException("null cannot be cast to non-null type java.lang.String")
        }

        // Returns null when targetType is 0. min and max order the ends, so a target of 330 down
        // and 300 up still prints low to high. An i of 1 picks mile units.
        @JvmStatic
        fun formatRange(context: Context, ao: WorkoutStep, i: Int): String? {
            if (ao.targetType == 0) return null
            val j8: Int = minOf(ao.targetDown, ao.targetUp)
            val k8: Int = maxOf(ao.targetDown, ao.targetUp)
            val i4: Int = ao.targetType
            val sb: StringBuilder
            val sb2: String
            when (i4) {
                // For a pace, both ends go through formatMinutes, so 300 and 330 give "5:00–5:30
                // /" followed by the lowercased unit. Types 2 to 5 print "low–high " and
                // appendStringTo adds the unit resource. Any other type prints only the range.
                1 -> {
                    sb2 = context.getString(if (i == 1) R.string.unit_miles else R.string.unit_km)
                    sb = StringBuilder(formatMinutes(j8)).append("\u2013").append(formatMinutes(k8))
                    return sb.append(" ").append(("/" + sb2.lowercase(Locale.ROOT)))
                        .toString()
                }

                2 -> return QueryFactory.appendStringTo(
                    context,
                    R.string.unit_steps_min,
                    StringBuilder().append(j8).append("\u2013").append(k8).append(" ")
                )

                3 -> return QueryFactory.appendStringTo(
                    context,
                    R.string.heart_bpm,
                    StringBuilder().append(j8).append("\u2013").append(k8).append(" ")
                )

                4 -> return QueryFactory.appendStringTo(
                    context,
                    if (i == 1) R.string.unit_mile_h else R.string.unit_km_h,
                    StringBuilder().append(j8).append("\u2013").append(k8).append(" ")
                )

                5 -> return QueryFactory.appendStringTo(
                    context,
                    R.string.unit_times_per_min,
                    StringBuilder().append(j8).append("\u2013").append(k8).append(" ")
                )

                else -> return "$j8\u2013$k8"
            }
        }

        // Label resource for target types 1 to 5, the same types formatRange handles; 0 and every
        // other value get the "none" resource.
        @JvmStatic
        fun getStatLabelRes(i: Int): Int {
            if (i == 1) {
                return R.string.main_tab_pace
            }
            if (i == 2) {
                return R.string.workout_pdf_cadence
            }
            if (i == 3) {
                return R.string.settings_miband2_display_heartrate
            }
            if (i == 4) {
                return R.string.workout_current_speed
            }
            if (i != 5) {
                return R.string.v2_icon_999_none
            }
            return R.string.swim_stroke_rate
        }

        @JvmStatic
        fun throwNonFiniteNumber(h: JsonReaderBase, number: Number) {
            h.fail(
                "Unexpected special floating-point value $number. By default, non-finite floating point values are prohibited because they do not conform JSON specification",
                "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'"
            )
            throw NullPointerException()
        }

        // Splits seconds into h:mm:ss and drops the hours when there are none: 3725 gives
        // "1:02:05" and 125 gives "2:05".
        @JvmStatic
        fun formatDuration(i: Int): String {
            val hours = i / 3600
            val minutes = (i % 3600) / 60
            val seconds = i % 60
            return if (hours > 0) {
                String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format(Locale.ROOT, "%d:%02d", minutes, seconds)
            }
        }

        // Accepts only 0, 90, 180, 270 and 360, where both 0 and 360 mean upright; values such as
        // -90, 45 or 450 throw.
        @JvmStatic
        fun toOrientation(i: Int): Orientation? = when (i) {
            0, 360 -> Upright.INSTANCE
            90 -> Rotated90.INSTANCE
            180 -> Rotated180.INSTANCE
            270 -> Rotated270.INSTANCE
            else -> {
                throw IllegalStateException("Cannot convert $i to absolute Orientation.")
            }
        }

        // A suspending step written as a state machine. A reused continuation has the sign-bit
        // flag cleared from its label; otherwise a new one wraps qy. Label 0 is the first entry,
        // label 1 is the resume after the pipeline suspended, and any other label is an error.
        @JvmStatic
        fun handleResponseSuspend(mj: PipelineContext?, iq: Any?, qy: Continuation<*>): Any? {
            val continuation: SendResponseContinuation =
                when {
                    qy is SendResponseContinuation && (qy.label and Int.MIN_VALUE) != 0 -> {
                        qy.label -= Int.MIN_VALUE
                        qy
                    }

                    else -> SendResponseContinuation(qy)
                }

            val continuationResult = continuation.result
            val suspended = COROUTINE_SUSPENDED
            val label = continuation.label
            if (label != 0) {
                if (label == 1) {
                    try {
                        RuntimeHelpers.throwOnFailure(continuationResult)
                    } catch (e: ResponseSignals.AlreadyHandled) {
                    }
                    return Unit
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            RuntimeHelpers.throwOnFailure(continuationResult)

            // The pipeline runs only while the response has no status, so a response that already
            // has one is left alone. label is set to 1 before execute, so a suspended call resumes
            // in the label 1 branch. AlreadyHandled is swallowed on both paths.
            try {
                val call = (mj as PipelineContextImpl).subject as RequestResponseModel
                val response = call.response
                if (response.status() == null) {
                    val responsePipeline = response.pipeline()
                    continuation.label = 1
                    if (responsePipeline.execute(call, iq, continuation) === suspended) {
                        return suspended
                    }
                }
            } catch (e: ResponseSignals.AlreadyHandled) {
            }
            return Unit
        }

        // Mode 1 reads weightRaw in tenths: 725 gives "72.5" with the first mass unit, or "159.8"
        // lbs when z converts it. Mode 3 adds the template text and then weightRaw / 10 in integer
        // arithmetic, so 725 shows 72. Mode 5 returns a fixed label, and any other mode returns
        // null.
        @JvmStatic
        fun formatWeight(context: Context, ao: WorkoutStep, z: Boolean): String? {
            when (ao.weightMode) {
                1 -> {
                    var number = ao.weightRaw / 10.0
                    if (z) number *= 2.20462262185 // kg to lbs
                    return StringBuilder(String.format(Locale.ROOT, "%.1f", number))
                        .append(" ")
                        .append(if (z) context.getString(R.string.mass_unit_lbs) else context.resources.getStringArray(R.array.mass_unit_array)[0])
                        .toString()
                }

                3 -> {
                    val builder = StringBuilder()
                    QueryFactory.appendString(context, R.string.workout_tpl_weight_rm, builder, " ")
                    return builder.append(ao.weightRaw / 10).toString()
                }

                5 -> return context.getString(R.string.workout_muscles_category_bodyweight)
                else -> return null
            }
        }

        // Adds a new Job when kz has none, so the scope can later be cancelled through
        // cancelScope, which needs a Job.
        @JvmStatic
        fun ensureDispatcher(kz: CoroutineContext): CoroutineScope {
            var kz = kz
            if (kz.get(Job) == null) {
                kz = kz.plus(Job())
            }
            return CoroutineScope(kz)
        }

        // Offset -1 keeps jsonException from adding a position. The output text is cut to its last
        // 60 characters once it is 200 or longer.
        @JvmStatic
        fun createNonFiniteKeyedException(number: Number, str: String, str2: String): JsonInputException {
            return jsonException(
                -1,
                "Unexpected special floating-point value " + number + " with key " + str + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: ".plus(
                    abbreviateAround(str2, -1)
                )
            )
        }

        @JvmStatic
        fun createNonFiniteValueException(number: Number, str: String): JsonOutputException {
            return JsonOutputException(
                "Unexpected special floating-point value " + number + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: ".plus(
                    abbreviateAround(str, -1)
                )
            )
        }

        @JvmStatic
        fun createInvalidMapKeyException(mi: kotlinx.serialization.descriptors.SerialDescriptor): JsonOutputException {
            return JsonOutputException(
                (("Value of type '" + mi.serialName) + "' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '") + mi.kind + "'.\nUse 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays."
            )
        }

        // A non-negative i is prefixed as "Unexpected JSON token at offset i: "; a negative i
        // leaves the message as given.
        @JvmStatic
        fun jsonException(i: Int, str: String): JsonInputException {
            val jsonParsingException: JsonInputException
            if (i >= 0) {
                jsonParsingException = JsonInputException(
                    "Unexpected JSON token at offset " + i + ": " + str
                )
            } else {
                jsonParsingException = JsonInputException(str)
            }
            return jsonParsingException
        }

        // The input is shortened around i so the text near the error stays visible: for 500
        // characters and offset 250, it shows chars 220..279 between "....." markers.
        @JvmStatic
        fun createJsonInputException(str: String, charSequence: CharSequence, i: Int): JsonInputException {
            val sb: StringBuilder =
                StringBuilder(str).append("\nJSON input: ").append(abbreviateAround(charSequence, i))
            return jsonException(i, sb.toString())
        }

        // Moves a sleep record to the range l..l1. The stored intervals are split against the new
        // range. The record is written once as it is, the removed and added intervals are saved,
        // and then the totals are recomputed and the record is written again marked as
        // user-modified. getIntervals must return an ArrayList.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun saveSleepSegments(pq: SleepEditor, data: SleepData, l: Long, l1: Long) {
            val startDateTime = data.getStartDateTime()
            val endDateTime = data.getEndDateTime()
            val list = pq.getIntervals(data, startDateTime, endDateTime) as ArrayList<SleepIntervalData>

            val xq = DataHelpers.splitIntervals(startDateTime, endDateTime, l, l1, list)

            saveSleepDataWithStart(pq, data, startDateTime)
            val a1 = xq.removed as List<SleepIntervalData>
            val added = xq.added as List<SleepIntervalData>
            saveSleepIntervals(pq, a1, added)

            data.setStartDateTime(l)
            data.setEndDateTime(l1)
            data.setIntervals(ArrayList<SleepIntervalData>())
            var totalNREM = 0
            // With no stored intervals, totalREM takes the minutes not counted as deep,
            // REM-minutes or awake, and never goes below 0. A 480-minute range with 90 deep, 60
            // REM-minutes and 30 awake gives 300.
            if (list.isEmpty()) {
                data.setTotalREM(
                    Math.max(
                        0,
                        ((data.getEndDateTime() - data.getStartDateTime()) / 60000L).toInt() - data.getTotalDeep() - data.getTotalREMMinutes() - data.getAwake()
                    )
                )
                data.calcTotalMinutes()
            } else {
                // The stored list minus the removed intervals plus the added ones, sorted by
                // start, gives the intervals after the split. Durations are summed by type: 7
                // awake, 5 NREM, 4 REM and 8 REM-minutes. Any other type adds to no total.
                val list1 = ArrayList<SleepIntervalData>(list)
                list1.removeAll(a1)
                list1.addAll(added)
                Collections.sort(list1, compareBy<SleepIntervalData> { it.getStartDateTime() })
                var totalREM = 0
                var totalREMMinutes = 0
                var awake = 0
                for (interval in list1) {
                    if (interval.getType() == 7) {
                        awake = interval.getDurationMinutes() + awake
                    } else if (interval.getType() == 5) {
                        totalNREM = interval.getDurationMinutes() + totalNREM
                    } else if (interval.getType() == 4) {
                        totalREM = interval.getDurationMinutes() + totalREM
                    } else if (interval.getType() == 8) {
                        totalREMMinutes = interval.getDurationMinutes() + totalREMMinutes
                    }
                }
                data.setTotalNREM(totalNREM)
                data.setTotalREM(totalREM)
                data.setTotalREMMinutes(totalREMMinutes)
                data.setAwake(awake)
                data.calcTotalMinutes()
            }

            data.setUserModified(true)
            ContentProviderDB.call(pq.context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.serialize(data))
        }

        // Ends a write started by requireBuffer. A chunk-chain output only resets tailPosition to
        // -1. Otherwise the readable bytes of b go to gf and b returns to the pool, so b must not
        // be used afterwards.
        @JvmStatic
        fun releaseBuffer(gf: ByteOutput, b: IoChunk) {
            if (gf is AbstractByteOutput) {
                gf.tailPosition = -1
            } else {
                gf.writeFully(b.readBuffer)
                b.release(IoChunk.POOL)
            }
        }

        // saveSleepSegments passes removed intervals as list and added ones as list1. Each group
        // is sent with the same command its counterpart uses for whole records, and removals are
        // sent first.
        @JvmStatic
        fun saveSleepIntervals(pq: SleepEditor, list: List<SleepIntervalData?>, list1: List<SleepIntervalData?>) {
            val a1 = pq.context
            for (data in list) {
                ContentProviderDB.call(a1, "452f6be9-e0cb-496d-8960-cb50aeca060a", ContentProviderDB.serialize(data))
            }
            for (data in list1) {
                ContentProviderDB.call(a1, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.serialize(data))
            }
        }

        // Throws IllegalStateException with the text of the node when the unwrapped ue is not a
        // TypeBase.
        @JvmStatic
        fun asSimpleType(ue: Node): TypeBase? {
            val dz = ue.unwrap()
            val wn: TypeBase? = if (dz is TypeBase) dz else null
            if (wn != null) {
                return wn
            }
            throw IllegalStateException("This is should be simple type: $ue")
        }

        // Cuts the name to 127 characters because Trace.beginSection rejects longer names; each
        // call needs a matching Trace.endSection on the same thread.
        @JvmStatic
        fun beginTrace(s: String) {
            val newSection = if (s.length > 127) s.substring(0, 127) else s
            Trace.beginSection(newSection)
        }

        // Each byte becomes two lowercase hex digits, and %x prints a negative Byte as unsigned,
        // so [10, -1] gives "0aff".
        @JvmStatic
        fun toHexString(bs: ByteArray): String {
            val sb = StringBuilder(bs.size * 2)

            for (i in bs.indices) {
                sb.append(String.format("%02x", bs[i]))
            }

            return sb.toString()
        }

        // A scope built by ensureDispatcher always has a Job; a scope without one throws instead
        // of being cancelled.
        @JvmStatic
        fun cancelScope(vz: CoroutineScope, e: CancellationException) {
            val job = vz.coroutineContext.get(Job)
            if (job != null) {
                job.cancel(e)
                return
            }
            throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $vz")
        }

        @JvmStatic
        fun requireProvidedNonNull(o: Any?) {
            if (o == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        @JvmStatic
        fun requirePositiveParallelism(i: Int) {
            if (i >= 1) {
                return
            }
            throw IllegalArgumentException(QueryFactory.join(i, "Expected positive parallelism level, but got "))
        }

        // Tries the plain name first, then the backquoted name. It returns -1 if the older-version
        // scan below also finds nothing.
        @JvmStatic
        fun findColumnIndex(fd: Cursor, s: String): Int {
            var columnIndex: Int
            columnIndex = fd.getColumnIndex(s)
            if (columnIndex >= 0) {
                return columnIndex
            }
            val string = "`$s`"
            columnIndex = fd.getColumnIndex(string)
            if (columnIndex >= 0) {
                return columnIndex
            }
            // Older SQLite versions may report columns prefixed with their table name
            if (Build.VERSION.SDK_INT <= 25 && (s.length != 0)) {
                val columnCount = fd.columnCount
                val concat = ".".plus(s)
                val quotedSuffix: String =
                    ".$s`"
                columnIndex = 0

                while (columnIndex < columnCount) {
                    val name = fd.getColumnName(columnIndex)
                    if (name.length >= s.length + 2 && (name.endsWith(concat) || name.get(0) == '`' && name.endsWith(
                            quotedSuffix
                        ))
                    ) {
                        return columnIndex
                    }
                    ++columnIndex
                }
            }

            return -1
        }

        // Undoes the read bookkeeping for b unless b is qw itself. For a chunk chain, a fully read
        // b goes through ensureNext. If the start gap of b is at least RESERVED_SIZE, only
        // headRemaining is updated.
        @JvmStatic
        @Throws(EOFException::class)
        fun compactBufferInPlace(qw: ByteInput, b: IoChunk) {
            if (b === qw) {
                return
            }
            if (qw is AbstractByteInput) {
                val sB: AbstractByteInput = qw
                val size = b.readBuffer.remaining()
                if (size == 0) {
                    sB.ensureNext(b)
                    return
                } else {
                    val b2 = b.startGap()
                    val z2: Boolean = b2 < IoChunk.RESERVED_SIZE
                    if (!z2) {
                        sB.headRemaining = size
                        return
                    }
                    // A smaller start gap is restored by handing bytes back to b.next, capped at
                    // what the gap lacks. With RESERVED_SIZE 8, a start gap of 3 and 20 unread
                    // bytes, remaining is 5. The read position of b.next moves back by 5, the
                    // limits of b drop by 5, and headRemaining becomes 15.
                    val bufferBeforeGap = b.next
                    if (bufferBeforeGap == null) {
                        sB.fixGapAfterRead(b)
                        return
                    }
                    val maxGapSize = b.readBuffer.remaining()
                    val remaining = minOf(maxGapSize, IoChunk.RESERVED_SIZE - b.startGap())

                    val size2 = bufferBeforeGap.readBuffer.position()
                    if (size2 < remaining) {
                        sB.fixGapAfterRead(b)
                        return
                    }
                    val size3 = bufferBeforeGap.readBuffer.position()
                    if (size3 < remaining) {
                        throw IllegalStateException("Can't restore start gap: $remaining bytes were not reserved before")
                    }
                    (bufferBeforeGap.readBuffer as Buffer).position(size3 - remaining)
                    if (maxGapSize > remaining) {
                        val newLimit = b.writeBuffer.limit() - remaining
                        (b.writeBuffer as Buffer).limit(newLimit)
                        if (b.readBuffer.limit() > newLimit) {
                            (b.readBuffer as Buffer).limit(newLimit)
                        }
                        sB.headRemaining = maxGapSize - remaining
                        sB.tailRemaining += remaining.toLong()
                        return
                    }
                    // When all unread bytes fit back into b.next, that chunk becomes the head and
                    // b returns to the pool of the input.
                    sB.head = bufferBeforeGap
                    sB.headRemaining = bufferBeforeGap.readBuffer.remaining()
                    sB.tailRemaining -= (sB.headRemaining - remaining).toLong()
                    b.release(sB.pool)
                }
            } else {
                // Other inputs discard the bytes consumed from b, counted as in compactBuffer, and
                // b returns to IoChunk.POOL.
                val gap = b.writeBuffer.capacity() - b.writeBuffer.remaining() - b.readBuffer.remaining()
                qw.discard(gap.toLong())
                b.release(IoChunk.POOL)
            }
        }

        // Widens an IntArray into a new LongArray. A LongArray comes back as the same instance,
        // and null or any other type gives null.
        @JvmStatic
        fun toLongArray(serializable: Serializable?): LongArray? {
            if (serializable is IntArray) {
                val `is`: IntArray = serializable
                val ls = LongArray(`is`.size)

                for (i in `is`.indices) {
                    ls[i] = `is`[i].toLong()
                }

                return ls
            }

            return if (serializable is LongArray) serializable else null
        }

        // The pool size is processors minus one, held between 2 and 4: 2 processors give 2
        // threads, 4 give 3 and 8 give 4.
        @JvmStatic
        fun createThreadPool(z: Boolean): ExecutorService {
            val factory = WorkerThreadFactory(z)
            return Executors.newFixedThreadPool(
                Math.max(
                    2, Math.min(
                        Runtime.getRuntime().availableProcessors() - 1, 4
                    )
                ), factory
            )
        }

        // Serializes data while its start is l, then restores the previous start, so the caller's
        // object keeps its own start.
        @JvmStatic
        fun saveSleepDataWithStart(pq: SleepEditor, data: SleepData, l: Long) {
            val startDateTime = data.getStartDateTime()
            data.setStartDateTime(l)
            ContentProviderDB.call(pq.context, "452f6be9-e0cb-496d-8960-cb50aeca060a", ContentProviderDB.serialize(data))
            data.setStartDateTime(startDateTime)
        }

        // Type 0 divides durationValue by 1000, so 5250 gives "5.25" with miles or km. Type 1 goes
        // through formatDuration, and type 2 adds kcal. Types 3 and 4 put the label before the
        // value and bpm. Types 5 to 7 and 10 put the value before the lowercased label.
        @JvmStatic
        fun formatWorkoutValue(context: Context, ao: WorkoutStep, i: Int): String {
            val string = context.getString(getWorkoutUnitRes(ao.durationType))
            when (ao.durationType) {
                0 -> {
                    val number = ao.durationValue / 1000.0
                    return QueryFactory.appendStringTo(
                        context,
                        if (i == 1) R.string.unit_miles else R.string.unit_km,
                        StringBuilder(String.format(Locale.ROOT, "%.2f", number)).append(" ")
                    )
                }

                2 -> return StringBuilder().append(ao.durationValue).append(" ").append(context.getString(R.string.unit_kcal)).toString()

                1 -> return formatDuration(ao.durationValue)
                3, 4 -> return StringBuilder(string).append(" ").append(ao.durationValue).append(" ").append(context.getString(R.string.heart_bpm)).toString()

                5, 6, 7 -> return ao.durationValue.toString() + " " + string.lowercase(Locale.getDefault())
                10 -> return StringBuilder().append(ao.durationValue).append(" ").append(string.lowercase(Locale.getDefault())).toString()
                else -> return string
            }
        }

        // Label resource for each duration type that formatWorkoutValue handles; 8, 9 and any
        // other value get the fallback resource.
        @JvmStatic
        fun getWorkoutUnitRes(i: Int): Int = when (i) {
            0 -> R.string.workout_pdf_distance
            1 -> R.string.workout_pdf_split_time
            2 -> R.string.workouts_pdf_calories
            3 -> R.string.workout_tpl_dur_hr_below
            4 -> R.string.workout_tpl_dur_hr_above
            5 -> R.string.workout_pdf_strokes
            6 -> R.string.segment_index
            7 -> R.string.workout_pdf_jumps
            10 -> R.string.workout_pdf_reps
            else -> R.string.button_alert_pressed1
        }

        // Suspending call that returns the first element of y. holder starts at the
        // NullSymbol.NULL marker, so a null element can be told apart from no element at all. y
        // must be non-null.
        @JvmStatic
        fun awaitFirstElement(y: FlowSource?, qy: Continuation<*>): Any? {
            val continuation: FirstElementContinuation = when {
                qy is FirstElementContinuation && (qy.label and Int.MIN_VALUE) != 0 -> {
                    qy.label -= Int.MIN_VALUE
                    qy
                }

                else -> FirstElementContinuation(qy)
            }
            val continuationResult = continuation.result
            val suspended = COROUTINE_SUSPENDED

            var collector: FirstElementCollector
            val holder: Ref.ObjectRef<Any?>
            when (continuation.label) {
                0 -> {
                    RuntimeHelpers.throwOnFailure(continuationResult)
                    holder = Ref.ObjectRef<Any?>()
                    holder.element = NullSymbol.NULL
                    collector = FirstElementCollector(holder)

                    try {
                        continuation.holder = holder
                        continuation.collector = collector
                        continuation.label = 1
                        // An AbortFlowException owned by this collector ends collection without
                        // error, while one from another collector is rethrown.
                        if (y!!.collect(collector, continuation) === suspended) {
                            return suspended
                        }
                    } catch (e: AbortFlowException) {
                        if (e.owner !== collector) {
                            throw e
                        }
                    }
                }

                // On resume, the saved collector and holder are restored, and a stored failure is
                // rethrown unless it is the abort of this collector.
                1 -> {
                    collector = continuation.collector
                    holder = continuation.holder

                    try {
                        RuntimeHelpers.throwOnFailure(continuationResult)
                    } catch (e: AbortFlowException) {
                        if (e.owner !== collector) {
                            throw e
                        }
                    }
                }

                else -> {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            // If the marker is still in place, the flow produced nothing and
            // NoSuchElementException is thrown.
            return if (holder.element !== NullSymbol.NULL) holder.element else {
                throw NoSuchElementException("Expected at least one element")
            }
        }

        @JvmStatic
        fun invokeAction(g: ValueCache.LazyValue, hc: PropertyRef): Any? {
            return g.get()
        }

        // Reports the error one position before the current position of h, with a hint naming the
        // setting that allows trailing commas.
        @JvmStatic
        fun throwTrailingComma(h: JsonReaderBase, str: String) {
            h.failAt(
                h.position - 1, "Trailing comma before the end of JSON ".plus(str), "Trailing commas are non-complaint JSON and not allowed by default. Use 'allowTrailingComma = true' in 'Json {}' builder to support them."
            )
            throw NullPointerException()
        }

        // From Android Q on, TraceCompat gives the answer. Earlier versions call
        // Trace.isTagEnabled by reflection with the TRACE_TAG_APP value, and the lookup is cached
        // in the companion fields.
        @JvmStatic
        fun isTraceEnabled(): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return androidx.core.os.TraceCompat.isEnabled()
            }
            try {
                if (isTagEnabledMethod == null) {
                    traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod(
                        "isTagEnabled",
                        Long::class.javaPrimitiveType
                    )
                }
                return isTagEnabledMethod!!.invoke(null, java.lang.Long.valueOf(traceTagApp)) as Boolean
            } catch (e: Exception) {
                // An exception thrown inside isTagEnabled is unwrapped and rethrown as itself;
                // lookup or access failures make the result false.
                if (e is InvocationTargetException) {
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    throw cause!!
                }
                return false
            }
        }
    }
}
