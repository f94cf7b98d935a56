/*
 * Renders a parsed crash tombstone as a plain-text report appended to a StringBuilder.
 * tombstoneToText is the only entry point. It writes the build and process header, then the
 * crashing thread through printMainThread, then the last 50 lines of each log buffer. After that
 * come every other thread in ascending tid order with any matching guest thread, then open file
 * descriptors, and finally the full logs. The helpers share no state beyond the builder and the
 * tombstone. pointerWidth, derived from the architecture, sets the hex width of addresses,
 * registers and memory words throughout.
 */
package com.zalvera.wwr;

import android.util.Pair;

import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import static java.util.Locale.ROOT;

/**
 * Holds only static constants and static methods, so calls share no state other than the
 * StringBuilder passed in.
 */
public final class TombstoneUtils {
    /**
     * A tag covers one 16-byte granule and a tag-dump row shows 16 of them, so each row spans 256
     * bytes of address space.
     */
    private static final int TagGranuleSize = 16;
    private static final int NumTagColumns = 16;
    /**
     * Compared in printMainThread: SIGSEGV with either code marks an MTE crash, and code 8 also
     * triggers the delayed-crash note.
     */
    private static final long SEGV_MTEAERR = 8;
    private static final long SEGV_MTESERR = 9;
    private static final long SIGSEGV = 11;
    /**
     * Single-bit flags decoded by describeTaggedAddrCtrl. PR_MTE_TAG_MASK covers bits 3 through 18
     * (0xFFFF << 3 = 0x7FFF8) and is shifted back down by PR_MTE_TAG_SHIFT for display.
     */
    private static final long PR_TAGGED_ADDR_ENABLE = (1 << 0);
    private static final long PR_MTE_TCF_SYNC = (1 << 1);
    private static final long PR_MTE_TCF_ASYNC = (1 << 2);
    private static final long PR_MTE_TAG_MASK = (0xFFFF << 3);
    private static final long PR_MTE_TAG_SHIFT = 3;
    /**
     * One bit per key, named by describePacEnabledKeys in this order.
     */
    private static final long PR_PAC_APIAKEY = (1 << 0);
    private static final long PR_PAC_APIBKEY = (1 << 1);
    private static final long PR_PAC_APDAKEY = (1 << 2);
    private static final long PR_PAC_APDBKEY = (1 << 3);
    private static final long PR_PAC_APGAKEY = (1 << 4);
    /**
     * Indexed by the numeric log priority in printLogs: priority 4 maps to 'I' and 6 to 'E', and
     * any value past index 8 prints '?'.
     */
    private static final char[] PriorityChars = new char[]{'!', '.', 'V', 'D', 'I', 'W', 'E', 'F', 'S'};

