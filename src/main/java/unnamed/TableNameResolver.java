package unnamed;

/** Names the table of a model class: "rush_" and the class's full name with dots as underscores. */
public final class TableNameResolver {
    public final DatabaseSettings settings;

    public TableNameResolver(DatabaseSettings settings) {
        this.settings = settings;
    }

    /** com.mc.miband1.model2.StepsData gives rush_com_mc_miband1_model2_StepsData. */
    public String tableName(Class modelClass) {
        return "rush_" + modelClass.getName().replace('.', '_');
    }
}
