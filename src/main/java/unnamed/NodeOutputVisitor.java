/*
 * Serializes markup nodes into output as a tree walk visits them. A node's opening is written when
 * it is entered and its closing when it is left, both using outputSettings, so both fields must be
 * set before traversal. An IOException from the Appendable is rethrown wrapped in the unchecked
 * MarkupSerializationException.
 */
package unnamed;

import java.io.IOException;

public final class NodeOutputVisitor
        implements TreeVisitor
{
    public Appendable output;
    public MarkupDocument.OutputOptions outputSettings;

    @Override
    public final void onItemAdded(final MarkupNode node,
                                  final int depth)
    {
        try
        {
            node.writeOpening(output, depth,
                    outputSettings);
        }
        catch (IOException exception)
        {
            throw new MarkupSerializationException(exception);
        }
    }

    @Override
    public final void onItemRemoved(
            final MarkupNode node,
            final int depth)
    {
        // Text nodes only write their opening form and get no closing output.
        if (node.nodeName().equals("#text")) return;

        try
        {
            node.writeClosing(output, depth,
                    outputSettings);
        }
        catch (IOException exception)
        {
            throw new MarkupSerializationException(exception);
        }
    }
}
