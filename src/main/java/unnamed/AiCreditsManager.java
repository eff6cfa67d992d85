package unnamed;

/**
 * The AI credits of the user. A purchase token handed to it is kept until a purchase is
 * verified; no purchase is verified in this build, so the credits stay as the preferences hold
 * them.
 */
public final class AiCreditsManager {
    public String pendingToken;

    public void updateToken(String token) {
        this.pendingToken = token;
    }
}
