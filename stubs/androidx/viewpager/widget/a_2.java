/*
 * Stand-in for the short names of androidx's PagerAdapter: a() count, a(View, Object)
 * is-view-from-object, a(Object) item position, a(ViewGroup, int) instantiate and
 * a(ViewGroup, int, Object) destroy.
 */
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class a_2 extends PagerAdapter {

    public abstract int a();

    public abstract boolean a(View view, Object object);

    public abstract int a(Object object);

    public abstract Object a(ViewGroup container, int position);

    public abstract void a(ViewGroup container, int position, Object object);

    @Override
    public int getCount() {
        return a();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return a(view, object);
    }

    @Override
    public int getItemPosition(Object object) {
        return a(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return a(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        a(container, position, object);
    }
}
