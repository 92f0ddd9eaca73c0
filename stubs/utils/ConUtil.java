package utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Stand-in for utils.ConUtil, the helper class that comes with the face liveness SDK (not served),
 * with the members the wallet calls, and for the device's camera, which isn't here: a picture taken
 * is the image file named by the system property "wallet.camera.image", given to the run.
 */
public class ConUtil {
    public static final String CAMERA_IMAGE_PROPERTY = "wallet.camera.image";

    /**
     * A random id made once and kept in the app's preferences, the device id the licence is bound to.
     */
    public static String getUUIDString(Context context) {
        SharedPreferences sp = context.getSharedPreferences("megvii_uuid", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /**
     * The bytes of the picture the camera sees, or null when no image was given or it can't be read.
     */
    public static byte[] takePicture() {
        String path = System.getProperty(CAMERA_IMAGE_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
