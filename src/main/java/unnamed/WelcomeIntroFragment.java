package unnamed;

/** The wizard's second page, before the pairing steps go on (WelcomeActivity's StepAdapter). */
public final class WelcomeIntroFragment extends WelcomeSimpleStep {
    @Override
    public int getStepNumber() {
        return 2;
    }
}
