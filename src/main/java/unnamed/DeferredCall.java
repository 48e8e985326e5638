package unnamed;

import java.util.Vector;

import com.rennedor.util.TaskScheduler;

/**
 * Runnable which calls a script function by name, once or repeatedly.
 */
final class DeferredCall implements Runnable {
    /** The function name */
    private String functionName;

    /** The argument list */
    private Vector arguments;

    /** The script environment the function is called in */
    private Environment context;

    /** The mode: 0 reschedules the call after each run */
    private int mode;

    /** The delay passed to the scheduler when rescheduling */
    private int delay = -1;

    /**
     * Create a new DeferredCall instance.
     */
    public DeferredCall(BrowserCanvas browserCanvas, Environment environment, int mode, int delay) {
        this.functionName = null;
        this.arguments = new Vector();
        this.context = null;
        this.mode = 0;

        this.mode = mode;
        this.context = environment;
        this.delay = delay;

        System.currentTimeMillis();
    }

    /**
     * Add the literal argument value to the arguments.
     * The keywords false, true, null and undefined map to the corresponding script values,
     * anything else is added as a string.
     */
    private void addArgument(String argument) {
        // Keywords match exactly and case-sensitively. parseCall strips the quotes first, so a
        // quoted 'true' also becomes the boolean value. Numbers such as 42 stay strings.
        if (argument.equals("false")) {
            arguments.addElement(context.falseValue);
        } else if (argument.equals("true")) {
            arguments.addElement(context.trueValue);
        } else if (argument.equals("null")) {
            arguments.addElement(context.nullValue);
        } else if (argument.equals("undefined")) {
            arguments.addElement(context.undefinedValue);
        } else {
            // The result of this scan is not used; unescape() below does the conversion
            char newArg[] = new char[argument.length()];
            int index = 0;
            int argLength = argument.length();
            for (int i = 0; i < argLength-1; i++) {
                char c = argument.charAt(i);
                if (c == '\\') {
                    char nc = argument.charAt(i+1);
                    switch (nc)  {
                    case 'b':
                        newArg[index] = '\b';
                        break;
                    case 't':
                        newArg[index] = '\t';
                        break;
                    case 'n':
                        newArg[index] = '\n';
                        break;
                    case 'r':
                        newArg[index] = '\r';
                        break;
                    case 'O':
                        newArg[index] = '\0';
                        break;
                    case '\'':
                        newArg[index] = '\'';
                        break;
                    case '\"':
                        newArg[index] = '\"';
                        break;
                    case '\\':
                        newArg[index] = '\\';
                        break;
                    case 'f':
                        newArg[index] = '\f';
                        break;
                    default:
                        newArg[index] = '?';
                    }
                    index++;
                    i++;
                } else {
                    newArg[index] = c;
                    index++;
                }
            }
            arguments.addElement(new Value(context, unescape(argument)));
        }
    }

    /**
     * Unescape escape characters (i.e., convert \n to newline, \r to carriage return etc.) in the
     * given string. Unknown escape sequences become '?'.
     *
     * @param val the string to be processed
     * @return the unescaped string
     */
    private static String unescape(String val) {
        // Each escape turns two characters into one, so the output never exceeds the input length.
        // For example, a\nb (4 chars) becomes 3 chars.
        char resultBuf[] = new char[val.length()];
        int resultPos = 0;
        int length = val.length();

        for (int i = 0; i < length; i++) {
            char cur = val.charAt(i);
            // A lone backslash at the very end has nothing to escape and is copied as is.
            if (cur == '\\' && i != length - 1) {
                switch (val.charAt(i + 1))  {
                case 'b':
                    resultBuf[resultPos] = '\b';
                    break;
                case 't':
                    resultBuf[resultPos] = '\t';
                    break;
                case 'n':
                    resultBuf[resultPos] = '\n';
                    break;
                // Only a backslash followed by the digit zero becomes NUL.
                case '0':
                    resultBuf[resultPos] = '\0';
                    break;
                case '\'':
                    resultBuf[resultPos] = '\'';
                    break;
                case '\"':
                    resultBuf[resultPos] = '\"';
                    break;
                case '\\':
                    resultBuf[resultPos] = '\\';
                    break;
                case 'f':
                    resultBuf[resultPos] = '\f';
                    break;
                case 'r':
                    resultBuf[resultPos] = '\r';
                    break;
                // Unknown escapes such as \x still consume both characters and yield a single '?'.
                default:
                    resultBuf[resultPos] = '?';
                }
                resultPos++;
                i++;
            } else {
                resultBuf[resultPos] = cur;
                resultPos++;
            }
        }
        return new String(resultBuf, 0, resultPos);
    }

