/*
 * Builds a profile screen from values read out of the "user_name" preferences: the stored name,
 * plus either a remote picture loaded with Picasso or a plain background showing the name's first
 * letter. The share, rate and contact actions pass intents straight to other apps. The policy
 * action and the picture, name and edit-icon actions all use the one adInterstitial in the same
 * way. Each hands a b_2 callback to its a(), whose own a() opens the target screen. Then,
 * Config.adTimeout ms later, it calls c() if b() returns true, or otherwise opens the same target
 * at once.
 */
package com.ixlefen.strangersvideochat.universalvideocall.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.i;
import com.ixlefen.strangersvideochat.universalvideocall.R;
import com.ixlefen.strangersvideochat.universalvideocall.activities.AdsHelper;
import com.ixlefen.strangersvideochat.universalvideocall.activities.Config;
import com.ixlefen.strangersvideochat.universalvideocall.activities.PrivacyPolicyActivity;
import com.ixlefen.strangersvideochat.universalvideocall.activities.TextViewCustom;
import com.ixlefen.strangersvideochat.universalvideocall.activities.UpdatePrifileActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ProfileFragment extends Fragment
{
    /**
     * The preferences are only read here. The editor from prefs.edit() is never used to write
     * anything.
     */
    SharedPreferences prefs;
    /**
     * The username drives both the name label and the initial-letter fallback. An empty profileUrl
     * selects that fallback.
     */
    String username, profileUrl;
    ImageView profileImage, editButton;
    TextViewCustom usernameView,rateButton,shareButton,policyButton,faqButton;
    AdsHelper adHelper;
    /**
     * Created once per onCreateView() call and shared by all four ad-gated click handlers below,
     * each of which hands it a fresh b_2 callback.
     */
    i adInterstitial;
    /**
     * Made visible only in the no-picture branch, where it carries the upper-cased first letter of
     * the name.
     */
    TextViewCustom letterView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        adHelper = new AdsHelper();
        adInterstitial = adHelper.createInterstitial(getContext());
        letterView=(TextViewCustom)view.findViewById(R.id.pofiletext);
        profileImage=(ImageView)view.findViewById(R.id.imageView);

        usernameView=(TextViewCustom)view.findViewById(R.id.username);

        prefs = getActivity().getSharedPreferences("user_name", Context.MODE_PRIVATE);
        prefs.edit();
        // Every read uses "" as the default, so a missing key behaves like an empty value and the
        // later equals() and substring() calls never see null.
        username = prefs.getString("username", "");
        String sessionId = prefs.getString("UserId", "");
        profileUrl = prefs.getString("userprofile", "");
        usernameView.setText(username);

        // A stored address such as a full image URL goes to Picasso. Only an exactly empty string
        // falls through to the letter avatar.
        if (!profileUrl.equals("")) {
            RequestCreator requestCreator = Picasso.with(getContext()).load(profileUrl);
            // The same profile drawable is shown while the image loads and if loading fails, so a
            // bad address still leaves a picture in place.
            requestCreator.placeholder(R.drawable.profile);
            requestCreator.error(R.drawable.profile);
            requestCreator.into(profileImage);
        } else {
            profileImage.setImageResource(R.drawable.history_profilebg);
            // Math.min keeps the end index within the string: "maria" gives substring(0,1) = "m",
            // shown as "M", while "" gives substring(0,0) = "", so the letter view shows nothing
            // instead of throwing.
            String firstchar=username.substring(0,Math.min(1,username.length()));
            letterView.setVisibility(View.VISIBLE);
            letterView.setText(firstchar.toUpperCase());
        }
        shareButton=(TextViewCustom)view.findViewById(R.id.shareapp);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT,"Universal Chat - Strangers Video Call");
                    // The text carries a short app description followed by the app's store listing
                    // address.
                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            "\n Universal Chat - Strangers Video Call app is video calling app for making new friends, finding face to face random stranger in all over the world! \n\n"
                                    + "https://play.google.com/store/apps/details?id=com.ixlefen.strangersvideochat.universalvideocall \n\n");
                    // createChooser makes the system show an app picker on every tap, even if the
                    // user has picked a default app for shared text.
                    startActivity(Intent.createChooser(sendIntent, "Share Via....."));

                } catch(Exception e) {
                }
            }
        });
        rateButton=(TextViewCustom)view.findViewById(R.id.rateus);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packageName="com.ixlefen.strangersvideochat.universalvideocall";
                // The market: scheme is tried first, so an installed store app opens the listing
                // directly.
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY stops the store activity from staying in the back stack once the user
                // leaves it, so Back does not return to it later.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Used only when no installed app handles the market: address; the same
                    // listing is then opened as a web page.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
        policyButton=(TextViewCustom)view.findViewById(R.id.policy);
        policyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This listener is never removed and never finishes the host, so every tap repeats
                // both steps and the user comes back to this screen afterwards.
                adInterstitial.a(new b_2() {

                    @Override
                    public void a() {
                        // The same pair of steps, setting Config.adsFlag to "offWork" and then
                        // calling resumeAdsAfterDelay(), appears in every b_2 callback in this
                        // class and in startSearch().
                        Config.adsFlag = "offWork";
                        adHelper.resumeAdsAfterDelay();
                        Intent intent = new Intent(getContext(), PrivacyPolicyActivity.class);
                        // Qualified with ProfileFragment.this so that, inside the anonymous b_2,
                        // the call names the fragment's startActivity.
                        ProfileFragment.this.startActivity(intent);
                    }

                });
                // After a delay, show the interstitial if it has loaded, otherwise open the screen directly
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the fragment has been detached during the delay, getContext() is null
                        // and nothing is opened.
                        if (getContext() == null) {
                            return;
                        }
                        if (adInterstitial.b()) {
                            adInterstitial.c();
                        } else {
                            Intent intent = new Intent(getContext(), PrivacyPolicyActivity.class);
                            startActivity(intent);
                        }
                    }
                }, Config.adTimeout);
            }
        });
        faqButton=(TextViewCustom)view.findViewById(R.id.faq);
        faqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendToEmailIntent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the picker to apps that handle email messages.
                // EXTRA_EMAIL below must be a String array even for a single recipient.
                sendToEmailIntent.setType("message/rfc822");
                sendToEmailIntent.putExtra(Intent.EXTRA_EMAIL  , new String[]{"support@contact.example"});
                sendToEmailIntent.putExtra(Intent.EXTRA_SUBJECT, "Live Talk - Stranger Video Chat");
                sendToEmailIntent.putExtra(Intent.EXTRA_TEXT, "[Type Message Here]");
                try {
                    startActivity(Intent.createChooser(sendToEmailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    // Shown only when starting the chooser throws ActivityNotFoundException; the
                    // tap otherwise has no visible result.
                    Toast.makeText(getContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Unlike the policy action, the picture, name and edit-icon actions also finish the host
        // activity on both paths, so Back does not return to this screen, and each answers one tap.
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is removed before anything else, so a second tap during the
                // Config.adTimeout wait does nothing.
                view.setOnClickListener(null);
                adInterstitial.a(new b_2() {

                    @Override
                    public void a() {
                        Config.adsFlag = "offWork";
                        adHelper.resumeAdsAfterDelay();
                        Intent intent = new Intent(getContext(), UpdatePrifileActivity.class);
                        ProfileFragment.this.startActivity(intent);
                        getActivity().finish();
                    }

                });
                // After a delay, show the interstitial if it has loaded, otherwise open the screen directly
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null) {
                            return;
                        }
                        if (adInterstitial.b()) {
                            adInterstitial.c();
                        } else {
                            Intent intent = new Intent(getContext(), UpdatePrifileActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                }, Config.adTimeout);
            }
        });
        // Identical to the picture handler. The three handlers are separate copies, so a change to
        // the target screen, the delay or the finish() call has to be made in each one.
        usernameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setOnClickListener(null);
                adInterstitial.a(new b_2() {

                    @Override
                    public void a() {
                        Config.adsFlag = "offWork";
                        adHelper.resumeAdsAfterDelay();
                        Intent intent = new Intent(getContext(), UpdatePrifileActivity.class);
                        ProfileFragment.this.startActivity(intent);
                        getActivity().finish();
                    }

                });
                // After a delay, show the interstitial if it has loaded, otherwise open the screen directly
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null) {
                            return;
                        }
                        if (adInterstitial.b()) {
                            adInterstitial.c();
                        } else {
                            Intent intent = new Intent(getContext(), UpdatePrifileActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                }, Config.adTimeout);

            }
        });
        // The edit icon is the third way into UpdatePrifileActivity. Removing its own listener
        // does not disable the picture or name handlers, which each remove only their own.
        editButton=(ImageView)view.findViewById(R.id.editprofile);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setOnClickListener(null);
                adInterstitial.a(new b_2() {

                    @Override
                    public void a() {
                        Config.adsFlag = "offWork";
                        adHelper.resumeAdsAfterDelay();
                        Intent intent = new Intent(getContext(), UpdatePrifileActivity.class);
                        ProfileFragment.this.startActivity(intent);
                        getActivity().finish();
                    }

                });
                // After a delay, show the interstitial if it has loaded, otherwise open the screen directly
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null) {
                            return;
                        }
                        if (adInterstitial.b()) {
                            adInterstitial.c();
                        } else {
                            Intent intent = new Intent(getContext(), UpdatePrifileActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                }, Config.adTimeout);
            }
        });

        // All listeners are attached before the view is returned; any that are removed clear
        // themselves in their own onClick.
        return view;
    }


}
