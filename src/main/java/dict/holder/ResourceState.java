/*
 * Immutable pairing of a PayResultInfo with an enabled flag, read through getResource and
 * isEnabled; neither value can change once the constructor has set them.
 */
package dict.holder;

public class ResourceState {

    private final model.PayResultInfo resource;
    private final boolean enabled;

    public ResourceState(model.PayResultInfo resource, boolean enabled) {
        this.resource = resource;
        this.enabled = enabled;
    }

    public model.PayResultInfo getResource() {
        return resource;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
