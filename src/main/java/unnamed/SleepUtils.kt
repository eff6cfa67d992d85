/*
 * Reconciles stored sleep sessions with native sessions and gathers unrelated static helpers
 * around that routine, all kept as @JvmStatic members of the companion object. mergeSleepSessions
 * flags sessions touched by day records, grows a set of related sessions until it stops changing,
 * loads their detailed intervals once from storage, and builds an ExerciseCatalog. That catalog
 * holds segments to display, new sessions to write, and intervals to hide or add. overlaps is the
 * strict interval test the merge uses throughout, and computeSleepRange returns one padded
 * start/end pair in the same pair layout that mergeSleepSessions reads from ranges. The other
 * helpers stand alone: Java reflection type utilities, cursor column lookup, descriptor and class
 * lookups, context copying, and view alpha access guarded by the shared viewAlphaSupported flag.
 */
package unnamed

import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.view.View

import com.mc.miband1.model2.SleepData
import com.mc.miband1.model2.SleepDayData
import com.mc.miband1.model2.SleepIntervalData

import java.lang.reflect.AccessibleObject
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Member
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.AbstractCollection
import java.util.Arrays
import java.util.Collections
import kotlin.reflect.KCallable
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.javaConstructor
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.javaMethod
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.runBlocking

abstract class SleepUtils() {

    constructor(variant: Int) : this()

    /**
     * Writes alpha through View.transitionAlpha while the shared flag allows it. The first
     * NoSuchMethodError, thrown where View lacks that property, clears viewAlphaSupported for
     * every instance, and from then on both this method and getViewAlpha go straight to
     * View.alpha.
     */
    open fun setViewAlpha(view: View, alpha: Float) {
        if (viewAlphaSupported) {
            try {
                view.transitionAlpha = alpha
                // Returning here keeps the plain alpha write below from also running after a
                // successful transition-alpha write.
                return
            } catch (e: NoSuchMethodError) {
                viewAlphaSupported = false
            }
        }
        view.alpha = alpha
    }

    /**
     * Mirrors setViewAlpha: reads transitionAlpha while supported and falls back to View.alpha,
     * clearing the shared flag on the first NoSuchMethodError so later reads skip the attempt.
     */
    open fun getViewAlpha(view: View): Float {
        if (viewAlphaSupported) {
            try {
                return view.transitionAlpha
            } catch (e: NoSuchMethodError) {
                viewAlphaSupported = false
            }
        }
        return view.alpha
    }

