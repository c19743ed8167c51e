/*
 * Base for fragments that supply only a layout id; onCreate and onCreateView do the rest.
 */
package com.ixlefen.strangersvideochat.universalvideocall.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixlefen.strangersvideochat.universalvideocall.R;

// A fragment that inflates its layout, finds its toolbar and adds its items to the options menu.
public abstract class BaseFragment extends Fragment {
    protected Toolbar toolbar;

    /**
     * Package-private, so subclasses must live in this package.
     */
    abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // This is null when the layout has no view with the id toolbar, so subclasses should check
        // before using it.
        toolbar = view.findViewById(R.id.toolbar);
        return view;
    }
}
