package com.zalvera.delivery;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start's sample script's set-up, in the game's place: puts pack "levels" (assets/level1.txt)
 * on the device as a folder for the Play Asset Delivery stand-in, and fills into the game's load
 * requests the two values that the game knows at run time: ${cdn}, the CDN's address, and
 * ${data}, the persistent data path.
 */
public final class DeliverySample {
    private static String cdn;
    private static String data;

    private DeliverySample() {
    }

    public static void setUp(Context context, String cdnUrl) throws IOException {
        File assets = new File(context.getFilesDir(), "assetpacks/levels/assets");
        if (!assets.isDirectory() && !assets.mkdirs())
            throw new IOException("Can't create " + assets);
        Files.write(new File(assets, "level1.txt").toPath(), "level one".getBytes(StandardCharsets.UTF_8));
        cdn = cdnUrl;
        data = DeliverySystemHelper.getPersistentDataPath(context);
    }

    public static String request(String template) {
        return template.replace("${cdn}", cdn).replace("${data}", data);
    }
}
