package unnamed;

/** The wizard's third page (WelcomeActivity's StepAdapter). */
public final class WelcomeStep2Fragment extends WelcomeSimpleStep {
    @Override
    public int getStepNumber() {
        return 3;
    }
}
