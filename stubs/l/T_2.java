// Stand-in for appcompat's internal spinner-popup interface, with the methods ActivationDialog overrides.
package l;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface T_2 {
    void a(int resId);
    boolean b();
    int d();
    void dismiss();
    void e(int horizontalOffset, int verticalOffset);
    int g();
    Drawable h();
    CharSequence i();
    void k(CharSequence hintText);
    void l(Drawable d);
    void m(int resId);
    void n(ListAdapter adapter);
    void p(int resId);
}
