package epd.base;

import java.io.Serializable;

/**
 * Base of the platform's data beans that Gson fills from the platform server's replies.
 */
public class BaseBean implements Serializable {
    /**
     * A fixed id keeps serialized beans readable after fields are added.
     */
    private static final long serialVersionUID = 1L;
}
