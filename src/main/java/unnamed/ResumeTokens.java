/*
 * Abstract holder for one shared Symbol constant named RESUME_TOKEN.
 */
package unnamed;

public abstract class ResumeTokens {
   public static final Symbol RESUME_TOKEN = new Symbol("RESUME_TOKEN");
}
