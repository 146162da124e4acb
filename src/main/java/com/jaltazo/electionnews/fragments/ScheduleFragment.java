/*
 * Shows fetched dates in a sectioned RecyclerView above a banner ad. onAttach keeps the context,
 * and onCreateView inflates the layout and binds the annotated fields. onViewCreated starts
 * FetchDatesAsync, loads the ad, gives the list a vertical LinearLayoutManager and creates an
 * empty SectionedRecyclerViewAdapter. When onDatesFetched receives the map, it adds one
 * ScheduleSection per entry and only then attaches the adapter, so the list stays empty until that
 * call.
 */
package com.jaltazo.electionnews.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.jaltazo.electionnews.R;
import com.jaltazo.electionnews.adapters.ScheduleSection;
import com.jaltazo.electionnews.async.FetchDatesAsync;
import com.jaltazo.electionnews.interfaces.DateFetchListener;
import com.jaltazo.electionnews.utils.sectionRecyclerView.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Map;

public class ScheduleFragment extends Fragment implements DateFetchListener {
    /**
     * Set in onAttach; onViewCreated builds the layout manager from it.
     */
    private Context context;

    @BindView(R.id.scheduleDatesRecyclerView)
    RecyclerView scheduleDatesRecyclerView;
    @BindView(R.id.adView)
    AdView mAdView;

    private SectionedRecyclerViewAdapter sectionAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        // Binding here fills the @BindView fields before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FetchDatesAsync fetchDatesAsync = new FetchDatesAsync(getActivity());
        // The task receives the Activity rather than this fragment; onDatesFetched is the
        // DateFetchListener method that fills the list.
        fetchDatesAsync.execute();

        showBannerAds(view);
        scheduleDatesRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        scheduleDatesRecyclerView.setLayoutManager(linearLayoutManager);

        sectionAdapter = new SectionedRecyclerViewAdapter();
    }

    private void showBannerAds(View view) {
        MobileAds.setAppVolume(0);
        MobileAds.setAppMuted(true);
        mAdView = view.findViewById(R.id.adView);
        // The emulator and three device ids read from string resources are registered as test
        // devices for this request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getResources().getString(R.string.test_device_1))
                .addTestDevice(getResources().getString(R.string.test_device_2))
                .addTestDevice(getResources().getString(R.string.test_device_3))
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Relies on sectionAdapter created in onViewCreated, so it works only after that has run.
     * Sections appear in the map's iteration order; for example, keys A then B put section A above
     * section B.
     */
    @Override
    public void onDatesFetched(Map<String, ArrayList<String>> dates) {
        for (Map.Entry<String, ArrayList<String>> entry : dates.entrySet()) {
            sectionAdapter.addSection(new ScheduleSection(getActivity(), entry.getKey(), entry.getValue()));
        }
        // The adapter is attached only after every section has been added, so the list shows them
        // all at once.
        scheduleDatesRecyclerView.setAdapter(sectionAdapter);
    }
}
