/*
 * Shows a three-option poll as tappable images above a bar chart of the current vote counts, with
 * data fetched and sent through LiveData from CategoryVideoViewModel. When the view is created, it
 * loads the counts, marks the option stored as this device's vote, loads a banner ad and styles
 * the chart. A tap goes through checkAndVote, which allows one vote using a stored flag plus the
 * in-memory isVoteSent. pollVote sends the device's ANDROID_ID with the chosen option id, and when
 * the answer arrives it stores the vote, logs analytics through the host BaseActivity and fetches
 * the counts again. Each time counts arrive, getVotes rebuilds the chart data from the first
 * poll's first three options.
 */
package com.jaltazo.electionnews.fragments;

import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.jaltazo.electionnews.R;
import com.jaltazo.electionnews.activities.BaseActivity;
import com.jaltazo.electionnews.models.allVotes.AllVotesResponse;
import com.jaltazo.electionnews.models.poll.PollOptions;
import com.jaltazo.electionnews.models.poll.PollVoteResponse;
import com.jaltazo.electionnews.pref.AppSharedPreference;
import com.jaltazo.electionnews.viewModel.CategoryVideoViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PollFragment extends Fragment {

    @BindView(R.id.image_BJP)
    CircleImageView imageBJP;
    @BindView(R.id.image_Congress)
    CircleImageView imageCongress;
    @BindView(R.id.image_Others)
    CircleImageView imageOthers;
    @BindView(R.id.chart1)
    BarChart chart;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.bjpSelectedImageView)
    ImageView bjpSelectedImageView;
    @BindView(R.id.congressSelectedImageView)
    ImageView congressSelectedImageView;
    @BindView(R.id.otherSelectedImageView)
    ImageView otherSelectedImageView;
    private AppSharedPreference appSharedPreference;
    private CategoryVideoViewModel categoryVideoViewModel;
    /**
     * Bar labels in bar-index order: index 0, 1 and 2 must match the option order used in
     * addValuesToBARENTRY.
     */
    List<String> list_x_axis_name = new ArrayList<>();
    /**
     * Only set to true, when a vote goes out; it lives in memory, so a new fragment instance
     * starts with it false.
     */
    private boolean isVoteSent;

    /**
     * Rebuilt on every arrival of vote counts in getVotes and handed to the chart with setData.
     */
    BarData BARDATA;
    BarDataSet barDataSet;
    ArrayList<BarEntry> barEntries;
    ArrayList<String> BarEntryLabels;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_poll, container, false);
        ButterKnife.bind(this, rootView);
        appSharedPreference = AppSharedPreference.getInstance(getActivity());
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewModel is scoped to this fragment, and both getVotes and pollVote observe its
        // LiveData with the fragment as lifecycle owner.
        categoryVideoViewModel = ViewModelProviders.of(this).get(CategoryVideoViewModel.class);
        getVotes();
        showVotedTickMark();
        showBannerAds(view);

        // The field outlives the view, so it is cleared first; otherwise a recreated view would
        // append a second set of three labels.
        list_x_axis_name.clear();
        list_x_axis_name.add(getString(R.string.bjp_title));
        list_x_axis_name.add(getString(R.string.congress_title));
        list_x_axis_name.add(getString(R.string.others_title));
        barEntries = new ArrayList<>();
        BarEntryLabels = new ArrayList<String>();
        chart.setDrawBarShadow(false);

        chart.setDrawValueAboveBar(true);

        chart.getDescription().setEnabled(false);

        chart.setExtraBottomOffset(5f);

        chart.getLegend().setEnabled(false);

        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);
    }

    private void showVotedTickMark() {
        // The stored party id is compared without regard to case with each option id from
        // resources, and only the matching tick is shown. If none matches, as before any vote, the
        // ticks keep their layout visibility.
        if (appSharedPreference.getVotedParty().equalsIgnoreCase(getResources().getString(R.string.poll_bjp_id))) {
            bjpSelectedImageView.setVisibility(View.VISIBLE);
            congressSelectedImageView.setVisibility(View.GONE);
            otherSelectedImageView.setVisibility(View.GONE);
        } else if (appSharedPreference.getVotedParty().equalsIgnoreCase(getResources().getString(R.string.poll_congress_id))) {
            bjpSelectedImageView.setVisibility(View.GONE);
            congressSelectedImageView.setVisibility(View.VISIBLE);
            otherSelectedImageView.setVisibility(View.GONE);
        } else if (appSharedPreference.getVotedParty().equalsIgnoreCase(getResources().getString(R.string.poll_others_id))) {
            bjpSelectedImageView.setVisibility(View.GONE);
            congressSelectedImageView.setVisibility(View.GONE);
            otherSelectedImageView.setVisibility(View.VISIBLE);
        }
    }

    private void pollVote(String pollId) {
        PollOptions pollOptions = new PollOptions();
        // The device's ANDROID_ID is sent with the vote and comes back in the response for
        // analytics.
        pollOptions.setDeviceId(android.provider.Settings.Secure.getString(getContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
        categoryVideoViewModel.pollVote(pollId, pollOptions).observe(this, new Observer<PollVoteResponse>() {
            @Override
            public void onChanged(PollVoteResponse pollVoteResponse) {
                // Stored only when the response arrives; until then isVoteSent stops further
                // votes. The host activity must be a BaseActivity for the analytics calls below.
                appSharedPreference.setIsVotedOnce(true);
                appSharedPreference.setVotedParty(pollVoteResponse.getPollOptions().getId());
                ((BaseActivity) getActivity()).logFirebaseEvent("Vote_added", "Party_selected", pollVoteResponse.getPollOptions().getName());
                ((BaseActivity) getActivity()).logFirebaseEvent("Vote_added", "Added_by_device_id ", pollVoteResponse.getPollOptions().getDeviceId() != null ? pollVoteResponse.getPollOptions().getDeviceId() : "");
                ((BaseActivity) getActivity()).logFacebookAnalyticsEvent("Vote_added: " + pollVoteResponse.getPollOptions().getName());


                Toast.makeText(getActivity(), pollVoteResponse.getMessage(), Toast.LENGTH_SHORT).show();

                // Counts are fetched again so the chart and tick mark reflect the new vote.
                getVotes();
            }
        });
    }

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

    private void getVotes() {
        categoryVideoViewModel.getAllVotes().observe(this, new Observer<AllVotesResponse>() {
            @Override
            public void onChanged(AllVotesResponse votes) {
                // The tick mark is refreshed on each arrival, so it follows the party id stored by
                // pollVote.
                showVotedTickMark();

                // Cleared so a repeated arrival replaces the three bars; without it, a second
                // response would leave six entries.
                barEntries.clear();

                addValuesToBARENTRY(votes);

                barDataSet = new BarDataSet(barEntries, "Lok Sabha Election 2019");

                BARDATA = new BarData(barDataSet);

                barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);

                barDataSet.setValueTextSize(12f);

                XAxis xAxis = chart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceMax(1);
                xAxis.setDrawGridLines(false);
                xAxis.setTextSize(12);

                xAxis.setLabelCount(3);
                xAxis.setValueFormatter(new IndexAxisValueFormatter() {

                    @Override
                    public String getFormattedValue(float value) {
                        // Maps a bar's x value to its label; e.g. 1.0 gives the second label, and
                        // any value of 3 or more gives an empty string.
                        if (value < list_x_axis_name.size()) {
                            return list_x_axis_name.get((int) value);
                        } else {
                            return "";
                        }
                    }

                });

                YAxis yAxis_right = chart.getAxisRight();
                yAxis_right.setDrawGridLines(false);
                yAxis_right.setLabelCount(8, false);
                yAxis_right.setSpaceTop(5f);
                yAxis_right.setTextSize(12);

                // Both Y axes start at zero so bar heights are proportional to the counts, and
                // labels drop the fraction; e.g. 12.7 prints as "12".
                yAxis_right.setAxisMinimum(0f);
                yAxis_right.setValueFormatter(new IndexAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        return "" + (int) value;
                    }
                });


                YAxis yAxis_left = chart.getAxisLeft();
                yAxis_left.setDrawGridLines(false);
                yAxis_left.setLabelCount(8, false);
                yAxis_left.setTextSize(12);
                yAxis_left.setSpaceTop(5f);
                yAxis_left.setAxisMinimum(0f);
                yAxis_left.setValueFormatter(new IndexAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        return "" + (int) value;
                    }
                });

                // The new data replaces any earlier data, and the bars animate upward over 1000
                // ms.
                chart.setData(BARDATA);

                chart.animateY(1000);

            }
        });
    }


    /**
     * Reads only the first poll and needs it to have at least three options; option i becomes the
     * bar at x = i with its vote count as height.
     */
    public void addValuesToBARENTRY(AllVotesResponse votes) {

        barEntries.add(new BarEntry(0, votes.getPolls().get(0).getPollOptions().get(0).getVoteCount()));
        barEntries.add(new BarEntry(1, votes.getPolls().get(0).getPollOptions().get(1).getVoteCount()));
        barEntries.add(new BarEntry(2, votes.getPolls().get(0).getPollOptions().get(2).getVoteCount()));

    }

    /**
     * Appends six month names to BarEntryLabels, so each call adds six more entries.
     */
    public void AddValuesToBarEntryLabels() {

        BarEntryLabels.add("January");
        BarEntryLabels.add("February");
        BarEntryLabels.add("March");
        BarEntryLabels.add("April");
        BarEntryLabels.add("May");
        BarEntryLabels.add("June");

    }

    @OnClick({R.id.image_BJP, R.id.image_Congress, R.id.image_Others})
    public void onViewClicked(View view) {
        // Each image maps to its poll option id, read from resources, which is also the id that
        // showVotedTickMark compares against.
        switch (view.getId()) {
            case R.id.image_BJP:
                checkAndVote(getString(R.string.poll_bjp_id));
                break;
            case R.id.image_Congress:
                checkAndVote(getString(R.string.poll_congress_id));
                break;
            case R.id.image_Others:
                checkAndVote(getString(R.string.poll_others_id));
                break;
        }
    }

    private void checkAndVote(String id) {

        // One vote per install: once the flag is set, or a vote is on its way, further taps only
        // show a message.
        if (!appSharedPreference.isVotedOnce() && !isVoteSent) {
            isVoteSent = true;
            pollVote(id);
        } else {
            Toast.makeText(getActivity(), getString(R.string.already_voted), Toast.LENGTH_SHORT).show();
        }
    }
}