    /**
     * Appends the full report to sb and returns true only when it reaches the end. It returns
     * false when the crashing tid has no thread entry, in which case the text already written
     * stays in sb. It also returns false when any exception is thrown, and sb is then cleared to a
     * fixed message.
     */
    public static boolean tombstoneToText(StringBuilder sb, TombstoneProtos.Tombstone tombstone) {
        boolean error = false;
        try {
            sb.append("*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***").append('\n');
            sb.append("Build fingerprint: '").append(tombstone.getBuildFingerprint()).append("'\n");
            sb.append("Revision: '").append(tombstone.getRevision()).append("'\n");
            sb.append("ABI: '").append(tombstone.getArch().toString().toLowerCase()).append("'").append("\n");
            if (tombstone.hasGuestArch() && tombstone.getGuestArch() != TombstoneProtos.Architecture.UNRECOGNIZED) {
                sb.append("Guest architecture: '").append(tombstone.getGuestArch().toString().toLowerCase()).append("'").append("\n");
            }
            sb.append("Timestamp: ").append(tombstone.getTimestamp()).append('\n');
            sb.append("Process uptime: ").append(tombstone.getProcessUptime()).append("s").append('\n');
            if (tombstone.getPageSize() != 4096) {
                sb.append("Page size: ").append(tombstone.getPageSize()).append(" bytes").append('\n');
            } else if (tombstone.getHasBeen16KbMode()) {
                sb.append("Has been in 16kb mode: yes").append('\n');
            }
            // The flag becomes the success result: it is true on every normal return below.
            error = true;
            Map<Integer, TombstoneProtos.Thread> threads = tombstone.getThreadsMap();
            // Without the crashing thread's entry the report stops here: the header stays in sb, a
            // note is added and false is returned.
            if (!threads.containsKey(tombstone.getTid())) {
                sb.append("failed to find entry for main thread in tombstone").append('\n');
                return false;
            }
            printMainThread(sb, tombstone, threads.get(tombstone.getTid()));
            // This first pass shows only the last 50 lines of each buffer, right after the crash.
            // The full buffers follow at the end via printLogs with 0.
            printLogs(sb, tombstone, 50);
            Map<Integer, TombstoneProtos.Thread> guestThreads = tombstone.getGuestThreadsMap();
            if (guestThreads.containsKey(tombstone.getTid())) {
                printGuestThread(sb, tombstone, guestThreads.get(tombstone.getTid()), tombstone.getTid());
            }
            // A TreeSet orders the remaining tids ascending regardless of map order. The crashing
            // tid is skipped because it was already printed above.
            SortedSet<Integer> tids = new TreeSet<>();
            for (Map.Entry<Integer, TombstoneProtos.Thread> threadEntry : threads.entrySet()) {
                if (threadEntry.getKey().intValue() != tombstone.getTid()) {
                    tids.add(threadEntry.getKey());
                }
            }
            for (Integer tid : tids) {
                sb.append("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---").append('\n');
                printThread(sb, tombstone, threads.get(tid));
                // Guest entries are looked up only for tids present in the host thread map, so a
                // guest thread without a host entry is never printed.
                if (guestThreads.containsKey(tid)) {
                    printGuestThread(sb, tombstone, guestThreads.get(tid), tid);
                }
            }
            if (tombstone.getOpenFdsCount() > 0) {
                sb.append('\n');
                sb.append("open files:").append('\n');
                for (TombstoneProtos.FD fd : tombstone.getOpenFdsList()) {
                    // Owner text appears only for a non-empty owner, as in 'owned by name 0x2a';
                    // otherwise the line reads, for example, 'fd 3: /dev/null (unowned)'.
                    String ownerStr = "";
                    if (!fd.getOwner().isEmpty()) {
                        ownerStr = String.format(ROOT, "owned by %s 0x%x", fd.getOwner(), fd.getTag());
                    }
                    sb.append(String.format(ROOT, "    fd %d: %s (%s)", fd.getFd(), fd.getPath(), !ownerStr.isEmpty() ? ownerStr : "unowned")).append('\n');
                }
            }
            printLogs(sb, tombstone, 0);
            return error;
        } catch (Exception e) {
            sb.setLength(0);
            sb.append("Unable to parse tombstone binary");
            error = false;
            return error;
        }
    }

