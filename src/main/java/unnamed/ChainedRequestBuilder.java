/*
 * Fluent setters over SyncBleRequest: each one stores its argument in the inherited first, second
 * or third field, or hands options to setCallback, and returns this so calls can be chained.
 */
package unnamed;

public final class ChainedRequestBuilder extends SyncBleRequest {
    public ChainedRequestBuilder(int i) {
        super(i);
    }

    @Override
    public final BleRequestBuilder setFirst(MultiRoleHolder first) {
        this.first = first;
        return this;
    }

    @Override
    public final BleRequestBuilder setSecond(MultiRoleHolder second) {
        this.second = second;
        return this;
    }

    @Override
    public final BleRequestBuilder setThird(MultiRoleHolder third) {
        this.third = third;
        return this;
    }

    @Override
    public final BleRequestBuilder setOptions(MiscUtils options) {
        setCallback(options);
        return this;
    }
}
