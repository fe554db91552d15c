/*
 * Binds a list of story items to a grid. onCreateViewHolder inflates a cell, whose ViewHolder
 * caches the title view. onBindViewHolder writes the item's title and sets a listener that starts
 * DarkStory with the title, description and solution as extras. The list and context given to the
 * constructor are read on every bind and count.
 */
package com.garlavio.darkstories;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each story's title in one cell of the home grid. Tapping a cell opens the story in
 * DarkStory.
 */
public class DarkStoriesAdapter extends RecyclerView.Adapter<DarkStoriesAdapter.ViewHolder> {

    private List<DarkStoriesItem> darkStoriesList;
    private Context context;

    public DarkStoriesAdapter(List<DarkStoriesItem> darkStoriesList, Context context) {
        this.darkStoriesList = darkStoriesList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the cell its layout params but leaves
        // attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dark_story, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DarkStoriesItem item = darkStoriesList.get(position);
        holder.title.setText(item.getTitle());
        // A new listener is set on each bind, so a recycled cell opens the item now at its
        // position rather than the one it first showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DarkStory.class);
                intent.putExtra("Title", item.getTitle());
                intent.putExtra("Description", item.getDescription());
                intent.putExtra("Solution", item.getSolution());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return darkStoriesList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_title);
        }
    }
}
