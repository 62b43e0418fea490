// Stand-in for the multidex class-loader installer: on a VM that loads every dex itself, as here, it is disabled.
package patch;

import android.content.Context;

import java.io.File;

public final class ClassLoaderPatch {
    public static boolean disabled = true;

    public static void apply(Context context, File sourceFile, File dataDir) {
    }
}
