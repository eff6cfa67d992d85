/*
 * Acts as a one-argument function that configures a SyncSpec.Section.Builder, registering key and
 * altKey with their option arrays and setting keyOption for key, then returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class SyncConfigurator extends ArityLambda implements Function1 {
    public final String key;

    public final String altKey;

    public SyncConfigurator(String s, String s2) {
        // Passes 1 as the arity, matching Function1.
        super(1);
        this.key = s;
        this.altKey = s2;
    }

    @Override
    public final Object invoke(Object obj) {
        SyncSpec.Section.Builder builder = (SyncSpec.Section.Builder)obj;
        SyncOption defaultOption = SyncOptions.defaultOption;
        // key is registered with the default option only.
        builder.add(this.key, new SyncOption[]{defaultOption});
        SyncOption keyOption = SyncOptions.keyOption;
        // The array is passed to altKey in this order, with defaultOption appearing twice.
        final SyncOption[] options = {defaultOption, defaultOption, SyncOptions.extraOption, keyOption};
        builder.add(this.altKey, options);
        // setKey runs after both add calls.
        builder.setKey(this.key, keyOption);
        return Unit.INSTANCE;
    }
}
