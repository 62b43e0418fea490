// Stand-in for appcompat's internal spinner adapter.
package l;

import android.content.Context;
import android.widget.ArrayAdapter;

public class N_2 extends ArrayAdapter<Object> {
    public N_2(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }
}
