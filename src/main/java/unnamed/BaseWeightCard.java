package unnamed;

import android.content.Context;

import com.mc.miband1.model2.Weight;

import java.util.ArrayList;

/**
 * A result card for one weight reading; subclasses list the value bands it is judged against.
 */
public abstract class BaseWeightCard {
    public final Weight weight;

    public BaseWeightCard(Weight weight) {
        this.weight = weight;
    }

    public abstract ArrayList buildRanges(Context context);
}
