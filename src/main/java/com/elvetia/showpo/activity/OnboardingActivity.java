/*
 * Shows an onboarding ViewPager and plays a staged fade-in sequence on the selected page. On next
 * or skip it records that onboarding was shown and opens the following screen. Because pages holds
 * a single entry, the pager has one page: the first next press raises page from 0 to 1, which
 * fails the "< 1" check, so it leaves at once. Routing depends on cached flags. A non-first run
 * goes to the login splash when the user is logged out and the splash is not suppressed, otherwise
 * to the main screen. A first run goes to one of two country selection screens, chosen by the
 * enableCurrencyConfig flag. The shared mFadeIn1 animation ends the page 0 sequence, and its
 * listener relabels the next button.
 */
package com.elvetia.showpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.adapter.OnboardingPagerAdapter;

import java.util.ArrayList;

public class OnboardingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Page views are found inside this pager by the tag "View" plus their position.
     */
    private ViewPager   mPager;
    private View        mLayout;
    private View        mSkip;
    private TextView    mNext;
    private TextView    mPageCounter;
    private Cache       cache;
    private Animation   mFadeIn1;
    private Boolean     showDisclaimer;
    private View        tryNow;
    private View        tryLater;
    private ArrayList<String> pages = new ArrayList<>();
    /**
     * Index advanced by the next button and compared against 1; also read by mFadeIn1's end
     * listener.
     */
    private int         page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fillAfter keeps each faded-in view at its final frame instead of snapping back when the
        // animation ends.
        mFadeIn1 = AnimationUtils.loadAnimation(this, R.anim.fade_in_pop);
        mFadeIn1.setFillAfter(true);

        // Built before setContentView, but it reads mPager, mLayout and mSkip only when invoked.
        // Its first call comes from the post at the end of onCreate, after they are assigned.
        final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case -1:
                        mLayout.setVisibility(View.INVISIBLE);
                        final View tapCameraOnly = mPager.findViewWithTag("View" +
                                mPager.getCurrentItem()).findViewById(R.id.tap_camera);
                        tapCameraOnly.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tapCameraOnly.startAnimation(mFadeIn1);
                            }
                        }, 200);
                        break;
                    case 0:
                        mLayout.setVisibility(View.VISIBLE);

                        // Relies on the current page's root view carrying the tag "View" plus its
                        // position; the three animated children are then found inside it.
                        View viewOne = mPager.findViewWithTag("View" +
                                mPager.getCurrentItem());
                        final View tapCamera = viewOne.findViewById(R.id.tap_camera);
                        final View uploadImage = viewOne.findViewById(R.id.upload_image);
                        final View takePhoto = viewOne.findViewById(R.id.take_photo);

                        // After a 200 ms delay, the three views fade in one after another, each
                        // started when the previous one ends.
                        tapCamera.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final Animation mFadeIn2 = AnimationUtils.loadAnimation(OnboardingActivity.this, R.anim.fade_in_pop);
                                mFadeIn2.setFillAfter(true);

                                // This local mFadeIn1 shadows the field, giving tap_camera its own
                                // instance so its end listener can start upload_image.
                                Animation mFadeIn1 = AnimationUtils.loadAnimation(OnboardingActivity.this, R.anim.fade_in_pop);
                                mFadeIn1.setFillAfter(true);

                                mFadeIn1.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        uploadImage.startAnimation(mFadeIn2);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });

                                mFadeIn2.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Uses the field mFadeIn1, not the local one, so when
                                        // take_photo finishes the onCreate listener runs and, with
                                        // page still 0, relabels the next button.
                                        takePhoto.startAnimation(OnboardingActivity.this.mFadeIn1);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                tapCamera.startAnimation(mFadeIn1);
                            }
                        }, 200);
                        break;
                    case 1:
                        // Hides the buttons and, after 200 ms, fades in image_appear; when that
                        // ends, select_pin fades in with the shared mFadeIn1.
                        mLayout.setVisibility(View.INVISIBLE);
                        View viewTwo = mPager.findViewWithTag("View" +
                                mPager.getCurrentItem());
                        final View imageAppear = viewTwo.findViewById(R.id.image_appear);
                        final View imageClose = viewTwo.findViewById(R.id.select_pin);

                        imageAppear.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Animation mFadeIn3 = AnimationUtils.loadAnimation(OnboardingActivity.this, R.anim.fade_in_pop);
                                mFadeIn3.setFillAfter(true);
                                mFadeIn3.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        imageClose.startAnimation(mFadeIn1);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                imageAppear.startAnimation(mFadeIn3);
                            }
                        }, 200);
                        break;
                    case 2:
                        // Hides the buttons and the skip link, then fades in view_matches with the
                        // shared mFadeIn1 after 200 ms.
                        mLayout.setVisibility(View.INVISIBLE);
                        mSkip.setVisibility(View.GONE);
                        View view = mPager.findViewWithTag("View" +
                                mPager.getCurrentItem());
                        final View viewMatches = view.findViewById(R.id.view_matches);
                        viewMatches.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewMatches.startAnimation(mFadeIn1);
                            }
                        }, 200);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        // A single entry, so the adapter provides exactly one page.
        pages.add("1");

        setContentView(R.layout.activity_onboarding_2);

        mPager = (ViewPager) findViewById(R.id.onboarding_pager);
        mPager.setAdapter(new OnboardingPagerAdapter(this, pages));

        mNext = (TextView) findViewById(R.id.next_button);
        mSkip = findViewById(R.id.skip);
        mLayout = findViewById(R.id.button_layout);

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page++;
                // page starts at 0, so the first tap makes it 1 and takes the exit branch; the
                // pager never advances.
                if (page < 1)
                    mPager.setCurrentItem(page, true);
                else {
                    finish();
                    // The shown flag is saved before the next screen starts, so that screen can
                    // read it.
                    cache.saveApplication("VS_ONBOARDING_SHOWN", true);
                    // Not a first run: the login splash opens only if the user is logged out and
                    // DONT_SHOW_LOGIN_SPLASH is false; otherwise the main screen opens.
                    if (!cache.getBooleanApplication("isFirstRun"))
                        if (!cache.isLoggedIn() &&
                                !cache.getBooleanApplication("DONT_SHOW_LOGIN_SPLASH"))
                            startActivity(new Intent(getApplicationContext(), SplashLoginActivity.class));
                        else
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    else {
                        // First run: the country selection screen is picked by the
                        // enableCurrencyConfig flag.
                        if (cache.getBooleanApplication("enableCurrencyConfig"))
                            startActivity(new Intent(getApplicationContext(), CountrySelectionRemoteConfigActivity.class));
                        else
                            startActivity(new Intent(getApplicationContext(), CountrySelectionActivity.class));
                    }
                }
            }
        });

        // Skip takes the same exit and routing as the last next press, without changing page.
        mSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                cache.saveApplication("VS_ONBOARDING_SHOWN", true);
                if (!cache.getBooleanApplication("isFirstRun"))
                    if (!cache.isLoggedIn() &&
                            !cache.getBooleanApplication("DONT_SHOW_LOGIN_SPLASH"))
                        startActivity(new Intent(getApplicationContext(), SplashLoginActivity.class));
                    else
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                else {
                    if (cache.getBooleanApplication("enableCurrencyConfig"))
                        startActivity(new Intent(getApplicationContext(), CountrySelectionRemoteConfigActivity.class));
                    else
                        startActivity(new Intent(getApplicationContext(), CountrySelectionActivity.class));
                }
            }
        });

        // Shared by every view animated with the field mFadeIn1, so this end logic runs after each
        // of them.
        mFadeIn1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (page == 0) {
                    // Only while page is 0, i.e. before the next button has been pressed.
                    mNext.setText("GOT IT");
                }

                // Prepares a 500 ms fade whose end would make the button layout visible.
                Animation text = AnimationUtils.loadAnimation(OnboardingActivity.this, R.anim.fade_in);
                text.setDuration(500);
                text.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mPager.addOnPageChangeListener(pageChangeListener);

        // Assigned after the click listeners are set, which is fine because they read the cache
        // only when tapped.
        cache = Cache.getInstance(this);


        mPager.setCurrentItem(0);
        mNext.setVisibility(View.VISIBLE);
        // Skip starts hidden; next is the visible way out.
        mSkip.setVisibility(View.GONE);
        // Posting defers the first page's animations until after onCreate, when the pager has had
        // a chance to create its page views for the tag lookup.
        mPager.post(new Runnable() {
            @Override
            public void run() {
                pageChangeListener.onPageSelected(mPager.getCurrentItem());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.try_it_button :
                cache.saveApplication("SHOW_ONBOARDING_UPDATED", "show");
                finish();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                break;
            case R.id.try_later_button :
                cache.saveApplication("SHOW_ONBOARDING_UPDATED", "1");
                finish();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                break;
        }
    }
}
