// Stand-in for the multidex class-loader installer: on a VM that loads every dex itself, as here, it is disabled.
package patch;

import android.content.Context;

import java.io.File;
import java.util.HashSet;

public final class ClassLoaderPatch {
    public static final HashSet patchedFiles = new HashSet();
    public static boolean disabled = true;

    public static void apply(Context context, File sourceFile, File dataDir) {
        patchedFiles.add(sourceFile);
    }
}
