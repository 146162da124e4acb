/*
 * Builds a home screen list of video sections, a categories row and native ads, fed by chained
 * network requests whose responses all come back to this fragment as an RxJava Observer.
 * onViewCreated starts with the featured videos. A featured or video list response whose request
 * has no category_name header then asks for all categories. A categories response whose request
 * carries a matching is_desc header adds the categories row and asks for videos per category, and
 * each video list response becomes one section. Sections, the categories row and ads all go into
 * allSectionData, the same list the RecyclerViewDataAdapter wraps, so every change is followed by
 * notifyDataSetChanged. Pulling to refresh clears the list and starts the chain again.
 */
package com.jaltazo.electionnews.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.jaltazo.electionnews.Constants;
import com.jaltazo.electionnews.R;
import com.jaltazo.electionnews.activities.BaseActivity;
import com.jaltazo.electionnews.activities.VideoPlayActivity;
import com.jaltazo.electionnews.activities.ViewAllCategroiesVideoActivity;
import com.jaltazo.electionnews.adapters.RecyclerViewDataAdapter;
import com.jaltazo.electionnews.interfaces.CategoryClickListener;
import com.jaltazo.electionnews.interfaces.OnRecyclerviewItemClickListener;
import com.jaltazo.electionnews.models.CategoriesItem;
import com.jaltazo.electionnews.models.CategoryResponse;
import com.jaltazo.electionnews.models.FeaturedVideoItem;
import com.jaltazo.electionnews.models.FeaturedVideoListResponse;
import com.jaltazo.electionnews.models.SectionDataModel;
import com.jaltazo.electionnews.models.VideoItem;
import com.jaltazo.electionnews.models.VideoListResponse;
import com.jaltazo.electionnews.retrofit.ApiRequestService;
import com.jaltazo.electionnews.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Observer is implemented raw, so onNext receives Object and must check each response's type
 * before casting it.
 */