    /**
     * Prints the crashing thread in a fixed order: header, signal line, a lone cause, abort
     * message and crash details. Registers, the async-MTE note and the backtrace come next, then
     * the multi-cause note, stack history records and per-cause heap histories. The tag dump, MTE
     * reference line, memory dumps and memory map close it.
     */
    private static void printMainThread(StringBuilder sb, TombstoneProtos.Tombstone tombstone, TombstoneProtos.Thread mainThread) {
        printThreadHeader(sb, tombstone, mainThread);
        TombstoneProtos.Signal signal = tombstone.getSignalInfo();
        // This is read before the presence check, when an absent signal gives protobuf default
        // values; the suffix is only used in the branch where signal info exists.
        String signalPid = signal.getHasSender() ? String.format(ROOT, " from pid %d, uid %d", signal.getSenderPid(), signal.getSenderUid()) : "";
        if (!tombstone.hasSignalInfo()) {
            sb.append("signal information missing").append('\n');
        } else {
            // The width follows the architecture: 8-byte pointers use '%016x', so 0x1234 prints as
            // 0x0000000000001234. Without a fault address, eight dashes are printed.
            String faultAddrString = signal.getHasFaultAddress() ? String.format(ROOT, "0x%0" + (pointerWidth(tombstone) * 2) + "x", signal.getFaultAddress()) : "--------";
            sb.append(String.format(ROOT, "signal %d (%s), code %d (%s%s), fault addr %s", signal.getNumber(), signal.getName(), signal.getCode(), signal.getCodeName(), signalPid, faultAddrString)).append('\n');
        }
        // asyncMte (SIGSEGV, code 8) adds the delayed-crash note before the backtrace. crashMte
        // also covers code 9 and only adds the reference line after the tag dump.
        boolean asyncMte = signal.getNumber() == SIGSEGV && signal.getCode() == SEGV_MTEAERR;
        boolean crashMte = asyncMte || (signal.getNumber() == SIGSEGV && signal.getCode() == SEGV_MTESERR);

        // A single cause is shown inline near the top. With several causes, each is printed later
        // under its own Cause: line after the backtrace.
        if (tombstone.getCausesCount() == 1) {
            sb.append("Cause: ").append(tombstone.getCauses(0).getHumanReadable()).append('\n');
        }
        if (!tombstone.getAbortMessage().isEmpty()) {
            sb.append("Abort message: '").append(tombstone.getAbortMessage()).append("'\n");
        }
        for (TombstoneProtos.CrashDetail crash : tombstone.getCrashDetailsList()) {
            sb.append("Extra crash detail: ").append(crash.getName().toString()).append(" '").append(crash.getData().toString()).append("'\n");
        }
        printThreadRegisters(sb, tombstone, mainThread);
        if (asyncMte) {
            sb.append("Note: This crash is a delayed async MTE crash. Memory corruption has occurred\n");
            sb.append("      in this process. The stack trace below is the first system call or context\n");
            sb.append("      switch that was executed after the memory corruption happened.\n");
        }
        printThreadBacktrace(sb, tombstone, mainThread);
        if (tombstone.getCausesCount() > 1) {
            sb.append('\n');
            sb.append("Note: multiple potential causes for this crash were detected, listing them in decreasing order of likelihood.\n");
        }
        if (tombstone.hasStackHistoryBuffer()) {
            // Each stack history record prints the frame pointer, the tag and the file-relative
            // pc; the BuildId is appended only when present.
            Iterator<TombstoneProtos.StackHistoryBufferEntry> it = tombstone.getStackHistoryBuffer().getEntriesList().iterator();
            while (it.hasNext()) {
                TombstoneProtos.StackHistoryBufferEntry entry = it.next();
                String line = String.format(ROOT, "stack_record fp:0x%x tag:0x%x pc:%s+0x%x", entry.getFp(), entry.getTag(), entry.getAddr().getFileName(), entry.getAddr().getRelPc());
                if (!entry.getAddr().getBuildId().isEmpty()) {
                    line = line + String.format(ROOT, " (BuildId: %s)", entry.getAddr().getBuildId());
                }
                sb.append(line).append('\n');
            }
        }
        for (TombstoneProtos.Cause cause : tombstone.getCausesList()) {
            if (tombstone.getCausesCount() > 1) {
                sb.append('\n');
                sb.append("Cause: ").append(cause.getHumanReadable()).append('\n');
            }
            // Heap histories print deallocation before allocation, and each appears only when its
            // backtrace is non-empty.
            if (cause.hasMemoryError() && cause.getMemoryError().hasHeap()) {
                TombstoneProtos.HeapObject heap = cause.getMemoryError().getHeap();
                if (heap.getDeallocationBacktraceCount() != 0) {
                    sb.append('\n');
                    // Thread ids in heap histories are printed in decimal.
                    sb.append("deallocated by thread ").append(String.format(ROOT, "%d:", Long.valueOf(heap.getDeallocationTid()))).append('\n');
                    printBacktrace(sb, tombstone, heap.getDeallocationBacktraceList());
                }
                if (heap.getAllocationBacktraceCount() != 0) {
                    sb.append('\n');
                    sb.append("allocated by thread ").append(String.format(ROOT, "%d:", Long.valueOf(heap.getAllocationTid()))).append('\n');
                    printBacktrace(sb, tombstone, heap.getAllocationBacktraceList());
                }
            }
        }
        // Prints nothing unless MTE tags around the fault address were captured.
        printTagDump(sb, tombstone);
        if (crashMte) {
            sb.append('\n');
            sb.append("Learn more about MTE reports: https://source.android.com/docs/security/test/memory-safety/mte-reports").append('\n');
        }
        printThreadMemoryDump(sb, tombstone, mainThread);
        sb.append('\n');
        if (tombstone.getMemoryMappingsCount() > 0) {
            printMemoryMaps(sb, tombstone);
        } else {
            sb.append("No memory maps found").append('\n');
        }
    }


    /**
     * Writes the command line, the pid/tid/name line and uid, then the optional tagged-address and
     * PAC lines. The pid and tid come from the tombstone, not the thread. The name line ends with
     * the first command-line argument, or <unknown> when there are none.
     */
    private static void printThreadHeader(
            StringBuilder sb, TombstoneProtos.Tombstone tombstone, TombstoneProtos.Thread thread) {
        String cmdline = "<unknown>";

        if (tombstone.getCommandLineCount() > 0) {
            cmdline = tombstone.getCommandLine(0);
            sb.append("Cmdline: ")
                    .append(String.join(" ", tombstone.getCommandLineList())).append('\n');
        } else {
            sb.append("Cmdline: ")
                    .append("<unknown>").append('\n');
        }

        sb.append("pid: ").append(tombstone.getPid())
                .append(", ").append("tid: ").append(tombstone.getTid())
                .append(", ").append("name: ").append(">>> ").append(thread.getName()).append(" <<< ")
                .append(cmdline).append('\n');
        sb.append("uid: ").append(tombstone.getUid()).append('\n');

        // A value of -1 suppresses the line. Any other value is printed as 16 hex digits followed
        // by its decoded flag names.
        if (thread.getTaggedAddrCtrl() != -1) {
            sb.append("tagged_addr_ctrl: ")
                    .append(String.format(ROOT, "%016x", thread.getTaggedAddrCtrl()))
                    .append(" ")
                    .append(describeTaggedAddrCtrl(thread.getTaggedAddrCtrl()))
                    .append('\n');
        }
        if (thread.getPacEnabledKeys() != -1) {
            sb.append("pac_enabled_keys: ")
                    .append(String.format(ROOT, "%016x", thread.getPacEnabledKeys()))
                    .append(" ")
                    .append(describePacEnabledKeys(thread.getPacEnabledKeys()))
                    .append('\n');
        }
    }

