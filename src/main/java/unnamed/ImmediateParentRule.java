/*
 * Matches an element when its direct parent satisfies the wrapped evaluator, checked against the
 * same root; the root element itself never matches.
 */
package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;

public class ImmediateParentRule extends DelegatingBase
{
	public ImmediateParentRule(final Evaluator evaluator)
	{
		this.delegate = evaluator;
	}

	@Override
	public final boolean matches(final Element root, final Element element)
	{
		// The root is rejected so that its own parent, outside the searched subtree, is never
		// consulted.
		if(root == element)
		{
			return false;
		}

		final Element parent = element.parent();

		return (parent != null) && this.delegate.matches(root, parent);
	}

	@Override
	public final String toString()
	{
		return String.format(":ImmediateParent%s", delegate);
	}
}