    companion object {
        /**
         * Shared by all instances and read by both alpha accessors; it starts true, and the code
         * here only ever sets it to false.
         */
        @JvmField
        var viewAlphaSupported = true

        @JvmField
        var cachedField: Field? = null

        @JvmField
        var initialized = false

        /**
         * Produces an ExerciseCatalog holding a SleepMergeResult of display-default segments and
         * new sessions, plus intervals to hide and intervals to add. The steps must run in this
         * order: flag user-modified sessions, grow the included set, query detailed intervals
         * once, rebuild intervals, collect modifications, fold native sessions in, then cancel
         * unchanged pairs and pick intervals. It mutates its inputs: sessions get their
         * user-modified flag, intervals, times and turnover rewritten. ranges is read as start/end
         * pairs.
         */
        @JvmStatic
        fun mergeSleepSessions(
                sessions: ArrayList<SleepData>,
                dayData: ArrayList<SleepDayData>,
                source: Any?,
                nativeSessions: ArrayList<SleepData?>,
                ranges: LongArray?,
                windowStart: Long,
                windowEnd: Long
        ): ExerciseCatalog {
            // ranges counts only when it holds at least one full start/end pair; with null or a
            // single element the range pass inside the loop below is skipped.
            val hasSleepData = ranges != null && ranges.size >= 2
            val userModified = ArrayList<SleepData>()
            val includedSessions = ArrayList<SleepData>()
            // A session is user-modified if it already carries the flag or strictly overlaps any
            // day record. The flag is written back onto the session, so later passes and the
            // caller see it, and such sessions never join the growth loop.
            for (session in sessions) {
                var isUserModified = false
                for (day in dayData) {
                    if (overlaps(session.getStartDateTime(), session.getEndDateTime(), day.getStartDateTime(), day.getEndDateTime())) {
                        isUserModified = true
                        break
                    }
                }
                if (session.isUserModified() || isUserModified) {
                    session.setUserModified(true)
                    userModified.add(session)
                }
            }
            val spans = ArrayList<LongArray>()
            // These boundaries track the outermost times of everything that takes part; they stay
            // at MAX_VALUE and MIN_VALUE when nothing does, which later suppresses the interval
            // query.
            var startBoundary = Long.MAX_VALUE
            var endBoundary = Long.MIN_VALUE
            // Native sessions seed the span list only if they have positive length and
            // getTotalMinutes(true) above four; e.g. one reporting exactly 4 minutes adds no span
            // and does not widen the boundaries.
            for (nativeSession in nativeSessions) {
                if (nativeSession != null && nativeSession.getStartDateTime() < nativeSession.getEndDateTime()
                        && nativeSession.getTotalMinutes(true) > 4) {
                    spans.add(longArrayOf(nativeSession.getStartDateTime(), nativeSession.getEndDateTime()))
                    startBoundary = Math.min(startBoundary, nativeSession.getStartDateTime())
                    endBoundary = Math.max(endBoundary, nativeSession.getEndDateTime())
                }
            }
            var changed: Boolean
            var merged: Boolean
            // Fixed-point loop: a session joins includedSessions through a range pair, a
            // user-modified session or a span. Joining adds its own span, and spans that grow or
            // merge may pull in further sessions. The pass repeats until a whole round neither
            // includes a session, grows a span nor merges two spans.
            do {
                changed = false
                for (session in sessions) {
                    // User-modified sessions are handled through userModified and mods instead, so
                    // they never enter includedSessions.
                    if (session.isUserModified()) {
                        continue
                    }
                    var included = false
                    if (hasSleepData) {
                        val startTime = session.getStartDateTime()
                        val endTime = session.getEndDateTime()
                        // ranges is walked as pairs (0,1), (2,3) and so on, and a trailing odd
                        // element is never read. The overlap test is strict, so a session ending
                        // exactly where a range starts does not count.
                        var i = 0
                        while (i + 1 < ranges!!.size) {
                            if (overlaps(startTime, endTime, ranges[i], ranges[i + 1])) {
                                if (!includedSessions.contains(session)) {
                                    includedSessions.add(session)
                                    included = true
                                    changed = true
                                }
                                startBoundary = Math.min(startBoundary, session.getStartDateTime())
                                endBoundary = Math.max(endBoundary, session.getEndDateTime())
                                break
                            }
                            i += 2
                        }
                    }
                    // Overlap with any user-modified session also includes the session; the break
                    // stops at the first match because one is enough to widen the boundaries.
                    for (modified in userModified) {
                        if (overlaps(session.getStartDateTime(), session.getEndDateTime(), modified.getStartDateTime(), modified.getEndDateTime())) {
                            if (!includedSessions.contains(session)) {
                                includedSessions.add(session)
                                included = true
                                changed = true
                            }
                            startBoundary = Math.min(startBoundary, session.getStartDateTime())
                            endBoundary = Math.max(endBoundary, session.getEndDateTime())
                            break
                        }
                    }
                    for (i in spans.indices) {
                        val span = spans[i]
                        val spanStart = span[0]
                        val spanEnd = span[1]
                        val startDateTime = session.getStartDateTime()
                        // Unlike overlaps, this test is inclusive: a session ending exactly at a
                        // span's start still joins and widens it. Example: span [100, 200] and
                        // session [200, 260] turn the span into [100, 260] and set changed.
                        if (spanStart <= session.getEndDateTime() && startDateTime <= spanEnd) {
                            if (!includedSessions.contains(session)) {
                                includedSessions.add(session)
                                included = true
                                changed = true
                            }
                            val newStart = Math.min(span[0], session.getStartDateTime())
                            val newEnd = Math.max(span[1], session.getEndDateTime())
                            if (newStart != span[0] || newEnd != span[1]) {
                                span[0] = newStart
                                span[1] = newEnd
                                changed = true
                            }
                            startBoundary = Math.min(startBoundary, session.getStartDateTime())
                            endBoundary = Math.max(endBoundary, session.getEndDateTime())
                            break
                        }
                    }
                    // Only a first-time inclusion adds the session's own span, so each session
                    // contributes at most one extra span over the whole loop.
                    if (included) {
                        spans.add(longArrayOf(session.getStartDateTime(), session.getEndDateTime()))
                    }
                }
                // The merge below compares each span only with the one after it in this sorted
                // order and joins them when the first end reaches the second start, keeping the
                // larger end; e.g. [0,50] and [50,80] become [0,80], while [0,50] and [51,80] stay
                // apart.
                Collections.sort(spans, MultiComparator(24))
                merged = false
                var j = 0
                // j advances only when no merge happened, so a span that just absorbed its
                // neighbour is compared again with the new neighbour.
                while (j + 1 < spans.size) {
                    val current = spans[j]
                    val next = spans[j + 1]
                    val currentEnd = current[1]
                    if (currentEnd >= next[0]) {
                        current[1] = Math.max(currentEnd, next[1])
                        spans.removeAt(j + 1)
                        merged = true
                    } else {
                        j++
                    }
                }
            } while (changed || merged)
            // A window is in effect only when windowEnd is after windowStart. Non-modified
            // sessions ending in the half-open range [windowStart, windowEnd) are then included
            // even if nothing else linked them.
            val hasLastSleep = windowEnd > windowStart
            if (hasLastSleep) {
                for (session in sessions) {
                    if (!session.isUserModified() && session.getEndDateTime() >= windowStart && session.getEndDateTime() < windowEnd
                            && !includedSessions.contains(session)) {
                        includedSessions.add(session)
                        startBoundary = Math.min(startBoundary, session.getStartDateTime())
                        endBoundary = Math.max(endBoundary, session.getEndDateTime())
                    }
                }
            }
            var detailed: List<SleepIntervalData> = ArrayList()
            // The query runs once, and only if something took part and the boundaries span a
            // positive length. It returns intervals that overlap the boundaries widened by 1000 ms
            // on each side, ordered by start. Otherwise detailed stays empty, and every later pass
            // over it does nothing.
            if (startBoundary != Long.MAX_VALUE && endBoundary > startBoundary) {
                val query = QueryBuilder2()
                query.lessThan(endBoundary + 1000L, "startDateTime")
                query.and()
                query.greaterThan(startBoundary - 1000L, "endDateTime")
                query.orderBy("startDateTime")
                detailed = query.find(SleepIntervalData::class.java) as List<SleepIntervalData>
            }
            // Each included session's intervals are replaced by the detailed intervals inside it
            // with 1000 ms tolerance. For a session from 3,600,000 to 7,200,000 ms, an interval
            // starting at 3,599,500 is kept and one starting at 3,598,000 is not. A session with
            // no such interval gets an empty list, which the next pass fills.
            for (session in includedSessions) {
                val rangeIntervals = ArrayList<SleepIntervalData>()
                for (interval in detailed) {
                    if (interval.getStartDateTime() >= session.getStartDateTime() - 1000L
                            && interval.getEndDateTime() <= session.getEndDateTime() + 1000L) {
                        rangeIntervals.add(interval)
                    }
                }
                session.setIntervals(rangeIntervals)
            }
            // candidates lists included sessions first and user-modified ones after; the code
            // filling includedSessions skips user-modified sessions, so the two parts share no
            // entry.
            val candidates = ArrayList<SleepData>(includedSessions)
            candidates.addAll(userModified)
            // mods holds every SleepModification built from here on; the non-primary ones are what
            // newSessions is built from at the end.
            val mods = ArrayList<SleepModification>()
            // historicalStarts deduplicates defaultSegmentsForDisplay by start time: a session is
            // listed only when no earlier listed session had the same start.
            val historicalStarts = HashSet<Long>()
            val defaultSegmentsForDisplay = ArrayList<SleepData>()
            for (session in candidates) {
                if (SleepIntervalUtils.hasValidRange(session)) {
                    val intervals = session.getIntervals()
                    // A session with a valid range but no intervals gets synthetic ones, laid end
                    // to end from its start. There is one block per nonzero minute count, in the
                    // order of types and each clipped to the session end, then one type-4 block
                    // for whatever time is left.
                    if (intervals == null || intervals.isEmpty()) {
                        val sEnd = session.getEndDateTime()
                        var sStart = session.getStartDateTime()
                        val types = intArrayOf(5, 8, 7)
                        val minutes = intArrayOf(session.getTotalDeep(), session.getTotalREMMinutes(), session.getAwake())
                        val generatedIntervals = ArrayList<SleepIntervalData>()
                        // For a 60-minute session with counts 10, 15 and 5, the blocks are 0–10
                        // (type 5), 10–25 (type 8), 25–30 (type 7) and 30–60 (type 4). With counts
                        // 20, 0 and 50, the second is skipped and the third is clipped to 20–60,
                        // leaving no remainder.
                        for (i in 0..2) {
                            if (minutes[i] > 0) {
                                val segEnd = Math.min(sEnd, minutes[i] * 60000L + sStart)
                                // Once earlier blocks reach the session end, segEnd cannot pass
                                // sStart, so generation stops instead of adding zero-length
                                // blocks.
                                if (segEnd <= sStart) break
                                generatedIntervals.add(SleepIntervalData(sStart, segEnd, types[i]))
                                sStart = segEnd
                            }
                        }
                        if (sStart < sEnd) generatedIntervals.add(SleepIntervalData(sStart, sEnd, 4))
                        session.setIntervals(generatedIntervals)
                    }
                }
            }
            // Every user-modified candidate with a valid range becomes a primary modification
            // before any subtraction, so all later subtractIntervals calls run against the user's
            // edits.
            for (session in candidates) {
                if (SleepIntervalUtils.hasValidRange(session) && session.isUserModified()) {
                    mods.add(SleepModification(session, true))
                }
            }
            // Set only when a window exists and some valid native session carrying native sleep
            // info ends inside [windowStart, windowEnd). It decides below whether stored sessions
            // in that window are kept out of mods.
            var hasLastNativeSession = false
            if (hasLastSleep) {
                for (nativeSession in nativeSessions) {
                    if (SleepIntervalUtils.isValidSleep(nativeSession) && nativeSession!!.getNativeSleepInfo() != null
                            && nativeSession.getEndDateTime() >= windowStart && nativeSession.getEndDateTime() < windowEnd) {
                        hasLastNativeSession = true
                        break
                    }
                }
            }
            for (session in candidates) {
                if (SleepIntervalUtils.hasValidRange(session) && !session.isUserModified()) {
                    // When the window already has such a native session, a stored session ending
                    // in it is listed in defaultSegmentsForDisplay and not added to mods, so later
                    // subtraction and native merging never see it.
                    if (hasLastNativeSession && session.getEndDateTime() >= windowStart && session.getEndDateTime() < windowEnd) {
                        if (historicalStarts.add(session.getStartDateTime())) {
                            defaultSegmentsForDisplay.add(session)
                        }
                        continue
                    }
                    // subtractIntervals runs against the current mods, which grow as this loop
                    // goes. If the single result is the very same object (===), the session
                    // becomes a primary modification. Any other result lists the session once in
                    // defaultSegmentsForDisplay and adds each returned part as a non-primary
                    // modification.
                    val uncoveredParts = SleepIntervalUtils.subtractIntervals(session, mods)
                    if (uncoveredParts.size == 1 && uncoveredParts[0] === session) {
                        mods.add(SleepModification(session, true))
                        continue
                    }
                    if (historicalStarts.add(session.getStartDateTime())) {
                        defaultSegmentsForDisplay.add(session)
                    }
                    for (part in uncoveredParts) {
                        mods.add(SleepModification(part, false))
                    }
                }
            }
            // Native sessions are folded in last. Each valid one is cut against mods, and each
            // leftover part is either dropped or merged with the non-user-modified modifications
            // it touches.
            for (nativeSession in nativeSessions) {
                if (!SleepIntervalUtils.isValidSleep(nativeSession)) {
                    continue
                }
                val current = nativeSession!!
                // With windowStart positive, a native session that ended before the window is
                // skipped when a candidate also ended before it and matches within 300,000 ms
                // (five minutes) at both ends. Example: native 22:00–06:00 matches stored
                // 22:03–06:04 but not stored 22:06–06:00.
                if (windowStart > 0L && current.getEndDateTime() < windowStart) {
                    var shadowedByDayData = false
                    for (candidate in candidates) {
                        if (SleepIntervalUtils.hasValidRange(candidate) && candidate.getEndDateTime() < windowStart
                                && Math.abs(candidate.getStartDateTime() - current.getStartDateTime()) <= 300000L
                                && Math.abs(candidate.getEndDateTime() - current.getEndDateTime()) <= 300000L) {
                            shadowedByDayData = true
                            break
                        }
                    }
                    if (shadowedByDayData) continue
                }
                // The cut uses all current mods, including entries added by earlier native
                // sessions in this same loop.
                val uncoveredParts = SleepIntervalUtils.subtractIntervals(current, mods)
                for (part in uncoveredParts) {
                    val mod = SleepModification(part, false)
                    // overlapping collects, transitively, every non-user-modified modification
                    // reachable from part through inclusive overlaps. The range widens with each
                    // addition, so the scan repeats until a full pass adds nothing.
                    val overlapping = HashSet<SleepModification>()
                    var expandedStart = part.getStartDateTime()
                    var expandedEnd = part.getEndDateTime()
                    var changedRange: Boolean
                    do {
                        changedRange = false
                        for (entry in mods) {
                            val other = entry.sleepData
                            if (!other.isUserModified() && !overlapping.contains(entry) && other.getStartDateTime() <= expandedEnd
                                    && other.getEndDateTime() >= expandedStart) {
                                overlapping.add(entry)
                                expandedStart = Math.min(expandedStart, other.getStartDateTime())
                                expandedEnd = Math.max(expandedEnd, other.getEndDateTime())
                                changedRange = true
                            }
                        }
                    } while (changedRange)
                    // If that cluster holds more than one primary modification, the part is
                    // dropped: nothing is merged and mod is not added.
                    var trustedCount = 0
                    for (entry in overlapping) {
                        if (entry.primary) trustedCount++
                    }
                    if (trustedCount > 1) {
                        continue
                    }
                    // Merge overlapping entries that are not user-modified into part, rescanning after each merge
                    merging@ while (true) {
                        // Each hit mutates part and removes one entry from mods, which shifts
                        // later indices, so the scan restarts from index 0 via continue@merging.
                        // The loop ends when a full scan finds no overlapping non-user-modified
                        // entry.
                        for (index in 0 until mods.size) {
                            val entry = mods[index]
                            val other = entry.sleepData
                            if (!other.isUserModified() && part.getStartDateTime() <= other.getEndDateTime()
                                    && other.getStartDateTime() <= part.getEndDateTime()) {
                                val ourStart = part.getStartDateTime()
                                val ourEnd = part.getEndDateTime()
                                val unionStart = Math.min(part.getStartDateTime(), other.getStartDateTime())
                                val unionEnd = Math.max(part.getEndDateTime(), other.getEndDateTime())

                                // Combine intervals from both entries
                                val mergedIntervals = ArrayList<SleepIntervalData>()
                                // Intervals from the absorbed entry go in first, then part's own,
                                // both through cutOverlaps; the combined list is ordered with
                                // endOrderComparator before it replaces part's intervals.
                                SleepIntervalUtils.cutOverlaps(mergedIntervals, other.getIntervals())
                                SleepIntervalUtils.cutOverlaps(mergedIntervals, part.getIntervals())
                                Collections.sort(mergedIntervals, SleepIntervalUtils.endOrderComparator)

                                part.setStartDateTime(unionStart)
                                part.setEndDateTime(unionEnd)
                                part.setIntervals(mergedIntervals)
                                // Turnover moves in proportion to the share of the absorbed
                                // session lying outside part's range before this merge. Example:
                                // other spans 0–100 min with turnover 20 and part was 60–160; the
                                // overlap is 40 min and the outside share 60/100, so 12 is added.
                                // Zero length or zero turnover moves nothing.
                                if (other.isTurnOverPresent() || part.isTurnOverPresent()) {
                                    val sessionDuration = other.getEndDateTime() - other.getStartDateTime()
                                    val transferred: Int
                                    if (sessionDuration > 0L && other.getTurnOver() != 0) {
                                        val overlapStart = Math.max(other.getStartDateTime(), ourStart)
                                        transferred = Math.round(Math.max(0L, sessionDuration
                                                - Math.max(0L, Math.min(other.getEndDateTime(), ourEnd) - overlapStart)).toDouble()
                                                / sessionDuration * other.getTurnOver()).toInt()
                                    } else {
                                        transferred = 0
                                    }
                                    part.setTurnOver(part.getTurnOver() + transferred)
                                    part.setTurnOverPresent(true)
                                }
                                // updateTotals runs after the range, intervals and turnover are
                                // set, so it works from the merged state.
                                SleepIntervalUtils.updateTotals(part, mergedIntervals)
                                mods.removeAt(index)
                                // An absorbed primary entry is recorded in
                                // defaultSegmentsForDisplay, once per start time, as split stored
                                // sessions are above.
                                if (entry.primary && historicalStarts.add(other.getStartDateTime())) {
                                    defaultSegmentsForDisplay.add(other)
                                }
                                continue@merging
                            }
                        }
                        // mod was built from part before the merges and is added only if
                        // isValidSleep accepts the merged part; otherwise the part is discarded.
                        if (SleepIntervalUtils.isValidSleep(part)) mods.add(mod)
                        break
                    }
                }
            }

            // newSessions takes every non-primary modification's data: parts of stored sessions
            // returned by subtraction and native parts added after merging.
            val newSessions = ArrayList<SleepData>()

            for (mod in mods) {
                if (!mod.primary) {
                    newSessions.add(mod.sleepData)
                }
            }
            // A new session identical to a default segment cancels out and is removed from both
            // lists. Identical means the same start, end and user-modified flag, and the same
            // intervals position by position (start, end, type). Null intervals on either side or
            // different counts prevent a match.
            val sessionIterator = newSessions.iterator()
            while (sessionIterator.hasNext()) {
                val session = sessionIterator.next()
                val replacedIterator = defaultSegmentsForDisplay.iterator()
                replacedLoop@ while (replacedIterator.hasNext()) {
                    val replacedSession = replacedIterator.next()
                    if (replacedSession.getStartDateTime() == session.getStartDateTime()
                            && replacedSession.getEndDateTime() == session.getEndDateTime()
                            && replacedSession.isUserModified() == session.isUserModified()) {
                        val replacedIntervals = replacedSession.getIntervals()
                        val sessionIntervals = session.getIntervals()
                        if (replacedIntervals != null && sessionIntervals != null && replacedIntervals.size == sessionIntervals.size) {
                            for (idx in replacedIntervals.indices) {
                                val replacedInterval = replacedIntervals[idx]
                                val sessionInterval = sessionIntervals[idx]
                                if (replacedInterval.getStartDateTime() != sessionInterval.getStartDateTime()
                                        || replacedInterval.getEndDateTime() != sessionInterval.getEndDateTime()
                                        || replacedInterval.getType() != sessionInterval.getType()) {
                                    // One differing interval rules this segment out;
                                    // continue@replacedLoop moves to the next segment instead of
                                    // falling through to the removal.
                                    continue@replacedLoop
                                }
                            }
                            replacedIterator.remove()
                            sessionIterator.remove()
                            // Each new session cancels at most one segment.
                            break
                        }
                    }
                }
            }
            Collections.sort(newSessions, SleepIntervalUtils.startOrderComparator)
            val result = SleepMergeResult(defaultSegmentsForDisplay, newSessions)
            // hiddenIntervals collects detailed stored intervals, invisibleTraceStarts keeps any
            // start time from being hidden twice, and id holds the start times of the default
            // segments.
            val hiddenIntervals = ArrayList<SleepIntervalData>()
            val invisibleTraceStarts = HashSet<Long>()
            val id = HashSet<Long>()
            for (session in defaultSegmentsForDisplay) {
                id.add(session.getStartDateTime())
            }
            // Only detailed intervals overlapping a new session or a toDelete session are
            // considered. One is hidden when it lies within 1000 ms of a session whose start is in
            // id, overlaps no session outside id, and overlaps no other detailed interval.
            for (detailedInterval in detailed) {
                var coveredBySystem = false
                for (session in newSessions) {
                    if (overlaps(detailedInterval.getStartDateTime(), detailedInterval.getEndDateTime(),
                                    session.getStartDateTime(), session.getEndDateTime())) {
                        coveredBySystem = true
                        break
                    }
                }
                for (session in result.toDelete as List<SleepData>) {
                    if (overlaps(detailedInterval.getStartDateTime(), detailedInterval.getEndDateTime(),
                                    session.getStartDateTime(), session.getEndDateTime())) {
                        coveredBySystem = true
                        break
                    }
                }
                if (!coveredBySystem) continue

                var isPerfectMatch = false
                var isSplitOrPartial = false
                for (session in sessions) {
                    val matchWithTolerance = detailedInterval.getStartDateTime() >= session.getStartDateTime() - 1000L
                            && detailedInterval.getEndDateTime() <= session.getEndDateTime() + 1000L
                    // Sessions whose start is in id are only tested for containment; any other
                    // session that overlaps marks the interval as split or partial.
                    if (id.contains(session.getStartDateTime())) {
                        if (matchWithTolerance) isPerfectMatch = true
                        continue
                    }
                    if (overlaps(detailedInterval.getStartDateTime(), detailedInterval.getEndDateTime(),
                                    session.getStartDateTime(), session.getEndDateTime())) {
                        isSplitOrPartial = true
                    }
                }
                var overlapsDefaultDetailed = false
                for (detailedCandidate in detailed) {
                    // Identity (!==) excludes the interval itself, so an exact duplicate held as a
                    // separate object still counts as overlapping.
                    if (detailedCandidate !== detailedInterval && overlaps(detailedInterval.getStartDateTime(),
                                    detailedInterval.getEndDateTime(), detailedCandidate.getStartDateTime(),
                                    detailedCandidate.getEndDateTime())) {
                        overlapsDefaultDetailed = true
                        break
                    }
                }
                // invisibleTraceStarts.add comes last in the condition, so a start time is
                // recorded only for an interval that is actually hidden, and a second interval
                // with the same start is refused.
                if (isPerfectMatch && !isSplitOrPartial && !overlapsDefaultDetailed
                        && invisibleTraceStarts.add(detailedInterval.getStartDateTime())) {
                    hiddenIntervals.add(detailedInterval)
                }
            }
            // Each interval of a new session is matched in detailed by exact start time. A
            // matching record not yet hidden is hidden too, unless it overlaps a session outside
            // id; in that case the interval is also left out of newIntervals. newIntervals keeps
            // only the first interval per start time.
            val newIntervals = ArrayList<SleepIntervalData>()
            val addedStarts = HashSet<Long>()
            for (session in newSessions) {
                val intervals = session.getIntervals() ?: continue
                intervalLoop@ for (interval in intervals) {
                    var detailedRecord: SleepIntervalData? = null
                    for (record in detailed) {
                        if (record.getStartDateTime() == interval.getStartDateTime()) {
                            detailedRecord = record
                            break
                        }
                    }
                    if (detailedRecord != null && !invisibleTraceStarts.contains(detailedRecord.getStartDateTime())) {
                        for (candidate in sessions) {
                            if (!id.contains(candidate.getStartDateTime()) && overlaps(detailedRecord.getStartDateTime(),
                                            detailedRecord.getEndDateTime(), candidate.getStartDateTime(), candidate.getEndDateTime())) {
                                continue@intervalLoop
                            }
                        }
                        invisibleTraceStarts.add(detailedRecord.getStartDateTime())
                        hiddenIntervals.add(detailedRecord)
                    }
                    if (addedStarts.add(interval.getStartDateTime())) {
                        newIntervals.add(interval)
                    }
                }
            }
            return ExerciseCatalog(24, result, hiddenIntervals, newIntervals)
        }

        /**
         * Suspends until the channel yields an element or is closed.
         */
        @JvmStatic
        suspend fun receiveOrNull(channel: ReceiveChannel<Any?>): Any? {
            // A failed or closed result becomes null, and so does a null element.
            return channel.receiveCatching().getOrNull()
        }

        /**
         * Returns attributes with its annotations attribute replaced by one built from
         * annotations; if that same annotations object is already attached, the input comes back
         * unchanged. The old attribute is filtered out by equality, and the index is rebuilt only
         * when that removed something. The new attribute is added only when annotations is
         * non-empty and its key slot is free, so empty annotations leave just the removal.
         */
        @JvmStatic
        fun replaceAttributes(attributes: IntKeyIndex, annotations: FilterableSource): IntKeyIndex {
            var current = attributes
            if (AnnotationAttributes.annotationsOf(current) === annotations) {
                return current
            }
            val existing = current.entries.get(AnnotationAttributes.ACCESSOR.index) as AnnotationsAttribute?
            if (existing != null) {
                if (!current.isEmpty()) {
                    val remaining = ArrayList<Any?>()
                    for (item in current.entries) {
                        if (item != existing) {
                            remaining.add(item)
                        }
                    }
                    if (remaining.size != current.entries.length()) {
                        current = IntKeyIndex.Factory.of(remaining)
                    }
                }
            }
            if (annotations.iterator().hasNext() || !annotations.isEmpty()) {
                val attribute = AnnotationsAttribute(annotations)
                val attributeId = IntKeyIndex.idOf(attribute.key())
                if (current.entries.get(attributeId) == null) {
                    // An empty index gets a fresh single-attribute index directly; otherwise the
                    // attribute is combined with the existing entries through
                    // CollectionOps.plusElement.
                    if (current.isEmpty()) {
                        return IntKeyIndex(listOf(attribute))
                    }
                    return IntKeyIndex.Factory.of(CollectionOps.plusElement(attribute, CollectionOps.toList(current)))
                }
            }
            return current
        }

        /**
         * Writes the message to standard error behind a fixed "SLF4J: " prefix, with no logging
         * framework involved.
         */
        @JvmStatic
        fun printSlf4jMessage(message: String) {
            System.err.println("SLF4J: $message")
        }

        /**
         * Three writes in order: the message, a fixed header line, then the stack trace, which
         * Throwable.printStackTrace also sends to standard error.
         */
        @JvmStatic
        fun logReportedException(message: String, throwable: Throwable) {
            System.err.println(message)
            System.err.println("Reported exception:")
            throwable.printStackTrace()
        }

        /**
         * Runs generateOverrides with an OverrideCollector built from errorReporter, the result
         * set and resolveAgainstBase, then returns that set. A LinkedHashSet keeps insertion order
         * and drops duplicates; the two wrappers below only fix resolveAgainstBase.
         */
        @JvmStatic
        fun collectOverrides(
                name: EntryKey?,
                membersFromSupertypes: Collection<*>,
                membersFromCurrent: Collection<*>?,
                classDescriptor: FunctionDescriptor,
                errorReporter: ReportSink,
                overridingUtil: OverrideChecker,
                resolveAgainstBase: Boolean
        ): LinkedHashSet<Any?> {
            val overriddenDescriptors = LinkedHashSet<Any?>()
            overridingUtil.generateOverrides(name, membersFromSupertypes, membersFromCurrent, classDescriptor,
                    OverrideCollector(errorReporter, overriddenDescriptors, resolveAgainstBase))
            return overriddenDescriptors
        }

        /**
         * Passes resolveAgainstBase as false; its parameters come in a different order from
         * collectOverrides and are rearranged in the call.
         */
        @JvmStatic
        fun resolveOverridesNonStatic(
                classDescriptor: FunctionDescriptor,
                errorReporter: ReportSink,
                name: EntryKey?,
                overridingUtil: OverrideChecker,
                membersFromSupertypes: AbstractCollection<*>,
                membersFromCurrent: Collection<*>?
        ): LinkedHashSet<Any?> =
                collectOverrides(
                        name,
                        membersFromSupertypes,
                        membersFromCurrent,
                        classDescriptor,
                        errorReporter,
                        overridingUtil,
                        false
                )

        /**
         * Passes true. Unlike resolveOverridesNonStatic, membersFromCurrent comes before
         * membersFromSupertypes here, which callers must keep in mind when passing the two
         * collections by position.
         */
        @JvmStatic
        fun resolveOverridesStatic(
                classDescriptor: FunctionDescriptor,
                errorReporter: ReportSink,
                name: EntryKey?,
                overridingUtil: OverrideChecker,
                membersFromCurrent: AbstractCollection<*>?,
                membersFromSupertypes: Collection<*>
        ): LinkedHashSet<Any?> =
                collectOverrides(
                        name,
                        membersFromSupertypes,
                        membersFromCurrent,
                        classDescriptor,
                        errorReporter,
                        overridingUtil,
                        true
                )

        /**
         * Thread.interrupted() first clears any interrupt status already set on the calling
         * thread, so an earlier interrupt does not cut short the wait inside runBlocking.
         * EmptyCoroutineContext supplies no dispatcher, so runBlocking runs work on its own event
         * loop in this thread and returns the result.
         */
        @JvmStatic
        fun runBlockingCoroutine(work: suspend CoroutineScope.() -> Any?): Any? {
            Thread.interrupted()
            return runBlocking(EmptyCoroutineContext, work)
        }

        /**
         * Makes name relative to source: name a.b.c with source a.b gives c, equal names give
         * CacheKey.ROOT, and a root source leaves name unchanged.
         */
        @JvmStatic
        fun stripPackagePrefix(name: CacheKey, source: CacheKey): CacheKey {
            // The prefix must be followed by a dot, so a.bc is not treated as lying under a.b and
            // comes back unchanged.
            if (name != source && !source.isRoot()) {
                val full = name.text()
                val prefix = source.text()
                if (!full.startsWith(prefix) || full[prefix.length] != '.') {
                    return name
                }
            }
            if (!source.isRoot()) {
                if (name == source) {
                    return CacheKey.ROOT
                }
                return CacheKey(name.text().substring(source.text().length + 1))
            }
            return name
        }

        /**
         * An empty source maps to the shared IntKeyIndex.EMPTY; anything else becomes an index
         * holding a single AnnotationsAttribute.
         */
        @JvmStatic
        fun createFromSegments(attribs: FilterableSource): IntKeyIndex {
            if (attribs.isEmpty()) {
                return IntKeyIndex.EMPTY
            }
            return IntKeyIndex.Factory.of(listOf(AnnotationsAttribute(attribs)))
        }

        @JvmStatic
        fun newNamedWrapper(name: String, source: ValueSource): NamedHolder {
            return NamedHolder(name, ValueWrapper(source))
        }

        /**
         * Builds a ResolverContext sharing context's components, with a lazily computed third part
         * built from context and owner. The type resolver becomes a ScopedTypeResolver only when
         * changedTypeParameter is given; otherwise context's own resolver is reused.
         */
        @JvmStatic
        fun copyWithScope(
                context: ResolverContext,
                owner: ScopeOwner,
                changedTypeParameter: TypeParameterOwner? = null
        ): ResolverContext {
            // LazyThreadSafetyMode.NONE computes the value on first access without locking, so the
            // new context must not be first read from several threads at once.
            val changedContext = lazy(LazyThreadSafetyMode.NONE, DeferredComputation(4, context, owner))
            val components = context.components
            val typeParameterResolverToPass =
                    if (changedTypeParameter != null) ScopedTypeResolver(context, owner, changedTypeParameter, 0) else context.typeResolver
            return ResolverContext(components, typeParameterResolverToPass, changedContext)
        }

        /**
         * Uses the Collection supertype of type as resolved by TypeResolution. A wildcard result
         * is replaced by its first upper bound, a parameterized result yields its first type
         * argument, and anything else gives Object. A non-Collection type throws
         * IllegalArgumentException, as does getRawClass for unsupported types.
         */
        @JvmStatic
        fun getCollectionElementType(type: Type): Type? {
            val rawType = getRawClass(type)!!
            if (Collection::class.java.isAssignableFrom(rawType)) {
                var actualType = TypeResolution.resolve(type, rawType,
                        TypeResolution.genericSupertype(type, rawType, Collection::class.java),
                        LinkedHashSet<TypeVariable<*>>())
                if (actualType is WildcardType) {
                    actualType = actualType.upperBounds[0]
                }
                if (actualType is ParameterizedType) {
                    return actualType.actualTypeArguments[0]
                }
                return Any::class.java
            }
            throw IllegalArgumentException()
        }

        /**
         * An empty prefix yields suffix alone, so "" and "b" give "b" rather than ".b", while "a"
         * and "b" give "a.b".
         */
        @JvmStatic
        fun joinWithDot(prefix: String, suffix: String): String {
            return if (prefix.length == 0) suffix else "$prefix.$suffix"
        }

        /**
         * Empty annotations return the same context object. Otherwise the new context shares
         * components and type resolver and takes a value built lazily, without locking, from
         * context and the annotations.
         */
        @JvmStatic
        fun withAnnotations(context: ResolverContext, additionalAnnotations: FilterableSource): ResolverContext {
            if (additionalAnnotations.isEmpty()) {
                return context
            }
            return ResolverContext(context.components, context.typeResolver, lazy(
                    LazyThreadSafetyMode.NONE, DeferredComputation(5, context, additionalAnnotations)))
        }

        /**
         * Structural equality for java.lang.reflect types. A Class and a GenericArrayType are
         * equal when their component types are, in either argument order. Parameterized types need
         * recursively equal owners, equal raw types and arguments equal under Arrays.equals;
         * wildcards compare both bound arrays.
         */
        @JvmStatic
        fun typesEqual(a: Type?, b: Type?): Boolean {
            if (a === b) return true
            if (a is Class<*>) {
                return if (b is GenericArrayType) {
                    typesEqual(a.componentType, b.genericComponentType)
                } else a == b
            }
            if (a is ParameterizedType) {
                if (b !is ParameterizedType) return false

                // SimpleParameterizedType's arguments are read through typeArguments rather than
                // actualTypeArguments.
                val aTypeArgs = if (a is SimpleParameterizedType) a.typeArguments else a.actualTypeArguments
                val bTypeArgs = if (b is SimpleParameterizedType) b.typeArguments else b.actualTypeArguments

                return (typesEqual(a.ownerType, b.ownerType) && a.rawType == b.rawType
                        && Arrays.equals(aTypeArgs, bTypeArgs))
            }
            if (a is GenericArrayType) {
                if (b is Class<*>) {
                    return typesEqual(b.componentType, a.genericComponentType)
                }
                if (b !is GenericArrayType) {
                    return false
                }

                return typesEqual(
                        a.genericComponentType, b.genericComponentType)
            }
            if (a is WildcardType) {
                if (b !is WildcardType) return false

                return Arrays.equals(a.upperBounds, b.upperBounds) && Arrays.equals(a.lowerBounds, b.lowerBounds)
            }
            if (a is TypeVariable<*>) {
                if (b !is TypeVariable<*>) return false
                // Type variables must share both declaring element and name; the same name on
                // different declarations falls through to false.
                if (a.genericDeclaration === b.genericDeclaration && a.name == b.name) {
                    return true
                }
            }
            return false
        }

        /**
         * Returns one start/end pair covering every pair in dataBeforeRestart and every non-null
         * session of positive length, padded on each side by 1000 * 86400 * 2 = 172,800,000 ms
         * (two days). Data from 1,000,000,000 to 1,100,000,000 gives 827,200,000 to 1,272,800,000.
         * With no usable input it returns null. The padding product fits in Int before widening to
         * Long.
         */
        @JvmStatic
        fun computeSleepRange(defaultValue: ArrayList<SleepData?>, dataBeforeRestart: LongArray?): LongArray? {
            var minDataStart = Long.MAX_VALUE
            var maxDataEnd = Long.MIN_VALUE

            if (dataBeforeRestart != null) {
                var i = 0
                // Pairs are read as (start, end) at even and odd positions; an odd final element
                // is ignored, and a pair's start is not checked against its end.
                while (i + 1 < dataBeforeRestart.size) {
                    minDataStart = Math.min(minDataStart, dataBeforeRestart[i])
                    maxDataEnd = Math.max(maxDataEnd, dataBeforeRestart[i + 1])
                    i += 2
                }
            }

            for (session in defaultValue) {
                if (session != null && session.getStartDateTime() < session.getEndDateTime()) {
                    minDataStart = Math.min(minDataStart, session.getStartDateTime())
                    maxDataEnd = Math.max(maxDataEnd, session.getEndDateTime())
                }
            }

            // Both bounds are always updated together, so a sentinel still in place means no pair
            // and no session was seen.
            return if (minDataStart == Long.MAX_VALUE || maxDataEnd == Long.MIN_VALUE)
                null
            else
                longArrayOf(minDataStart - 1000 * 86400 * 2, maxDataEnd + 1000 * 86400 * 2)
        }

        /**
         * Returns the classifier only when it is a FunctionDescriptor; other kinds and misses give
         * null.
         */
        @JvmStatic
        fun findClassByClassId(module: ContextHolder2, classId: ClassId): FunctionDescriptor? {
            val classifier = findClassifier(module, classId)
            if (classifier is FunctionDescriptor) {
                return classifier
            }
            return null
        }

        /**
         * Walks classId's relative name one segment at a time: the first segment comes from the
         * package's member scope, and each later one from the inner classifiers of the previous
         * hit, which must be a FunctionDescriptor. For Outer.Inner, Inner is looked up inside
         * Outer. A one-segment name returns whatever the scope found, of any kind.
         */
        @JvmStatic
        fun findClassifier(module: ContextHolder2, classId: ClassId): Route? {
            if (module.getComponent(ModuleCapabilities.KEY) == null) {
                val packageName = classId.packageName()
                val packageView = module.packageView(packageName)
                val segments = classId.relativeName().segments()
                val scope = packageView.memberScope
                val first = segments.first()
                var classifier = scope.findOne(first, 18)
                if (classifier != null) {
                    for (segment in segments.subList(1, segments.size)) {
                        if (classifier !is FunctionDescriptor) {
                            return null
                        }
                        val innerScope = classifier.innerClassifiers()
                        val inner = innerScope.findOne(segment, 18)
                        classifier = if (inner is FunctionDescriptor) inner else null
                        if (classifier != null) {
                            continue
                        }
                        return null
                    }
                    return classifier
                }
                return null
            }
            // Reached only when the module has a ModuleCapabilities.KEY component; that case calls
            // ErrorLog.log() and yields null without any lookup.
            ErrorLog.log()
            return null
        }

        /**
         * A found class is returned as is. Otherwise missingClasses gets a list with one zero per
         * class in the chain from classId outward; e.g. C nested in B nested in A gives three
         * zeros.
         */
        @JvmStatic
        fun findOrCreateClass(module: ContextHolder2, classId: ClassId, missingClasses: MissingClasses): FunctionDescriptor {
            val found = findClassByClassId(module, classId)
            if (found != null) {
                return found
            }
            val outerChain = generateSequence(classId) { it.outerClassId }
            // Each class of the chain is created without type parameters.
            return missingClasses.create(classId, outerChain.map { 0 }.toList())
        }

        /**
         * Searches the value parameters of the class's sole constructor for one called name; zero
         * or several constructors, or no matching parameter, give null.
         */
        @JvmStatic
        fun findFunctionByName(name: EntryKey, annotationClass: FunctionDescriptor): ParameterModel? {
            val constructors = annotationClass.constructors()
            if (constructors.size != 1) {
                return null
            }
            for (parameter in (constructors.iterator().next() as FunctionModel).valueParameters()) {
                if ((parameter as NamedModel).getName() == name) {
                    return parameter
                }
            }
            return null
        }

        /**
         * Reads the name and the flag stored at the same index and builds a ClassId from the two.
         */
        @JvmStatic
        fun fromNameIndex(dictionary: NameResolver, index: Int): ClassId {
            return ClassId.fromName(dictionary.nameAt(index), dictionary.flagAt(index))
        }

        /**
         * Tries the plain name, then the backtick-quoted name, then a suffix match on API level 25
         * and below; the first hit wins. A miss throws IllegalArgumentException listing the
         * cursor's columns joined with ", ", or "unknown" if reading them throws.
         */
        @JvmStatic
        fun getColumnIndexOrThrow(cursor: Cursor, columnName: String): Int {
            var index = cursor.getColumnIndex(columnName)
            if (index < 0) {
                index = cursor.getColumnIndex("`$columnName`")
                if (index < 0) {
                    index = -1
                    // Older SQLite versions may report columns with a table prefix
                    if (Build.VERSION.SDK_INT <= 25 && columnName.length != 0) {
                        val columnNames = cursor.columnNames
                        val separator = ".$columnName"
                        val quotedSeparator = ".$columnName" + "`"
                        for (position in columnNames.indices) {
                            val column = columnNames[position]
                            // A candidate needs at least one character and a dot before the name.
                            // For "id", "t.id" and "`t.id`" match, while ".id" is too short.
                            if (column.length >= columnName.length + 2
                                    && (column.endsWith(separator) || column[0] == '`' && column.endsWith(quotedSeparator))) {
                                index = position
                                break
                            }
                        }
                    }
                }
            }
            if (index >= 0) return index
            var columns = "unknown"
            try {
                columns = cursor.columnNames.joinToString()
            } catch (e: Exception) {
            }
            throw IllegalArgumentException("column '$columnName' does not exist. Available columns: $columns")
        }

        /**
         * Calls android.text.EmojiConsistency.getEmojiConsistencySet through reflection, so
         * nothing is linked against that class directly. A missing class or method, any other
         * Throwable, a null result, or any element that is not an IntArray all give the empty set.
         */
        @JvmStatic
        fun loadEmojiConsistencySet(): Set<*> {
            try {
                val result = Class.forName("android.text.EmojiConsistency")
                        .getMethod("getEmojiConsistencySet")
                        .invoke(null) ?: return Collections.EMPTY_SET
                val set = result as Set<*>
                for (item in set) {
                    if (item !is IntArray) {
                        return Collections.EMPTY_SET
                    }
                }
                return set
            } catch (exception: Throwable) {
                return Collections.EMPTY_SET
            }
        }

        @JvmStatic
        fun createDefaultUnit(): ValueState = ValueState(Unit)

        /**
         * Returns the last value actually reached stepping from start toward end. Start 0, end 10,
         * step 3 gives 9; start 1 gives 10; start 10, end 0, step -3 gives 1 (10, 7, 4, 1). An
         * empty progression (start >= end for a positive step, start <= end for a negative one)
         * returns end; step 0 throws.
         */
        @JvmStatic
        fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
            if (step > 0) {
                if (start < end) {
                    val endRemainder = end % step
                    // Remainders are moved into [0, step) because Kotlin's % keeps the dividend's
                    // sign; e.g. -7 % 3 is -1, which becomes 2.
                    val endMod = if (endRemainder < 0) endRemainder + step else endRemainder
                    val startRemainder = start % step
                    val difference = (endMod - (if (startRemainder < 0) startRemainder + step else startRemainder)) % step
                    return end - (if (difference < 0) difference + step else difference)
                }
            } else {
                // This branch has step <= 0, so the check fires only for zero.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                if (start > end) {
                    val modulus = -step
                    val startRemainder = start % modulus
                    val startMod = if (startRemainder < 0) startRemainder + modulus else startRemainder
                    val endRemainder = end % modulus
                    val difference = (startMod - (if (endRemainder < 0) endRemainder + modulus else endRemainder)) % modulus
                    return (if (difference < 0) difference + modulus else difference) + end
                }
            }
            return end
        }

        /**
         * Maps a parameterized type to its raw class, a generic array to the class of an empty
         * array of its component's raw class (List<String>[] gives List[]), a type variable to
         * Object, and a wildcard to its first upper bound's raw class. null or any other Type
         * throws IllegalArgumentException naming the type's class.
         */
        @JvmStatic
        fun getRawClass(type: Type?): Class<*>? {
            if (type is Class<*>) {
                return type
            }
            if (type is ParameterizedType) {
                return type.rawType as Class<*>
            }
            if (type is GenericArrayType) {
                // The zero-length array exists only to obtain its runtime class, which is the
                // array class for that component.
                return (java.lang.reflect.Array.newInstance(getRawClass(type.genericComponentType)!!, 0) as Any).javaClass
            }
            if (type is TypeVariable<*>) {
                return Any::class.java
            }
            if (type is WildcardType) {
                return getRawClass(type.upperBounds[0])
            }
            throw IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <" + type + "> is of type "
                    + (if (type == null) "null" else type.javaClass.name))
        }

        /**
         * The shared MARKER means no segment is held: ErrorLog.illegalState is called, and null is
         * returned if that call comes back. Any other value goes through a non-null cast to
         * Segment, so null or a value of another type fails there.
         */
        @JvmStatic
        fun requireSegment(value: Any?): Segment? {
            if (value !== SegmentMarkers.MARKER) {
                return value as Segment
            }
            ErrorLog.illegalState("Does not contain segment")
            return null
        }

        /**
         * Returns false as soon as a backing Java field, method or constructor exists and reports
         * isAccessible false; absent members are not checked. Properties check field and getter,
         * mutable ones also the setter; accessors check their property's field and their own
         * method; functions check method and constructor.
         */
        @JvmStatic
        fun isAccessibleCallable(callable: KCallable<*>): Boolean {
            // Branch order matters: KMutableProperty must precede KProperty, which it extends, or
            // the setter would never be checked, and the getter and setter cases must precede
            // KFunction, which they also are.
            when (callable) {
                is KMutableProperty<*> -> {
                    if ((callable as KProperty<*>).javaField?.isAccessible == false) return false
                    if ((callable as KProperty<*>).getter.javaMethod?.isAccessible == false) return false
                    if (callable.setter.javaMethod?.isAccessible == false) return false
                }
                is KProperty<*> -> {
                    if (callable.javaField?.isAccessible == false) return false
                    if (callable.getter.javaMethod?.isAccessible == false) return false
                }
                is KProperty.Getter<*> -> {
                    if (callable.property.javaField?.isAccessible == false) return false
                    if ((callable as KFunction<*>).javaMethod?.isAccessible == false) return false
                }
                is KMutableProperty.Setter<*> -> {
                    if (callable.property.javaField?.isAccessible == false) return false
                    if ((callable as KFunction<*>).javaMethod?.isAccessible == false) return false
                }
                is KFunction<*> -> {
                    if (callable.javaMethod?.isAccessible == false) return false
                    val callerMember: Member? = callable.javaMethod ?: callable.javaConstructor
                    val callerObject = callerMember as? AccessibleObject
                    if (callerObject?.isAccessible == false) return false
                    val defaultMember: Member? = callable.javaConstructor
                    val javaCtor = defaultMember as? Constructor<*>
                    if (javaCtor?.isAccessible == false) return false
                }
                else -> throw UnsupportedOperationException("Unknown callable: $callable (${callable.javaClass})")
            }
            return true
        }

        /**
         * Returns true if the bundle holds one of the standalone command extras,
         * or else the complete set of vibration and flash extras.
         */
        @JvmStatic
        fun hasMiBandExtras(bundle: Bundle?): Boolean {
            // A null bundle has no extras and returns false before any key is looked up.
            if (bundle == null) {
                return false
            }
            if (bundle.containsKey("com.mc.miband.extra.WEATHER_SET")) {
                return true
            }
            if (bundle.containsKey("com.mc.miband.extra.PICTURE_URI")) {
                return true
            }
            if (bundle.containsKey("com.mc.miband.extra.CUSTOM_VIBRATION")) {
                return true
            }
            if (bundle.containsKey("com.mc.miband.extra.WATCHFACE_URI")) {
                return true
            }
            if (bundle.containsKey("com.mc.miband.extra.RESTORE_DEFAULT_WATCHFACE")) {
                return true
            }
            if (bundle.containsKey("com.mc.miband.extra.INCOMING_CALL_START")) {
                return true
            }
            if (bundle.containsKey("com.mc.miband.extra.INCOMING_CALL_END")) {
                return true
            }
            if (bundle.containsKey("com.mc.miband.extra.SWITCH_MODE")) {
                return true
            }
            if (bundle.containsKey("com.mc.miband.extra.HEART_MEASURE")) {
                return true
            }
            if (bundle.containsKey("com.mc.miband.extra.HEART_STOP")) {
                return true
            }
            if (bundle.containsKey("com.mc.miband.extra.HEART_MONITOR")) {
                return true
            }
            if (bundle.containsKey("com.mc.miband.extra.WORKOUT_START")) {
                return true
            }
            if (bundle.containsKey("com.mc.miband.extra.WORKOUT_STOP")) {
                return true
            }
            // Reached only when none of the thirteen standalone keys is present. Keys are checked
            // for presence only, never for their values, and all seven keys below must exist; e.g.
            // a bundle with every one but VIBRATION_LENGTH returns false.
            if (!bundle.containsKey("com.mc.miband.extra.VIBRATION")) {
                return false
            }
            if (!bundle.containsKey("com.mc.miband.extra.VIBRATION_COUNT")) {
                return false
            }
            if (!bundle.containsKey("com.mc.miband.extra.FLASH")) {
                return false
            }
            if (!bundle.containsKey("com.mc.miband.extra.FLASH_COLOR")) {
                return false
            }
            if (!bundle.containsKey("com.mc.miband.extra.FLASH_COUNT")) {
                return false
            }
            if (!bundle.containsKey("com.mc.miband.extra.INT_VERSION_CODE")) {
                return false
            }
            return if (!bundle.containsKey("com.mc.miband.extra.VIBRATION_LENGTH")) {
                false
            } else true
        }

        /**
         * An identity comparison, so only the shared MARKER object itself counts, not a value
         * equal to it.
         */
        @JvmStatic
        fun isUninitialized(value: Any?): Boolean = value === SegmentMarkers.MARKER

        @JvmStatic
        fun hasNoValue(slot: ValueSlot): Boolean = slot.value() == null

        /**
         * Builds a List type with the given arguments and no owner type; calling it with no
         * arguments throws IllegalArgumentException.
         */
        @JvmStatic
        fun listTypeOf(vararg typeArguments: Type): SimpleParameterizedType? {
            if (typeArguments.size != 0) {
                return SimpleParameterizedType(null, List::class.java, *typeArguments)
            }
            throw IllegalArgumentException("Missing type arguments for " + List::class.java)
        }

        /**
         * A strict test: intervals that only touch do not overlap, so (0, 10) against (10, 20) is
         * false while (0, 10) against (9, 20) is true. A zero-length interval strictly inside
         * another, such as (5, 5) against (0, 10), still counts.
         */
        @JvmStatic
        fun overlaps(start: Long, end: Long, otherStart: Long, otherEnd: Long): Boolean =
                start < otherEnd && otherStart < end
    }
}
