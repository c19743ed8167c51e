package com.ixlefen.strangersvideochat.universalvideocall.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import b.g.e.a_2;
import b.j.a.d_2;
import b.j.a.i;
import b.j.a.m;

import com.ixlefen.strangersvideochat.universalvideocall.R;

/**
 * A pager of four preview images, plus a toolbar menu item that asks the host to stop sharing.
 */
public class ScreenShareFragment extends BaseFragment {

    private ScreenShareListener listener;

    public static final String TAG = ScreenShareFragment.class.getSimpleName();

    public static ScreenShareFragment newInstance() {
        return new ScreenShareFragment();
    }

    public interface ScreenShareListener {
        void stopShare();
    }

    @Override
    int getLayoutId() {
        return R.layout.fragment_pager;
    }

    @Override
    public void W() {
        super.W();
        // Clearing the listener here makes the null check in b() skip the callback from then on.
        listener = null;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.a(inflater, container, savedInstanceState);
        ScreenPagerAdapter screenPagerAdapter = new ScreenPagerAdapter(t());
        ViewPager viewPager = view.findViewById(R.id.pager);
        viewPager.setAdapter(screenPagerAdapter);
        toolbar.setBackgroundColor(a_2.a(n(), R.color.white));

        return view;
    }

    @Override
    public void a(Context context) {
        super.a(context);
        // The attaching context must implement ScreenShareListener, or this cast throws
        // ClassCastException.
        listener = (ScreenShareListener)context;
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.screen_share_fragment,menu);
        super.a(menu, inflater);
    }

    @Override
    public boolean b(MenuItem item) {
        // The stop item is consumed (returns true) even when no listener is set. Every other item
        // goes to super.
        switch (item.getItemId()) {
            default:
                return super.b(item);
            case R.id.stop_screen_share:
                Log.d(TAG, "stop_screen_share");
                if(listener != null) {
                    listener.stopShare();
                }
                return true;
        }
    }

    public static class ScreenPagerAdapter extends m {

        /**
         * Page count and order come from this array. c() indexes it directly, so positions must
         * stay below a().
         */
        private int[] imageIds = {R.drawable.pres_img, R.drawable.p2p, R.drawable.group_call, R.drawable.opponents};

        public ScreenPagerAdapter(i fm) {
            super(fm);
        }

        @Override
        public int a() {
            return imageIds.length;
        }

        @Override
        public d_2 c(int position) {
            return PreviewImageFragment.newInstance(imageIds[position]);
        }
    }
}
