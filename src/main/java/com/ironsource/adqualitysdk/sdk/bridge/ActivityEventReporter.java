/*
 * Turns Android activity lifecycle callbacks into named events for an EventTracker. Pre-created
 * and pre-started callbacks always report; every other callback first asks
 * EventTracker.access$42800 whether the activity matches the target list. Each callback derives an
 * action name with a local string decoder and passes the activity to sendEventList, adding the
 * bundle for the created and save-instance-state callbacks. sendEventList dispatches the event at
 * once with the flag set and then posts an ActivityEventReporter$5 task carrying the same action
 * and data to TaskQueue. Throughout, the static counters stateA and stateB are stepped, shared by
 * all instances.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class ActivityEventReporter extends ActivityCallbacks {
    /**
     * Each method adds an odd constant to one counter and stores the sum modulo 128 in the other,
     * so values stay within 0 to 127 while inputs are non-negative; updates are unsynchronized.
     */
    static int stateA = 1;
    static int stateB;
    /**
     * key is mixed into each decoded character by decryptString, and keyTable is cloned per call
     * in decryptIntArray so the static table itself is not altered there.
     */
    private static long key = -2301496079368784551L;
    private static int[] keyTable = {};
    private EventTracker tracker;
    /**
     * targets is passed with each activity to EventTracker.access$42800 to decide whether a
     * callback is reported.
     */
    private List targets;

    ActivityEventReporter(EventTracker tracker, List targets) {
        this.tracker = tracker;
        this.targets = targets;
    }

    /**
     * Static entry point that dispatches the same action and data with the flag cleared.
     */
    static void access$35700(ActivityEventReporter reporter, String action, List data) {
        int i = (2 % 2);
        int state = stateB;
        int newState = state + 45;
        stateA = (newState) % 128;
        int validationStep = newState % 2;
        reporter.dispatchEvent(action, false, data);
        state = stateB;
        newState = state + 57;
        stateA = (newState) % 128;
        if (newState % 2 == 0) {
        }
    }

    @Override
    public final void onActivityPreCreated(Activity activity) {
        int i = (2 % 2);
        int state = stateA;
        int newState = state + 55;
        stateB = (newState) % 128;

        // Searching an empty string returns -1 whichever character the counter parity picks, so
        // the decoder id is 1 on both paths.
        char searched = newState % 2 != 0 ? 'O' : '0';
        String decrypted = decryptString("", -(android.text.TextUtils.indexOf("", searched, 0)));
        sendActivityEvent(decrypted.intern(), activity);
        state = stateA;
        newState = state + 125;
        stateB = (newState) % 128;
        if (newState % 2 != 0) {
            super.hashCode();
            throw null;
        }
    }

    @Override
    public final void onActivityPreStarted(Activity activity) {
        int i = (2 % 2);
        int state = stateB;
        int newState = state + 75;
        stateA = (newState) % 128;
        int validationStep = newState % 2;
        // Color.green(0) is 0, so the id is 1.
        String decrypted = decryptString("", (1 - (android.graphics.Color.green(0))));
        sendActivityEvent(decrypted.intern(), activity);
        state = stateA;
        newState = state + 97;
        stateB = (newState) % 128;
        if (newState % 2 == 0) {
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle icicle) {
        int i = (2 % 2);
        int state = stateA;
        int newState = state + 43;
        stateB = (newState) % 128;
        if (newState % 2 != 0) {
            EventTracker.access$42800(activity, targets);
            super.hashCode();
            throw null;
        }
        // Only activities accepted by access$42800 are reported, and the restored-state bundle
        // travels with the activity.
        if (EventTracker.access$42800(activity, targets)) {
            // Shifting the timeout right by 16 leaves 0 for any value under 65536, giving id 1.
            String decrypted = decryptString("", (1 + ((android.view.ViewConfiguration.getJumpTapTimeout()) >> 16)));
            sendActivityBundleEvent(decrypted.intern(), activity, icicle);
        }
        state = stateB;
        newState = state + 93;
        stateA = (newState) % 128;
        if (newState % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        int i = (2 % 2);
        if (EventTracker.access$42800(activity, targets)) {
            int state = stateA;
            int newState = state + 35;
            stateB = (newState) % 128;
            String decrypted;
            // Counter parity chooses the decode length: indexOf on an empty string is -1, so an
            // odd counter gives 31 and an even one 16 + 1 = 17.
            if (newState % 2 != 0) {
                int d = 32 + (android.text.TextUtils.indexOf("", 'O'));
                decrypted = decryptIntArray(new int[]{}, d);
            } else {
                int d = 16 - (android.text.TextUtils.indexOf("", '0'));
                decrypted = decryptIntArray(new int[]{}, d);
            }
            sendActivityEvent(decrypted.intern(), activity);
            state = stateA;
            newState = state + 41;
            stateB = (newState) % 128;
            if (newState % 2 != 0) {
                int remainder = 5 % 4;
            }
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        int i = (2 % 2);
        int state = stateA;
        int newState = state + 113;
        stateB = (newState) % 128;
        int validationStep = newState % 2;
        if (EventTracker.access$42800(activity, targets)) {
            state = stateA;
            newState = state + 87;
            stateB = (newState) % 128;
            if (newState % 2 == 0) {
            }
            String decrypted = decryptString("", (android.view.KeyEvent.getDeadChar(0, 0) + 1));
            sendActivityEvent(decrypted.intern(), activity);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        int i = (2 % 2);
        int state = stateB;
        int newState = state + 103;
        stateA = (newState) % 128;
        int validationStep = newState % 2;
        if (EventTracker.access$42800(activity, targets)) {
            long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
            // The sign of the zoom controls timeout (1, 0 or -1) becomes the decoder id.
            String decrypted = decryptString("", (zoomTimeout > 0 ? 1 : (zoomTimeout == 0 ? 0 : -1)));
            sendActivityEvent(decrypted.intern(), activity);
            state = stateB;
            newState = state + 35;
            stateA = (newState) % 128;
            if (newState % 2 == 0) {
            }
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        int i = (2 % 2);
        int state = stateB;
        int newState = state + 45;
        stateA = (newState) % 128;
        if (newState % 2 == 0) {
            EventTracker.access$42800(activity, targets);
            super.hashCode();
            throw null;
        }
        if (EventTracker.access$42800(activity, targets)) {
            state = stateB;
            newState = state + 63;
            stateA = (newState) % 128;
            String decrypted;
            // MeasureSpec.getSize(0) is 0, so an even counter decodes with id 0 and an odd one
            // with id 1.
            if (newState % 2 == 0) {
                View.MeasureSpec.getSize(0);
                decrypted = decryptString("", 0);
            } else {
                int offset = 1 - (View.MeasureSpec.getSize(0));
                decrypted = decryptString("", offset);
            }
            sendActivityEvent(decrypted.intern(), activity);
        }
    }


    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        int i = (2 % 2);
        int state = stateB;
        int newState = state + 79;
        stateA = (newState) % 128;
        if (newState % 2 == 0) {
            boolean tracked = EventTracker.access$42800(activity, targets);
            int quotient = 39 / 0;
            if (!tracked) {
                state = stateA;
                newState = state + 105;
                stateB = (newState) % 128;
                if (newState % 2 == 0) {
                }
                return;
            }
        } else {
            // An activity that does not match the targets returns early, so nothing is sent for
            // it.
            if (EventTracker.access$42800(activity, targets)) {
                state = stateA;
                newState = state + 93;
                stateB = (newState) % 128;
                if (newState % 2 == 0) {
                }
            } else {
                state = stateA;
                newState = state + 105;
                stateB = (newState) % 128;
                if (newState % 2 == 0) {
                }
                return;
            }
        }
        // Thread priorities run from -20 to 19, so 20 plus the priority is 0 to 39 and shifting by
        // 6 gives 0, making the length 27.
        String decrypted = decryptIntArray(new int[]{}, ((20 + android.os.Process.getThreadPriority(0)) >> 6) + 27);
        sendActivityBundleEvent(decrypted.intern(), activity, bundle);
        state = stateA;
        newState = state + 105;
        stateB = (newState) % 128;
        if (newState % 2 == 0) {
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        int i = (2 % 2);
        int state = stateB;
        int newState = state + 9;
        stateA = (newState) % 128;
        int validationStep = newState % 2;
        if (EventTracker.access$42800(activity, targets)) {
            state = stateB;
            newState = state + 77;
            stateA = (newState) % 128;
            int validationStep2 = newState % 2;
            String decrypted = decryptString("", (1 - (android.text.TextUtils.indexOf("", "", 0, 0))));
            sendActivityEvent(decrypted.intern(), activity);
        }
    }

    /**
     * Wraps the single activity in a one-element list so every event reaches sendEventList as a
     * list.
     */
    private void sendActivityEvent(String action, Activity activity) {
        int i = (2 % 2);
        int state = stateB;
        int newState = state + 89;
        stateA = (newState) % 128;
        int validationStep = newState % 2;
        sendEventList(action, Collections.singletonList(activity));
        state = stateB;
        newState = state + 11;
        stateA = (newState) % 128;
        if (newState % 2 == 0) {
            super.hashCode();
            throw null;
        }
    }

    private void sendActivityBundleEvent(String action, Activity activity, Bundle bundle) {
        int i = (2 % 2);
        int state = stateB;
        int newState = state + 27;
        stateA = (newState) % 128;
        List asList;
        // An even counter yields a four-element list whose last two entries are null; an odd one
        // yields exactly the activity and the bundle.
        if (newState % 2 == 0) {
            Object[] objs = new Object[4];
            objs[0] = activity;
            objs[1] = bundle;
            asList = Arrays.asList(objs);
        } else {
            asList = Arrays.asList(activity, bundle);
        }
        sendEventList(action, asList);
        state = stateB;
        newState = state + 43;
        stateA = (newState) % 128;
        if (newState % 2 == 0) {
            throw null;
        }
    }

    /**
     * The immediate dispatch with the flag set happens before the same action and data are handed
     * to TaskQueue, so synchronous listeners see the event first.
     */
    private void sendEventList(String action, List<Object> data) {
        int i = (2 % 2);
        dispatchEvent(action, true, data);
        TaskQueue.post(new ActivityEventReporter$5(this, action, data));
        int state = stateB;
        int newState = state + 121;
        stateA = (newState) % 128;
        int validationStep = (newState % 2);
    }

    final void dispatchEvent(String suffix, boolean withFlag, List<Object> data) {
        int i = (2 % 2);
        // Shifting the edge slop right by 16 leaves 0 for values under 65536, so id 1 selects the
        // prefix joined to the suffix.
        String decrypted = decryptString("", (1 - ((android.view.ViewConfiguration.getEdgeSlop()) >> 16)));
        String eventName = decrypted.intern() + suffix;
        // The last argument list is passed through unchanged, so callers decide what objects
        // accompany the event name.
        EventTracker.access$36400(tracker, eventName, withFlag, false, data);
        int nextState = stateB + 87;
        stateA = nextState % 128;
        int validationStep = (nextState % 2);
    }

    /**
     * Holds StringCipher.lock because index and offset are shared static fields. After transform,
     * each character from position 4 on is XORed with one of the first four characters and with
     * offset times key; for example, index 5 uses offset 1 and character 1. The first four
     * characters are then dropped from the result.
     */
    private static String decryptString(String encrypted, int id) {
        char[] cipherChars = encrypted != null ? encrypted.toCharArray() : null;
        String result;
        synchronized (StringCipher.lock) {
            char[] plainChars = StringCipher.transform(key, cipherChars, id);
            StringCipher.index = 4;
            while (StringCipher.index < plainChars.length) {
                StringCipher.offset = StringCipher.index - 4;
                plainChars[StringCipher.index] = (char) (plainChars[StringCipher.index] ^ plainChars[StringCipher.index % 4] ^ StringCipher.offset * key);
                StringCipher.index++;
            }
            result = new String(plainChars, 4, plainChars.length - 4);
        }
        return result;
    }

    /**
     * Reads the input in pairs of ints, each pair forming a 64-bit block of two 32-bit halves, and
     * runs 16 rounds in which the left half takes a round key, the right half takes round(left),
     * and the halves swap. Each pair yields four output chars, so the output is twice the input
     * length before being cut to length. An odd-length input would read past the end at index + 1.
     */
    private static String decryptIntArray(int[] encrypted, int length) {
        String result;
        synchronized (BlockCipher.lock) {
            char[] modified = new char[4];
            char[] output = new char[encrypted.length << 1];
            // Working on a clone lets expandKey change the round keys for this call without
            // altering the static table.
            int[] keys = keyTable.clone();
            BlockCipher.index = 0;
            // The index steps by 2 and output positions are index shifted left by 1, so the pair
            // at index 4 fills chars 8 to 11.
            while (BlockCipher.index < encrypted.length) {
                modified[0] = (char) (encrypted[BlockCipher.index] >> 16);
                modified[1] = (char) (encrypted[BlockCipher.index]);
                modified[2] = (char) (encrypted[BlockCipher.index + 1] >> 16);
                modified[3] = (char) (encrypted[BlockCipher.index + 1]);
                BlockCipher.left = (modified[0] << 16) + modified[1];
                BlockCipher.right = (modified[2] << 16) + modified[3];
                BlockCipher.expandKey(keys);
                int round = 0;
                while (round < 16) {
                    BlockCipher.left = BlockCipher.left ^ keys[round];
                    BlockCipher.right = BlockCipher.round(BlockCipher.left) ^ BlockCipher.right;
                    int temp = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = temp;
                    round++;
                }
                // This swap undoes the final round's exchange before the halves are whitened with
                // keys 16 and 17.
                int temp2 = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = temp2;
                BlockCipher.right = BlockCipher.right ^ keys[16];
                BlockCipher.left = BlockCipher.left ^ keys[17];
                int finalLeft = BlockCipher.left;
                int finalRight = BlockCipher.right;
                modified[0] = (char) (finalLeft >>> 16);
                modified[1] = (char) (BlockCipher.left);
                modified[2] = (char) (finalRight >>> 16);
                modified[3] = (char) (BlockCipher.right);
                BlockCipher.expandKey(keys);
                output[BlockCipher.index << 1] = modified[0];
                output[(BlockCipher.index << 1) + 1] = modified[1];
                output[(BlockCipher.index << 1) + 2] = modified[2];
                output[(BlockCipher.index << 1) + 3] = modified[3];
                BlockCipher.index += 2;
            }
            result = new String(output, 0, length);
        }
        return result;
    }
}
