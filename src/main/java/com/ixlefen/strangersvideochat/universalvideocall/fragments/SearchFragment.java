/*
 * Shows a front-camera preview on a SurfaceView, a red background that pulses on a label, and the
 * user's stored name, age, gender and either a picture or an initial. A single tap on the preview
 * calls startSearch(). That method hands a b_2 callback to adInterstitial.a(). After
 * Config.adTimeout ms it calls c() if b() returns true, or otherwise opens OpponentsActivity at
 * once; the callback's a() opens that same screen. Each route to OpponentsActivity, and the home
 * button's route to LoginActivity, finishes the host activity.
 */
package com.ixlefen.strangersvideochat.universalvideocall.fragments;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.i;
import com.ixlefen.strangersvideochat.universalvideocall.R;
import com.ixlefen.strangersvideochat.universalvideocall.activities.AdsHelper;
import com.ixlefen.strangersvideochat.universalvideocall.activities.Config;
import com.ixlefen.strangersvideochat.universalvideocall.activities.LoginActivity;
import com.ixlefen.strangersvideochat.universalvideocall.activities.OpponentsActivity;
import com.ixlefen.strangersvideochat.universalvideocall.activities.TextViewCustom;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

public class SearchFragment extends Fragment{

    SharedPreferences prefs;
    /**
     * age and gender are read with "" defaults and are only used to build the age label text.
     */
    String username, profileUrl,age,gender;
    CircleImageView profileImage,homeButton;
    TextViewCustom usernameView,blinkerView,ageView;
    /**
     * Holds the camera preview and also receives the tap that starts the search.
     */
    SurfaceView surfaceView;

    AdsHelper adHelper;
    i adInterstitial;
    TextViewCustom letterView;

    private void startBlinking() {

        // ObjectAnimator sets the value by calling blinkerView.setBackgroundColor(int).
        // ArgbEvaluator blends the colour channels separately; without it the raw int values would
        // be interpolated and give unrelated colours.
        ObjectAnimator anim = ObjectAnimator.ofInt(blinkerView, "backgroundColor", Color.TRANSPARENT, Color.RED, Color.TRANSPARENT);
        // One pass runs transparent, then red about halfway through at roughly 1500 ms, then
        // transparent again.
        anim.setDuration(3000);
        anim.setEvaluator(new ArgbEvaluator());
        // Because the keyframes are symmetric, a reversed pass looks the same as a forward one,
        // and INFINITE keeps it going for as long as the animator runs.
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        adHelper = new AdsHelper();
        adInterstitial = adHelper.createInterstitial(getContext());

        surfaceView=(SurfaceView) view.findViewById(R.id.surfaceView);

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            // The camera lives in this callback, so its lifetime follows the surface: opened when
            // the surface is created and released when it is destroyed.
            private Camera camera;
            public void surfaceCreated(SurfaceHolder holder) {
                // The camera is opened only once the surface exists, because setPreviewDisplay()
                // needs this holder.
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                // Rotates the preview image 90 degrees clockwise on the display.
                this.camera.setDisplayOrientation(90);
                try {
                    camera.setPreviewDisplay(holder);
                } catch (IOException exception) {
                    // If the preview display cannot be attached, the camera is released so the
                    // device camera is not left held.
                    camera.release();
                    camera = null;
                }
            }
            public void surfaceChanged(SurfaceHolder holder,int format, int width, int height) {
                // The preview starts here, after the surface has a format and size, not in
                // surfaceCreated().
                camera.startPreview();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The preview is stopped before release(), and releasing frees the camera so a
                // later surfaceCreated() can open it again.
                camera.stopPreview();
                camera.release();
                camera = null;
            }

        });

        blinkerView=(TextViewCustom)view.findViewById(R.id.blinker);
        // The blinking starts as soon as the view is built, before the preferences are read.
        startBlinking();

        prefs = getActivity().getSharedPreferences("user_name", Context.MODE_PRIVATE);
        prefs.edit();
        username = prefs.getString("username", "");
        String sessionId = prefs.getString("UserId", "");
        profileUrl = prefs.getString("userprofile", "");
        age = prefs.getString("userage", "");
        gender = prefs.getString("usergender", "");
        homeButton=(CircleImageView)view.findViewById(R.id.home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
                // The host is finished after LoginActivity starts, so Back does not return to this
                // screen.
                getActivity().finish();
            }
        });
        letterView=(TextViewCustom)view.findViewById(R.id.pofiletext);
        profileImage=(CircleImageView)view.findViewById(R.id.imageView);
        if (!profileUrl.equals("")) {
            RequestCreator requestCreator = Picasso.with(getContext()).load(profileUrl);
            requestCreator.placeholder(R.drawable.profile);
            requestCreator.error(R.drawable.profile);
            requestCreator.into(profileImage);
        } else {
            profileImage.setImageResource(R.drawable.history_profilebg);
            // Same guard as the profile screen: "sam" gives "s", shown as "S", while an empty name
            // gives "" with no exception.
            String firstchar=username.substring(0,Math.min(1,username.length()));
            letterView.setVisibility(View.VISIBLE);
            letterView.setText(firstchar.toUpperCase());
        }
        usernameView=(TextViewCustom)view.findViewById(R.id.username);
        usernameView.setText(username);
        ageView=(TextViewCustom)view.findViewById(R.id.age);
        // Stored values "24" and "Female" give "24 Years - Female". If both are missing, the label
        // reads " Years - ".
        ageView.setText(age+" Years"+" - "+gender);

        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One search per screen: a second tap would start the opponents screen again.
                v.setOnClickListener(null);
                startSearch();
            }
        });

        return view;
    }
    /**
     * Opens the opponents screen, showing an interstitial first if one has loaded.
     */
    protected void startSearch() {
        // Display the Interstital ads before showing another activity
        adInterstitial.a(new b_2() {

            @Override
            public void a() {
                Config.adsFlag = "offWork";
                adHelper.resumeAdsAfterDelay();

                // getActivity().finish() right after the start closes the host, matching the
                // direct path in the delayed runnable.
                OpponentsActivity.start(getContext(), false);
                getActivity().finish();
            }

        });
        // After a delay, show the interstitial if it has loaded, otherwise open the screen directly
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the fragment has been detached within the Config.adTimeout delay, nothing is
                // started or finished.
                if (getContext() == null) {
                    return;
                }
                // Runs Config.adTimeout ms after the tap, unless the screen is gone by then. Either branch leads to
                // OpponentsActivity, and the else branch also finishes the host immediately.
                if (adInterstitial.b()) {
                    adInterstitial.c();
                } else {
                    OpponentsActivity.start(getContext(), false);
                    getActivity().finish();
                }
            }
        }, Config.adTimeout);

    }
}