    /**
     * Removes each known flag from the value as it is named, so leftover bits print as unknown.
     * Example: 0x7fff3 yields ' (PR_TAGGED_ADDR_ENABLE, PR_MTE_TCF_SYNC, mask 0xfffe)'. Bits 0 and
     * 1 are the flags, and 0x7fff0 falls in the tag mask and shifts down by 3 to 0xfffe.
     */
    private static String describeTaggedAddrCtrl(long taggedAddrCtrl) {
        String result = "";

        long pr_tagged_addr_enable = taggedAddrCtrl &  PR_TAGGED_ADDR_ENABLE;
        if (pr_tagged_addr_enable == PR_TAGGED_ADDR_ENABLE) {
            result += ", PR_TAGGED_ADDR_ENABLE";
            taggedAddrCtrl &= ~pr_tagged_addr_enable;
        }

        long pr_mte_tcf_sync = taggedAddrCtrl & PR_MTE_TCF_SYNC;
        if (pr_mte_tcf_sync == PR_MTE_TCF_SYNC) {
            result += ", PR_MTE_TCF_SYNC";
            taggedAddrCtrl &= ~pr_mte_tcf_sync;
        }

        long pr_mte_tcf_async = taggedAddrCtrl & PR_MTE_TCF_ASYNC;
        if (pr_mte_tcf_async == PR_MTE_TCF_ASYNC) {
            result += ", PR_MTE_TCF_ASYNC";
            taggedAddrCtrl &= ~pr_mte_tcf_async;
        }

        long pr_mte_tag_mask = taggedAddrCtrl & PR_MTE_TAG_MASK;
        if (pr_mte_tag_mask != 0) {
            result += String.format(ROOT, ", mask 0x%04x", pr_mte_tag_mask >> PR_MTE_TAG_SHIFT);
            taggedAddrCtrl &= ~pr_mte_tag_mask;
        }

        // Bits outside every known field, such as bit 19 (0x80000), are reported here in hex.
        if (taggedAddrCtrl != 0)
            result += String.format(ROOT, ", unknown 0x%x", taggedAddrCtrl);

        // substring(2) drops the leading ', ' of the first entry. A zero input returns an empty
        // string with no parentheses.
        if (!result.isEmpty())
            result = " (" + result.substring(2) + ")";

        return result;
    }

    /**
     * Uses the same remove-and-name scheme for the five key bits. Example: 0x23 gives '
     * (PR_PAC_APIAKEY, PR_PAC_APIBKEY, unknown 0x20)'.
     */
    private static String describePacEnabledKeys(long pacEnabledKeys) {
        String result = "";

        long pr_pac_apiakey = pacEnabledKeys & PR_PAC_APIAKEY;
        if (pr_pac_apiakey ==  PR_PAC_APIAKEY) {
            result += ", PR_PAC_APIAKEY";
            pacEnabledKeys &= ~pr_pac_apiakey;
        }

        long pr_pac_apibkey = pacEnabledKeys & PR_PAC_APIBKEY;
        if (pr_pac_apibkey ==  PR_PAC_APIBKEY) {
            result += ", PR_PAC_APIBKEY";
            pacEnabledKeys &= ~pr_pac_apibkey;
        }

        long pr_pac_apdakey = pacEnabledKeys & PR_PAC_APDAKEY;
        if (pr_pac_apdakey ==  PR_PAC_APDAKEY) {
            result += ", PR_PAC_APDAKEY";
            pacEnabledKeys &= ~pr_pac_apdakey;
        }

        long pr_pac_apdbkey = pacEnabledKeys & PR_PAC_APDBKEY;
        if (pr_pac_apdbkey ==  PR_PAC_APDBKEY) {
            result += ", PR_PAC_APDBKEY";
            pacEnabledKeys &= ~pr_pac_apdbkey;
        }

        long pr_pac_apgakey = pacEnabledKeys & PR_PAC_APGAKEY;
        if (pr_pac_apgakey ==  PR_PAC_APGAKEY) {
            result += ", PR_PAC_APGAKEY";
            pacEnabledKeys &= ~pr_pac_apgakey;
        }

        if (pacEnabledKeys != 0) {
            result += String.format(ROOT, ", unknown 0x%x", pacEnabledKeys);
        }

        if (!result.isEmpty())
            result = " (" + result.substring(2) + ")";

        return result;
    }

