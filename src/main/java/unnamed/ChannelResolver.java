/*
 * Maps an array of names to FtpFile entries, or fails with ParserException.
 */
package unnamed;

public interface ChannelResolver {
    FtpFile[] resolveChannels(String[] names) throws ParserException;
}
