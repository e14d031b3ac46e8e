/*
 * Keeps the array it is given as it is; contains compares with equals, which OrderTypeSpec does
 * not override, so it matches the same constant.
 */
package jibtypes;

import java.util.Arrays;

/** The order types offered for a security. */
public class OrderTypeDescriptor {
    private final OrderTypeSpec[] types;

    OrderTypeDescriptor(OrderTypeSpec[] types) {
        this.types = types;
    }

    public OrderTypeSpec[] getTypes() {
        return types;
    }

    public boolean contains(Object type) {
        return Arrays.asList(types).contains(type);
    }
}
