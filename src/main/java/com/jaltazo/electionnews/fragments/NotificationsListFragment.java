/*
 * Shows a paged, pull-to-refresh list of notifications, with the fragment itself acting as the
 * RxJava Observer for every response from ApiRequestService. A fresh load (onResume or a swipe
 * refresh) resets the page counters and fetches page 1. Reaching the end of the list through
 * PaginationScrollListener bumps the counters and fetches the next page one second later. onNext
 * hands each page to loadFirstPage, which replaces the adapter contents, or to loadNextPage, which
 * appends, and both decide from the page size whether a loading footer stays or paging ends.
 * Tapping a row opens its URL in WebviewActivity and may show an interstitial ad, depending on the
 * static Constants.count; a banner ad loads when the view is created.
 */
package com.jaltazo.electionnews.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.jaltazo.electionnews.Constants;
import com.jaltazo.electionnews.R;
import com.jaltazo.electionnews.activities.WebviewActivity;
import com.jaltazo.electionnews.adapters.NotificationListAdapter;
import com.jaltazo.electionnews.interfaces.OnItemClickListener;
import com.jaltazo.electionnews.models.NotificationResponse;
import com.jaltazo.electionnews.models.NotificationsItem;
import com.jaltazo.electionnews.pref.AppSharedPreference;
import com.jaltazo.electionnews.retrofit.ApiRequestService;
import com.jaltazo.electionnews.utils.AppUtils;
import com.jaltazo.electionnews.utils.PaginationScrollListener;
import com.jaltazo.electionnews.utils.RecyclerItemClickListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import retrofit2.HttpException;
import retrofit2.Response;

public class NotificationsListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        Observer {
    private static final String TAG = "Notification List";
    private Context context;
    private NotificationListAdapter adapter;
    private TextView noDataTextView;

