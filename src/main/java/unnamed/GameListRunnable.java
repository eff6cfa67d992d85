/*
 * Fills a RecyclerView with one mixed list built from two static fields of BaseFragment: the
 * catalog entries of the games list response first, then the online games, each part skipped when
 * it is null. Each row shows two text lines. A click hands a CatalogItem to ActionClickListener3
 * with kind 3 and this runnable; a game row is first wrapped as a CatalogItem so both kinds share
 * that path. After the list is set, the callback gets the games and the response.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Runs on the UI thread once the games page's lists are read: shows the catalog entries, then the
 * online games, in the page's list, and tells the callback. Either list may be missing.
 */
public final class GameListRunnable implements Runnable {
    /** The loading task; its target is the games page. */
    public final DispatchRunnable holder;
    public final ReplyCallback callback;
    public final RecyclerView list;

    public GameListRunnable(DispatchRunnable holder, ReplyCallback callback, RecyclerView list) {
        this.holder = holder;
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final void run() {
        // A raw list, since it holds CatalogItem and Game objects side by side; the adapter tells
        // them apart by type.
        ArrayList rows = new ArrayList();
        GameListResponse response = BaseFragment.gameListResponse;
        if (response != null && response.items != null) {
            rows.addAll(response.items);
        }
        if (BaseFragment.games != null) {
            rows.addAll(BaseFragment.games);
        }
        // Skipped when the list view is null or has no context; the callback below is still told.
        if (list != null && list.getContext() != null) {
            // A layout manager already set is kept; a vertical linear one is added only when none
            // is.
            if (list.getLayoutManager() == null) {
                list.setLayoutManager(new LinearLayoutManager(list.getContext()));
            }
            list.setAdapter(new RowAdapter(rows));
        }
        if (callback != null) {
            // The callback never gets a null games list, though the response it gets may be null.
            callback.onGamesLoaded(BaseFragment.games != null ? BaseFragment.games : new ArrayList(), response);
        }
    }

    /** One two-line row per entry: a catalog entry (label, address) or a game (name, category). */
    public final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ArrayList rows;

        public RowAdapter(ArrayList rows) {
            this.rows = rows;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            // An empty anonymous subclass, as RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            View view = viewHolder.itemView;
            TextView title = (TextView) view.findViewById(android.R.id.text1);
            TextView subtitle = (TextView) view.findViewById(android.R.id.text2);
            Object row = rows.get(position);
            // Rows come only from run, so anything that is not a CatalogItem is a Game.
            if (row instanceof CatalogItem) {
                CatalogItem item = (CatalogItem) row;
                title.setText(item.label);
                subtitle.setText(item.value);
                view.setOnClickListener(new ActionClickListener3(3, GameListRunnable.this, item));
            } else {
                Game game = (Game) row;
                title.setText(game.name);
                subtitle.setText(game.category);
                // The game's url serves as both key and value, and its name as the label.
                CatalogItem asItem = new CatalogItem();
                asItem.key = game.url;
                asItem.label = game.name;
                asItem.value = game.url;
                view.setOnClickListener(new ActionClickListener3(3, GameListRunnable.this, asItem));
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
