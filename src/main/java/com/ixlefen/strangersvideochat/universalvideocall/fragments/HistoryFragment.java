/*
 * Loads the signed-in user's call history from the server and turns it into a horizontal strip of
 * avatars above a ViewPager built by ProfilePagerAdapter. An avatar is a circular image when the
 * row has a profile URL and a letter badge when it does not. The strip and the pager are linked
 * only by index: histories.get(j), child j of itemContainer and page j all stand for the same
 * entry. Tapping an avatar selects its page, and scrolling the pager dims and centres the matching
 * avatar. An empty result hides both and shows a start prompt that leads through
 * showAdAndOpenOpponents to OpponentsActivity.
 */
package com.ixlefen.strangersvideochat.universalvideocall.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixlefen.strangersvideochat.universalvideocall.R;
import com.ixlefen.strangersvideochat.universalvideocall.activities.AdsHelper;
import com.ixlefen.strangersvideochat.universalvideocall.activities.Config;
import com.ixlefen.strangersvideochat.universalvideocall.activities.OpponentsActivity;
import com.ixlefen.strangersvideochat.universalvideocall.activities.TextViewCustom;
import com.ixlefen.strangersvideochat.universalvideocall.adapters.ProfilePagerAdapter;
import com.ixlefen.strangersvideochat.universalvideocall.models.HistoryItem;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryFragment extends Fragment {

    /**
     * Rows parsed from the latest response. Index j here is used for child j of itemContainer, for
     * pageTitles and for page j of the pager, so these must stay the same length and order.
     */
    ArrayList<HistoryItem> histories = new ArrayList<HistoryItem>();
    /**
     * One black TextView per entry holding its username, passed to ProfilePagerAdapter together
     * with histories.
     */
    ArrayList<View> pageTitles;
    private LinearLayout itemContainer;
    private ViewPager pager;
    private HorizontalScrollView scrollView;
    ProfilePagerAdapter adapter;
    /**
     * Read from the user_name preferences under UserId, or the empty string when absent; the
     * request is still sent in that case, with an empty user_id.
     */
    String userId;
    SharedPreferences prefs;
    AdsHelper callHelper;
    /**
     * Made visible only when a response parses with zero rows. They are looked up just after
     * loadHistory starts, which works because the response handler runs later, not inside that
     * call.
     */
    TextViewCustom noDataView, startView;
    /**
     * Created once in onCreateView through AdsHelper and used only by showAdAndOpenOpponents.
     */
    com.google.android.gms.ads.i interstitialAd;

    /**
     * Uses the pager's width as the visible width of the strip, since both span the same screen.
     */
    private void scrollToView(View view) {

        // Center the item and not the left side.
        int scrollViewWidth = pager.getWidth();

        // Offsets the child's left edge by half the visible width, minus half the child's width.
        // Example: a pager 1080 px wide and a child 200 px wide at left 460 give 460 - 540 + 100 =
        // 20.
        int scrollPosition = view.getLeft() - (scrollViewWidth / 2) + (view.getWidth() / 2);

        scrollView.smoothScrollTo(scrollPosition, 0);

    }

    /**
     * Inflates the layout, binds the views, creates the interstitial, reads the stored user id and
     * starts the history request; the strip and the pager are filled in later by the response
     * handler.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        scrollView = (HorizontalScrollView) rootView.findViewById(R.id.horizontalScrollView);
        itemContainer = (LinearLayout) rootView.findViewById(R.id.horizontalScrollViewItemContainer);
        callHelper = new AdsHelper();
        interstitialAd = callHelper.createInterstitial(getContext());
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        prefs = getActivity().getSharedPreferences("user_name", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        userId = prefs.getString("UserId", "");
        // Only the path and query go in here, because loadHistory puts Config.baseUrl in front.
        loadHistory("getHistory.php?user_id=" + userId);
        noDataView=(TextViewCustom) rootView.findViewById(R.id.nodata);
        startView=(TextViewCustom) rootView.findViewById(R.id.start);

        return rootView;
    }


    /**
     * Sends a GET with a 45-second timeout and builds all the views in onSuccess. onStart,
     * onFinish and onFailure are empty, so a failed request leaves the layout as it was inflated.
     */
    public void loadHistory(String url) {

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(45000);
        // Only spaces are encoded, e.g. "a b" becomes "a%20b"; every other character is sent as it
        // is.
        client.get(Config.baseUrl + url.replace(" ", "%20"), new AsyncHttpResponseHandler() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    String json = new String(bytes, "UTF-8");
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray = new JSONArray();
                    // Emptied before parsing so that a repeat call replaces the rows instead of
                    // appending to them.
                    histories.clear();

                    // getJSONArray throws on a missing key, and the catch below then drops the whole
                    // response. A field missing from a row reads as "".
                    jsonArray = jsonObject.getJSONArray("Data");
                    for (int p = 0; p < jsonArray.length(); p++) {
                        // getJSONObject throws when an element is not an object, which also drops
                        // the whole response through the catch.
                        jsonObject = jsonArray.getJSONObject(p);
                        String Id = jsonObject.optString("callhistory_id");
                        String dialog_id = jsonObject.optString("dialog_id");
                        String yourid = jsonObject.optString("yourid");
                        String session_id = jsonObject.optString("session_id");
                        String userName = jsonObject.optString("username");
                        String Profile = jsonObject.optString("profile");
                        String gender = jsonObject.optString("gender");
                        String age = jsonObject.optString("age");
                        String status = jsonObject.optString("status");
                        String datetime = jsonObject.optString("datetime");
                        HistoryItem listItem = new HistoryItem();
                        listItem.setCallHistoryId(Id);
                        listItem.setDialogId(dialog_id);
                        listItem.setYourId(yourid);
                        listItem.setSessionId(session_id);
                        listItem.setUsername(userName);
                        listItem.setProfile(Profile);
                        listItem.setGender(gender);
                        listItem.setAge(age);
                        listItem.setStatus(status);
                        listItem.setDatetime(datetime);
                        histories.add(listItem);
                    }

                    if (histories.size() > 0) {


                        // Every avatar shares this one params object: 200 by 200 px with 30 px
                        // side margins and 10 px top and bottom margins.
                        LinearLayout.LayoutParams lp =
                                new LinearLayout.LayoutParams(
                                        200, // Width of TextView
                                        200); // Height of TextView
                        lp.gravity = Gravity.CENTER;
                        lp.setMargins(30, 10, 30, 10);

                        for (int j = 0; j < histories.size(); j++) {

                            View imageView, textView;
                            System.out.println("Usaername " + histories.get(j).getUsername());
                            // Without a profile picture the first letter of the name is shown instead
                            if(histories.get(j).getProfile().equals("")) {
                                textView =new TextView(HistoryFragment.this.getContext());
                                // Ids run from 8006 upwards by index, e.g. the third entry gets
                                // 8008.
                                textView.setId(8006 + j);
                                String name = histories.get(j).getUsername();
                                // An empty username shows no letter.
                                name = name.substring(0, Math.min(1, name.length()));
                                textView.setBackgroundResource(R.drawable.history_profilebg);
                                ((TextView)textView).setTextColor(Color.WHITE);
                                ((TextView)textView).setText(name.toUpperCase());
                                ((TextView)textView).setTextSize(30);
                                ((TextView)textView).setGravity(Gravity.CENTER);
                                textView.setLayoutParams(lp);
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Finds the tapped view's index by walking the strip. Each
                                        // child is checked against the view type its row should
                                        // have, and both branches also require item.equals(v), so
                                        // only the tapped child matches. Its index is then used as
                                        // the page number.
                                        for (int i = 0; i < itemContainer.getChildCount(); i++) {
                                            View item = itemContainer.getChildAt(i);
                                            if (histories.get(i).getProfile().equals("")
                                                    ? item instanceof TextView && item.equals(v)
                                                    : item instanceof CircleImageView && item.equals(v)) {
                                                pager.setCurrentItem(i, true);
                                                scrollToView(item);
                                            }
                                        }
                                    }
                                });
                                itemContainer.addView(textView);
                            }else{
                                imageView = new CircleImageView(HistoryFragment.this.getContext());
                                imageView.setId(8006 + j);
                                RequestCreator requestCreator;

                                // Loads the profile URL, showing the profile drawable both while
                                // loading and if the load fails.
                                requestCreator=Picasso.with(HistoryFragment.this.getContext()).load(histories.get(j).getProfile());

                                requestCreator.placeholder(R.drawable.profile);
                                requestCreator.error(R.drawable.profile);
                                requestCreator.into((CircleImageView)imageView);
                                imageView.setLayoutParams(lp);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same index lookup as the letter badge's listener, so a
                                        // tap on either kind of avatar selects the page at that
                                        // child's index.
                                        for (int i = 0; i < itemContainer.getChildCount(); i++) {
                                            View item = itemContainer.getChildAt(i);
                                            if (histories.get(i).getProfile().equals("")
                                                    ? item instanceof TextView && item.equals(v)
                                                    : item instanceof CircleImageView && item.equals(v)) {
                                                pager.setCurrentItem(i, true);
                                                scrollToView(item);
                                            }
                                        }
                                    }
                                });
                                itemContainer.addView(imageView);
                            }
                        }

                        // Built in the same order as histories, so title k belongs to page k.
                        pageTitles = new ArrayList<View>();
                        for (int k = 0; k < histories.size(); k++) {
                            TextView textView = new TextView(HistoryFragment.this.getContext());
                            textView.setText(histories.get(k).getUsername());
                            textView.setTextColor(Color.BLACK);
                            pageTitles.add(textView);
                        }
                        adapter = new ProfilePagerAdapter(HistoryFragment.this.getContext(), histories, pageTitles);
                        // The adapter keeps the same histories list the strip was built from, so
                        // their indexes match.
                        pager.setAdapter(adapter);

                        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {


                            }

                            // Called on every scroll frame. The child at position gets alpha 0.5
                            // and is centred, and every other child is reset to 1 and skipped by
                            // continue, so scrollToView runs only for the item at position. While
                            // a swipe is under way, position is the page at the left edge.
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                // Dim the current item and scroll it into view
                                for (int j = 0; j < histories.size(); j++) {
                                    View v;
                                    if(histories.get(j).getProfile().equals("")) {
                                          // The cast follows the same profile check that chose
                                          // TextView or CircleImageView when the child was
                                          // created.
                                          v = ((TextView) itemContainer.getChildAt(j));
                                        if (j == position) {
                                            v.setAlpha(0.5f);
                                        } else {
                                            v.setAlpha(1f);
                                            continue;
                                        }
                                    }else{
                                        v = ((CircleImageView) itemContainer.getChildAt(j));
                                        if (j == position) {
                                            v.setAlpha(0.5f);
                                        } else {
                                            v.setAlpha(1f);
                                            continue;
                                        }
                                    }


                                    scrollToView(v);
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }else{
                        // An empty Data array swaps the strip and pager for the no-data text and
                        // the start prompt.
                        scrollView.setVisibility(View.GONE);
                        pager.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                        startView.setVisibility(View.VISIBLE);
                        startView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                               // Clears the listener on the first tap, so further taps cannot
                               // start another ad flow and another launch.
                               v.setOnClickListener(null);
                               showAdAndOpenOpponents();
                            }
                        });
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {


            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Registers a callback on interstitialAd that sets Config.adsFlag to "offWork", calls
     * resumeAdsAfterDelay, starts OpponentsActivity and finishes the host activity. After
     * Config.adTimeout ms it checks interstitialAd.b() and either calls c() or opens
     * OpponentsActivity directly.
     */
    protected void showAdAndOpenOpponents() {
        interstitialAd.a(new com.google.android.gms.ads.b_2() {
            @Override
            public void a() {
                Config.adsFlag = "offWork";
                callHelper.resumeAdsAfterDelay();
                OpponentsActivity.start(HistoryFragment.this.getContext(), false);
                HistoryFragment.this.getActivity().finish();
            }
        });
        // The Handler is bound to the thread that calls this method, which is the main thread when
        // reached from the click listener.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached during the delay; returning early avoids
                // calling getActivity().finish() with no activity.
                if (getContext() == null) {
                    return;
                }
                if (interstitialAd.b()) {
                    interstitialAd.c();
                } else {
                    // The else branch opens OpponentsActivity and finishes the activity itself,
                    // without going through the registered callback.
                    OpponentsActivity.start(getContext(), false);

                    getActivity().finish();
                }
            }
        },Config.adTimeout);
    }
}
