// Stand-in for appcompat's internal spinner.
package l;

import android.content.Context;
import android.widget.Spinner;

public class U_2 extends Spinner {
    public U_2(Context context) {
        super(context);
    }
}
