// Stand-in for Play services measurement's shrunk evaluation scope: the variables a dispatched command runs with.
package evaluation;

import java.util.HashMap;
import java.util.Map;

public class EvaluationScope {
    public final Map<String, Object> values = new HashMap<>();
}
