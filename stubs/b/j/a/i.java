/*
 * Stand-in for the short name of androidx's FragmentManager: it carries the real one to the
 * pager adapter (b.j.a.m).
 */
package b.j.a;

import androidx.fragment.app.FragmentManager;

public class i {
    final FragmentManager manager;

    public i(FragmentManager manager) {
        this.manager = manager;
    }
}
