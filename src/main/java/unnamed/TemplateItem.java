package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the workout template list: the template (with its steps when they were loaded, as a
 * TemplateWithSteps for the copy and send actions) and the exercises its steps use, for the row's
 * summary.
 */
public class TemplateItem extends TemplateWithSteps {
    public List exercises = new ArrayList();
}
