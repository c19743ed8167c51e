/*
 * Stand-in for the SpaceTabLayout library: one plain tab per fragment over the pager, with a
 * word from the fragment's class (HistoryFragment: "History"); the selected tab is drawn in
 * the accent colour, kept by a(Bundle) and restored by the set-up.
 */
package eu.long1.spacetablayout;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Builds one equal-width TextView tab per fragment. A click moves the pager, and each page change
 * recolours every tab. The a(...) set-up must run before a(Bundle), which reads the pager it
 * stores.
 */
public class SpaceTabLayout extends LinearLayout {
    private static final String CURRENT_TAB = "space_tab_current";
    private ViewPager pager;

    public SpaceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(ViewPager viewPager, FragmentManager manager, final List<Fragment> fragments, Bundle state) {
        pager = viewPager;
        pager.setAdapter(new FragmentPagerAdapter(manager) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        for (int k = 0; k < fragments.size(); k++) {
            final int position = k;
            TextView tab = new TextView(getContext());
            tab.setText(fragments.get(k).getClass().getSimpleName().replace("Fragment", ""));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    pager.setCurrentItem(position);
                }
            });
            addView(tab);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Bundle.getInt gives 0 for a missing key, so a Bundle never passed to a(Bundle) reopens
        // the first tab.
        if (state != null) {
            pager.setCurrentItem(state.getInt(CURRENT_TAB));
        }
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int k = 0; k < getChildCount(); k++) {
            TextView tab = (TextView) getChildAt(k);
            tab.setSelected(k == position);
            tab.setBackgroundColor(k == position ? Color.parseColor("#1976D2") : Color.WHITE);
            tab.setTextColor(k == position ? Color.WHITE : Color.DKGRAY);
        }
    }

    public void a(Bundle outState) {
        outState.putInt(CURRENT_TAB, pager.getCurrentItem());
    }
}
