/*
 * Renders the node's text wrapped between CDATA start and end markers.
 */
package unnamed;

public final class CdataText extends TextNode {
   @Override
   public final String toString() {
      return QueryFactory.appendParts(  new StringBuilder("<![CDATA["), text, "]]>");
   }
}