    /**
     * Parses a call of the form
     * <pre><code>
     * FuncName(arg1,arg2,...,argn)
     * </code></pre>
     * storing the function name and the literal arguments. Text without a left parenthesis
     * is taken as the function name alone.
     */
    protected final void parseCall(String text) {
        // Null or empty text is reported through throwError.
        if (text == null || text.length() == 0) {
            context.throwError("Error", "Invalid arguments.");
        }

        // Arguments from an earlier parse are dropped, so one instance can be parsed again.
        arguments.removeAllElements();

        // find first parentheses
        int start = 0;
        int end;
        int leftPar = text.indexOf('(', start);
        // Without '(', the whole text, including any trailing blanks or semicolons, becomes the
        // name, and there are no arguments.
        if (leftPar == -1) {
            // no arguments specified
            functionName = text;
            return;
        }

        // find last parenthesis, skipping trailing blanks and semicolons
        end = text.length();
        // Trailing blanks and semicolons are trimmed so that end sits just past ')'. For example,
        // "f(1); " gives end = 4.
        while (text.charAt(end - 1) != ')' && (text.charAt(end - 1) == ' ' || text.charAt(end - 1) == ';')) {
            end--;
        }

        if (text.charAt(end - 1) != ')') {
            context.throwError("Error", "Missing ) after argument list");
        }

        // The name is everything before the first '(' and is not trimmed, so "f (1)" yields the
        // name "f ".
        functionName = text.substring(0, leftPar);

        // Each pass reads one argument. start begins just after '(' or after the previous comma.
        for (start = leftPar+1; ; start++) {
            while (text.charAt(start) == ' ' || text.charAt(start) == '\t') {
                start++;
            }

            boolean isString = false;
            char quoteChar = 0;
            // Quoted arguments may use either quote character and must close with the same one.
            if (text.charAt(start) == '\'' || text.charAt(start) == '"') {
                isString = true;
                quoteChar = text.charAt(start);
                start++;
            }

            if (start >= end) {
                context.throwError("Error", "Invalid arguments");
            }

            if (isString) {
                // skip quote characters preceded by a backslash
                int realEnd = text.indexOf(quoteChar, start);
                // A quote preceded by a backslash does not close the string. The backslash stays
                // in the argument until unescape handles it.
                while (realEnd > 0 && text.charAt(realEnd-1) == '\\') {
                    realEnd = text.indexOf(quoteChar, realEnd+1);
                }
                if (realEnd > 0) {
                    addArgument(text.substring(start, realEnd));
                } else {
                    context.throwError("Error", "Unterminated string literal");
                }
                // After a quoted argument, start points just past the closing quote.
                start = realEnd;
                start++;
            } else {
                // no, go for comma
                int comma = text.indexOf(',', start);
                // An unquoted argument runs up to the next comma and is not trimmed, so "f(a ,b)"
                // passes "a ".
                if (comma > 0) {
                    // there is another comma (separating arguments)
                    addArgument(text.substring(start, comma));
                    start = comma;
                } else {
                    // The last unquoted argument ends just before ')'. "f()" therefore yields no
                    // arguments, and "f(a, b)" yields "a" and "b".
                    if (start < end - 1) {
                        addArgument(text.substring(start, end - 1));
                    }
                    return;
                }
            }

            // skip whitespace until comma or right parenthesis
            if (start >= end) {
                context.throwError("Error", "Missing ) after argument list");
            }
            char c = text.charAt(start);
            // Between an argument and the next ',' or ')', only blanks and tabs are accepted.
            while (c != ',' && c != ')') {
                if (c != ' ' && c != '\t') {
                    context.throwError("Error", "Missing ) after argument list");
                } else if (start >= end - 1) {
                    context.throwError("Error", "Missing ) after argument list");
                } else {
                    start++;
                    c = text.charAt(start);
                }
            }
            if (c == ')') {
                return;
            }
        }
    }

    /**
     * Calls the registered function and, in mode 0, schedules the next call.
     */
    public final void run() {
        context.callFunction(functionName, arguments);
        // Mode 0 reschedules after every call with the stored delay; any other mode runs once.
        if (mode == 0) {
            // repeating mode, so reschedule this DeferredCall.
            TaskScheduler.getInstance().reschedule(this, delay);
        }
    }
}
