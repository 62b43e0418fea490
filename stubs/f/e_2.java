// Stand-in for appcompat's internal alert dialog params.
package f;

import android.content.DialogInterface;
import android.widget.ListAdapter;

public class e_2 {
    public CharSequence d;
    public ListAdapter n;
    public DialogInterface.OnClickListener o;
    public boolean p;
    public int q;
}
