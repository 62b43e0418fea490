// Stand-in for appcompat's internal alert dialog, whose controller e holds the list f.
package f;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertController$RecycleListView;

/**
 * The list alone is the content view here, unlike appcompat's alert dialog, which inflates its own
 * layout.
 */
public class h_2 extends Dialog {
    public final Controller e;

    public h_2(Context context, e_2 params) {
        super(context);
        setTitle(params.d);
        e = new Controller(new AlertController$RecycleListView(context));
        e.f.setAdapter(params.n);
        if (params.o != null) {
            e.f.setOnItemClickListener((parent, view, position, id) -> params.o.onClick(this, position));
        }
        if (params.p) {
            e.f.setItemChecked(params.q, true);
        }
        setContentView(e.f);
    }

    public static class Controller {
        public final AlertController$RecycleListView f;

        Controller(AlertController$RecycleListView f) {
            this.f = f;
        }
    }
}
