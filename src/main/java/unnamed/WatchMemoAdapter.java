/*
 * Shows WatchMemoManagerActivity's memos as rows, reading the activity's memos list, playingMemo
 * and loading flag on each bind. Every bind attaches two WatchMemoClickListener instances carrying
 * the memo, tag 0 on the button and tag 1 on the whole row.
 */
package unnamed;

import android.text.format.Formatter;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;
import com.mc.miband1.ui.watchmemo.WatchMemoManagerActivity;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public final class WatchMemoAdapter extends RecyclerView.Adapter<WatchMemoViewHolder> {
    public final WatchMemoManagerActivity activity;

    public WatchMemoAdapter(WatchMemoManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return activity.memos.size();
    }

    @Override
    public final WatchMemoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WatchMemoViewHolder(StringUtils2.inflate(parent, R.layout.row_watch_memo, parent, false));
    }

    @Override
    public final void onBindViewHolder(WatchMemoViewHolder holder, int position) {
        WatchMemoManagerActivity activity = this.activity;
        WatchMemo memo = (WatchMemo) activity.memos.get(position);
        DateFormat dateFormat = DateFormat.getDateTimeInstance(
                DateFormat.MEDIUM,
                DateFormat.SHORT
        );
        // A positive timestamp shows as a medium date with a short time; zero or negative falls
        // back to the memo's name.
        String title = memo.timestamp > 0
                ? dateFormat.format(new Date(memo.timestamp)) : memo.name;
        holder.titleView.setText(title);
        StringBuilder subtitle = new StringBuilder();
        if (memo.durationMs > 0) {
            // Whole seconds shown as m:ss: 125000 ms gives 125 s and 2:05. The duration and
            // separator are left out when durationMs is 0 or less.
            int sec = memo.durationMs / 1000;
            subtitle.append(String.format(Locale.getDefault(),
                    "%d:%02d", sec / 60, sec % 60));
            subtitle.append(" · ");
        }
        subtitle.append(Formatter.formatShortFileSize(activity, memo.sizeBytes));
        holder.sizeView.setText(subtitle);
        // Download icon when there is no local file, pause for the memo now playing, play
        // otherwise; playingMemo is compared by reference.
        holder.downloadButton.setImageResource(memo.localFile == null
                ? R.drawable.ic_file_download_black_24dp
                : activity.playingMemo == memo
                ? R.drawable.ic_baseline_pause_24
                : R.drawable.ic_play_arrow_black_24dp);
        // While the activity is loading, only memos with a local file keep the button enabled.
        holder.downloadButton.setEnabled(!activity.loading || memo.localFile != null);
        holder.downloadButton.setOnClickListener(new WatchMemoClickListener(this, memo, 0));
        holder.itemView.setOnClickListener(new WatchMemoClickListener(this, memo, 1));
    }
}
