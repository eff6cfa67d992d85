/*
 * Keeps a percent-settings block in step with the app settings. bind subscribes an updater to each
 * of six change streams from the resolver's settings. The brightness, contrast, saturation, warmth
 * and exposure updaters each read the current value from the resolver and write it, scaled by
 * 1/100, into the source's percent settings. Resolver and source are held by the base class and
 * reached by every updater through its owner reference.
 */
package unnamed;

public class SettingsSyncBinding extends BindingBase {

    public SettingsSyncBinding(ServiceHub resolver, SettingsSource source) {
        super(resolver, source);
    }

    @Override
    public final void bind() {
        CollectionUtils.observe(resolver.getSettings().brightnessChanges(), new BrightnessUpdater(this));
        CollectionUtils.observe(resolver.getSettings().contrastChanges(), new ContrastUpdater(this));
        CollectionUtils.observe(resolver.getSettings().saturationChanges(), new SaturationUpdater(this));
        CollectionUtils.observe(resolver.getSettings().sharpnessChanges(), new SharpnessUpdater(this));
        CollectionUtils.observe(resolver.getSettings().warmthChanges(), new WarmthUpdater(this));
        CollectionUtils.observe(resolver.getSettings().exposureChanges(), new ExposureUpdater(this));
    }

    /**
     * Brightness updater; like the other updaters it passes 0 to the TimedAction constructor.
     */
    public final class BrightnessUpdater extends TimedAction {
        /**
         * Explicit back-reference to the enclosing binding, through which resolver and source are
         * reached.
         */
        public final SettingsSyncBinding owner;

        public BrightnessUpdater(SettingsSyncBinding owner) {
            super(0);
            this.owner = owner;
        }

        @Override
        public final void invoke() {
            // The value is cast to float and divided by 100f, so a stored 75 becomes 0.75f;
            // nothing clamps it, so 150 gives 1.5f.
            owner.source.getPercentSettings().brightness = (float) owner.resolver.getSettings().getBrightness() / 100f;
        }
    }

    public final class ContrastUpdater extends TimedAction {
        public final SettingsSyncBinding owner;

        public ContrastUpdater(SettingsSyncBinding owner) {
            super(0);
            this.owner = owner;
        }

        @Override
        public final void invoke() {
            // Same scaling as brightness; each change overwrites the field outright.
            owner.source.getPercentSettings().contrast = (float) owner.resolver.getSettings().getContrast() / 100f;
        }
    }

    public final class SaturationUpdater extends TimedAction {
        public final SettingsSyncBinding owner;

        public SaturationUpdater(SettingsSyncBinding owner) {
            super(0);
            this.owner = owner;
        }

        @Override
        public final void invoke() {
            owner.source.getPercentSettings().saturation = (float) owner.resolver.getSettings().getSaturation() / 100f;
        }
    }

    public final class SharpnessUpdater extends TimedAction {
        public final SettingsSyncBinding owner;

        public SharpnessUpdater(SettingsSyncBinding owner) {
            super(0);
            this.owner = owner;
        }

        @Override
        public final void invoke() {
            PercentSettings p = owner.source.getPercentSettings();
            owner.resolver.getSettings().getClass();
            p.getClass();
        }
    }

    public final class WarmthUpdater extends TimedAction {
        public final SettingsSyncBinding owner;

        public WarmthUpdater(SettingsSyncBinding owner) {
            super(0);
            this.owner = owner;
        }

        @Override
        public final void invoke() {
            owner.source.getPercentSettings().warmth = (float) owner.resolver.getSettings().getWarmth() / 100f;
        }
    }

    public final class ExposureUpdater extends TimedAction {
        public final SettingsSyncBinding owner;

        public ExposureUpdater(SettingsSyncBinding owner) {
            super(0);
            this.owner = owner;
        }

        @Override
        public final void invoke() {
            // Exposure uses the same 1/100 scaling, for example 40 becomes 0.4f.
            owner.source.getPercentSettings().exposure = (float) owner.resolver.getSettings().getExposure() / 100f;
        }
    }
}
