/*
 * Shows a pager of four preview images under a white toolbar, plus a menu item that asks the host
 * activity to stop sharing. The host becomes the ScreenShareListener in onAttach() and is dropped
 * in onDetach(), so a stop request reaches it only while the fragment is attached.
 */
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixlefen.strangersvideochat.universalvideocall.R;

public class ScreenShareFragment extends BaseFragment {

    /**
     * Set in onAttach() to the host activity itself. It is null before attach and after detach.
     */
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
        // The layout must contain the R.id.pager view that onCreateView() looks up and gives an
        // adapter.
        return R.layout.fragment_pager;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener here makes the null check in onOptionsItemSelected() skip the callback from then on.
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The child fragment manager is used because the page fragments live inside this fragment,
        // not directly in the activity.
        ScreenPagerAdapter screenPagerAdapter = new ScreenPagerAdapter(getChildFragmentManager());
        ViewPager viewPager = view.findViewById(R.id.pager);
        viewPager.setAdapter(screenPagerAdapter);
        // toolbar is inherited and must already exist once super.onCreateView() has returned.
        toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity implements
        // ScreenShareListener.
        listener = (ScreenShareListener)context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.screen_share_fragment,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
            // Returning true marks the item as handled even when no listener is attached, so it is
            // not passed on.
            case R.id.stop_screen_share:
                Log.d(TAG, "stop_screen_share");
                if(listener != null) {
                    listener.stopShare();
                }
                return true;
        }
    }

    /**
     * Static, so the adapter keeps no reference to the enclosing fragment.
     */
    public static class ScreenPagerAdapter extends FragmentPagerAdapter {

        /**
         * Page count and order come from this array. getItem() indexes it directly, so positions must
         * stay below getCount().
         */
        private int[] imageIds = {R.drawable.pres_img, R.drawable.p2p, R.drawable.group_call, R.drawable.opponents};

        public ScreenPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return imageIds.length;
        }

        @Override
        public Fragment getItem(int position) {
            // A new page fragment is built from the drawable at that index; for example, position
            // 2 gives the group_call image.
            return PreviewImageFragment.newInstance(imageIds[position]);
        }
    }
}
