package unnamed;

/** Marks the object that owns a pending band request, so a late response can be matched to its owner. */
public interface FilterCriteria {
}
