// Stand-in for appcompat's internal alert dialog builder: field b holds the params, a() builds the dialog.
package Z;

import android.content.Context;

import f.e_2;
import f.h_2;

public class d_2 {
    public final Object b;
    public final Context context;

    public d_2(Context context) {
        this.context = context;
        this.b = new e_2();
    }

    public h_2 a() {
        return new h_2(context, (e_2) b);
    }
}
