package app.lambdas;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Holds a name that stays readable at run time.
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeKey {
	/**
	 * RUNTIME retention lets reflection read value() from annotated elements.
	 */
	String value();
}
