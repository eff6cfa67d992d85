package unnamed;

/** The wizard's last page: going on from it closes the wizard (WelcomeActivity's StepAdapter). */
public final class WelcomeStep4Fragment extends WelcomeSimpleStep {
    @Override
    public int getStepNumber() {
        return 5;
    }
}
