package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A workout template together with its WorkoutStep rows, in position order.
 */
public class TemplateWithSteps {
    public WorkoutTemplate template;
    public List steps = new ArrayList();
}
