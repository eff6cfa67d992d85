package unnamed;

public class WorkSpecMigration17To18 extends DatabaseMigration {
    public WorkSpecMigration17To18() {
        super(17, 18);
    }

    /**
     * Existing rows get Long.MAX_VALUE and generation 0, since added NOT NULL columns need a
     * default.
     */
    @Override
    public final void migrate(SqlDatabase db) {
        db.execSql("ALTER TABLE `WorkSpec` ADD COLUMN `next_schedule_time_override` INTEGER NOT NULL DEFAULT 9223372036854775807");
        db.execSql("ALTER TABLE `WorkSpec` ADD COLUMN `next_schedule_time_override_generation` INTEGER NOT NULL DEFAULT 0");
    }
}
