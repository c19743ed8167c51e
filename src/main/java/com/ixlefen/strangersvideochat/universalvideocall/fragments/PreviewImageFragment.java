/*
 * Shows one preview image per fragment, chosen by an int position. newInstance stores the position
 * in the argument Bundle. onCreateView inflates fragment_item_screen_share, reads the position
 * back and builds a request from c.a.a.h_2. The request receives the boxed position, the
 * pager_image_width and pager_image_height dimensions and the image_preview ImageView as its
 * target.
 */
package com.ixlefen.strangersvideochat.universalvideocall.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ixlefen.strangersvideochat.universalvideocall.R;
import com.ixlefen.strangersvideochat.universalvideocall.utils.DimensionUtils;

public class PreviewImageFragment extends Fragment {

    /**
     * The same key is used to write the position in newInstance and to read it in onCreateView.
     */
    private static final String KEY_POSITION = "preview_image";

    /**
     * Returns the base Fragment type, but the instance is always a PreviewImageFragment carrying
     * its position in the arguments.
     */
    public static Fragment newInstance(int position) {
        Fragment fragment = new PreviewImageFragment();

        Bundle args = new Bundle();
        // The position is stored in the argument Bundle under KEY_POSITION, and onCreateView reads it
        // back from getArguments().
        args.putInt(KEY_POSITION, position);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_item_screen_share, container, false);
        // Requires the fragment to have been made through newInstance; otherwise getArguments() is
        // null and this line throws.
        int position = getArguments().getInt(KEY_POSITION);

        c.a.a.d_2 request = c.a.a.h_2.a(this).a(Integer.valueOf(position));
        request.a_9(c.a.a.o.i.b_2.ALL);
        // Both sizes come from dimension resources through DimensionUtils, so every page uses the
        // same width and height.
        request.a_6(DimensionUtils.getDimension(R.dimen.pager_image_width),
                DimensionUtils.getDimension(R.dimen.pager_image_height));
        request.a((ImageView) rootView.findViewById(R.id.image_preview));

        return rootView;
    }
}
