/*
 * The constructor takes a boolean but stores nothing, so every instance holds no state.
 */
package dict.holder;

public class FlagInitializer {

    public FlagInitializer(boolean new_data) {

    }
}
