/*
 * Wraps a script Date value around a single number, timeValue, which holds milliseconds since the
 * epoch or NaN for an invalid date. initialize fills it from the constructor arguments.
 * getProperty hands out callable wrappers for the supported method names, and callMethod
 * dispatches those names to getters, setters and formatters. Each getter, formatter and field
 * setter builds a fresh java.util.Calendar in the default zone or in UTC from timeValue, and each
 * field setter stores the calendar's new millisecond count back. A NaN timeValue makes the
 * calendar-field getters return NaN, the formatters return the invalid-date value, and the field
 * setters leave it NaN.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

public class DateObject extends AbstractScriptObject
{
	/**
	 * Indexed by Calendar.MONTH, which runs from 0 to 11, so index 0 is "Jan".
	 */
	private static final String monthNames[] = { "Jan", "Feb", "Mar", "Apr", 
		"May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	// indexed by Calendar.DAY_OF_WEEK, which starts at 1
	private static final String dayNames[] = { null, "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };

    /**
     * Environment passed to initialize; each Value this object returns is created against it.
     */
    private Environment env;
    /**
     * Milliseconds since the epoch, or NaN once the date is invalid. It is shared by all getters
     * and setters and is changed only through assign.
     */
    private Value timeValue;

    /**
     * Chooses the time by argument count. No arguments gives the current time. One argument is
     * used as milliseconds when it converts to a number and is otherwise handed to Date.parse. Two
     * or more are read by makeTime in the default zone as year, month, day, hours, minutes,
     * seconds and milliseconds.
     */
    public final void initialize(final Environment environment, final Vector args) {
        env = environment;
        timeValue = new Value(environment);
        final Value dateConstructor = environment.getGlobal("Date");
        if (args == null || args.size() == 0) {
            timeValue.assign(System.currentTimeMillis());
            return;
        }
        if (args.size() == 1) {
            final Value value = (Value)args.elementAt(0);
            if (!value.toNumberValue().isNaN()) {
                timeValue.assign(value.toNumberValue());
                return;
            }
            // not a number, so let Date.parse read it
            timeValue.assign(dateConstructor.toObject().get("parse").call(args).toNumberValue());
            return;
        }
        else {
            // Example: the arguments (y, 0) give midnight on the first day of month 0 of year y in
            // the local zone, because makeTime resets the day and the time before applying the
            // arguments.
            timeValue.assign(makeTime(null, args));
        }
    }
	
	/**
	 * Returns a MethodCallbackFunction bound to this object and the given name for the same names
	 * callMethod handles. Any other name gets null.
	 */
	public final Value getProperty(String name)
	{
		if (!name.equals("getDate") &&
				!name.equals("getDay") &&
				!name.equals("getFullYear") &&
				!name.equals("getHours") &&
				!name.equals("getMilliseconds") &&
				!name.equals("getMinutes") &&
				!name.equals("getMonth") &&
				!name.equals("getSeconds") &&
				!name.equals("getTimezoneOffset") &&
				!name.equals("getUTCDate") &&
				!name.equals("getUTCDay") &&
				!name.equals("getUTCFullYear") &&
				!name.equals("getUTCHours") &&
				!name.equals("getUTCMilliseconds") &&
				!name.equals("getUTCMinutes") &&
				!name.equals("getUTCMonth") &&
				!name.equals("getUTCSeconds") &&
				!name.equals("toString") &&
				!name.equals("getTime") &&
				!name.equals("setDate") &&
				!name.equals("setFullYear") &&
				!name.equals("setHours") &&
				!name.equals("setMilliseconds") &&
				!name.equals("setMinutes") &&
				!name.equals("setMonth") &&
				!name.equals("setTime") &&
				!name.equals("setSeconds") &&
				!name.equals("setUTCDate") &&
				!name.equals("setUTCFullYear") &&
				!name.equals("setUTCHours") &&
				!name.equals("setUTCMilliseconds") &&
				!name.equals("setUTCMinutes") &&
				!name.equals("setUTCMonth") &&
				!name.equals("setUTCSeconds") &&
				!name.equals("toUTCString") && 
				!name.equals("toLocaleString") &&
				!name.equals("toLocaleDateString") &&
				!name.equals("toLocaleTimeString") &&
				!name.equals("valueOf"))
			return null;
		return new Value(env, new MethodCallbackFunction(env, this, name));
	}
	
    /**
     * Dispatches on the exact name. Getters and formatters return a new Value. Setters change
     * timeValue and then fall through to the final return of null, as an unknown name does.
     */
    public final Value callMethod(final String name, final Vector args) {
        if (name.equals("getDate")) {
            return this.getField(false, Calendar.DAY_OF_MONTH);
        }
        if (name.equals("getDay")) {
            return this.getField(false, Calendar.DAY_OF_WEEK);
        }
        if (name.equals("getFullYear")) {
            return this.getField(false, Calendar.YEAR);
        }
        if (name.equals("getHours")) {
            return this.getField(false, Calendar.HOUR_OF_DAY);
        }
        if (name.equals("getMilliseconds")) {
            return this.getField(false, Calendar.MILLISECOND);
        }
        if (name.equals("getMinutes")) {
            return this.getField(false, Calendar.MINUTE);
        }
        if (name.equals("getMonth")) {
            return this.getField(false, Calendar.MONTH);
        }
        if (name.equals("getSeconds")) {
            return this.getField(false, Calendar.SECOND);
        }
        if (name.equals("getUTCDate")) {
            return this.getField(true, Calendar.DAY_OF_MONTH);
        }
        if (name.equals("getUTCDay")) {
            return this.getField(true, Calendar.DAY_OF_WEEK);
        }
        if (name.equals("getUTCFullYear")) {
            return this.getField(true, Calendar.YEAR);
        }
        if (name.equals("getUTCHours")) {
            return this.getField(true, Calendar.HOUR_OF_DAY);
        }
        if (name.equals("getUTCMilliseconds")) {
            return this.getField(true, Calendar.MILLISECOND);
        }
        if (name.equals("getUTCMinutes")) {
            return this.getField(true, Calendar.MINUTE);
        }
        if (name.equals("getUTCMonth")) {
            return this.getField(true, Calendar.MONTH);
        }
        if (name.equals("getUTCSeconds")) {
            return this.getField(true, Calendar.SECOND);
        }
        // Both names return the raw millisecond count, NaN included.
        if (name.equals("getTime") || name.equals("valueOf")) {
            return new Value(env, timeValue);
        }
        if (name.equals("setDate")) {
            this.setDateArgs(false, args, 0);
        }
        else if (name.equals("setFullYear")) {
            this.setFullYearArgs(false, args, 0);
        }
        else if (name.equals("setHours")) {
            this.setHoursArgs(false, args, 0);
        }
        else if (name.equals("setMilliseconds")) {
            this.setMillisecondsArgs(false, args, 0);
        }
        else if (name.equals("setMinutes")) {
            this.setMinutesArgs(false, args, 0);
        }
        else if (name.equals("setMonth")) {
            this.setMonthArgs(false, args, 0);
        }
        else if (name.equals("setTime")) {
            // setTime needs one argument and stores its numeric conversion as is. A NaN argument
            // makes the date invalid, and a numeric one replaces an earlier NaN.
            if (args == null || args.size() < 1) {
                env.throwError("Error", "Argument not optional");
            }
            timeValue.assign(((Value)args.elementAt(0)).toNumberValue());
        }
        else if (name.equals("setSeconds")) {
            this.setSecondsArgs(false, args, 0);
        }
        else if (name.equals("getTimezoneOffset")) {
            // Passes era 1 (GregorianCalendar.AD) with the local year, month, day and day of week,
            // plus the time of day rebuilt in milliseconds. For example, 01:30:00.000 gives
            // (1*60+30)*60*1000 = 5400000. The offset is negated and divided by 60000, so a zone
            // two hours ahead of UTC (7200000 ms) returns -120.
            final Calendar local = Calendar.getInstance();
            local.setTime(new Date(timeValue.numberValue()));
            // minutes from local time to UTC, daylight saving included
            return new Value(env, -local.getTimeZone().getOffset(1, local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH), local.get(Calendar.DAY_OF_WEEK),
                    ((local.get(Calendar.HOUR_OF_DAY) * 60 + local.get(Calendar.MINUTE)) * 60 + local.get(Calendar.SECOND)) * 1000 + local.get(Calendar.MILLISECOND)) / 60000);
        }
        else if (name.equals("setUTCDate")) {
            this.setDateArgs(true, args, 0);
        }
        else if (name.equals("setUTCFullYear")) {
            this.setFullYearArgs(true, args, 0);
        }
        else if (name.equals("setUTCHours")) {
            this.setHoursArgs(true, args, 0);
        }
        else if (name.equals("setUTCMilliseconds")) {
            this.setMillisecondsArgs(true, args, 0);
        }
        else if (name.equals("setUTCMinutes")) {
            this.setMinutesArgs(true, args, 0);
        }
        else if (name.equals("setUTCMonth")) {
            this.setMonthArgs(true, args, 0);
        }
        else if (name.equals("setUTCSeconds")) {
            this.setSecondsArgs(true, args, 0);
        }
        else if (name.equals("toString")) {
            // Uses Date.toString, so the text follows the JVM default time zone and that method's
            // fixed format.
            return new Value(this.env, this.timeValue.isNaN() ? this.env.invalidDateValue.stringValue() : new Date(timeValue.numberValue()).toString());
        }
        else {
            if (name.equals("toUTCString")) {
                if (timeValue.isNaN()) {
                    return new Value(env, env.invalidDateValue);
                }
                // Builds the text by hand from a UTC calendar: day name, two-digit day of month,
                // month name, four-digit year, then hh:mm:ss and "UTC". For example, day 5 prints
                // as 05 and hour 9 as 09.
                final Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                instance.setTime(new Date(timeValue.numberValue()));
                return new Value(env, dayNames[instance.get(Calendar.DAY_OF_WEEK)] + " " +
                        padLeft(String.valueOf(instance.get(Calendar.DAY_OF_MONTH)), 2, '0') + " " + monthNames[instance.get(Calendar.MONTH)] + " " + padLeft(String.valueOf(instance.get(Calendar.YEAR)), 4, '0') + " " + padLeft(String.valueOf(instance.get(Calendar.HOUR_OF_DAY)), 2, '0') + ":" + padLeft(String.valueOf(instance.get(Calendar.MINUTE)), 2, '0') + ":" + padLeft(String.valueOf(instance.get(Calendar.SECOND)), 2, '0') + " UTC");
            }
            if (name.equals("toLocaleString")) {
                if (timeValue.isNaN()) {
                    return new Value(env, env.invalidDateValue);
                }
                // Joins the two local parts with one space, giving MM/DD/YY hh:mm:ss.
                return new Value(env, formatLocalDate() + " " + formatLocalTime());
            }
            else if (name.equals("toLocaleDateString")) {
                if (timeValue.isNaN()) {
                    return new Value(env, env.invalidDateValue);
                }
                return new Value(env, formatLocalDate());
            }
            else {
                if (name.equals("toLocaleTimeString")) {
                    if (timeValue.isNaN()) {
                        return new Value(env, env.invalidDateValue);
                    }
                    return new Value(env, formatLocalTime());
                }
            }
        }
        return null;
    }
	
	/**
	 * Formats in the default zone as MM/DD/YY. Calendar.MONTH is 0-based, so 1 is added and index
	 * 0 prints as 01. The year is taken modulo 100, so a remainder of 7 is padded to 07.
	 */
	private String formatLocalDate()
	{
		final Calendar instance;
		(instance = Calendar.getInstance()).setTime(new Date(timeValue.numberValue()));
		return padLeft(String.valueOf(instance.get(Calendar.MONTH) + 1), 2, '0') + "/" + padLeft(String.valueOf(instance.get(Calendar.DAY_OF_MONTH)), 2, '0') + "/" + padLeft(String.valueOf(instance.get(Calendar.YEAR) % 100), 2, '0');
	}
	
	/**
	 * 24-hour hh:mm:ss in the default zone, each part padded to two digits, with no milliseconds.
	 */
	private String formatLocalTime() {
        final Calendar instance = Calendar.getInstance();
        instance.setTime(new Date(timeValue.numberValue()));
        return padLeft(String.valueOf(instance.get(Calendar.HOUR_OF_DAY)), 2, '0') + ":" + padLeft(String.valueOf(instance.get(Calendar.MINUTE)), 2, '0') + ":" + padLeft(String.valueOf(instance.get(Calendar.SECOND)), 2, '0');
	}
	
	/**
	 * Prepends padChar until value reaches length. For example, ("5", 2, '0') gives "05", while
	 * "123" is already long enough and comes back unchanged.
	 */
	private static String padLeft(String value, final int length, final char padChar)
	{
		for (int i = value.length(); i < length; i++)
			value = padChar + value;
		return value;
	}


    /**
     * Builds a millisecond count from positional arguments in the named zone, or in the default
     * zone when id is null. The calendar starts at the current time, so null args return now.
     * Otherwise the day, time and milliseconds are reset first, and year and month keep their
     * current values unless given. Each number is cast to int, and the default lenient calendar
     * rolls overflowing fields over, so month 12 becomes month 0 of the next year.
     */
    public static long makeTime( final String id, final Vector args )
    {
        final Calendar instance = Calendar.getInstance((id != null) ? TimeZone.getTimeZone(id) : TimeZone.getDefault());
        if (args != null) {
            // fields not given are the first day of the month at midnight
            instance.set(Calendar.DAY_OF_MONTH, 1);
            instance.set(Calendar.HOUR_OF_DAY, 0);
            instance.set(Calendar.MINUTE, 0);
            instance.set(Calendar.SECOND, 0);
            instance.set(Calendar.MILLISECOND, 0);
            if (args.size() > 0) {
                instance.set(Calendar.YEAR, (int)((Value)args.elementAt(0)).toNumberValue().numberValue());
            }
            if (args.size() > 1) {
                instance.set(Calendar.MONTH, (int)((Value)args.elementAt(1)).toNumberValue().numberValue());
            }
            if (args.size() > 2) {
                instance.set(Calendar.DAY_OF_MONTH, (int)((Value)args.elementAt(2)).toNumberValue().numberValue());
            }
            if (args.size() > 3) {
                instance.set(Calendar.HOUR_OF_DAY, (int)((Value)args.elementAt(3)).toNumberValue().numberValue());
            }
            if (args.size() > 4) {
                instance.set(Calendar.MINUTE, (int)((Value)args.elementAt(4)).toNumberValue().numberValue());
            }
            if (args.size() > 5) {
                instance.set(Calendar.SECOND, (int)((Value)args.elementAt(5)).toNumberValue().numberValue());
            }
            if (args.size() > 6) {
                instance.set(Calendar.MILLISECOND, (int)((Value)args.elementAt(6)).toNumberValue().numberValue());
            }
        }
        return instance.getTime().getTime();
    }
	
    /**
     * Reads one field of timeValue in UTC or in the default zone, or returns NaN for an invalid
     * date. The month keeps Calendar's 0-based numbering, so getMonth gives 0 for January.
     */
    private Value getField( final boolean utc, final int field )
    {
        if (timeValue.isNaN()) {
            return new Value(env, env.nanValue);
        }
        final Calendar instance;
        if (utc) {
            instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        }
        else {
            instance = Calendar.getInstance();
        }
        instance.setTime(new Date(timeValue.numberValue()));
        // script days of the week count from 0 (Sunday), Calendar's from 1
        return new Value(env, field == Calendar.DAY_OF_WEEK ? instance.get(field) - 1 : instance.get(field));
    }
	
    // Sets one calendar field from the argument at index; true if more arguments follow.
    private boolean setField(final boolean utc, final int field, final Vector args, final int index) {
        // At least one argument is required whatever index is asked for, and the error is raised
        // through the environment.
        if (args == null || args.size() < 1) {
            env.throwError("Error", "Argument not optional");
        }
        // An invalid date stays invalid: no argument is read, and returning false stops the setter
        // chain.
        if (timeValue.isNaN()) {
            return false;
        }
        final Value number = ((Value)args.elementAt(index)).toNumberValue();
        // A non-numeric argument invalidates the date. The return value still reports whether
        // later arguments exist, but the next setField in the chain then returns false at the NaN
        // check.
        if (!number.isNaN()) {
            Calendar calendar;
            if (utc) {
                calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            }
            else {
                calendar = Calendar.getInstance();
            }
            // Starting from the current timeValue keeps every other field. The lenient calendar
            // normalises overflow, so setting MINUTE to 90 gives minute 30 of the next hour.
            calendar.setTime(new Date(timeValue.numberValue()));
            calendar.set(field, (int)number.numberValue());
            this.timeValue.assign(calendar.getTime().getTime());
        }
        else {
            this.timeValue.assign(this.env.nanValue);
        }
        // Example: setHours with (10, 30) has two arguments. Index 0 returns 1 < 2, true, so
        // minutes are set from index 1. That step returns 2 < 2, false, so seconds are not
        // touched.
        return index + 1 < args.size();
    }
	
	/**
	 * Sets the year, then the month and day as far as the arguments go. Each step makes its own
	 * calendar round trip through timeValue.
	 */
	private void setFullYearArgs(final boolean utc, final Vector args, final int index)
	{
		if (setField(utc, Calendar.YEAR, args, 0))
			setMonthArgs(utc, args, 1);
	}
	
	private void setMonthArgs(final boolean utc, final Vector args, final int index)
	{
		if (setField(utc, Calendar.MONTH, args, index))
			setDateArgs(utc, args, index + 1);
	}
	
	private void setDateArgs(final boolean utc, final Vector args, final int index)
	{
		setField(utc, Calendar.DAY_OF_MONTH, args, index);
	}
	
	/**
	 * Sets hours, then minutes, seconds and milliseconds in turn. The chain stops at the first
	 * step that reports no further argument or finds an invalid date.
	 */
	private void setHoursArgs(final boolean utc, final Vector args, final int index)
	{
		if (setField(utc, Calendar.HOUR_OF_DAY, args, 0))
			setMinutesArgs(utc, args, 1);
	}
	
	private void setMinutesArgs(final boolean utc, final Vector args, final int index)
	{
		if (setField(utc, Calendar.MINUTE, args, index))
			setSecondsArgs(utc, args, index + 1);
	}
	
	private void setSecondsArgs(final boolean utc, final Vector args, final int index)
	{
		if (setField(utc, Calendar.SECOND, args, index))
			setMillisecondsArgs(utc, args, index + 1);
	}
	
	private void setMillisecondsArgs(final boolean utc, final Vector args, final int index)
	{
		setField(utc, Calendar.MILLISECOND, args, index);
	}
}
