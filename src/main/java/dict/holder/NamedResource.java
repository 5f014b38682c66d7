/*
 * Immutable pairing of a name with a PayResultInfo, which is passed in as data and read back
 * through the getResource and getName getters.
 */
package dict.holder;

public class NamedResource {
    private final String name;
    private final model.PayResultInfo resource;

    public NamedResource(String name, model.PayResultInfo data) {
        this.name = name;
        this.resource = data;
    }
    public model.PayResultInfo getResource() {
        return resource;
    }
    public String getName() {
        return name;
    }
}
