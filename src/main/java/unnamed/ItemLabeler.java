package unnamed;

/** Gives the text a list dialog shows for one of its items. */
public interface ItemLabeler {
    String getLabel(Object item);
}
