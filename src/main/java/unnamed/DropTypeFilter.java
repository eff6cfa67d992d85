/*
 * A one-argument function that returns a Node unchanged, or returns null when the Node is a
 * PlaceholderNode. All callers share the single INSTANCE.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DropTypeFilter extends ArityLambda implements Function1 {
  public static final DropTypeFilter INSTANCE= new DropTypeFilter(1);
  public DropTypeFilter(int arity) {
    super(arity);
  }
  @Override
  public final Object invoke(Object value) {
    Node node = (Node) value;
    return node instanceof PlaceholderNode ? null : node;
  }
}
