package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.StepsData;

import java.util.ArrayList;
import java.util.Date;

/**
 * OK of the range picker of a steps entry's menu (a MultiActionClickListener of kind 10). Mode 0
 * ("remove range") deletes the steps rows of the range; mode 1 ("recalculate") keeps them. Both
 * then flag the latest visible row left in the range as the day's last one, as removing a single
 * entry does, and ask the steps screen to refresh.
 */
public final class DateRangeListener implements DialogInterface.OnClickListener {

    public final MultiActionClickListener owner;
    public final Date start;
    public final Date end;
    public final int mode;

    public DateRangeListener(MultiActionClickListener owner, Date start, Date end, int mode) {
        this.owner = owner;
        this.start = start;
        this.end = end;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final Context context = ((StepsLogAdapter) ((DispatchClickListener) this.owner.owner).host).getContext().getApplicationContext();
        final long from = this.start.getTime();
        final long to = this.end.getTime();
        final boolean remove = this.mode == 0;
        new Thread(() -> {
            ArrayList<StepsData> rows = ContentProviderDB.queryList(context, "aea3edaf-637c-4223-973d-aad41646249d", rangeQuery(from, to), StepsData.class, false);
            StepsData lastVisible = null;
            for (StepsData row : rows) {
                if (remove) {
                    ContentProviderDB.call(context, "452f6be9-e0cb-496d-8960-cb50aeca060a", ContentProviderDB.toBundle(row));
                } else if (!row.isHidden()) {
                    if (row.isLast()) {
                        row.setLast(false);
                        ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(row));
                    }
                    lastVisible = row;
                }
            }
            if (lastVisible != null) {
                lastVisible.setLast(true);
                ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(lastVisible));
            }
            CommonHelper.sendInternalAction(context, "60bbfa90-a632-4424-b241-c968d4e8e9ec");
        }).start();
        dialog.dismiss();
    }

    private static QueryBuilder2 rangeQuery(long from, long to) {
        QueryBuilder2 query = new QueryBuilder2();
        query.since(from, "dateTime");
        query.and();
        query.until(to, "dateTime");
        query.orderBy("dateTime");
        return query;
    }
}
