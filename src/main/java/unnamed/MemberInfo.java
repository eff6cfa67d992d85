package unnamed;

import java.io.Serializable;

/** A member the health channel announced, known by its key. */
public final class MemberInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String key;
}
