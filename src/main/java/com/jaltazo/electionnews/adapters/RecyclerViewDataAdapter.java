/*
 * One layout and one view type serve every row; the bind step picks the content by the element's
 * runtime type. Each bind creates a new SectionListDataAdapter, so a nested list is rebuilt
 * whenever its row is bound again. The holder sets the horizontal layout manager once, when it is
 * created. Elements of any other type get an untitled row with an empty nested list.
 */
package com.jaltazo.electionnews.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.jaltazo.electionnews.R;
import com.jaltazo.electionnews.interfaces.CategoryClickListener;
import com.jaltazo.electionnews.models.CategoryResponse;
import com.jaltazo.electionnews.models.SectionDataModel;

import java.util.ArrayList;

/**
 * The home list: one row per element, each a title over a horizontal list drawn by
 * SectionListDataAdapter. A SectionDataModel shows its section, a CategoryResponse the category
 * row, and a UnifiedNativeAd a row with that ad alone. Title taps go to the context, which must
 * implement CategoryClickListener.
 */
public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {

    private Context mContext;
    /**
     * The caller's list is kept by reference, so later changes to it appear only after the caller
     * notifies this adapter.
     */
    private ArrayList<Object> dataList;

    public RecyclerViewDataAdapter(Context context, ArrayList<Object> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_section, viewGroup, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, int i) {
        Object item = dataList.get(i);
        String title = null;
        ArrayList<Object> rowItems = new ArrayList<>();
        // Cleared on every bind because holders are reused; otherwise a row that once held a
        // clickable section would keep that section's listener.
        itemRowHolder.itemTitle.setOnClickListener(null);
        if (item instanceof SectionDataModel) {
            final SectionDataModel section = (SectionDataModel) item;
            title = section.getHeaderTitle();
            rowItems = section.getAllItemsInSection();
            // Sections without a slug keep the null listener set above, so tapping their title
            // does nothing.
            if (section.getCategorySlug() != null) {
                // The listener captures this bind's section, so a tap reports the title and slug
                // of the row as it was last bound.
                itemRowHolder.itemTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((CategoryClickListener) mContext).onCategoryClicked(section.getHeaderTitle(), section.getCategorySlug());
                    }
                });
            }
        } else if (item instanceof CategoryResponse) {
            title = ((CategoryResponse) item).getTitle();
            // getCategories must be non-null here, because addAll throws on a null collection.
            rowItems.addAll(((CategoryResponse) item).getCategories());
        } else if (item instanceof UnifiedNativeAd) {
            // The ad object itself is the only element of its nested list, so the nested adapter
            // must handle a UnifiedNativeAd element.
            rowItems.add(item);
        }
        // The featured section and ads have no title.
        itemRowHolder.itemTitle.setText(title);
        // GONE rather than INVISIBLE, so an untitled row takes up no space for the title.
        itemRowHolder.itemTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        itemRowHolder.recyclerView.setAdapter(new SectionListDataAdapter(mContext, rowItems));
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;
        protected RecyclerView recyclerView;

        public ItemRowHolder(View view) {
            super(view);
            this.itemTitle = view.findViewById(R.id.itemTitle);
            this.recyclerView = view.findViewById(R.id.recycler_view_list);
            // Set once per holder rather than on every bind; it uses the adapter's context, not
            // the parent view's.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
