/*
 * Lists the user's loyalty cards, keeps them in an in-memory list and stores that list as a JSON
 * array in private shared preferences. onCreate loads the stored cards and wires a RecyclerView
 * with an ItemTouchHelper. It then shows a loading dialog and sends a request broadcast.
 * deleteCard, saveCardEdit and moveCard with save true go through saveCards, which writes
 * preferences, refreshes the adapter and empty view, then calls syncCards. openEditor launches
 * LoyaltyCardEditActivity with the offered format names and either the card or a fresh id.
 */
package com.mc.miband1.ui.settings;

import androidx.activity.result.ActivityResultLauncher;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.mc.miband1.R;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityResultHandler;
import unnamed.BaseActivity2;
import unnamed.CardPredicate;
import unnamed.ClickListener;
import unnamed.CommonHelper;
import unnamed.IntentResultFactory;
import unnamed.ItemTouchCallback;
import unnamed.LoyaltyCard;
import unnamed.LoyaltyCardEditorCallback;
import unnamed.LoyaltyCardResultCallback;
import unnamed.LoyaltyCardsAdapter;
import unnamed.UndoListener;

public class LoyaltyCardsActivity extends BaseActivity2 {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Its order is both the on-screen order and the saved order.
     */
    public final ArrayList<LoyaltyCard> cards = new ArrayList<>();
    /**
     * Registered in a field initializer, since the Activity Result API requires registration
     * before the activity is started.
     */
    public final ActivityResultLauncher editorLauncher = registerForActivityResult(new IntentResultFactory(), new LoyaltyCardEditorCallback(this));
    public View emptyView;
    public View addButton;
    public View cardsList;
    public LoyaltyCardsAdapter cardsAdapter;
    public ProgressDialog loadingDialog;
    /**
     * Format names handed to the editor, which offers only formats named here. The list starts
     * empty.
     */
    public ArrayList<String> cardCodes = new ArrayList<>();
    /**
     * Set when a move is applied without saving.
     */
    public boolean hasChanges;
    public Snackbar snackbar;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Raised on every sync, so each broadcast's callback gets a higher number than the one before.
     */
    public int syncCounter = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty_cards);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.menu_membership_cards));

        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), toolbarColor, false);
        toolbar.setBackgroundColor(toolbarColor);

        emptyView = findViewById(R.id.textEmpty);
        addButton = findViewById(R.id.fabAddCard);
        cardsList = findViewById(R.id.recyclerViewCards);

        ArrayList<LoyaltyCard> preloaded = new ArrayList<>();
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("loyalty_cards", Context.MODE_PRIVATE);
        String json = prefs.getString("cards", null);
        if (json != null) {
            // Entries for which fromJson returns null are skipped. A JSON error stops parsing but
            // keeps the cards already read, because addAll runs after the catch.
            try {
                JSONArray array = new JSONArray(json);
                for (int index = 0; index < array.length(); index++) {
                    JSONObject obj = array.getJSONObject(index);
                    LoyaltyCard card = LoyaltyCard.fromJson(obj);
                    if (card != null) {
                        preloaded.add(card);
                    }
                }
            } catch (JSONException ignored) {
            }
        }
        cards.addAll(preloaded);
        cardsAdapter = new LoyaltyCardsAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerViewCards);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(cardsAdapter);

        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(this));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        addButton.setOnClickListener(new ClickListener(this, 3));
        addButton.setEnabled(false);

        // Runs before the dialog so the empty text reflects the stored list straight away.
        updateEmptyState();

        String title = getString(R.string.loading);
        String message = getString(R.string.loading);
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setMax(100);
        dialog.setProgress(0);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.show();
        loadingDialog = dialog;
        // The request carries a 10000 timeout value. Its outcome is handled by an
        // ActivityResultHandler given this activity.
        CommonHelper.sendBroadcastWithResult(getApplicationContext(),
                "b20229fa-e5e0-4dd1-8fe2-57bd27265d1e", "7968789f-4106-48f8-a221-c3f01185577f",
                new ActivityResultHandler(this, 14), 10000);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a showing dialog before destruction avoids leaking its window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Records the card's position by id before removal, so the undo action can put it back where
     * it was. The index stays -1 when no card has that id. The removal is saved and synced at
     * once, and the snackbar is kept in a field and anchored above the add button.
     */
    public final void deleteCard(LoyaltyCard card) {
        int index = -1;
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getId() == card.getId()) {
                index = i;
                break;
            }
        }
        cards.removeIf(new CardPredicate(card, 2));
        saveCards();
        Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinator), R.string.done, Snackbar.LENGTH_LONG).setAnchorView(addButton);
        snackbar.setAction(R.string.undo, new UndoListener(this, card, index, 0));
        this.snackbar = snackbar;
        snackbar.show();
    }

    /**
     * Passes the offered format names, plus either the card to edit or a new id one above the
     * highest existing id. Counting starts from 0, so an empty list yields 1, and ids 3 and 7
     * yield 8. Ids below the current maximum are never handed out again.
     */
    public final void openEditor(LoyaltyCard card) {
        Intent intent = new Intent(this, LoyaltyCardEditActivity.class);
        intent.putStringArrayListExtra("0b8f7d59-39d4-47a6-b1c0-8e5d2a6f4c93", cardCodes);

        if (card != null) {
            intent.putExtra("e2c1f1a4-7b57-4d8e-9a54-3f6a1d0c5b21", card);
        } else {
            int maxId = DEFAULT_INDEX;
            for (LoyaltyCard currentCard : cards) {
                maxId = Math.max(maxId, currentCard.getId());
            }
            maxId++;
            intent.putExtra("9a41c7e0-5d2b-4e86-8f13-c0b7a6d92e45", maxId);
        }

        editorLauncher.launch(intent, null);
    }

    public final void updateEmptyState() {
        boolean empty = cards.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The list is hidden with INVISIBLE rather than GONE, so it keeps its layout space while
        // the empty text shows.
        cardsList.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
    }

    public final boolean moveCard(int fromPosition, int toPosition, boolean save) {
        // Out-of-range and same-position moves return false before anything is changed or
        // notified.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= cards.size() || toPosition >= cards.size() || fromPosition == toPosition) {
            return false;
        }

        // Removing first shifts later indexes. In [A,B,C], moving 0 to 2 removes A to give [B,C],
        // then inserts at 2 to give [B,C,A], which matches notifyItemMoved.
        LoyaltyCard movingCard = cards.remove(fromPosition);
        cards.add(toPosition, movingCard);
        cardsAdapter.notifyItemMoved(fromPosition, toPosition);
        // With save false, the move only sets hasChanges and leaves persistence to a later
        // saveCards call.
        if (save) {
            saveCards();
        } else {
            hasChanges = true;
        }

        return true;
    }

    /**
     * Serializes every card in list order, stores the array under "cards", refreshes the adapter
     * and empty state, and always ends with a sync.
     */
    public final void saveCards() {
        List<LoyaltyCard> toSave = cards;
        JSONArray array = new JSONArray();
        try {
            for (LoyaltyCard c : toSave) {
                JSONObject obj = c.toJson();
                array.put(obj);
            }
        } catch (JSONException ignored) {
            cardsAdapter.notifyDataSetChanged();
            updateEmptyState();

            syncCards();
            return;
        }
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("loyalty_cards", Context.MODE_PRIVATE);
        // apply writes the preferences asynchronously, so this method does not wait for disk.
        prefs.edit()
                .putString("cards", array.toString())
                .apply();
        // Refresh UI
        cardsAdapter.notifyDataSetChanged();
        updateEmptyState();

        syncCards();
    }

    public final void syncCards() {
        syncCounter++;
        Intent intent = CommonHelper.createInternalIntent("25177817-dfee-4a4b-90fc-6b6a003177aa");
        // A new ArrayList is sent, so later changes to the cards list do not alter the list
        // already in the intent.
        intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", new ArrayList<>(cards));
        CommonHelper.sendBroadcastWithTimeout(getApplicationContext(), intent,
                "4e0afb48-3e92-4090-b638-aa58e757ed36", new LoyaltyCardResultCallback(this, syncCounter),
                10000);
    }

    /**
     * Replaces the card with the same id in place. Otherwise it inserts at location when 0 <=
     * location <= size, else appends. With 3 cards, location 3 inserts at the end, and 5 or -1
     * also append.
     */
    public final void saveCardEdit(LoyaltyCard card, int location) {
        int existingIndex = -1;
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getId() == card.getId()) {
                existingIndex = i;
                break;
            }
        }
        if (existingIndex >= 0) {
            cards.set(existingIndex, card);
        } else if (location >= 0 && location <= cards.size()) {
            cards.add(location, card);
        } else {
            cards.add(card);
        }

        saveCards();
    }
}
