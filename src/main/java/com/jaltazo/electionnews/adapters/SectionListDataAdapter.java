/*
 * Renders a mixed list in which each entry's runtime class chooses its row: FeaturedVideoItem,
 * CategoriesItem, UnifiedNativeAd, and anything else is treated as a VideoItem. getItemViewType
 * makes that choice, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts
 * the same entry back to fill it. Featured and video clicks go to OnRecyclerviewItemClickListener
 * and category clicks go to CategoryClickListener, both obtained by casting the Context. The
 * caller's ArrayList is kept by reference, so the adapter shows its contents directly, and changes
 * to it reach the screen only through the usual notify calls.
 */
package com.jaltazo.electionnews.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.jaltazo.electionnews.R;
import com.jaltazo.electionnews.interfaces.CategoryClickListener;
import com.jaltazo.electionnews.interfaces.OnRecyclerviewItemClickListener;
import com.jaltazo.electionnews.models.CategoriesItem;
import com.jaltazo.electionnews.models.FeaturedVideoItem;
import com.jaltazo.electionnews.models.VideoItem;
import com.jaltazo.electionnews.utils.ThumbnailListener;
import com.jaltazo.electionnews.viewholders.UnifiedNativeAdViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SectionListDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "SectionListDataAdapter";
    private static final int FEATURED_VIDEO_VIEW_TYPE = 0;
    private static final int CATEGORIES_VIEW_TYPE = 1;
    private static final int VIDEO_LIST_VIEW_TYPE = 2;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 3;
    /**
     * Handed to the ThumbnailListener built in the constructor; releaseLoader reaches the loaders
     * through that listener.
     */
    private final Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailViewToLoaderMap;
    private final ThumbnailListener thumbnailListener;
    private Context mContext;
    private ArrayList<Object> itemsList;
    private OnRecyclerviewItemClickListener onRecyclerviewItemClickListener;
    private CategoryClickListener categoryClickListener;
    private RequestOptions requestOptions;

    public SectionListDataAdapter(Context mContext, ArrayList<Object> itemsList) {
        // Kept by reference, not copied, so the caller and this adapter share one list.
        this.itemsList = itemsList;
        this.mContext = mContext;

        thumbnailViewToLoaderMap = new HashMap<>();
        thumbnailListener = new ThumbnailListener(thumbnailViewToLoaderMap);

        // The casts run in order. A Context that implements only OnRecyclerviewItemClickListener
        // sets the first field and leaves categoryClickListener null. A Context that fails the
        // first cast leaves both fields null, and only the error is logged.
        try {
            onRecyclerviewItemClickListener = (OnRecyclerviewItemClickListener) mContext;
            categoryClickListener = (CategoryClickListener) mContext;
        } catch (ClassCastException e) {
            Log.e(TAG, "SectionListDataAdapter: " + mContext.getClass() + " must implement CategoryClickListener and OnRecyclerviewItemClickListener");
            e.printStackTrace();
        }

        // Shared by featured and video rows: disk caching of all data, no memory cache, the
        // play-button drawable on error, and centre-inside scaling.
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .dontTransform()
                .error(R.drawable.ic_play_button)
                .centerInside();
    }


    /**
     * Delegates to the ThumbnailListener built around thumbnailViewToLoaderMap.
     */
    public void releaseLoader() {
        if (thumbnailListener != null) {
            thumbnailListener.releaseLoaders();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        switch (viewType) {
            case FEATURED_VIDEO_VIEW_TYPE:
                // Featured, category and video rows are inflated without a parent, while the ad
                // row below is inflated against viewGroup with attachToRoot false.
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_featured_video, null);
                return new FeaturedVideoViewHolder(v);
            case CATEGORIES_VIEW_TYPE:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_category, null);
                return new CategoryViewHolder(v);
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_unified, viewGroup, false);
                return new UnifiedNativeAdViewHolder(v);
            case VIDEO_LIST_VIEW_TYPE:
            // Shares the video-list branch, so any unexpected type still gets a
            // SingleItemRowHolder.
            default:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card, null);
                return new SingleItemRowHolder(v);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Recomputed from the entry at this position, so the holder cast and the item cast in each
        // branch agree with what onCreateViewHolder built.
        final int viewType = getItemViewType(i);
        switch (viewType) {
            case FEATURED_VIDEO_VIEW_TYPE:
                final FeaturedVideoViewHolder featuredVideoViewHolder = (FeaturedVideoViewHolder) viewHolder;
                final FeaturedVideoItem featuredVideoItem = (FeaturedVideoItem) itemsList.get(i);

                // thumbnail(0.5f) first shows a half-resolution version of the same image. The
                // listener hides the row's progress bar on success or failure, and returning false
                // leaves Glide to set the image or the error drawable as usual.
                Glide.with(mContext)
                        .load(featuredVideoItem.getImage())
                        .thumbnail(0.5f)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                featuredVideoViewHolder.progress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                featuredVideoViewHolder.progress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .apply(requestOptions)
                        .into(featuredVideoViewHolder.itemImage);

                // featuredVideoItem is final and captured, so the click reports the item bound at
                // this time.
                featuredVideoViewHolder.imageFrameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRecyclerviewItemClickListener.onFeaturedItemClick(featuredVideoItem);
                    }
                });
                break;
            case CATEGORIES_VIEW_TYPE:
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
                final CategoriesItem categoryItem = (CategoriesItem) itemsList.get(i);
                categoryViewHolder.category_name_tv.setText(categoryItem.getName());
                // Color.parseColor needs a colour string such as "#RRGGBB" and throws
                // IllegalArgumentException for an unknown value, so getCategoryBg must return a
                // parseable colour.
                categoryViewHolder.category_ll.setBackgroundColor(Color.parseColor(categoryItem.getCategoryBg()));
                categoryViewHolder.category_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes both the display name and the slug of the clicked category.
                        categoryClickListener.onCategoryClicked(categoryItem.getName(), categoryItem.getSlug());
                    }
                });
                break;
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                // For ads, the list entry is the UnifiedNativeAd itself; populateNativeAdView
                // copies its assets into the holder's ad view.
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) itemsList.get(i);
                UnifiedNativeAdViewHolder adViewHolder = (UnifiedNativeAdViewHolder) viewHolder;
                populateNativeAdView(nativeAd, adViewHolder.getAdView());
                break;
            case VIDEO_LIST_VIEW_TYPE:
            // Every entry not matched above reaches this branch and is cast to VideoItem, so any
            // other class in the list would throw ClassCastException here.
            default:
                final SingleItemRowHolder videoViewHolder = (SingleItemRowHolder) viewHolder;
                final VideoItem singleItem = (VideoItem) itemsList.get(i);

                videoViewHolder.tvTitle.setText(singleItem.getTitle());

                Glide.with(mContext)
                        .load(singleItem.getImage())
                        .thumbnail(0.5f)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                videoViewHolder.progress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                videoViewHolder.progress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .apply(requestOptions)
                        .into(videoViewHolder.itemImage);

                videoViewHolder.imageFrameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRecyclerviewItemClickListener.onItemClick(singleItem);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checked in this order, with VIDEO_LIST_VIEW_TYPE as the fallback for every other class,
        // VideoItem included.
        Object recyclerViewItem = itemsList.get(position);
        if (recyclerViewItem instanceof FeaturedVideoItem) {
            return FEATURED_VIDEO_VIEW_TYPE;
        } else if (recyclerViewItem instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        } else if (recyclerViewItem instanceof CategoriesItem) {
            return CATEGORIES_VIEW_TYPE;
        }
        return VIDEO_LIST_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return itemsList != null ? itemsList.size() : 0;
    }

    /**
     * Populates a {@link UnifiedNativeAdView} object with data from a given
     * {@link UnifiedNativeAd}.
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView   the view to be populated
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so they are
        // checked before being displayed.
        NativeAd.Image icon = nativeAd.getIcon();
        // Optional assets are shown only when present. A missing icon, star rating or advertiser
        // is set INVISIBLE, which keeps its space in the layout. A missing price or store is set
        // GONE, which removes it from the layout.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // When a price is present, the view is made visible before its text is set, so a view
        // hidden by an earlier bind of a recycled holder shows again.
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // getStarRating returns a Double, which floatValue converts for RatingBar.setRating.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Holds the category name text and the coloured container that onBindViewHolder paints and
     * makes clickable.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        protected TextView category_name_tv;
        protected LinearLayout category_ll;

        public CategoryViewHolder(View view) {
            super(view);
            this.category_name_tv = view.findViewById(R.id.category_name_tv);
            this.category_ll = view.findViewById(R.id.category_ll);
        }
    }

    /**
     * Holds the views of the featured-video layout. The Glide listener in onBindViewHolder hides
     * the progress bar once the image request finishes.
     */
    public class FeaturedVideoViewHolder extends RecyclerView.ViewHolder {

        protected TextView tvTitle;
        protected YouTubeThumbnailView thumbnail;
        protected ImageView itemImage;
        protected FrameLayout imageFrameLayout;
        protected ProgressBar progress;

        public FeaturedVideoViewHolder(View view) {
            super(view);
            this.tvTitle = view.findViewById(R.id.tvTitle);
            this.thumbnail = view.findViewById(R.id.thumbnail);
            this.itemImage = view.findViewById(R.id.itemImage);
            this.imageFrameLayout = view.findViewById(R.id.imageFrameLayout);
            this.progress = view.findViewById(R.id.progress);
        }
    }

    /**
     * Holds the views of a video card. onBindViewHolder sets the title, loads itemImage and
     * attaches the click to imageFrameLayout.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView tvTitle;
        protected YouTubeThumbnailView thumbnail;
        protected ImageView itemImage;
        protected ProgressBar progress;
        protected FrameLayout imageFrameLayout;

        public SingleItemRowHolder(View view) {
            super(view);
            this.tvTitle = view.findViewById(R.id.tvTitle);
            this.thumbnail = view.findViewById(R.id.thumbnail);
            this.itemImage = view.findViewById(R.id.itemImage);
            this.progress = view.findViewById(R.id.progress);
            this.imageFrameLayout = view.findViewById(R.id.imageFrameLayout);
        }
    }

}
