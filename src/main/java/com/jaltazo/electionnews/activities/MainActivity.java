/*
 * Each bottom-navigation selection builds a fresh fragment and puts it in fragment_container,
 * replacing whatever was there. Callbacks from the adapters and the dates task arrive through the
 * three listener interfaces. If the fragment that handles a callback is not the one in the
 * container at that moment, the callback is dropped. An interstitial is loaded once in onCreate
 * and shown on the first back press it is ready for. A flag kept in AppSharedPreference limits
 * that to one showing.
 */
package com.jaltazo.electionnews.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jaltazo.electionnews.R;
import com.jaltazo.electionnews.fragments.HomeFragment;
import com.jaltazo.electionnews.fragments.NotificationsListFragment;
import com.jaltazo.electionnews.fragments.PollFragment;
import com.jaltazo.electionnews.fragments.ScheduleFragment;
import com.jaltazo.electionnews.interfaces.CategoryClickListener;
import com.jaltazo.electionnews.interfaces.DateFetchListener;
import com.jaltazo.electionnews.interfaces.OnRecyclerviewItemClickListener;
import com.jaltazo.electionnews.models.FeaturedVideoItem;
import com.jaltazo.electionnews.models.VideoItem;
import com.jaltazo.electionnews.pref.AppSharedPreference;

import java.util.ArrayList;
import java.util.Map;

/**
 * Hosts the four tabs. The adapters and the dates task call back to the activity, which hands each
 * call to the tab on screen that handles it.
 */
public class MainActivity extends BaseActivity implements DateFetchListener, OnRecyclerviewItemClickListener,
        CategoryClickListener {

    /**
     * Loaded once in onCreate; onBackPressed shows it only when isLoaded reports true, so a back
     * press before loading finishes just leaves the screen.
     */
    private InterstitialAd mInterstitialAd;
    private AppSharedPreference appSharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appSharedPreference = AppSharedPreference.getInstance(this);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        // Every selection, including tapping the tab already shown, creates a new fragment, so a
        // tab's state is not kept across switches.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_schedule:
                        showFragment(new ScheduleFragment());
                        return true;
                    case R.id.navigation_poll:
                        showFragment(new PollFragment());
                        return true;
                    case R.id.navigation_notifications:
                        showFragment(new NotificationsListFragment());
                        return true;
                    // Any item id not matched above shows HomeFragment; returning true in every
                    // branch marks the tapped item as selected.
                    default:
                        showFragment(new HomeFragment());
                        return true;
                }
            }
        });
        // After recreation the fragment manager restores the fragment that was showing, and adding
        // Home here would replace it.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
        // These run on every onCreate, so a recreated activity initialises the ads SDK again and
        // loads a fresh interstitial.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // The emulator and the three device ids read from string resources are registered as test
        // devices for this request.
        mInterstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getString(R.string.test_device_1))
                .addTestDevice(getString(R.string.test_device_2))
                .addTestDevice(getString(R.string.test_device_3))
                .build());
    }

    private void showFragment(Fragment fragment) {
        // commit only schedules the transaction, so currentFragment can still return the previous
        // fragment immediately after a tab switch.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    private Fragment currentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * The exit interstitial is shown at most once per launch: SplashActivity clears the flag.
     */
    @Override
    public void onBackPressed() {
        // The flag is stored in shared preferences, so it outlives this activity; once it is set,
        // every later back press goes straight to the default handling.
        if (!appSharedPreference.isAppExitAdShownOnce() && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            appSharedPreference.setIsAppExitAdShownOnce(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDatesFetched(Map<String, ArrayList<String>> dates) {
        // Dates that arrive while another tab is showing are discarded, not queued.
        Fragment fragment = currentFragment();
        if (fragment instanceof ScheduleFragment) {
            ((ScheduleFragment) fragment).onDatesFetched(dates);
        }
    }

    @Override
    public void onItemClick(VideoItem videoItem) {
        // Taps are forwarded only while Home is in the container; otherwise they are ignored.
        Fragment fragment = currentFragment();
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).onItemClick(videoItem);
        }
    }

    @Override
    public void onFeaturedItemClick(FeaturedVideoItem featuredVideoItem) {
        Fragment fragment = currentFragment();
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).onFeaturedItemClick(featuredVideoItem);
        }
    }

    @Override
    public void onCategoryClicked(String categoryName, String categorySlug) {
        // Same forwarding rule as the item clicks: only HomeFragment receives category taps.
        Fragment fragment = currentFragment();
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).onCategoryClicked(categoryName, categorySlug);
        }
    }
}
