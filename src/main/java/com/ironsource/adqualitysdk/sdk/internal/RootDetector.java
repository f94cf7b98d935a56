/*
 * Inspects the device for signs of root access and of an emulator, using fixed lists of paths,
 * package names and keywords built when the class loads. detect runs six independent checks in
 * turn, and each check adds at most one numeric code to a list. It then derives two flags from
 * those codes and returns them with the list in a ConfigSnapshot. A failure inside any check is
 * swallowed, so that check simply adds nothing.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class RootDetector {
    /**
     * These arrays are filled once in the static initializer, with ten paths, nine package names
     * and nine keywords, and detect only reads them.
     */
    public static final String[] emulatorKeywords;
    public static final String[] rootPackages;
    public static final String[] rootPaths;

    static {
        String[] paths = new String[10];
        paths[0] = StringFog.decrypt("", "");
        paths[1] = StringFog.decrypt("", "");
        paths[2] = StringFog.decrypt("", "");
        paths[3] = StringFog.decrypt("", "");
        paths[4] = StringFog.decrypt("", "");
        paths[5] = StringFog.decrypt("", "");
        paths[6] = StringFog.decrypt("", "");
        paths[7] = StringFog.decrypt("", "");
        paths[8] = StringFog.decrypt("", "");
        paths[9] = StringFog.decrypt("", "");
        rootPaths = paths;
        String[] packages = new String[9];
        packages[0] = StringFog.decrypt("", "");
        packages[1] = StringFog.decrypt("", "");
        packages[2] = StringFog.decrypt("", "");
        packages[3] = StringFog.decrypt("", "");
        packages[4] = StringFog.decrypt("", "");
        packages[5] = StringFog.decrypt("", "");
        packages[6] = StringFog.decrypt("", "");
        packages[7] = StringFog.decrypt("", "");
        packages[8] = StringFog.decrypt("", "");
        rootPackages = packages;
        String[] keywords = new String[9];
        keywords[0] = StringFog.decrypt("", "");
        keywords[1] = StringFog.decrypt("", "");
        keywords[2] = StringFog.decrypt("", "");
        keywords[3] = StringFog.decrypt("", "");
        keywords[4] = StringFog.decrypt("", "");
        keywords[5] = StringFog.decrypt("", "");
        keywords[6] = StringFog.decrypt("", "");
        keywords[7] = StringFog.decrypt("", "");
        keywords[8] = StringFog.decrypt("", "");
        emulatorKeywords = keywords;
    }

    // Codes 1-4 indicate root, codes 5-6 indicate an emulator.
    public static ConfigSnapshot detect(Context appContext) {
        // Codes are appended in check order, so the list holds at most six entries, for example
        // [1, 3, 5].
        ArrayList<Integer> details = new ArrayList<>();
        boolean root = false;
        boolean emulator = false;

        String[] paths = rootPaths;
        int length = paths.length;
        int index = 0;
        // Stops at the first path that exists, so code 1 is added at most once. A
        // SecurityException on one path just moves on to the next.
        while (index < length) {
            try {
                if (new File(paths[index]).exists()) {
                    details.add(1);
                    break;
                }
            } catch (SecurityException ignored) {
            }
            index++;
        }

        PackageManager packageManager = appContext.getPackageManager();
        String[] packages = rootPackages;
        int packageCount = packages.length;
        int packageIndex = 0;
        while (packageIndex < packageCount) {
            String packageName = packages[packageIndex];
            try {
                // getPackageInfo throws when the package is not installed, so reaching the next
                // line means the package was found. The first hit adds code 2 and ends the loop.
                packageManager.getPackageInfo(packageName, 0);
                details.add(2);
                break;
            } catch (Exception ignored) {
            }
            packageIndex++;
        }

        String tags = Build.TAGS;
        if (tags != null && tags.contains(StringFog.decrypt("", ""))) {
            details.add(3);
        }

        try {
            // Runs an external command and scans its output for a line containing both tokens. Any
            // Throwable, such as a failure to start the process, is ignored and adds no code.
            Process process = Runtime.getRuntime().exec(StringFog.decrypt("", ""));
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            boolean found = false;
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.contains(StringFog.decrypt("", ""))
                            && line.contains(StringFog.decrypt("", ""))) {
                        found = true;
                        break;
                    }
                }
            } finally {
                reader.close();
            }
            if (found) {
                details.add(4);
            } else {
                process.waitFor();
            }
        } catch (Throwable ignored) {
        }

        String[] buildProps = new String[]{
                Build.FINGERPRINT,
                Build.MODEL,
                Build.MANUFACTURER,
                Build.BRAND,
                Build.DEVICE,
                Build.PRODUCT
        };
        int buildIndex = 0;
        // The labeled break leaves both loops at the first match, so code 5 is added once even if
        // several fields or keywords match. The comparison ignores case and skips null fields.
        buildLoop:
        while (buildIndex < 6) {
            String value = buildProps[buildIndex];
            for (String keyword : emulatorKeywords) {
                if (value != null && value.toLowerCase().contains(keyword.toLowerCase())) {
                    details.add(5);
                    break buildLoop;
                }
            }
            buildIndex++;
        }

        String hardware = Build.HARDWARE;
        // Code 6 is added when the hardware name contains any of three tokens, ignoring case. The
        // else branch covers the first two tokens and the nested test covers the third.
        if ((hardware == null || !hardware.toLowerCase().contains(StringFog.decrypt("", "").toLowerCase()))
                && (hardware == null || !hardware.toLowerCase().contains(StringFog.decrypt("", "").toLowerCase()))) {
            if (hardware != null && hardware.toLowerCase().contains(StringFog.decrypt("", "").toLowerCase())) {
                details.add(6);
            }
        } else {
            details.add(6);
        }

        // Root is true when any of codes 1 to 4 is present, and emulator is true when code 5 or 6
        // is present. With details [2, 6], both flags become true.
        for (Integer code : details) {
            int value = code;
            if (value == 1 || value == 2 || value == 3 || value == 4) {
                root = true;
                break;
            }
        }

        for (Integer code : details) {
            int value = code;
            if (value == 5 || value == 6) {
                emulator = true;
                break;
            }
        }

        return new ConfigSnapshot(root, emulator, details);
    }
}
