package com.syretra.inception.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A random id made on the first call and kept in the app's file "INSTALLATION", so it stays the
 * same for the life of the install. It is 23 hex digits, short enough for an MQTT 3.1 client id.
 */
public final class Installation {
    private static final String FILE_NAME = "INSTALLATION";
    private static String sId;

    public static synchronized String getId(Context context) {
        if (sId == null) {
            File file = new File(context.getFilesDir(), FILE_NAME);
            try {
                if (!file.exists()) {
                    String id = UUID.randomUUID().toString().replace("-", "").substring(0, 23);
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(id.getBytes(StandardCharsets.UTF_8));
                    }
                }
                try (FileInputStream in = new FileInputStream(file)) {
                    byte[] bytes = new byte[(int) file.length()];
                    int n = in.read(bytes);
                    sId = new String(bytes, 0, Math.max(n, 0), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return sId;
    }
}
