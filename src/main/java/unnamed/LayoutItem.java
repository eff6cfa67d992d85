/*
 * Holds an item's width, height, tag and type, fixed at construction, plus a label that only the
 * five-argument constructor sets and that stays mutable.
 */
package unnamed;

public class LayoutItem {
     public final float h;

     public final String tag;

     public final int type;
     public final float w;
     public String label;

     public LayoutItem(float w, float h, String tag, int type) {
         this.w = w;
         this.h = h;
         this.tag = tag;
         this.type = type;
     }

     public LayoutItem(float w, float h, String label, String tag, int type) {
         this.w = w;
         this.h = h;
         this.tag = tag;
         this.type = type;
         this.label = label;
     }
}
