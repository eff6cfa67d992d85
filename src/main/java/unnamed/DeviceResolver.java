package unnamed;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Node;
import org.jsoup.parser.HtmlTreeBuilder;
import org.jsoup.parser.Parser;

public abstract class DeviceResolver {
    /**
     * Never returns null. Without a document root or its parser, it returns a new HTML parser
     * on each call.
     */
    public static Parser resolveTarget(Node node) {
        Node target = node.root();
        Document doc = target instanceof Document ? (Document) target : null;
        if (doc != null) {
            Parser doc2 = doc.parser();
            if (doc2 != null) {
                return doc2;
            }
        }
        return new Parser(new HtmlTreeBuilder());
    }
}
