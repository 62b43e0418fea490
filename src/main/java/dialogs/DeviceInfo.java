package dialogs;

import java.io.File;
import java.net.URLConnection;

public final class DeviceInfo {
    public static int protocolLevel;

    /** The MIME type of a file, from its name; any type when unknown. */
    public static String getMimeType(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return type != null ? type : "*/*";
    }
}