    /**
     * Only ARM32 and X86 count as 4-byte; every other value, including unrecognized ones, uses 8
     * bytes.
     */
    private static int pointerWidth(TombstoneProtos.Tombstone tombstone) {
        switch (tombstone.getArch()) {
            case ARM32:
            case X86:
                return 4;
            default:
                return 8;
        }
    }

    /**
     * Splits registers into two groups. General ones are flushed four per row in the order
     * received. The architecture's special registers are collected and printed together as one
     * final row.
     */
    private static void printThreadRegisters(StringBuilder sb,
                                          TombstoneProtos.Tombstone tombstone,
                                          TombstoneProtos.Thread thread) {
        int pointerWidth = pointerWidth(tombstone);

        // General registers are printed four per row; the special registers in this set go last, on one row.
        List<Pair<String,Long>> pairs1 = new ArrayList<>();
        List<Pair<String,Long>> pairs2 = new ArrayList<>();
        HashSet<String> uncommon = new HashSet<>();
        switch (tombstone.getArch()) {
            case ARM32:
            case ARM64:
                uncommon = new HashSet<>(Arrays.asList("ip", "lr", "sp", "pc", "pst"));
                break;
            case X86_64:
                uncommon = new HashSet<>(Arrays.asList("rbp", "rsp", "rip"));
                break;
            case RISCV64:
                uncommon = new HashSet<>(Arrays.asList("ra", "sp", "pc"));
                break;
            case X86:
                uncommon = new HashSet<>(Arrays.asList("ebp", "esp", "eip"));
                break;
            // For an unlisted architecture the set stays empty, so every register lands in the
            // general rows after this notice. The notice itself ends without a newline.
            default:
                sb.append("Unknown architecture").append(tombstone.getArch().toString().toLowerCase()).append(" printing thread registers");
                break;
        }

        for (TombstoneProtos.Register r : thread.getRegistersList()) {
            // On a set, frequency is 1 exactly when the name is a member.
            if (Collections.frequency(uncommon, r.getName()) == 1){
                pairs2.add(new Pair<>(r.getName(), r.getU64()));
            } else {
                pairs1.add(new Pair<>(r.getName(), r.getU64()));
            }
            // The check runs after every register, so general rows stay at four entries and a
            // special register never causes a flush.
            if (pairs1.size() == 4) {
                printRegisterRow(sb, pointerWidth, pairs1);
                pairs1.clear();
            }
        }

        // The remaining one to three general registers form a short row.
        if (!pairs1.isEmpty()) {
            printRegisterRow(sb, pointerWidth, pairs1);
        }

        // The special row is written unconditionally, after all general rows.
        printRegisterRow(sb, pointerWidth, pairs2);
    }

    /**
     * Each entry is the name left-justified to three columns followed by the value zero-padded to
     * the pointer width. For example, ('x0', 1) at width 8 adds '  x0  0000000000000001' after the
     * two-space indent.
     */
    private static void printRegisterRow(StringBuilder sb, int pointerWidth, List<Pair<String,Long>> row) {
        StringBuilder sb1 = new StringBuilder("  ");
        for (Pair<String,Long> pair : row) {
            sb1.append(String.format(ROOT, "  %-3s %0" + pointerWidth * 2 + "x", pair.first, pair.second));
        }
        sb.append(sb1).append("\n");
    }

    /**
     * Prints the frame count, one NOTE line per backtrace note, and then the frames.
     */
    private static void printThreadBacktrace(StringBuilder sb,
                                          TombstoneProtos.Tombstone tombstone,
                                          TombstoneProtos.Thread thread) {
        sb.append('\n');
        sb.append(thread.getCurrentBacktraceCount()).append(" total frames").append('\n');
        sb.append("backtrace:").append('\n');
        if (thread.getBacktraceNoteCount() > 0) {
            sb.append("  NOTE: ").append(String.join("\n  NOTE: ", thread.getBacktraceNoteList())).append('\n');
        }
        printBacktrace(sb, tombstone, thread.getCurrentBacktraceList());
    }

    /**
     * Frames are numbered from 00 within each list. A frame prints as, for example, '      #03 pc
     * 0000000000012340  libc.so (offset 0x1000) (abort+16) (BuildId: abcd)'. The offset, function
     * and BuildId parts are left out when zero or empty.
     */
    private static void printBacktrace(
            StringBuilder sb,
            TombstoneProtos.Tombstone tombstone,
            List<TombstoneProtos.BacktraceFrame> frames) {
        int frameNum = 0;
        for (TombstoneProtos.BacktraceFrame frame : frames) {
            String line = "";
            String annotation = "";

            if (!frame.getFunctionName().isEmpty()) {
                annotation = String.format(ROOT, " (%s+%d)", frame.getFunctionName(),
                        frame.getFunctionOffset());
            }
            if (!frame.getBuildId().isEmpty()) {
                annotation += String.format(ROOT, " (BuildId: %s)", frame.getBuildId());
            }
            line += String.format(ROOT, "      #%02d pc %0" + pointerWidth(tombstone) * 2 + "x  %s",
                    frameNum, frame.getRelPc(), frame.getFileName());
            if (frame.getFileMapOffset() != 0) {
                line += String.format(ROOT, " (offset 0x%x)", frame.getFileMapOffset());
            }
            line += annotation;
            sb.append(line).append('\n');
            frameNum++;
        }
    }

