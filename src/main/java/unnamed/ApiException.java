/*
 * Exception carrying an integer code and a text message, built from explicit values or from an
 * FtpReply whose code and lines it copies.
 */
package unnamed;

public class ApiException extends Exception {

    private static final long serialVersionUID = 1L;

    public final int code;
    public String message;

    public ApiException(int code, String s) {
        this.code = code;
        this.message = s;
    }

    /**
     * Leaves message null, so getMessage returns null and toString prints "message= null".
     */
    public ApiException(int code) {
        this.code = code;
    }

    public ApiException(FtpReply reply) {
        StringBuffer sb = new StringBuffer();
        String[] lines = reply.lines;

        // The separator goes only between lines, so lines "a","b" become "a", separator, "b", and
        // an empty array gives an empty message.
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                sb.append(System.getProperty("line.separator"));
            }

            sb.append(lines[i]);
        }

        this.code = reply.code;
        this.message = sb.toString();
    }

    @Override
    public final String getMessage() {
        return message;
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getClass().getName());
        sb.append(" [code=").append(code);
        sb.append(", message= ").append(message);
        sb.append("]");
        return sb.toString();
    }
}
