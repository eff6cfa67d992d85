package unnamed;

/**
 * Holds one shared marker, created once when the class loads.
 */
public abstract class ResumeTokens {
   public static final TokenMarker RESUME_TOKEN = new TokenMarker("RESUME_TOKEN");
}
