/*
 * Reads android.os.Build.VERSION.SDK_INT through reflection, so this class loads even off Android.
 * sdkInt is null when the class or field is missing, when the value is not an Integer, or when it
 * is not positive.
 */
package unnamed;

public abstract class SdkVersion {
   public static final Integer sdkInt;

   static {
      Integer none = null;
      Integer value;
      try {
         Object field = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
         if (field instanceof Integer) {
            value = (Integer) field;
         } else {
            value = null;
         }
      } catch (Throwable e) {
         value = null;
      }
      sdkInt = value != null && value.intValue() > 0 ? value : none;
   }
}
