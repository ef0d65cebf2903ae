/*
 * Empty abstract base that gives model types everything CollectionUtils provides.
 */
package app.model;

import support.CollectionUtils;

public abstract class BaseModel extends CollectionUtils {
}
