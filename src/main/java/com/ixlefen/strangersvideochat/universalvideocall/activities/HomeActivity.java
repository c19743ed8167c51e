/*
 * Shows the main screen as three fragments, HistoryFragment, SearchFragment and ProfileFragment,
 * held in a ViewPager. The fragment list, the pager and the support fragment manager are handed to
 * a SpaceTabLayout, and that layout also gets the bundle when the screen is created and when its
 * state is saved.
 */
package com.ixlefen.strangersvideochat.universalvideocall.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixlefen.strangersvideochat.universalvideocall.R;
import com.ixlefen.strangersvideochat.universalvideocall.fragments.HistoryFragment;
import com.ixlefen.strangersvideochat.universalvideocall.fragments.ProfileFragment;
import com.ixlefen.strangersvideochat.universalvideocall.fragments.SearchFragment;

import eu.long1.spacetablayout.SpaceTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity {
    ViewPager viewPager;
    private SpaceTabLayout tabLayout;


    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back always leads to LoginActivity: it is started after the default handling, and
        // finish() ends this screen either way.
        startActivity(new Intent(this, LoginActivity.class));
        finish();

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);
        List<Fragment> arrayList = new ArrayList<>();

        arrayList.add(new HistoryFragment());

        arrayList.add(new SearchFragment());

        arrayList.add(new ProfileFragment());

        this.viewPager = (ViewPager) findViewById(R.id.pager);
        this.tabLayout = (SpaceTabLayout) findViewById(R.id.spaceTabLayout);
        // The bundle is null on a first launch and holds the saved state when the activity is
        // recreated.
        this.tabLayout.a(this.viewPager, getSupportFragmentManager(), arrayList, bundle);

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // The tab layout is given the outgoing bundle before the superclass adds its own state to
        // it.
        this.tabLayout.a(bundle);
        super.onSaveInstanceState(bundle);
    }
}
