package unnamed;

/** How a request of the band's health channel is answered; DEFAULT is the channel's own way. */
public enum HealthSyncOption {
    DEFAULT
}
