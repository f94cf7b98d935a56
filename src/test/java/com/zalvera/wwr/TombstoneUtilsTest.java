/*
 * Checks how UnityApplication.requestApplicationExitInfo logs a recorded process exit. logged
 * registers one native-crash exit record for the app's process, optionally with a trace stream,
 * runs the request and joins everything logged under the ApplicationExitObserver tag. The first
 * test builds a tombstone protobuf with one entry in each section, checks the text rendering of
 * each, and then feeds bytes that fail to parse. The second test checks the exit reason and
 * description alone.
 */
package com.zalvera.wwr;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;

import com.google.protobuf.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.util.stream.Collectors;

import start.AppStart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TombstoneUtilsTest {
    private static String logged(Activity activity, byte[] trace) {
        // Clears earlier logs so that a second call in the same test sees only its own output.
        ShadowLog.clear();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).addApplicationExitInfo(
                ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder().setProcessName(activity.getPackageName())
                        .setReason(ApplicationExitInfo.REASON_CRASH_NATIVE).setDescription("native crash")
                        .setTraceInputStream(trace == null ? null : new ByteArrayInputStream(trace)).build());
        UnityApplication.requestApplicationExitInfo();
        return ShadowLog.getLogsForTag("ApplicationExitObserver").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void nativeCrashTraceIsLoggedAsTombstoneText() throws Exception {
        Activity activity = AppStart.launch();
        // Sixteen tags, one per 16-byte granule, with the values 0 to 15 so that each prints as
        // one hex digit.
        byte[] tags = new byte[16];
        for (int i = 0; i < tags.length; i++)
            tags[i] = (byte) i;
        // setTaggedAddrCtrl(0x7fff7) sets the enable bit and both check-mode bits (0x7). Bits 3
        // and up give the allowed-tag mask: 0x7fff7 >> 3 = 0xfffe, so every tag but 0 is allowed.
        TombstoneProtos.Tombstone tombstone = TombstoneProtos.Tombstone.newBuilder()
                .setArch(TombstoneProtos.Architecture.ARM64).setPid(4321).setTid(4321).addCommandLine("com.zalvera.wwr")
                .setSignalInfo(TombstoneProtos.Signal.newBuilder().setNumber(11).setName("SIGSEGV").setCode(9)
                        .setCodeName("SEGV_MTESERR").setHasFaultAddress(true).setFaultAddress(0x0a00007fabcd1234L)
                        .setFaultAdjacentMetadata(TombstoneProtos.MemoryDump.newBuilder().setBeginAddress(0x7fabcd1200L)
                                .setArmMteMetadata(TombstoneProtos.ArmMTEMetadata.newBuilder().setMemoryTags(ByteString.copyFrom(tags)))))
                .putThreads(4321, TombstoneProtos.Thread.newBuilder().setName("UnityMain").setTaggedAddrCtrl(0x7fff7)
                        .addRegisters(TombstoneProtos.Register.newBuilder().setName("x0").setU64(0x10)).addBacktraceNote("partial")
                        .addCurrentBacktrace(TombstoneProtos.BacktraceFrame.newBuilder().setRelPc(0x1234)
                                .setFileName("libunity.so").setFunctionName("crash").setFunctionOffset(8)).build())
                .addMemoryMappings(TombstoneProtos.MemoryMapping.newBuilder().setBeginAddress(0x7fabcd0000L)
                        .setEndAddress(0x7fabce0000L).setRead(true).setMappingName("[anon:scudo]"))
                .addLogBuffers(TombstoneProtos.LogBuffer.newBuilder().setName("main").addLogs(TombstoneProtos.LogMessage.newBuilder()
                        .setTimestamp("12:00").setPid(4321).setTid(4322).setPriority(6).setTag("Unity").setMessage("boom")))
                .build();
        String text = logged(activity, tombstone.toByteArray());
        assertTrue(text, text.contains("ABI: 'arm64'"));
        // No guest architecture is set on the tombstone, so that line must not appear.
        assertFalse(text, text.contains("Guest architecture"));
        assertTrue(text, text.contains("pid: 4321, tid: 4321, name: >>> UnityMain <<< com.zalvera.wwr"));
        // The fault address carries tag 0xa in its top byte. Untagged it is 0x7fabcd1234, which is
        // 0x34 bytes past the dump start 0x7fabcd1200, so it falls in granule 3, the one bracketed
        // in the tag dump.
        assertTrue(text, text.contains("signal 11 (SIGSEGV), code 9 (SEGV_MTESERR), fault addr 0x0a00007fabcd1234"));
        assertTrue(text, text.contains("  NOTE: partial\n      #00 pc 0000000000001234  libunity.so (crash+8)\n"));
        // One hex digit per tag; the fault's granule in brackets.
        assertTrue(text, text.contains("bytes:\n    =>0x7fabcd1200: 0  1  2 [3] 4  5  6  7  8  9  a  b  c  d  e  f\n"));
        // The mapping end is exclusive, so 0x7fabce0000 prints as ...abcdffff, with the address
        // split into 32-bit halves at the apostrophe.
        assertTrue(text, text.contains("--->0000007f'abcd0000-0000007f'abcdffff r--"));
        // Every tag but 0 allowed, both check modes.
        assertTrue(text, text.contains("(PR_TAGGED_ADDR_ENABLE, PR_MTE_TCF_SYNC, PR_MTE_TCF_ASYNC, mask 0xfffe)\n"));
        // Priority 6 is the Android error level, printed as E.
        assertTrue(text, text.contains("12:00  4321  4322 E Unity   : boom\n"));

        // These bytes fail to parse as a tombstone, so the failure message is logged in place of
        // the text.
        assertTrue(logged(activity, new byte[]{0x08, 0x01, 0x7a, 0x01, 0x00}).contains("Failed to read the tombstone"));
    }

    @Test
    public void exitInfoIsReadAndLogged() throws Exception {
        // With no trace stream, only the exit record itself is logged.
        String text = logged(AppStart.launch(), null);
        assertTrue(text, text.contains("reason " + ApplicationExitInfo.REASON_CRASH_NATIVE) && text.contains("native crash"));
    }
}
