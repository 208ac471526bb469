/*
 * Routes an event held in a DispatchState to subscribers according to the state's stage, adding
 * each successful Outcome to the TargetContext. route picks the path: one stage ordinal does
 * nothing, one may stop on a finished subscriber, one tries queued candidates in order until one
 * succeeds, and the rest dispatch the state's own subscriber. dispatch also hands
 * ExtendedSubscriber instances the ErrorContext. Every DispatchException is caught, logged when
 * that log level is enabled, and not rethrown from route.
 */
package app.core;

import java.util.Queue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Deprecated
public abstract class AbstractRouter implements Router {
    /**
     * Obtained for the runtime class, so subclasses log under their own class name.
     */
    public final Log log = LogFactory.getLog(getClass());

    /**
     * Passes the subscriber to StreamUtils.requireNonNull with a message assembled from the
     * literal's code points, each moved by twice a key-derived shift plus its position.
     */
    private void reportFailure(Subscriber s) {
        short shift = (short) (SeedKeys.key() ^ 0x7429);
        int[] chars = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int count = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            CharShifter shifter = CharShifter.forCodePoint(codePoint);
            chars[count] = shifter.fromIndex(shift + shift + count + shifter.toIndex(codePoint));
            count++;
        }
        StreamUtils.requireNonNull(s, new String(chars, 0, count));
    }

    /**
     * Chooses the handler by runtime type: an ExtendedSubscriber also receives the ErrorContext,
     * while any other Subscriber gets only the event and target context. A DispatchException from
     * either propagates to route.
     */
    private Outcome dispatch(Subscriber s,
                             Event e,
                             TargetContext ctx,
                             ErrorContext errors)
            throws DispatchException
    {
        StreamUtils.requireNonNull(s, StringDecoder.decodeSwapped("", (short) (SeedKeys.key() ^ 0xa61)));
        if (s instanceof ExtendedSubscriber) {
            return ((ExtendedSubscriber) s).handleExtended(e, ctx, errors);
        }
        else {
            return s.handle(e, ctx);
        }
    }

    public void route(DispatchState state, TargetContext ctx, ErrorContext errors) {
        Subscriber subscriber = state.getSubscriber();
        Event event = state.getEvent();
        // Ordinal 3 ends the call with no dispatch. Ordinal 4 checks the subscriber and stops if
        // it is done. Ordinal 1 drains the candidate queue. Every other ordinal goes straight to
        // dispatching the state's own subscriber.
        int stage = state.getStage().ordinal();
        switch (stage) {
            case 3:
                break;
            default:
                {
                    // Separator placed between the subscriber and the exception message in both
                    // the warning and the error logs; each code point is shifted down by the
                    // key-derived shift plus its index.
                    short shift = (short) (KeySourceD.key() ^ 0xffffbfbc);
                    int[] chars = new int["".length()];
                    CodePointIterator iterator = new CodePointIterator("");
                    int count = 0;
                    while (iterator.hasNext()) {
                        int codePoint = iterator.next();
                        CharShifter shifter = CharShifter.forCodePoint(codePoint);
                        chars[count] = shifter.fromIndex(shifter.toIndex(codePoint) - (shift + count));
                        count++;
                    }
                    String separator = new String(chars, 0, count);
                    switch (stage) {
                        case 4:
                            reportFailure(subscriber);
                            if (subscriber.isDone()) {
                                return;
                            }
                            break;
                        case 1:
                            {
                                Queue<Candidate> candidates = state.getCandidates();
                                if (candidates != null) {
                                    // Try the queued candidates until one of them dispatches successfully.
                                    while (!candidates.isEmpty()) {
                                        Candidate candidate = candidates.remove();
                                        Subscriber next = candidate.getSubscriber();
                                        Event nextEvent = candidate.getEvent();
                                        // The state is pointed at the current candidate before
                                        // dispatch, so it reflects the candidate being tried
                                        // rather than the previous one.
                                        state.update(next, nextEvent);
                                        if (log.isDebugEnabled()) {
                                            log.debug(StringDecoder.decodeOffset("",
                                                    (short) (KeyProvider.key() ^ 0x7426), (short) (KeyProvider.key() ^ 0x241d)) + next.getName()
                                                    + StringDecoder.decodeReversed("", (short) (KeyProvider.key() ^ 0x7716)));
                                        }
                                        try {
                                            ctx.add(dispatch(next, nextEvent, ctx, errors));
                                        } catch (DispatchException e) {
                                            // A failed candidate is only warned about, and the
                                            // loop moves to the next one. Example: with queue [A,
                                            // B], if A throws and B succeeds, B's outcome is added
                                            // once and the loop stops, leaving any later
                                            // candidates queued.
                                            if (log.isWarnEnabled()) {
                                                log.warn(next + separator + e.getMessage());
                                            }
                                            continue;
                                        }
                                        break;
                                    }
                                    // Returns whether a candidate succeeded or the queue ran dry,
                                    // so the state's own subscriber is never dispatched on this
                                    // path, even for an empty queue.
                                    return;
                                }
                                // Without a queue, the subscriber is checked and then dispatched
                                // as on the default path.
                                reportFailure(subscriber);
                                break;
                            }
                        default:
                            break;
                    }
                    // A null subscriber is skipped; a dispatch failure is logged at error level
                    // and swallowed, adding nothing to the context.
                    if (subscriber != null) {
                        try {
                            ctx.add(dispatch(subscriber, event, ctx, errors));
                        } catch (DispatchException e) {
                            if (log.isErrorEnabled()) {
                                log.error(subscriber + separator + e.getMessage());
                            }
                        }
                    }
                    break;
                }
        }
    }
}
