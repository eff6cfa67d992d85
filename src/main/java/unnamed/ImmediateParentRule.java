package unnamed;

public class ImmediateParentRule extends DelegatingBase
{
	public ImmediateParentRule(final Evaluator evaluator)
	{
		this.delegate = evaluator;
	}

	@Override
	public final boolean matches(final Rank root, final Rank element)
	{
		// The root never matches, so the root's own parent is never checked.
		if(root == element)
		{
			return false;
		}

		final Rank parent = (Rank)element.parent;

		// An element without a parent fails.
		return (parent != null) && this.delegate.matches(root, parent);
	}

	@Override
	public final String toString()
	{
		return String.format(":ImmediateParent%s", delegate);
	}
}