    private static void printTagDump(StringBuilder sb, TombstoneProtos.Tombstone tombstone) {
        if (!tombstone.hasSignalInfo()) {
            return;
        }
        TombstoneProtos.Signal signal = tombstone.getSignalInfo();
        if (!signal.getHasFaultAddress() || !signal.hasFaultAdjacentMetadata()) {
            return;
        }

        TombstoneProtos.MemoryDump memory = signal.getFaultAdjacentMetadata();
        if (!memory.hasArmMteMetadata() || memory.getArmMteMetadata().getMemoryTags().isEmpty()) {
            return;
        }
        ByteString tags = memory.getArmMteMetadata().getMemoryTags();
        long numTags = tags.size();

        sb.append('\n');
        sb.append(String.format(ROOT, "Memory tags around the fault address (0x%x), one tag per %d bytes:", signal.getFaultAddress(), TagGranuleSize)).append('\n');
        long tagIndex = 0;
        long rowIndex = 0;
        // The fault address is untagged and rounded down to its 16-byte granule so it can match a
        // column address exactly.
        long faultRowGranule = untagAddress(signal.getFaultAddress(), tombstone.getArch()) & ~0xf;
        // Rows continue until every captured tag has been printed.
        while (tagIndex < numTags) {
            // Each row covers 16 granules (256 bytes) and is aligned down to a 256-byte boundary,
            // so the first row may start before the captured range.
            long rowAddr = memory.getBeginAddress() + TagGranuleSize * NumTagColumns * rowIndex;
            rowAddr &= ~(TagGranuleSize * NumTagColumns - 1);
            StringBuilder row = new StringBuilder();
            boolean includesFaultAddress = false;
            for (long i = 0; i < NumTagColumns; ++i) {
                long currentAddr = rowAddr + i * TagGranuleSize;
                // Columns inside [begin, begin + 16 * numTags) take the next tag in order, and
                // columns outside print ' . '. Example: begin 0x1010 with 3 tags gives row 0x1000
                // as one dot, three tags, then twelve dots. A fault at 0x1025 brackets the 0x1020
                // tag.
                if (currentAddr >= memory.getBeginAddress() && currentAddr < memory.getBeginAddress() + TagGranuleSize * numTags) {
                    if (currentAddr == faultRowGranule) {
                        row.append(String.format(ROOT, "[%1x]", tags.byteAt((int) tagIndex)));
                        tagIndex += 1;
                        includesFaultAddress = true;
                    } else {
                        row.append(String.format(ROOT, " %1x ", tags.byteAt((int) tagIndex)));
                        tagIndex += 1;
                    }
                } else {
                    row.append(" . ");
                }
            }
            // Trims the trailing space left by the last cell.
            if (row.charAt(row.length() - 1) == ' ') {
                row.deleteCharAt(row.length() - 1);
            }

            // The row holding the fault granule gets '=>' in place of two spaces of indent.
            if (includesFaultAddress) {
                sb.append(String.format(ROOT, "    =>0x%x:%s", rowAddr, row)).append('\n');
            } else {
                sb.append(String.format(ROOT, "      0x%x:%s", rowAddr, row)).append('\n');
            }
            rowIndex += 1;
        }
    }

