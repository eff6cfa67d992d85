/*
 * Looks up a contact row's name, count and edit views once, when the holder is created. The holder
 * then keeps them, so later binding can reuse these references instead of searching the row again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;

public final class ContactViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView countView;
    public final View editButton;
    public ContactViewHolder(View itemView) {
        super(itemView);
        this.nameView = itemView.findViewById(R.id.textViewName);
        this.countView = itemView.findViewById(R.id.textViewCount);
        this.editButton = itemView.findViewById(R.id.imageViewEdit);
    }
}
