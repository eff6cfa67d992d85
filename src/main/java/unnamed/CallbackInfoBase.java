package unnamed;

/**
 * Base of the small callback records (OnBackPressedCallbackInfo).
 */
public abstract class CallbackInfoBase {
}
