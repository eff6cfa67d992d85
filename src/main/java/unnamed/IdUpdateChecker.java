/*
 * Treats a record's update id as empty when it is null or exactly "null", "0" or "0.0"; "00"
 * counts as set.
 */
package unnamed;

public class IdUpdateChecker {

    public static boolean isIdUpdateEmpty(DbRecord dbRecord) {
        return dbRecord.getIdUpdate() == null
                || dbRecord.getIdUpdate().equals("null")
                || dbRecord.getIdUpdate().equals("0")
                || dbRecord.getIdUpdate().equals("0.0");
    }

}
