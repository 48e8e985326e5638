/*
 * Contract for script objects and scopes: binding to an environment and calling scope, a parent
 * link, property lookup by name or index, declaration, deletion, value resolution and key
 * enumeration.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public interface Scope {
	void bind(Environment env, BlockScope callingScope, Object args);

	void setParent(Scope parent);

	Scope getParent();

	Value getOwnProperty(String name);

	Value findProperty(String name);

	Value get(String name);

	Value declare(String name);

	Value getByIndex(int idx);

	Value resolve(Value val);

	Value delete(String name);

	Enumeration keys();
}
