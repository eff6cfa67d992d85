/*
 * Abstract base that turns a character stream into an XmlDocument. parse calls initialise, then
 * repeatedly runs the tokeniser's state machine until it has output. It passes each resulting
 * token to the subclass's process and stops after a token of type 6. Subclasses keep open elements
 * on stack, whose top is currentElement. When the loop ends, the input is closed and reader,
 * tokeniser and stack are dropped, so each parse must start through initialise again.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

public abstract class MarkupTreeBuilder {
    public ArrayList stack;
    public SensorDataHolder settings;
    public XmlDocument document; // current doc we are building into
    public String baseUri;
    public Token currentToken;
    public TextTransformer treeBuilder;

    public final StartTagToken startTag = new StartTagToken();
    public final EndTagToken endTag = new EndTagToken();
    public CharacterReader reader;
    public Tokeniser tokeniser;

    public abstract boolean process(Token token);

    public abstract TextTransformer newTreeBuilder();

    /**
     * The cached endTag is reused unless it is the token being processed right now, since renaming
     * it would corrupt that token. In that case a fresh EndTagToken is built. Returns whatever
     * process returns.
     */
    public final boolean processEndTag(String name) {
        if (currentToken == endTag) { // must make a new token, as the cached one is the current token
            TagToken token = new EndTagToken();
            token.name(name);
            return process(token);
        }

        endTag.resetTag();
        endTag.name(name);
        return process(endTag);
    }

    /**
     * Same reuse rule as processEndTag, except that process's result is discarded.
     */
    public final void processStartTag(String name) {
        if (currentToken == startTag) { // don't recycle an in-use token
            TagToken token = new StartTagToken();
            token.name(name);
            process(token);
            return;
        }

        startTag.resetTag();
        startTag.name(name);
        process(startTag);
    }

    /**
     * Returns null on an empty stack, otherwise the last element pushed.
     */
    public final Element currentElement() {
        int size = stack.size();
        return size > 0 ? (Element) stack.get(size-1) : null;
    }

    /**
     * A null baseUri is reported and returns before any document, reader, tokeniser or stack is
     * created.
     */
    public void initialise(Reader input, String baseUri, SensorDataHolder settings) {
        if (baseUri == null) {
            ErrorReporter.report("BaseURI must not be null");
            return;
        }

        document = new XmlDocument(baseUri);
        document.settings = settings;
        this.settings = settings;
        reader = new CharacterReader(input);
        currentToken = null;
        tokeniser = new Tokeniser(reader, settings.dataSource);
        stack = new ArrayList(32);
        this.baseUri = baseUri;
        // treeBuilder is taken from settings.repository, not from newTreeBuilder.
        treeBuilder = settings.repository; // preserve the requested setting
    }

    public final XmlDocument parse(Reader input, String baseUri, SensorDataHolder settings) {
        initialise(input, baseUri, settings);
        Tokeniser tokeniser = this.tokeniser;

        while (true) {
            // Start inlined Tokeniser read next token
            Token token;
            // The tokeniser's single tokenValue is reused for every text token, and the state
            // machine runs until it sets finished.
            TokenValue tokenValue = tokeniser.tokenValue;
            token = tokenValue;

            while(!tokeniser.finished) {
                tokeniser.state.read(tokeniser, tokeniser.reader);
            }

            StringBuilder cached = tokeniser.buffer;
            String data;
            // Text is taken first from buffer, which is then emptied, and otherwise from
            // pendingString. If neither holds anything, finished is reset and tokeniser.eofToken
            // is processed instead.
            if (cached.length() != 0) {
                data = cached.toString();
                cached.delete(0, cached.length());
                tokeniser.pendingString = null;
                tokenValue.data = data;
            } else {
                data = tokeniser.pendingString;
                if (data != null) {
                    tokenValue.data = data;
                    tokeniser.pendingString = null;
                } else {
                    tokeniser.finished = false;
                    token = tokeniser.eofToken;
                }
            }
            // End inlined Tokeniser read next token

            process(token);
            // The token is reset after process so it can be reused on the next pass; the loop
            // exits only after a type-6 token has been processed.
            token.reset();
            if (token.type == 6) {
                break;
            }
        }

        // Errors from close are ignored, and the finally step drops the reader's buffers whether
        // or not close succeeded.
        Reader is = reader.input;
        if (is != null) {
            try {
                is.close();
            } catch (IOException ignored) {
                ;
            } finally {
                reader.input = null;
                reader.charBuf = null;
                reader.stash  = null;
            }

        }

        reader = null;
        tokeniser = null;
        stack = null;
        return document;
    }
}
