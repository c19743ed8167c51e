/*
 * Pages through HistoryItem profiles and inflates one history_display page per position, showing
 * the photo or an initial, the name, the age and location, and the date. Tapping the purchase view
 * copies that profile into static Config fields and starts a video session with its user through
 * WebRtcSessionManager. After Config.adTimeout, either the interstitial path or a direct
 * CallActivity start follows, and each of them finishes the hosting activity. When the check in
 * isConnected fails, it shows a signal error and starts CallService for any saved user instead.
 * The page count comes from pageViews but the content from profiles, so profiles needs an entry
 * for every page.
 */
package com.ixlefen.strangersvideochat.universalvideocall.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import c.f.b.g_2;
import c.f.f.a.b0;
import c.f.f.a.u;
import c.f.f.a.z;

import com.google.android.gms.ads.i;
import com.ixlefen.strangersvideochat.universalvideocall.R;
import com.ixlefen.strangersvideochat.universalvideocall.activities.AdsHelper;
import com.ixlefen.strangersvideochat.universalvideocall.activities.CallActivity;
import com.ixlefen.strangersvideochat.universalvideocall.activities.Config;
import com.ixlefen.strangersvideochat.universalvideocall.models.HistoryItem;
import com.ixlefen.strangersvideochat.universalvideocall.utils.DebugUtils;
import com.ixlefen.strangersvideochat.universalvideocall.utils.PreferenceHelper;
import com.ixlefen.strangersvideochat.universalvideocall.utils.WebRtcSessionManager;
import com.ixlefen.strangersvideochat.universalvideocall.services.CallService;
import com.quickblox.users.model.QBUser;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class ProfilePagerAdapter extends PagerAdapter {
    private ArrayList<View> pageViews;
    /**
     * These fields hold the views of the latest page instantiated; clicks read their profile by
     * position instead.
     */
    ImageView photoView;
    /**
     * Static, so every instance shares the list passed to the latest constructor, and a click
     * reads it when tapped, not when the page was bound.
     */
    private static ArrayList<HistoryItem> profiles ;
    TextView photoText,usernameText,infoText,dateTimeText,purchaseButton;

    Context context;
    i interstitialAd;
    PreferenceHelper userSession = PreferenceHelper.getInstance();
    AdsHelper callHelper;

    public ProfilePagerAdapter(Context c, ArrayList<HistoryItem> timeLineItems,ArrayList<View> pageViews) {
        this.pageViews = pageViews;
        profiles = timeLineItems;
        context = c;
        LayoutInflater.from(context);
        callHelper = new AdsHelper();
        // One ad object per adapter, shared by the clicks of every page.
        interstitialAd = callHelper.createInterstitial(c);
    }



    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged recreate every page instead of keeping the
        // existing ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.history_display, container, false);

        photoView = (ImageView) view.findViewById(R.id.pofilephoto);
        photoText = (TextView) view.findViewById(R.id.pofiletext);
        usernameText = (TextView) view.findViewById(R.id.username);
        infoText = (TextView) view.findViewById(R.id.info);
        dateTimeText = (TextView) view.findViewById(R.id.datetime);
        purchaseButton = (TextView) view.findViewById(R.id.purchase);


        // An empty photo URL shows the name's first letter instead, e.g. "anna" becomes "A", and
        // an empty name no letter.
        if (!profiles.get(position).getPhotoUrl().equals("")) {
            photoView.setVisibility(View.VISIBLE);
            photoText.setVisibility(View.INVISIBLE);

            RequestCreator requestCreator = Picasso.with(context).load(profiles.get(position).getPhotoUrl());
            requestCreator.placeholder(R.drawable.profile);
            requestCreator.error(R.drawable.profile);
            requestCreator.into(photoView);
        } else {
            photoView.setVisibility(View.INVISIBLE);
            photoText.setVisibility(View.VISIBLE);

            String pname = profiles.get(position).getName().substring(0, Math.min(1, profiles.get(position).getName().length()));
            photoText.setText(pname.toUpperCase());
        }
        usernameText.setText(profiles.get(position).getName());
        // Age "25" and location "Paris" give "25 Years - Paris".
        infoText.setText(profiles.get(position).getAge() + " Years - " + profiles.get(position).getLocation());
        dateTimeText.setText(profiles.get(position).getDateTime());

        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    // Removed first, so a second tap on this page cannot start another call.
                    v.setOnClickListener(null);
                    int opponentId;
                    // getUserId must hold a decimal integer, otherwise parseInt throws
                    // NumberFormatException.
                    opponentId = Integer.parseInt(profiles.get(position).getUserId());
                    // Each Config field takes the value on its line whatever its name: for
                    // example, currentToken gets the location and currentEmail gets the age.
                    Config.currentUsername = profiles.get(position).getUsername();
                    Config.currentProfile = profiles.get(position).getName();
                    Config.currentToken = profiles.get(position).getLocation();
                    Config.currentPassword = profiles.get(position).getPhotoUrl();
                    Config.currentEmail = profiles.get(position).getAge();
                    Config.currentCountry = "ChatActivity";
                    startCall(true, opponentId);
                }
            }
        });

        container.addView(view);


        return view;
    }

    private void startCall(boolean isVideoCall, int oppponentID) {

        // Holds exactly one id, the tapped profile's user.
        ArrayList<Integer> opponentsList = new ArrayList<Integer>();
        b0 qbConferenceType = null;
        // The only caller passes true, so the video type is used.
        if (isVideoCall) {
            qbConferenceType = b0.QB_CONFERENCE_TYPE_VIDEO;
        } else {
            qbConferenceType = b0.QB_CONFERENCE_TYPE_AUDIO;
        }

        opponentsList.clear();
        opponentsList.add(oppponentID);

        // Create new session with chosen opponents
        //
        z newQbRtcSession =
                u.a(context).a(opponentsList, qbConferenceType);

        WebRtcSessionManager.get(context).startSession(newQbRtcSession);

        DebugUtils.logIds(opponentsList, "Test");

        interstitialAd.a(new com.google.android.gms.ads.b_2() {

            @Override
            public void a() {
                // Runs the same CallActivity start and finish as the direct path, after setting
                // Config.adsFlag and calling resumeAdsAfterDelay.
                Config.adsFlag = "offWork" ;
                callHelper.resumeAdsAfterDelay();
                CallActivity.start(context, false);
                ((Activity) context).finish();
            }
        });

        // Show the interstitial after the delay if it is loaded, otherwise start the call directly
        new Handler().postDelayed(new Runnable() {

            // Runs on the thread that created the Handler, Config.adTimeout milliseconds after the
            // session was started.
            public void run() {

                if (interstitialAd.b()) {
                    interstitialAd.c();
                } else {

                    // The cast on the next line requires context to be an Activity; any other
                    // Context throws ClassCastException.
                    CallActivity.start(context, false);
                    ((Activity) context).finish();
                }
            }
        }, Config.adTimeout);

    }

    /**
     * Returning false makes the click handler do nothing, and its listener stays set so the user
     * can tap again.
     */
    private boolean isConnected() {
        boolean connected = false;
        if (!g_2.z().p()) {
            Toast.makeText(context, R.string.dlg_signal_error, Toast.LENGTH_SHORT).show();
            startCallService();
        } else {
            connected = true;
        }
        return connected;
    }

    private void startCallService() {
        // Without a saved user, no service is started.
        if (userSession.hasSavedUser()) {
            QBUser qbUser = userSession.getSavedUser();
            CallService.start(context, qbUser);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added and returned as the page object.
        container.removeView((View) object);
    }

}