    /**
     * Dumps each captured region 16 bytes per line: the address, then words read at the pointer
     * width, then an ASCII column.
     */
    private static void printThreadMemoryDump(
            StringBuilder sb, TombstoneProtos.Tombstone tombstone, TombstoneProtos.Thread thread) {
        final int bytesPerLine = 16;
        final char DOT = '.';
        int pointerWidth = pointerWidth(tombstone);

        for (TombstoneProtos.MemoryDump memory : thread.getMemoryDumpList()) {
            sb.append('\n');
            if (memory.getMappingName().isEmpty()) {
                sb.append(String.format(ROOT, "memory near %s:", memory.getRegisterName()))
                        .append('\n');
            } else {
                sb.append(String.format(ROOT, "memory near %s (%s):", memory.getRegisterName(),
                        memory.getMappingName())).append('\n');
            }

            char[] logue = new char[bytesPerLine];

            long taggedAddr = memory.getBeginAddress();
            for (int i = 0; i < memory.getMemory().size(); i += bytesPerLine) {
                long addr = taggedAddr;
                // When MTE tags exist, the tag for this line's granule (one per 16 bytes, matching
                // bytesPerLine) is placed in the top byte of the printed address.
                if (memory.hasArmMteMetadata()) {
                    if (memory.getArmMteMetadata().getMemoryTags().size() > (i / bytesPerLine)) {
                        byte tag = memory.getArmMteMetadata().getMemoryTags().byteAt(i / bytesPerLine);
                        addr |= (long) tag << 56;
                    }
                }
                StringBuilder logLine = new StringBuilder(
                        String.format(ROOT, "    %0" + pointerWidth * 2 + "x", addr + i));

                for (int j = 0; j < Math.min(bytesPerLine, memory.getMemory().size() - i); j += pointerWidth) {
                    long words = 0;
                    // Bytes combine little-endian: 01 02 03 04 05 06 07 08 at width 8 become
                    // 0807060504030201.
                    for (int pb = i + j, shift = 0; pb < i + j + pointerWidth; ++pb, shift += 8) {
                        words |= ((memory.getMemory().byteAt(pb) & 0xffL) << shift);
                    }
                    logLine.append(String.format(ROOT, " %0" + pointerWidth * 2 + "x", words));
                }
                // Refilling with dots on each line makes a short final line show dots for
                // positions past the end.
                Arrays.fill(logue, DOT);
                for (int j = 0; j < Math.min(bytesPerLine, memory.getMemory().size() - i); j++) {
                    byte ch = memory.getMemory().byteAt(i + j);
                    // Only 0x20 to 0x7e print as characters. Bytes 0x80 and above are negative as
                    // Java bytes, so they also fall to the dot.
                    logue[j] = (ch >= (char) 0x20 && ch < (char) 0x7f) ? (char) ch : DOT;
                }

                sb.append(String.format(ROOT, "%s %s", logLine, new String(logue))).append('\n');
            }
        }
    }

    /**
     * Lists each mapping as an inclusive range with permissions, offset, size and name. A '--->'
     * marker is inserted at the first place where the untagged fault address belongs.
     */
    private static void printMemoryMaps(StringBuilder sb, TombstoneProtos.Tombstone tombstone) {
        int pointerWidth = pointerWidth(tombstone);
        String processMemoryMap = "memory map";
        String entryCount = "entries";
        String headerLine = String.format(ROOT, "%s (%d %s):", processMemoryMap,
                tombstone.getMemoryMappingsCount(), tombstone.getMemoryMappingsCount() == 1 ? "entry" : entryCount);
        boolean haveRow = false;

        TombstoneProtos.Signal signal = tombstone.getSignalInfo();
        boolean haveFaultAddr = signal.getHasFaultAddress();
        boolean useGreenArrow = haveFaultAddr;
        // With no fault address the position counts as already reached, so no marker is printed.
        boolean reachedFaultPosition = !haveFaultAddr;
        long faultAddr = untagAddress(signal.getFaultAddress(), tombstone.getArch());

        for (TombstoneProtos.MemoryMapping mapping : tombstone.getMemoryMappingsList()) {
            // The header is emitted with the first mapping, and a fault below that mapping is
            // reported in the header itself.
            if (!haveRow) {
                if (useGreenArrow && faultAddr < mapping.getBeginAddress()) {
                    headerLine += String.format(ROOT, "\n--->Fault address falls at %s before any mapped regions",
                            formatPointer(faultAddr, pointerWidth));
                    reachedFaultPosition = true;
                } else if (useGreenArrow) {
                    headerLine += " (fault address prefixed with --->)";
                }
                sb.append(headerLine).append('\n');
                haveRow = true;
            }

            StringBuilder row  = new StringBuilder("    ");
            // Until the marker is placed, a fault below this mapping's start lies in the gap
            // before it, and a fault inside it prefixes the row with '--->'. Example: maps at
            // 0x1000-0x2000 and 0x3000-0x4000 with fault 0x2800 print the gap line before the
            // second row.
            if (useGreenArrow && !reachedFaultPosition) {
                if (faultAddr < mapping.getBeginAddress()) {
                    sb.append(String.format(ROOT, "--->Fault address falls at %s between mapped regions",
                            formatPointer(faultAddr, pointerWidth))).append('\n');
                    reachedFaultPosition = true;
                } else if (faultAddr >= mapping.getBeginAddress() && faultAddr < mapping.getEndAddress()) {
                    row = new StringBuilder("--->");
                    reachedFaultPosition = true;
                }
            }
            // The end is shown inclusive, so 0x1000-0x2000 prints as ...1000-...1fff.
            row.append(String.format(ROOT, "%s-%s", formatPointer(mapping.getBeginAddress(), pointerWidth),
                    formatPointer(mapping.getEndAddress() - 1, pointerWidth)));
            row.append(String.format(ROOT, " %s%s%s", mapping.getRead() ? "r" : "-",
                    mapping.getWrite() ? "w" : "-", mapping.getExecute() ? "x" : "-"));
            // Offset and size are in hex, padded to eight columns.
            row.append(String.format(ROOT, "  %8x  %8x", mapping.getOffset(),
                    mapping.getEndAddress() - mapping.getBeginAddress()));
            if (!mapping.getMappingName().isEmpty()) {
                row.append(String.format("  %s", mapping.getMappingName()));
                if (!mapping.getBuildId().isEmpty()) row.append(String.format(ROOT, " (BuildId: %s)", mapping.getBuildId()));
                if (mapping.getLoadBias() != 0) row.append(String.format(ROOT, " (load bias 0x%x)", mapping.getLoadBias()));
            }
            sb.append(row).append('\n');
        }
        // A fault above every mapping is never placed inside the loop, so it is reported after the
        // list.
        if (haveFaultAddr && !reachedFaultPosition) {
            sb.append(String.format(ROOT, "--->Fault address falls at %s after any mapped regions",
                    formatPointer(faultAddr, pointerWidth))).append('\n');
        }
    }