    /**
     * The page last requested. onNext appends results unless it is 1, so every fresh load must
     * reset it to 1 before fetching.
     */
    private int requestedPage = 1;
    /**
     * A page with fewer items than this is taken as the last one; e.g. 25 items keeps the loading
     * footer, 24 sets isLastPage.
     */
    private int MIN_SIZE_PER_PAGE = 25;
    /**
     * Paging stops once currentPage equals this, whatever the page size; it is also reported to
     * PaginationScrollListener as the total page count.
     */
    private int TOTAL_PAGES = 20;
    /**
     * Raised when a next page is scheduled and lowered in loadNextPage or onError;
     * PaginationScrollListener reads it through isLoading().
     */
    private boolean isLoading = false;
    /**
     * Set by loadFirstPage or loadNextPage when paging ends, and cleared by onResume and onRefresh
     * before each fresh load.
     */
    private boolean isLastPage = false;
    /**
     * Counted separately from requestedPage and used only to compare against TOTAL_PAGES when
     * deciding whether paging stops.
     */
    private int currentPage = requestedPage;
    private ProgressBar progressBar;
    private RecyclerView notificationListRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * ButterKnife binds this in onCreateView, and showBannerAds looks it up again from the same
     * view.
     */
    @BindView(R.id.adView)
    AdView mAdView;
    private LinearLayoutManager linearLayoutManager;
    private AppSharedPreference appSharedPreference;
    /**
     * Holds the items of the latest page received, which are then passed to loadFirstPage or
     * loadNextPage.
     */
    private List<NotificationsItem> notificationsList;
    private ApiRequestService apiRequestService;
    private InterstitialAd mInterstitialAd;
    /**
     * Collects each subscription passed to onSubscribe so that onDestroy can drop them all
     * together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, before any view exists, so every later fetch in
        // onResume, onRefresh or paging goes through the same service.
        apiRequestService = new ApiRequestService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_notification_list, container, false);
        // Binding happens right after inflation so mAdView is set before showBannerAds and the
        // lifecycle methods touch it.
        ButterKnife.bind(this, rootView);
        appSharedPreference = AppSharedPreference.getInstance(getActivity());
        notificationListRecyclerView = rootView.findViewById(R.id.main_recycler);
        progressBar = rootView.findViewById(R.id.main_progress);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new NotificationListAdapter(getActivity());

        noDataTextView = view.findViewById(R.id.noDataTextView);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        notificationListRecyclerView.setLayoutManager(linearLayoutManager);
        notificationListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(notificationListRecyclerView.getContext(), linearLayoutManager.getOrientation());
        notificationListRecyclerView.addItemDecoration(dividerItemDecoration);
        notificationListRecyclerView.setAdapter(adapter);
        showBannerAds(view);
        // Starts the first interstitial load and bumps the shared Constants.count once, which
        // shifts which later tap reaches a multiple of ad_show.
        initialiseIterstitialAd();

        notificationListRecyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {

            @Override
            protected void loadMoreItems() {
                // Raised before the one-second delay, so the listener sees a load in progress and
                // does not schedule another page in that time.
                isLoading = true;
                // currentPage moves at once, but requestedPage only moves inside the delayed
                // runnable, and onNext uses requestedPage to choose between replace and append.
                currentPage++;

                // As soon as user scroll down then this code executes and increase the Page no by one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moving requestedPage off 1 is what makes onNext append instead of
                        // replace. E.g. with page 1 shown, reaching the end requests page 2 one
                        // second later, unless the user has left the screen by then.
                        if (isAdded()) {
                            requestedPage++;
                            //api call at pagination
                            fetchNotificationList(requestedPage);
                        }
                    }
                }, 1000);
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });


        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // The fragment is its own refresh listener, so a pull runs onRefresh.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);


        notificationListRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), notificationListRecyclerView, new OnItemClickListener() {
                    @Override
                    public void onRecyclerViewItemClick(View view, int position) {
                        if (adapter != null) {
                            // The position is read from the adapter, so it must index the items
                            // currently shown, including appended pages.
                            NotificationsItem notificationItem = adapter.getItem(position);
                            Intent webview = new Intent(getActivity(), WebviewActivity.class);
                            webview.putExtra("url", notificationItem.getNotificationUrl());
                            startActivity(webview);

                            // Constants.count is static and shared with initialiseIterstitialAd;
                            // e.g. with count at 4 and ad_show at 5, this tap makes it 5 and an
                            // interstitial is shown.
                            Constants.count++;
                            if (Constants.count % Constants.ad_show == 0) {
                                // If no interstitial is ready yet, showInterstitial only starts
                                // loading one, and this tap shows no ad.
                                showInterstitial();
                            }

                        }
                    }

                    @Override
                    public void onRecyclerViewItemLongClick(View view, int position) {

                    }
                })
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            // The banner is resumed here and paused in onPause, so it only runs while the screen
            // is in front.
            mAdView.resume();
        }
        // Runs on every resume, including the return from WebviewActivity, so the list reloads
        // from the first page each time, and paging starts over.
        requestedPage = 1;
        currentPage = 1;
        isLastPage = false;
        fetchNotificationList(requestedPage);
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            // The banner is released here, after which it is not resumed again.
            mAdView.destroy();
        }
        // Answers still on their way no longer reach this screen.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Logs one Answers custom event per pull, then does the same paging reset and page-1 fetch
        // as onResume.
        Answers.getInstance().logCustom(new CustomEvent("Notification List Refreshed").putCustomAttribute("Notification List Refreshed", "1"));
        requestedPage = 1;
        currentPage = 1;
        isLastPage = false;
        fetchNotificationList(requestedPage);

    }

    private void fetchNotificationList(int page) {

        if (AppUtils.isNetworkAvailable(context)) {
            mSwipeRefreshLayout.setRefreshing(false);
            apiRequestService.fetchNotificationList(page, this);
        } else {
            AppUtils.showMessage(getActivity(), getResources().getString(R.string.network_error));
        }
    }

    /**
     * Mutes ad audio, then loads the banner with a request that marks the emulator and three
     * device ids from resources as test devices.
     */
    private void showBannerAds(View view) {
        MobileAds.setAppVolume(0);
        MobileAds.setAppMuted(true);
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getResources().getString(R.string.test_device_1))
                .addTestDevice(getResources().getString(R.string.test_device_2))
                .addTestDevice(getResources().getString(R.string.test_device_3))
                .build();
        mAdView.loadAd(adRequest);
    }

    private void initialiseIterstitialAd() {
        // The ads SDK is initialised with the app id from resources before the interstitial is
        // created.
        MobileAds.initialize(getActivity(), getResources().getString(R.string.admob_app_id));
        MobileAds.setAppVolume(0);
        MobileAds.setAppMuted(true);
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Each closed interstitial starts loading the next one, so one can be ready for a
                // later tap.
                startLoadingAd();
            }
        });
        Constants.count++;
        startLoadingAd();
    }

    private void startLoadingAd() {
        // getResources() below needs the fragment to be attached, and the close callback can fire
        // after it has left.
        if (isAdded()) {
            // A loaded ad that has not been shown yet is kept rather than requested again.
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
    }

    private void showInterstitial() {
        // Shows the ad only when it has finished loading; otherwise it begins a load for a later
        // tap.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            startLoadingAd();
        }
    }

    private void loadFirstPage(List<NotificationsItem> results) {
        Log.d(TAG, "loadFirstPage: ");
        // The list is made visible and the empty text and spinner are hidden, undoing an earlier
        // empty result.
        notificationListRecyclerView.setVisibility(View.VISIBLE);
        noDataTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // The list is cleared first, so a refresh or resume replaces the rows rather than
        // appending a second copy of page 1.
        adapter.clear();
        adapter.addAll(results);

        // E.g. currentPage 1 with 25 items adds a footer for page 2; currentPage 1 with 10 items,
        // or any size at page 20, ends paging.
        if (currentPage != TOTAL_PAGES) {
            if (results.size() >= MIN_SIZE_PER_PAGE) {
                adapter.addLoadingFooter();
            } else {
                isLastPage = true;
            }
        } else {
            isLastPage = true;
        }
    }


    private void loadNextPage(List<NotificationsItem> results) {
        Log.d(TAG, "loadNextPage: " + currentPage);
        // The footer is removed before the new items are added, so they follow the last real row,
        // and isLoading is lowered so the next scroll can load again.
        adapter.removeLoadingFooter();
        isLoading = false;

        adapter.addAll(results);

        // The same end-of-paging rule as loadFirstPage; an empty page has size 0, which is below
        // MIN_SIZE_PER_PAGE, so it always ends paging.
        if (currentPage != TOTAL_PAGES) {
            if (results.size() >= MIN_SIZE_PER_PAGE) {
                adapter.addLoadingFooter();
            } else {
                isLastPage = true;
            }
        } else {
            isLastPage = true;
        }

    }

    @Override
    public void onSubscribe(Disposable d) {
        // Keeps the handle so the request can be dropped in onDestroy.
        disposables.add(d);
    }

    /**
     * Receives untyped objects. Only a Response whose body is a NotificationResponse updates the
     * list; any other Response is an error. context is the host Activity stored in onAttach.
     */
    @Override
    public void onNext(Object object) {
        // Answers that arrive while the host activity is finishing are ignored.
        if (!((Activity) context).isFinishing()) {
            if (object != null && object instanceof Response) {
                Response response = (Response) object;
                // Only a body of this type counts as a notification page; any other body, or a
                // null body, goes to onError as an HttpException wrapping the response.
                if (response.body() instanceof NotificationResponse) {
                    if (((NotificationResponse) response.body()).getNotifications().size() > 0) {
                        // A first item of another type leaves the list as it is, with no message.
                        if (((NotificationResponse) response.body()).getNotifications().get(0) instanceof NotificationsItem) {

                            if (response.body() != null) {
                                mSwipeRefreshLayout.setRefreshing(false);
                                notificationsList = ((NotificationResponse) response.body()).getNotifications();


                                // Page 1 replaces the list and any later page appends to it; e.g.
                                // after a scroll, requestedPage is 2, so the items are appended.
                                if (requestedPage == 1) {
                                    if (notificationsList.size() > 0) {
                                        loadFirstPage(notificationsList);
                                    } else {
                                        notificationListRecyclerView.setVisibility(View.GONE);
                                        noDataTextView.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);
                                    }
                                } else {
                                    loadNextPage(notificationsList);
                                }
                            } else {
                                if (isAdded()) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    AppUtils.showMessage(getActivity(), getResources().getString(R.string.error_fetching_news));
                                }
                            }

                        }


                    } else if (requestedPage != 1) {
                        // An empty later page ends paging and keeps the items already listed.
                        loadNextPage(((NotificationResponse) response.body()).getNotifications());
                    } else {

                        // An empty first page shows the no-data message.
                        notificationListRecyclerView.setVisibility(View.GONE);
                        noDataTextView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    onError(new HttpException(response));
                }


            }
        }
    }

    /**
     * A network or server error. A later page that failed is asked for again on the next scroll.
     */
    @Override
    public void onError(Throwable e) {
        // E.g. if page 3 fails, requestedPage and currentPage go back to 2, so the next scroll
        // asks for page 3 again; page 1 is never decremented.
        if (requestedPage > 1) {
            requestedPage--;
            currentPage--;
        }
        // Lowering the flag lets PaginationScrollListener ask for more items again.
        isLoading = false;
        if (isAdded()) {
            AppUtils.showMessage(getActivity(), getResources().getString(R.string.error_fetching_news));
        }
    }

    @Override
    public void onComplete() {

    }
}