public class HomeFragment extends Fragment implements OnRecyclerviewItemClickListener, Observer, CategoryClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "HomeFragment";
    /**
     * How many native ads loadNativeAds asks for in its single loadAds call.
     */
    public final static int NUMBER_OF_ADS = 10;

    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.my_recycler_view)
    RecyclerView my_recycler_view;
    @BindView(R.id.mainRelativeLayout)
    RelativeLayout mainRelativeLayout;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerViewDataAdapter adapter;
    public List<Object> videosList = new ArrayList<>();
    /**
     * Holds SectionDataModel, CategoryResponse and UnifiedNativeAd entries mixed together.
     * Positions count every entry, so index depends on the order of insertion.
     */
    ArrayList<Object> allSectionData = new ArrayList<>();
    private ApiRequestService apiRequestService;
    private AdLoader adLoader;
    /**
     * Next section position for a native ad: first 3, then 3 further each time an ad is placed.
     * insertAdsInSectionItems advances it; a new or emptied list starts it at 3 again.
     */
    private int index = 3;
    private int videoListindex = 3;
    private InterstitialAd mInterstitialAd;

    /**
     * Every native ad received, in arrival order. Ads stay here after insertion, so later calls
     * skip ads already in the list and can place them again after a refresh.
     */
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<UnifiedNativeAd>();


    /**
     * The framework recreates fragments through this public no-argument constructor.
     */
    public HomeFragment () {
        //Required
    }

    @Override
    public void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.home_fragment, container, false);
        // The Mobile Ads SDK is initialised with the app id before any ad is requested.
        MobileAds.initialize(getActivity(), getString(R.string.admob_app_id));
        // Fills the @BindView fields. It must run before anything below or in onViewCreated uses
        // them.
        ButterKnife.bind(this, rootView);
        // Created here so that it exists when onViewCreated calls fetchVideos.
        apiRequestService = new ApiRequestService();
        return rootView;
    }

    @Override
    public void onViewCreated (@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts before the list and adapter below exist. addSection builds the
        // adapter itself if it finds none.
        fetchVideos();
        // The adapter must wrap this same list instance, because sections and ads are added to
        // allSectionData and then shown by notifyDataSetChanged.
        allSectionData = new ArrayList<>();
        index = 3;
        // Loading is asynchronous. Ads that arrive before any section wait in mNativeAds.
        loadNativeAds();
        showBannerAds(view);
        initialiseIterstitialAd();
        // Changes to the rows do not change the RecyclerView's own size.
        my_recycler_view.setHasFixedSize(true);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        my_recycler_view.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        adapter = new RecyclerViewDataAdapter(getActivity(), allSectionData);
        my_recycler_view.setAdapter(adapter);
        // A pull gesture now calls onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimaryDark,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

    }


    @Override
    public void onResume () {
        super.onResume();
        // The banner is resumed and paused together with the fragment. The null checks cover a
        // view that is not bound.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause () {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
    }

    @Override
    public void onDestroy () {
        // Releases the banner before the fragment itself is destroyed.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick (VideoItem videoItem) {
        // Opens the player with the video id and title. Only the first category is sent, and only
        // if the item has one.
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.putExtra("videoId", videoItem.getVideoId());
        intent.putExtra("videoTitle", videoItem.getTitle());
        if (videoItem.getCategory().size() > 0) {
            intent.putExtra("category_slug", videoItem.getCategory().get(0));
        }
        startActivity(intent);
    }

    @Override
    public void onFeaturedItemClick (FeaturedVideoItem featuredVideoItem) {
        // Same as onItemClick, for featured items.
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.putExtra("videoId", featuredVideoItem.getVideoId());
        intent.putExtra("videoTitle", featuredVideoItem.getTitle());
        if (featuredVideoItem.getCategory().size() > 0) {
            intent.putExtra("category_slug", featuredVideoItem.getCategory().get(0));
        }
        startActivity(intent);
    }

    @Override
    public void onSubscribe (Disposable d) {

    }

    @Override
    public void onNext (Object response) {

        // Responses can arrive after the fragment has left its activity, when getActivity is null
        // and getResources would throw. Such responses are dropped.
        if (isAdded()) {
            // Any response ends the refresh spinner.
            swipeRefreshLayout.setRefreshing(false);
            // Only Retrofit Response objects are handled; anything else is ignored.
            if (response != null && response instanceof Response) {
                if (((Response) response).isSuccessful() && ((Response) response).body() != null) {
                    if (((Response) response).body() instanceof CategoryResponse) {
                        // Branching is decided by the header on the request that produced this
                        // response, not by the body.
                        if (((Response) response).raw().request().header("is_desc").equalsIgnoreCase("is_desc")) {
                            addCategoriesToList((Response<CategoryResponse>) response);
                            CategoryResponse categoryResponse = (CategoryResponse) ((Response) response).body();
                            // Starts one request per category, each with this fragment as
                            // observer, so each answer returns through onNext.
                            for (CategoriesItem categoryItem : categoryResponse.getCategories()) {
                                // Network is checked once per category, so offline shows the
                                // message once for each category.
                                if (AppUtils.isNetworkAvailable(getActivity())) {
                                    apiRequestService.fetchLimitedVideosByCategory(categoryItem.getName(), categoryItem.getSlug(), this);
                                } else {
                                    AppUtils.showMessage(getActivity(), getResources().getString(R.string.network_error));
                                }
                            }
                        } else {
                            // Any other categories response asks again with is_desc, whose
                            // response is expected to take the branch above.
                            if (AppUtils.isNetworkAvailable(getActivity())) {
                                apiRequestService.fetchAllCategories("is_desc", this);
                            } else {
                                AppUtils.showMessage(getActivity(), getResources().getString(R.string.network_error));
                            }
                        }
                    } else if (((Response) response).body() instanceof VideoListResponse) {
                        // A missing category_name header marks the unfiltered list. It starts the
                        // categories request and still becomes a section, with a null title and
                        // slug.
                        if (((Response) response).raw().request().header("category_name") == null) {
                            if (AppUtils.isNetworkAvailable(getActivity())) {
                                apiRequestService.fetchAllCategories("is_asc", this);
                            } else {
                                AppUtils.showMessage(getActivity(), getResources().getString(R.string.network_error));
                            }
                            addSection(((Response) response).raw().request().header("category_name"), ((Response) response).raw().request().header("category_slug"), (VideoListResponse) ((Response) response).body());
                        } else {
                            // A per-category list becomes a section titled by its request's
                            // category_name header.
                            addSection(((Response) response).raw().request().header("category_name"), ((Response) response).raw().request().header("category_slug"), (VideoListResponse) ((Response) response).body());
                        }
                    } else if (((Response) response).body() instanceof FeaturedVideoListResponse) {
                        // Same handling as the video list branch, for featured lists.
                        if (((Response) response).raw().request().header("category_name") == null) {
                            if (AppUtils.isNetworkAvailable(getActivity())) {
                                apiRequestService.fetchAllCategories("is_asc", this);
                            } else {
                                AppUtils.showMessage(getActivity(), getResources().getString(R.string.network_error));
                            }
                            addSection(((Response) response).raw().request().header("category_name"), ((Response) response).raw().request().header("category_slug"), (FeaturedVideoListResponse) ((Response) response).body());
                        } else {
                            addSection(((Response) response).raw().request().header("category_name"), ((Response) response).raw().request().header("category_slug"), (FeaturedVideoListResponse) ((Response) response).body());
                        }
                    }
                } else {
                    // An unsuccessful response, or one with no body, is reported as an
                    // HttpException.
                    onError(new HttpException((Response) response));
                }
            }
        }
    }

    @Override
    public void onError (Throwable e) {
        // A failed request ends its part of the chain; pulling to refresh starts it again.
        if (isAdded()) {
            AppUtils.showMessage(getActivity(), getResources().getString(R.string.error_fetching_news));
        }
    }

    @Override
    public void onComplete () {

    }

    /**
     * Starts the chain with the featured videos request.
     */
    private void fetchVideos () {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            // Clears the spinner before the request; onNext clears it again as responses arrive.
            swipeRefreshLayout.setRefreshing(false);
            apiRequestService.fetchFeaturedVideos(this);
        } else {
            AppUtils.showMessage(getActivity(), getResources().getString(R.string.network_error));
        }
    }

    private void showBannerAds (View view) {
        // Ads play silently across the app.
        MobileAds.setAppVolume(0);
        MobileAds.setAppMuted(true);
        mAdView = view.findViewById(R.id.adView);

        // The emulator and the devices named in resources receive test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getResources().getString(R.string.test_device_1))
                .addTestDevice(getResources().getString(R.string.test_device_2))
                .addTestDevice(getResources().getString(R.string.test_device_3))
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Copies the videos into an Object list so the section can hold mixed items. Appends the
     * section, places any waiting ads, and then refreshes or creates the adapter.
     */
    public void addSection (String categoryName, String categorySlug, VideoListResponse videoListResponse) {
        SectionDataModel dm = new SectionDataModel();
        dm.setHeaderTitle(categoryName);
        dm.setCategorySlug(categorySlug);
        ArrayList<Object> sectionItems = new ArrayList<Object>();
        for (VideoItem videoItem : videoListResponse.getVideoItems()) {
            sectionItems.add(videoItem);
        }
        dm.setAllItemsInSection(sectionItems);

        // Sections are appended in the order responses arrive, so their order follows network
        // timing.
        allSectionData.add(dm);
        // Ads that found no place before may fit in the longer list.
        insertAdsInSectionItems();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new RecyclerViewDataAdapter(getActivity(), allSectionData);
            my_recycler_view.setAdapter(adapter);
        }
    }

    /**
     * Same as the VideoListResponse overload, for featured items.
     */
    public void addSection (String categoryName, String categorySlug, FeaturedVideoListResponse featuredVideoListResponse) {
        SectionDataModel dm = new SectionDataModel();
        dm.setHeaderTitle(categoryName);
        dm.setCategorySlug(categorySlug);
        ArrayList<Object> sectionItems = new ArrayList<Object>();
        for (FeaturedVideoItem videoItem : featuredVideoListResponse.getVideoItems()) {
            sectionItems.add(videoItem);
        }
        dm.setAllItemsInSection(sectionItems);
        allSectionData.add(dm);
        insertAdsInSectionItems();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new RecyclerViewDataAdapter(getActivity(), allSectionData);
            my_recycler_view.setAdapter(adapter);

        }
    }

    /**
     * Places each loaded ad not yet in the list at the current index, stepping by 4. Each step
     * counts the inserted ad, so three sections sit between ads. Example with 10 sections: ads go
     * to 3, 7 and 11, and the list grows to 13. The next index, 15, is past the end, so any
     * remaining ads wait for a call with more sections.
     */
    private void insertAdsInSectionItems () {

        // With no ads loaded there is nothing to place; later calls place them.
        if (mNativeAds.size() <= 0) {
            return;
        }

        for (UnifiedNativeAd ad : mNativeAds) {
            // The index < size check keeps an ad from ever being appended at the very end.
            // contains skips ads already placed.
            if (index < allSectionData.size() && !allSectionData.contains(ad)) {
                Log.i(TAG, "insertAdsInSectionItems: " + "index : " + index);
                allSectionData.add(index, ad);
                index += 4;
            }
        }
        Log.i(TAG, "insertAdsInSectionItems: " + allSectionData.toString());
        // Also runs when this is called from the ad loader, where no section change triggers a
        // refresh.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    private List<Object> insertAdsInVideoItems (List<Object> videoItems) {

        if (mNativeAds.size() <= 0) {
            return videoItems;
        }

        for (UnifiedNativeAd ad : mNativeAds) {
            if (videoListindex < videoItems.size()) {
                Log.i(TAG, "insertAdsInSectionItems: " + "index : " + videoListindex);
                videoItems.add(videoListindex, ad);
                videoListindex += 2;
            }
        }
        Log.i(TAG, "insertAdsInSectionItems: " + allSectionData.toString());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return videoItems;
    }

    /**
     * Builds the native ad loader. Its listeners fill mNativeAds and place the ads once isLoading
     * turns false, after the last of the NUMBER_OF_ADS attempts.
     */
    private void loadNativeAds () {

        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.native_ad_unit_id));
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // OnUnifiedNativeAdLoadedListener implementation.
                    @Override
                    public void onUnifiedNativeAdLoaded (UnifiedNativeAd unifiedNativeAd) {
                        // Ads are collected as they arrive. They are inserted once the loader has
                        // finished, whether its final attempt succeeded or failed, and whenever a
                        // section arrives.
                        mNativeAds.add(unifiedNativeAd);
                        if (!adLoader.isLoading()) {
                            insertAdsInSectionItems();
                        }

                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad (int errorCode) {
                        // A native ad failed to load, check if the ad loader has finished loading
                        // and if so, insert the ads into the list.
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                        if (!adLoader.isLoading()) {
                            insertAdsInSectionItems();
                        }
                    }
                }).build();

        // Load the Native ads.
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }

    @Override
    public void onCategoryClicked (String categoryName, String categorySlug) {

        // Opens the category screen and counts the click toward the interstitial interval. The
        // casts below require the host activity to be a BaseActivity.
        Intent intent = new Intent(getActivity(), ViewAllCategroiesVideoActivity.class);
        intent.putExtra("category_name", categoryName);
        intent.putExtra("category_slug", categorySlug);
        startActivity(intent);
        // Constants.count is shared with initialiseIterstitialAd, which also increments it, so
        // setting up the screen counts toward the interval as well as clicks.
        Constants.count++;
        // Shows on every ad_show-th count, for example counts 3, 6 and 9 when ad_show is 3. An
        // ad_show of zero would make the modulo throw ArithmeticException.
        if (Constants.count % Constants.ad_show == 0) {
            showInterstitial();
        }
        // Log a custom event with String attributes
        Answers.getInstance().logCustom(new CustomEvent("Category clicked")
                .putCustomAttribute("category_clicked_name", categoryName)
                .putCustomAttribute("Screen category_clicked_slug", categorySlug));

        ((BaseActivity) getActivity()).logFirebaseEvent("Category_clicked", "Category_name", categoryName);
        ((BaseActivity) getActivity()).logFacebookAnalyticsEvent("Category_clicked: " + categoryName);
    }


    /**
     * Sets up the interstitial so that closing one loads the next, then starts the first load.
     */
    private void initialiseIterstitialAd () {
        MobileAds.initialize(getActivity(), getResources().getString(R.string.admob_app_id));
        MobileAds.setAppVolume(0);
        MobileAds.setAppMuted(true);
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            // Reloads after each close, so an ad is ready by the next threshold.
            @Override
            public void onAdClosed () {
                startLoadingAd();
            }
        });

        Constants.count++;
        startLoadingAd();
    }


    private void startLoadingAd () {

        // An already loaded ad is kept rather than replaced by a new request.
        if (!mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice(getResources().getString(R.string.test_device_1))
                    .addTestDevice(getResources().getString(R.string.test_device_2))
                    .addTestDevice(getResources().getString(R.string.test_device_3))
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void showInterstitial () {
        // Show the ad if it's ready, otherwise start loading one.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            startLoadingAd();
        }
    }

    /**
     * Wraps the received categories in a new CategoryResponse titled with the localized categories
     * label. It does not notify the adapter; the row shows with the next notifyDataSetChanged from
     * addSection or ad placement.
     */
    private void addCategoriesToList (Response<CategoryResponse> response) {
        CategoryResponse categoryResponse = new CategoryResponse();
        categoryResponse.setTitle(getString(R.string.categories));
        categoryResponse.setCategories(response.body().getCategories());
        allSectionData.add(categoryResponse);
    }

    @Override
    public void onRefresh () {
        // Old rows are cleared and shown as gone before the refetch. index restarts at 3, and the
        // kept ads are placed again as new sections arrive, since contains no longer finds them.
        allSectionData.clear();
        index = 3;
        adapter.notifyDataSetChanged();
        fetchVideos();
    }
}