    /**
     * Example on ARM64: 0x0b00007fabcd1234 becomes 0x00007fabcd1234. Other architectures keep the
     * address unchanged.
     */
    private static long untagAddress(long address, TombstoneProtos.Architecture arch) {
        switch (arch) {
            case ARM64:
                // Drop the tag kept in the top byte of the pointer.
                return address & ((1L << 56) - 1);
            default:
                return address;
        }
    }

    /**
     * Eight-byte pointers are split with an apostrophe, e.g. 0x7f12345000 as 0000007f'12345000,
     * and the unsigned shift keeps the upper half non-negative. Other widths pad to width * 2
     * digits.
     */
    private static String formatPointer(long pointer, long pointerWidth) {
        if (pointerWidth == 8) {
            return String.format(ROOT, "%08x'%08x", pointer >>> 32, pointer & 0xFFFFFFFFL);
        }
        return String.format(ROOT, "%0" + pointerWidth * 2 + "x", pointer);
    }

    /**
     * A tailLines of 0 prints every entry under a 'log' heading. Otherwise only the last tailLines
     * entries are printed, under a 'tail end' heading. Example: 120 entries with tailLines 50
     * start at index 70.
     */
    private static void printLogs(StringBuilder sb, TombstoneProtos.Tombstone tombstone, int tailLines) {
        for (TombstoneProtos.LogBuffer buffer : tombstone.getLogBuffersList()) {
            if (tailLines != 0) {
                sb.append(String.format(ROOT, "--------- tail end of log %s", buffer.getName())).append('\n');
            } else {
                sb.append(String.format(ROOT, "--------- log %s", buffer.getName())).append('\n');
            }

            int start = tailLines != 0 ? Integer.max(0, buffer.getLogsCount() - tailLines) : 0;
            for (int i = start; i < buffer.getLogsCount(); i++) {
                TombstoneProtos.LogMessage log = buffer.getLogs(i);
                char priority = log.getPriority() < PriorityChars.length ? PriorityChars[log.getPriority()] : '?';
                sb.append(String.format(ROOT, "%s %5d %5d %c %-8s: %s", log.getTimestamp(), log.getPid(), log.getTid(), priority,log.getTag(), log.getMessage())).append('\n');
            }
        }
    }

    /**
     * Prints a guest thread as separator, registers, frames and memory, without the thread header
     * or backtrace notes. Widths and the register split follow the tombstone's arch, not the guest
     * arch.
     */
    private static void printGuestThread(
            StringBuilder sb, TombstoneProtos.Tombstone tombstone, TombstoneProtos.Thread thread, int tid) {
        sb.append("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---").append('\n');
        sb.append(String.format(ROOT, "Guest thread information for tid: %d", tid)).append('\n');
        printThreadRegisters(sb, tombstone, thread);
        sb.append('\n');
        sb.append(String.format(ROOT, "%d total frames", thread.getCurrentBacktraceCount())).append('\n');
        sb.append("backtrace:").append('\n');
        printBacktrace(sb, tombstone, thread.getCurrentBacktraceList());
        printThreadMemoryDump(sb, tombstone, thread);
    }

    /**
     * Non-crashing threads get the header, registers, backtrace and memory dumps, without signal,
     * cause, tag or map sections.
     */
    private static void printThread(
            StringBuilder sb, TombstoneProtos.Tombstone tombstone, TombstoneProtos.Thread thread) {
        printThreadHeader(sb, tombstone, thread);
        printThreadRegisters(sb, tombstone, thread);
        printThreadBacktrace(sb, tombstone, thread);
        printThreadMemoryDump(sb, tombstone, thread);
    }
}
