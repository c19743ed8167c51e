/*
 * Stand-in for the short names of androidx's FragmentPagerAdapter: a() is the page count and
 * c(int) the fragment at a position.
 */
package b.j.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class m extends FragmentPagerAdapter {

    public m(i fm) {
        super(fm.manager);
    }

    public abstract int a();

    public abstract d_2 c(int position);

    @Override
    public int getCount() {
        return a();
    }

    @Override
    public Fragment getItem(int position) {
        return c(position);
    }
}
