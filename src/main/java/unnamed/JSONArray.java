package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * A JSONArray is an ordered sequence of values. Its external text form is a
 * string wrapped in square brackets with commas between the values. The values
 * are read by index with <code>getRequired</code> and <code>opt</code>, and
 * appended with <code>put</code>.
 */
final class JSONArray
{
	/**
	 * Elements stay in append order. A null element stands for an empty slot such as the one in
	 * "[1,,2]".
	 */
	private Vector values;

	/**
	 * Construct an empty JSONArray.
	 */
	public JSONArray() {
		values = new Vector();
	}

	/**
	 * Construct a JSONArray from a tokener. Values may be separated by
	 * <code>,</code> or <code>;</code>.
	 * 
	 * @throws ScriptException
	 *             If there is a syntax error.
	 */
	public JSONArray(final JSONTokener tokener) throws ScriptException {
		this();
		if (tokener.nextClean() != '[') {
			throw tokener.syntaxError("A JSONArray text must start with '['");
		}
		// "[]" gives an empty array. Otherwise the character is pushed back so that the first
		// value is read from its start.
		if (tokener.nextClean() == ']') {
			return;
		}
		tokener.back();
		while (true) {
			// A comma where a value is expected, as in "[,1]", stores null for the missing
			// element. The comma is pushed back so the separator switch below still sees it.
			if (tokener.nextClean() == ',') {
				tokener.back();
				values.addElement(null);
			}
			else {
				tokener.back();
				values.addElement(tokener.nextValue());
			}
			switch (tokener.nextClean()) {
				case ',':
				case ';': {
					// A separator followed by ']' ends the array, so "[1,2,]" holds two values,
					// not a trailing null.
					if (tokener.nextClean() == ']') {
						return;
					}
					tokener.back();
					continue;
				}
				case ']': {
					return;
				}
			}
			// Any other character after a value leaves the loop and reaches the syntax error
			// below.
			break;
		}
		throw tokener.syntaxError("Expected a ',' or ']'");
	}

	/**
	 * Construct a JSONArray from a source JSON text.
	 * 
	 * @param source
	 *            A string that begins with <code>[</code>&nbsp;<small>(left
	 *            bracket)</small> and ends with <code>]</code>&nbsp;
	 *            <small>(right bracket)</small>.
	 * @throws ScriptException
	 *             If there is a syntax error.
	 */
	public JSONArray(final String source) throws ScriptException
	{
		this(new JSONTokener(source));
	}

	/**
	 * Get the value object associated with an index.
	 * @param index
	 *            The index must be between 0 and length() - 1.
	 * @return An object value.
	 * @throws ScriptException
	 *             If there is no value for the index.
	 */
	public Object getRequired(final int index) throws ScriptException {
		final Object opt;
		// A stored null counts as missing here, the same as an index out of range.
		if ((opt = this.opt(index)) == null) {
			throw new ScriptException("JSONArray[" + index + "] not found.");
		}
		return opt;
	}

	/**
	 * Join the JSON texts of the values, with the separator between them.
	 * @param separator
	 *            The text put between the values.
	 * @return The joined text.
	 * @throws ScriptException
	 *             If a value cannot be made into JSON text.
	 */
	private String join( final String separator ) throws ScriptException
	{
		Object value;
		final int length = values.size();
		final StringBuffer sb = new StringBuffer();

		for ( int i = 0 ; i < length ; i += 1 ) {
			if ( i > 0 ) {
				sb.append( separator );
			}
			value = values.elementAt( i );
			sb.append( JsonObject.valueToString( value) );
		}
		return sb.toString();
	}

	/**
	 * Get the number of values in the JSONArray, included [null] values.
	 * @return The size.
	 */
	public int length()
	{
		return values.size();
	}

	/**
	 * Get the optional object value associated with an index.
	 * @param index
	 *            The index must be between 0 and length() - 1.
	 * @return An object value, or null if there
	 *         is no object at that index.
	 */
	public Object opt(final int index) {
		// A negative or too-large index gives null instead of throwing.
		return (index < 0 || index >= values.size()) ? null : values.elementAt(index);
	}

	/**
	 * Append an object value.
	 * @param value
	 *            An object value.
	 * @return this.
	 */
	public JSONArray put(final Object value) {
		values.addElement(value);
		return this;
	}

	/**
	 * Make a JSON text of this JSONArray. For compactness, no newline
	 * characters are added.
	 * @return The JSON text, or null if it cannot be made.
	 */
	public String toString() {
		try {
			// Any exception from join, not only ScriptException, makes the result null.
			return '[' + this.join(",") + ']';
		}
		catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Write the JSON text of this JSONArray to a writer.
	 * @return The writer.
	 * @throws ScriptException
	 *             If writing fails.
	 */
	public Writer write(final Writer writer) throws ScriptException {
		try {
			Object value;
			final int length = values.size();
			boolean commaNeeded = false;
			writer.write('[');
			for (int i = 0; i < length; ++i) {
				if (commaNeeded) {
					writer.write(',');
				}
				value = values.elementAt(i);
				// Nested objects and arrays are written straight to the writer rather than built
				// as one string first.
				if (value instanceof JsonObject) {
					((JsonObject)value).write(writer);
				}
				else if (value instanceof JSONArray) {
					((JSONArray)value).write(writer);
				}
				else {
					writer.write(JsonObject.valueToString(value));
				}
				commaNeeded = true;
			}
			writer.write(']');
			return writer;
		}
		catch (IOException ex) {
			// IOException is wrapped so that callers only handle ScriptException.
			throw new ScriptException(ex);
		}
	}
}
