package com.lorvarix.common.tools;

import com.lorvarix.tools.Converter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;

/**
 * This class contains a "first period" (with start date and end date) and a certain type of recurrence
 * and occurrence(s) management. It is also possible to manage exceptions to the rule.
 *
 */
public class RecurrentPeriod extends Period {

    //Repeat type
    /**
     * Repeat the period x times
     */
    public static final byte REPEAT_X_TIMES = 0;
    /**
     * Repeat the period until x date
     */
    public static final byte REPEAT_UNTIL_DATE = 1;
    /**
     * Repeat the period for ever
     */
    public static final byte REPEAT_FOR_EVER = 2;
    //Recurrent type
    /**
     * Daily
     */
    public static final byte RECURRENT_DAY = 0;
    /**
     * Weekly
     */
    public static final byte RECURRENT_WEEK = 1;
    /**
     * Monthly
     */
    public static final byte RECURRENT_MONTH = 2;
    /**
     * Yearly
     */
    public static final byte RECURRENT_YEAR = 3;
    //Monthly type
    /**
     * The first day (if "Day" specified)
     */
    public static final byte MONTHLY_FIRST = 0;
    /**
     * The second day (if "Day" specified)
     */
    public static final byte MONTHLY_SECOND = 1;
    /**
     * The third day (if "Day" specified)
     */
    public static final byte MONTHLY_THIRD = 2;
    /**
     * The fourth day (if "Day" specified)
     */
    public static final byte MONTHLY_FOURTH = 3;
    /**
     * The last day (if "Day" specified)
     */
    public static final byte MONTHLY_LAST = 4;
    /**
     * Specific day
     */
    public static final byte MONTHLY_DAY = 5;

    //Monthly type - day of week
    /**
     * any day (if "Day" specified and not First, Second, Third, Fourth, Last)
     */
    public static final int MONTHLY_DAY_ANYDAY = 0;
    /**
     * Monday (if "Day" specified and not First, Second, Third, Fourth, Last)
     */
    public static final int MONTHLY_DAY_MONDAY = Calendar.MONDAY;
    /**
     * Tuesday (if "Day" specified and not First, Second, Third, Fourth, Last)
     */
    public static final int MONTHLY_DAY_TUESDAY = Calendar.TUESDAY;
    /**
     * Wednesday (if "Day" specified and not First, Second, Third, Fourth, Last)
     */
    public static final int MONTHLY_DAY_WEDNESDAY = Calendar.WEDNESDAY;
    /**
     * Thursday (if "Day" specified and not First, Second, Third, Fourth, Last)
     */
    public static final int MONTHLY_DAY_THURSDAY = Calendar.THURSDAY;
    /**
     * Friday (if "Day" specified and not First, Second, Third, Fourth, Last)
     */
    public static final int MONTHLY_DAY_FRIDAY = Calendar.FRIDAY;
    /**
     * Saturday (if "Day" specified and not First, Second, Third, Fourth, Last)
     */
    public static final int MONTHLY_DAY_SATURDAY = Calendar.SATURDAY;
    /**
     * Sunday (if "Day" specified and not First, Second, Third, Fourth, Last)
     */
    public static final int MONTHLY_DAY_SUNDAY = Calendar.SUNDAY;
    /**
     * The creation timezone
     */
    private TimeZone creationTz = TimeZone.getDefault();
    /**
     * Is it a recurrent period or not
     */
    private boolean isRecurrent = false;
    /**
     * All exceptions to the rule
     */
    private Hashtable<Period, Period> exceptions = new Hashtable<Period, Period>();

    //Recurrent data
    /**
     * Sets the interval between recurrent events in specific time increment. For example:<br>
     * - lapTime = 2 and recurrentType = RECURRENT_DAY: event repeated every 2 days.<br>
     * - lapTime = 2 and recurrentType = RECURRENT_WEEK: event repeated every 2 weeks<br>
     * - etc...
     */
    private int lapTime = 1;
    /**
     * The recurrent type
     */
    private byte recurrentType = 0;

    //Weekly data
    /**
     * Is Monday ?
     */
    private boolean weekMonday = false;
    /**
     * Is Tuesday ?
     */
    private boolean weekTuesday = false;
    /**
     * Is Wednesday ?
     */
    private boolean weekWednesday = false;
    /**
     * Is Thursday ?
     */
    private boolean weekThursday = false;
    /**
     * Is Friday ?
     */
    private boolean weekFriday = false;
    /**
     * Is Saturday ?
     */
    private boolean weekSaturday = false;
    /**
     * Is Sunday ?
     */
    private boolean weekSunday = false;

    //Monthly part.
    /**
     * The type of monthly repetition
     */
    private byte monthlyType = MONTHLY_DAY;
    /**
     * If a specific day (see MONTHLY_DAY) is specified, one gives the position day in the month.
     */
    private int monthlyDay = 1;
    /**
     * This parameter is an occurrence day indicator. You could set monthyDayType to :<br>
     * - Calendar.MONDAY to have each second monday for example.<br>
     * - MONTHLY_DAY_ANYDAY to have each second day for example.<br>
     * To use this variable, monthlyType has to be different from MONTHLY_DAY.
     */
    private int monthlyDayType = MONTHLY_DAY_ANYDAY;

    //Repeat section
    /**
     * Defines if the period must be repeated or not
     */
    private byte repeatedType = REPEAT_X_TIMES;
    /**
     * Defines the number of occurrence(s).
     */
    private int repeatedTimes = 1;
    /**
     * Defines a date for the recurrent event to stop
     */
    private Date repeatUntil = new Date();
//**************************end of variables**************************

    /**
     * Creates a new recurrent period with a creationTz initialized to the default timezone.
     */
    public RecurrentPeriod() {
        // creationTz is captured at construction, so the default zone in effect then governs all
        // later weekly and monthly calculations.
        super();
        //IMPORTANT: Store the user/creation timezone
        this.creationTz = TimeZone.getDefault();
    }

    /**
     * Normally used to import data from database.<br>
     * Needs a specific export format to import data from DB.
     *
     * @param exportedRP
     */
    public RecurrentPeriod(String exportedRP) throws NullPointerException {
        if (exportedRP == null) {
            throw new NullPointerException();
        }
        //Parse the filtered input
        String[] elements = exportedRP.split(";");
        String[] tmp = null;

        // export writes 18 fields each ending with ";". String.split drops trailing empty strings,
        // so a period without exceptions gives 18 elements, and 19 when exceptions are present.
        if ((elements.length < 18) || (elements.length > 19)) {
            throw new NullPointerException(); //Use of NullPointer for all errors during pre-creation.
        }
        try {
            //Period
            tmp = elements[0].split("\\+");
            if (tmp.length != 2) {
                throw new NullPointerException();  //Use of NullPointer for all errors during pre-creation.
            }
            this.setBegin(new Date(Long.parseLong(tmp[0])));
            this.setDuration(Long.parseLong(tmp[1]));
            //Creation TZ
            this.creationTz = TimeZone.getTimeZone(elements[1]);
            //Is Recurrent
            this.isRecurrent = Converter.string2boolean(elements[2]);
            //Lap time
            lapTime = Integer.parseInt(elements[3]);
            //Recurrent type
            recurrentType = Byte.parseByte(elements[4]);
            //Week config
            this.weekMonday = Converter.string2boolean(elements[5]);
            this.weekTuesday = Converter.string2boolean(elements[6]);
            this.weekWednesday = Converter.string2boolean(elements[7]);
            this.weekThursday = Converter.string2boolean(elements[8]);
            this.weekFriday = Converter.string2boolean(elements[9]);
            this.weekSaturday = Converter.string2boolean(elements[10]);
            this.weekSunday = Converter.string2boolean(elements[11]);
            //Monthly config
            this.monthlyType = Byte.parseByte(elements[12]);
            this.monthlyDay = Integer.parseInt(elements[13]);
            this.monthlyDayType = Integer.parseInt(elements[14]);
            //Occurrence config
            this.repeatedType = Byte.parseByte(elements[15]);
            this.repeatedTimes = Integer.parseInt(elements[16]);
            // repeatUntil is stored already normalized by setRepeatUntil, so assigning it directly
            // avoids adding a second day on each round trip.
            this.repeatUntil = new Date(Long.parseLong(elements[17]));

            if (elements.length == 19) {
                //Exceptions
                Period p = null;

                tmp = elements[18].split("-");
                for (int i = 0; i < tmp.length; i++) {
                    // Each exception must read back as begin+duration in ms. Exceptions are
                    // separated by "-", matching what export writes with Period.toString.
                    p = new Period(new Date(Long.parseLong(tmp[i].split("\\+")[0])), Long.parseLong(tmp[i].split("\\+")[1]));
                    this.addException(p);
                }
                p = null;
            }
        } catch (Exception e) {
            System.out.println(e);
            // Any parse or format failure, including a bad number or a short exception entry,
            // surfaces as NullPointerException.
            throw new NullPointerException();  //Use of NullPointer for all errors during pre-creation.
        }

        tmp = null;
        elements = null;
    }

    /**
     * Gets the initial timezone at the creation of the period/recurrent period
     *
     * @return the creationTz
     */
    public TimeZone getCreationTz() {
        return creationTz;
    }

    /**
     * Sets the creation user's timezone
     *
     * @param creationTz the creationTz to set
     */
    public void setCreationTz(TimeZone creationTz) {
        this.creationTz = creationTz;
    }

    /**
     * Is the period contains a recurrent event or not.
     *
     * @return the isRecurrent
     */
    public boolean isRecurrent() {
        return isRecurrent;
    }

    /**
     * Sets if the period is recurrent: if set to false then the first period is interpreted as a
     * normal period. In this case the "lap time", "monthly config", "repeat config" and "exceptions"
     * are absolutely useless and no taken into consideration.
     *
     * @param isRecurrent the isRecurrent to set
     */
    public void setRecurrent(boolean isRecurrent) {
        this.isRecurrent = isRecurrent;
    }

    /**
     * Adds an exception to the period/recurrent period. An exception is actually an absolute period
     * contained in the recurrent period which will not be taken into account in the recurrent pattern
     *
     * @param p The period to exclude from the main recurrent period.
     */
    public void addException(Period p) {
        if (p != null) {
            // The Period is both key and value. Duplicates collapse only as far as Period's equals
            // and hashCode treat them as equal.
            this.exceptions.put(p, p);
        }
    }

    /**
     * Removes a
     * exception to the period/recurrent period
     *
     * @param p The period to exclude from the main recurrent period.
     */
    public void removeException(Period p) {
        if (p != null) {
            this.exceptions.remove(p);
        }
    }

    /**
     * Returns all exceptions contained in the general period
     *
     * @return The list of all exceptions
     */
    public Enumeration<Period> getExceptions() {
        return this.exceptions.keys();
    }

    /**
     * Sets the interval between recurrent events in specific time increment. For example:<br>
     * - lapTime = 2 and recurrentType = RECURRENT_DAY: event repeated every 2 days.<br>
     * - lapTime = 2 and recurrentType = RECURRENT_WEEK: event repeated every 2 weeks.<br>
     * - etc...
     *
     * @param lapTime The new lap time
     */
    public void setLapTime(int lapTime) {
        // lapTime multiplies the occurrence index. 0 would repeat the same date forever, so
        // non-positive values become 1.
        if (lapTime <= 0) {
            this.lapTime = 1;
        } else {
            this.lapTime = lapTime;
        }
    }

    /**
     * Sets the maximum number of recurrent event (only if RepeatedType = REPEAT_X_TIMES)
     *
     * @param repeatedTimes The number of time the event shall repeated itself.
     */
    public void setRepeatedTimes(int repeatedTimes) {
        // At least one occurrence is always kept, the first period itself.
        if (repeatedTimes < 1) {
            this.repeatedTimes = 1;
        } else {
            this.repeatedTimes = repeatedTimes;
        }
    }

    /**
     * Sets how the period has to be repeated : infinitely, until a date or a specific number of
     * time.
     *
     * @param repeatedType repeat the period x times by default or until date or for ever.
     */
    public void setRepeatedType(byte repeatedType) {
        this.repeatedType = repeatedType;
    }

    /**
     * Sets the date (realtime) to stop repeating the recurrent event.
     *
     * @param repeatUntil The date until when the event has to be repeated.
     */
    public void setRepeatUntil(Date repeatUntil) {
        if (repeatUntil != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 00:00:00 z");
            sdf.setTimeZone(this.creationTz);
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTimeZone(this.creationTz);
            gc.setTime(repeatUntil);
            //Added +1 day to be sure recurrent event will be done the same day
            gc.add(Calendar.DATE, 1);
            try {
                // The format/parse round trip truncates to 00:00 in creationTz after adding a day.
                // A value at 15:30 on day D becomes 00:00 on day D+1. Since contains stops at
                // begins >= repeatUntil, periods beginning on day D are still kept.
                this.repeatUntil = sdf.parse(sdf.format(gc.getTime()));
            } catch (ParseException e) {
                this.repeatUntil = new Date();
            }
            gc = null;
            sdf = null;
        }
    }

    /**
     * Sets a specific day of the month (to match with MONTHLY_DAY flag in monthlyType).
     *
     * @param monthlyDay the day of the month
     */
    public void setMonthlyDay(int monthlyDay) {
        // Only the range 1..31 is checked here. Days past the end of a given month give no period
        // in that month.
        if ((monthlyDay < 1) || (monthlyDay > 31)) {
            this.monthlyDay = 1;
        } else {
            this.monthlyDay = monthlyDay;
        }
    }

    /**
     * Sets the type of day to use to compute monthly date. Example:<br>
     * In proximity week, the recurrent event will occur on the first monday of each month If you want
     * each second tuesday, each last wednesday, etc... monthlyDayType = Calendar.TUESDAY,
     * monthlyDayType = Calendar.WEDNESDAY, etc...
     *
     * @param monthlyDayType The type of day to consider to determine the occurrence date
     */
    public void setMonthlyDayType(int monthlyDayType) {
        this.monthlyDayType = monthlyDayType;
    }

    /**
     * Sets the type of monthly repetition policy. Is it the first, second, third, last, etc... of
     * each months ?
     *
     * @param monthlyType The type of monthly repetition policy.
     */
    public void setMonthlyType(byte monthlyType) {
        this.monthlyType = monthlyType;
    }

    /**
     * Defines what kind of recurrent period is defined: Day, Week.
     *
     * @param recurrentType The reccurreny type. Please see RECCURENT_TYPE flags for this.
     */
    public void setRecurrentType(byte recurrentType) {
        this.recurrentType = recurrentType;
    }

    /**
     * Sets a specific week day for a weely recurrent event.
     *
     * @param field The day of the week. Please see Calendar.****day for this.
     * @param value The value true or false.
     */
    public void setWeekDays(int field, boolean value) {
        switch (field) {
            case Calendar.MONDAY:
                this.weekMonday = value;
                break;
            case Calendar.TUESDAY:
                this.weekTuesday = value;
                break;
            case Calendar.WEDNESDAY:
                this.weekWednesday = value;
                break;
            case Calendar.THURSDAY:
                this.weekThursday = value;
                break;
            case Calendar.FRIDAY:
                this.weekFriday = value;
                break;
            case Calendar.SATURDAY:
                this.weekSaturday = value;
                break;
            case Calendar.SUNDAY:
                this.weekSunday = value;
                break;
        }
    }

    /**
     * Gets the value of a specific day of the week
     *
     * @param field The day of the week. Please see Calendar.****day for this.
     * @return The value requested
     */
    public boolean getWeekDays(int field) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(this.getBegin());
        // Changing the zone after setTime keeps the instant and recomputes the fields in
        // creationTz.
        gc.setTimeZone(this.creationTz);

        // The weekday of begin in creationTz always reports true, whatever its flag, so a weekly
        // period always recurs on its starting day.
        if (gc.get(Calendar.DAY_OF_WEEK) == field) {
            return true;
        }
        gc = null;
        switch (field) {
            case Calendar.MONDAY:
                return this.weekMonday;

            case Calendar.TUESDAY:
                return this.weekTuesday;

            case Calendar.WEDNESDAY:
                return this.weekWednesday;

            case Calendar.THURSDAY:
                return this.weekThursday;

            case Calendar.FRIDAY:
                return this.weekFriday;

            case Calendar.SATURDAY:
                return this.weekSaturday;

            case Calendar.SUNDAY:
                return this.weekSunday;

            default:
                return false;
        }
    }

    /**
     * Gets all the day of the weeks for a weekly recurrent event.
     *
     * @return The week at true or false.
     */
    public Hashtable<Integer, Boolean> getWeekDays() {
        Hashtable<Integer, Boolean> h = new Hashtable<Integer, Boolean>();
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(this.getBegin());
        gc.setTimeZone(this.creationTz);
        // The starting weekday is always present, matching getWeekDays(int). The other days appear
        // only when their flag is set, never with false.
        h.put(new Integer(gc.get(Calendar.DAY_OF_WEEK)), new Boolean(true));
        gc = null;

        if (this.weekMonday) {
            h.put(new Integer(Calendar.MONDAY), new Boolean(true));
        }
        if (this.weekTuesday) {
            h.put(new Integer(Calendar.TUESDAY), new Boolean(true));
        }
        if (this.weekWednesday) {
            h.put(new Integer(Calendar.WEDNESDAY), new Boolean(true));
        }
        if (this.weekThursday) {
            h.put(new Integer(Calendar.THURSDAY), new Boolean(true));
        }
        if (this.weekFriday) {
            h.put(new Integer(Calendar.FRIDAY), new Boolean(true));
        }
        if (this.weekSaturday) {
            h.put(new Integer(Calendar.SATURDAY), new Boolean(true));
        }
        if (this.weekSunday) {
            h.put(new Integer(Calendar.SUNDAY), new Boolean(true));
        }
        return h;
    }

    /**
     * Is the date contains in the recurrent period ?
     *
     * @param d The date to test.
     * @return true/false.
     */
    @Override
    public boolean contains(Date d) {
        // A date is tested as a zero-length period starting at d.
        return this.contains(new Period(d, 0L));
    }

    /**
     * Is the period is included in the recurrent period ?
     *
     * @param p The period to test.
     * @return true/false.
     */
    @Override
    public boolean contains(Period p) {
        boolean process = true;
        Period pRet = null;
        Vector<Period> v = null;
        int occurrence = 0;

        while (process) {
            //During tests, checks if all repeated times (or maxOccurrence for regular period) have been done. If yes stop now.
            if ((occurrence >= 0) && (this.isRecurrent)) {
                // occurrence counts generated groups, not single periods. With weekly Mo/We/Fr,
                // repeatedTimes 2 covers two weeks, so up to six periods.
                if ((this.repeatedType == REPEAT_X_TIMES) && (occurrence >= this.repeatedTimes)) {
                    process = false;
                    continue;
                }
            }
            //A regular period has its first occurrence only.
            if ((occurrence > 0) && (!this.isRecurrent)) {
                process = false;
                continue;
            }
            //Obtain the Vector of the current occurrence. -> sorted periods
            v = this.getPeriods(occurrence++);

            //A month may hold no period (e.g. no 31st): the test stops all the same once the month begins after the tested period or the repetition end.
            if (v.isEmpty() && (this.recurrentType == RecurrentPeriod.RECURRENT_MONTH)) {
                GregorianCalendar gc = new GregorianCalendar(this.creationTz);
                gc.setTime(this.getBegin());
                gc.set(Calendar.DAY_OF_MONTH, 1);
                gc.add(Calendar.MONTH, (occurrence - 1) * this.lapTime);
                if ((p.getBegin().getTime() < gc.getTime().getTime())
                    || ((this.repeatedType == REPEAT_UNTIL_DATE) && (this.repeatUntil.getTime() <= gc.getTime().getTime()))) {
                    process = false;
                }
            }

            for (int j = 0; j < v.size(); j++) {
                //If process is still true test the next period otherwise break (stop the test).
                pRet = v.get(j);

                //If the tested period begins before the current period then stop test (assumption: the tested period will not be found after, no
                //need to continue since the vector is time sorted).
                if (p.getBegin().getTime() < pRet.getBegin().getTime()) {
                    process = false;
                    break;
                }

                //During tests, check if all repeated times until date for recurrent period have been done. If yes stop now. 
                if ((this.isRecurrent) && (this.repeatedType == REPEAT_UNTIL_DATE) && (this.repeatUntil.getTime() <= pRet.getBegin().getTime())) {
                    process = false;
                    break;
                }

                //Test if the "existing regular pRet" is contained in an exception or not.
                Enumeration<Period> k = null;
                Period ex = null;
                boolean excepted = false;
                if (this.exceptions != null) {
                    k = this.exceptions.keys();
                    ex = null;
                    while (k.hasMoreElements()) {
                        ex = k.nextElement();
                        if (ex != null) {
                            // A generated period is skipped only if some exception covers it
                            // entirely. Partly covered periods still count, and the search goes on
                            // to the next period.
                            if (ex.contains(pRet)) {
                                excepted = true;
                                break;
                            }
                        }
                    }
                }
                ex = null;
                k = null;

                //Test if the period is contained in pRet. If yes it means it's contained in the recurrent period too.
                if (process && !excepted) {
                    // p must fit inside a single generated period. Two adjacent occurrences do not
                    // together contain a p that spans both.
                    if (pRet.contains(p)) {
                        v = null;
                        pRet = null;
                        return true;
                    }
                }
            } //end for repRet
        } //end while

        v = null;
        pRet = null;
        return false;
    }

    //*************************************************************************
    // "Private" part.//*************************************************************************
    /**
     * Gets a set of period respecting the recurrent policy defined, and specific to an occurrence
     * date specified with the "occurrence" parameter
     *
     * @param occurrence The number of occurrence to compute -> compute period for occurrence #1, #2,
     * #3, etc...
     * @return A vector of all the periods for the an occurrence, or null for an unknown recurrent type.
     */
    private Vector<Period> getPeriods(int occurrence) {
        Vector<Period> v = null;

        switch (this.recurrentType) {
            case RecurrentPeriod.RECURRENT_DAY: {
                v = this.getPeriodsDay(occurrence);
                break;
            }
            case RecurrentPeriod.RECURRENT_WEEK: {
                // recurrentType must be one of the RECURRENT_* values, since getPeriods returns
                // null otherwise and the emptiness test above reads the result.
                v = this.getPeriodsWeek(occurrence);
                break;
            }
            case RecurrentPeriod.RECURRENT_MONTH: {
                v = this.getPeriodsMonth(occurrence);
                break;
            }
            case RecurrentPeriod.RECURRENT_YEAR: {
                v = this.getPeriodsYear(occurrence);
                break;
            }
        }

        return v;
    }

    /**
     * Gets a set of period respecting the recurrent policy defined, and specific to an occurrence
     * date specified with the "occurrence" parameter for each DAYS
     *
     * @param occurrence The number of occurrence to compute -> compute period for occurrence #1, #2,
     * #3, etc...
     * @return A vector of all the periods for the an occurrence.
     */
    private Vector<Period> getPeriodsDay(int occurrence) {
        Vector<Period> v = new Vector<Period>();

        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(this.getBegin());
        // This calendar uses the JVM default zone, not creationTz, so adding days keeps the
        // wall-clock time of the default zone.
        gc.add(Calendar.DATE, (occurrence * this.lapTime));
        v.add(new Period(gc.getTime(), this.getDuration()));
        gc = null;

        return v;
    }

    /**
     * Gets a set of period respecting the recurrent policy defined, and specific to an occurrence
     * date specified with the "occurrence" parameter for each WEEKS
     *
     * @param occurrence The number of occurrence to compute -> compute period for occurrence #1, #2,
     * #3, etc...
     * @return A vector of all the periods for the an occurrence. If no period could be created an
     * empty vector is returned.
     */
    private Vector<Period> getPeriodsWeek(int occurrence) {
        Vector<Period> v = new Vector<Period>();

        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeZone(this.creationTz);
        Enumeration<Integer> k = this.getWeekDays().keys();

        while (k.hasMoreElements()) {
            gc.setTime(this.getBegin());
            // Each selected weekday is placed in the week holding begin, using the week start of
            // the default locale, and then moved by whole weeks. Hashtable keys come in no fixed
            // order, hence the sort at the end.
            gc.set(Calendar.DAY_OF_WEEK, k.nextElement().intValue());
            gc.add(Calendar.WEEK_OF_YEAR, occurrence * this.lapTime);
            //If the period starts before the recurrent main Begin, do not add the period (no pretime).
            if (gc.getTime().getTime() >= this.getBegin().getTime()) {
                v.add(new Period(gc.getTime(), this.getDuration()));
            }
        }
        k = null;
        gc = null;

        return sort(v);
    }

    /**
     * Creates a new occurrence for each months.
     *
     * @param occurrence The number of occurrence to compute -> compute period for occurrence #1, #2,
     * #3, etc...
     * @return A vector of all the periods for the an occurrence. If no period could be created an
     * empty vector is returned.
     */
    private Vector<Period> getPeriodsMonth(int occurrence) {
        Vector<Period> v = new Vector<Period>();

        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeZone(this.creationTz);
        gc.setTime(this.getBegin());
        //Set the day to 1 to be sure not have a 31st january when computing second february
        gc.set(Calendar.DAY_OF_MONTH, 1);
        gc.add(Calendar.MONTH, occurrence * this.lapTime);
        int currentMonth = gc.get(Calendar.MONTH);

        //IMPORTANT: Create a first period for recurrent period.
        if (occurrence == 0) {
            // Occurrence 0 always holds the original first period, even when it doesn't match the
            // monthly rule, so begin itself is always an occurrence.
            v.add(new Period(this.getBegin(), this.getDuration()));
        }

        if (this.monthlyType == RecurrentPeriod.MONTHLY_DAY) {
            // The calendar is lenient, so a monthlyDay past the month's length rolls into the next
            // month. The currentMonth test below then drops it, and that month yields no extra
            // period (e.g. 31 in a 30-day month).
            gc.set(Calendar.DATE, this.monthlyDay);
        } else {
            int offset = 0;
            int addLength = Calendar.WEEK_OF_MONTH;
            // With ANYDAY, the count is in days from the 1st, so FIRST stays on the 1st and THIRD
            // lands on the 3rd.
            if (this.monthlyDayType == RecurrentPeriod.MONTHLY_DAY_ANYDAY) {
                //Counts days from the first day of the month instead of weeks
                addLength = Calendar.DAY_OF_MONTH;
            } else {
                gc.setFirstDayOfWeek(Calendar.SUNDAY);
                // DAY_OF_WEEK values rank Sunday lowest, and Sunday is made the first day of the
                // week here. A larger current weekday therefore means the target weekday of this
                // week falls before the 1st.
                if (gc.get(Calendar.DAY_OF_WEEK) > this.monthlyDayType) { //here it means e.g. monthlyDayType=TUESDAY and gc.get(Calendar.DAY_OF_WEEK)=Calendar.WEDNESDAY
                    offset = 1;
                }
                gc.set(Calendar.DAY_OF_WEEK, this.monthlyDayType);
            }

            switch (this.monthlyType) {
                case RecurrentPeriod.MONTHLY_FIRST: {
                    gc.add(addLength, 0 + offset);
                    break;
                }
                // For a weekday type, the weekday has just been set inside the Sunday-first week
                // holding the 1st of the month. That week may start in the previous month, so
                // offset adds one week. Example: the 1st is a Wednesday and the target is Tuesday.
                // The set lands on the Tuesday before the 1st, and offset 1 moves it to the 7th.
                // Adding WEEK_OF_MONTH moves whole weeks of 7 days, so SECOND adds 1 + offset
                // weeks.
                case RecurrentPeriod.MONTHLY_SECOND: {
                    gc.add(addLength, 1 + offset);
                    break;
                }
                case RecurrentPeriod.MONTHLY_THIRD: {
                    gc.add(addLength, 2 + offset);
                    break;
                }
                case RecurrentPeriod.MONTHLY_FOURTH: {
                    gc.add(addLength, 3 + offset);
                    break;
                }
                case RecurrentPeriod.MONTHLY_LAST: {
                    //In case of the fourth, fifth or last occurrence sometimes it overlap to another month
                    gc.add(addLength, gc.getActualMaximum(addLength) - 1);
                    //then the last one is a week before
                    if (currentMonth != gc.get(Calendar.MONTH)) {
                        gc.add(addLength, -1);
                    }
                    break;
                }
            }
        }

        //If the period starts before the recurrent main Begin then do not add the period (no pretime).
        if (((gc.getTime().getTime() >= this.getBegin().getTime()) && (currentMonth == gc.get(Calendar.MONTH)))) {
            v.add(new Period(gc.getTime(), this.getDuration()));
        }
        gc = null;

        return sort(v);
    }

    /**
     * Creates a new occurrence for each years.
     *
     * @param occurrence The nest occurrence to compute -> compute period for occurrence 1, 2, 3,
     * etc...
     * @return A vector of all the periods for the an occurrence.
     */
    private Vector<Period> getPeriodsYear(int occurrence) {
        Vector<Period> v = new Vector<Period>();

        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(this.getBegin());
        // Uses the default zone like the daily case. A begin on 29 February falls back to 28
        // February in non-leap years.
        gc.add(Calendar.YEAR, occurrence * this.lapTime);
        v.add(new Period(gc.getTime(), this.getDuration()));
        gc = null;

        return v;
    }

    private Comparator<Period> periodComparator = new Comparator<Period>() {
        public int compare(Period arg0, Period arg1) {
            // Periods are ordered by begin only. Equal begins compare as 0 whatever their
            // duration.
            if (arg0.getBegin().getTime() == arg1.getBegin().getTime()) {
                return 0;
            }

            if (arg0.getBegin().getTime() > arg1.getBegin().getTime()) {
                return 1;
            } else {
                return -1;
            }
        }
    };

    /**
     * Sort a Vector of periods.
     *
     * @param v The vector to sort.
     * @return The vector sorted.
     */
    private Vector<Period> sort(Vector<Period> v) {
        //First sort them by using (private) comparator
        Vector<Period> sortedV = new Vector<Period>();
        // The copy is made under the lock of v, and the vector passed in is left unsorted.
        synchronized (v) {
            for (int i = 0; i < v.size(); i++) {
                sortedV.add(v.get(i));
            }
        }
        Collections.sort(sortedV, this.periodComparator);
        return sortedV;
    }

    /**
     * Exports the recurrent period so it could be stored in database. Use the String constructor to
     * import it again and construct the recurrent period
     *
     * @return A string containing all recurrent period data exactly as stored in the structure. The
     * period is stored in ms.
     */
    public String export() {
        // Field order and the ";" separators must stay in step with the indexes read by the String
        // constructor.
        String result = "";

        //Period     | Sep 2+3600;
        result += this.getBegin().getTime() + "+" + this.getDuration() + ";";
        //Creation Tz| Tz;
        result += this.creationTz.getID() + ";";
        //isRecurrent| 0 or 1;
        result += (this.isRecurrent ? "1" : "0") + ";";
        //Lap        | 5;
        result += this.lapTime + ";";
        //RcType     | 0;
        result += this.recurrentType + ";";
        //Monday     | <1/0>;
        result += (this.weekMonday ? "1" : "0") + ";";
        //Tuesday    | <1/0>;
        result += (this.weekTuesday ? "1" : "0") + ";";
        //Wednesday  | <1/0>;
        result += (this.weekWednesday ? "1" : "0") + ";";
        //Thursday   | <1/0>;
        result += (this.weekThursday ? "1" : "0") + ";";
        //Friday     | <1/0>;
        result += (this.weekFriday ? "1" : "0") + ";";
        //Saturday   | <1/0>;
        result += (this.weekSaturday ? "1" : "0") + ";";
        //Sunday     | <1/0>;
        result += (this.weekSunday ? "1" : "0") + ";";
        //Monthly Type    | 3-1;
        result += this.monthlyType + ";";
        //Day of Month    | 2;
        result += this.monthlyDay + ";";
        //Monthly Day Type| 3-1;
        result += this.monthlyDayType + ";";
        //Repeated Type   | 0..;
        result += this.repeatedType + ";";
        //Repeated Times  | 4;
        result += this.repeatedTimes + ";";
        //Repeat Until    | <millisec>;
        result += this.repeatUntil.getTime() + ";";
        //Exceptions      | <Period><->;
        Enumeration<Period> k = this.exceptions.keys();
        Period p = null;
        boolean first = true;
        while (k.hasMoreElements()) {
            if (!first) {
                result += "-";
            } else {
                first = false;
            }
            p = k.nextElement();
            result += p.toString();
        }
        p = null;
        k = null;

        return result;
    }

    /**
     * @return The period represented in String format
     */
    @Override
    public String toString() {
        String result = "";

        //Everything in this case occurs in user creation timezone so we only display data in this timezone
        result += "From " + this.getBegin() + " to " + (new Date(this.getBegin().getTime() + this.getDuration())) + ", user creation Tz was: " + this.creationTz.getID() + ".";
        if (this.isRecurrent) {
            result += "\nEvery " + this.lapTime + " ";
            switch (this.recurrentType) {
                case RecurrentPeriod.RECURRENT_DAY: {
                    result += "day(s)";
                    break;
                }
                case RecurrentPeriod.RECURRENT_WEEK: {
                    result += "week(s), days: ";
                    Enumeration<Integer> k = this.getWeekDays().keys();
                    while (k.hasMoreElements()) {
                        int i = k.nextElement().intValue();
                        switch (i) {
                            case Calendar.MONDAY: {
                                result += "Mo";
                                break;
                            }
                            case Calendar.TUESDAY: {
                                result += "Tu";
                                break;
                            }
                            case Calendar.WEDNESDAY: {
                                result += "We";
                                break;
                            }
                            case Calendar.THURSDAY: {
                                result += "Th";
                                break;
                            }
                            case Calendar.FRIDAY: {
                                result += "Fr";
                                break;
                            }
                            case Calendar.SATURDAY: {
                                result += "Sa";
                                break;
                            }
                            case Calendar.SUNDAY: {
                                result += "Su";
                                break;
                            }
                        }
                    }

                    k = null;
                    break;
                }
                case RecurrentPeriod.RECURRENT_MONTH: {
                    result += "month(s), ";
                    switch (this.monthlyType) {
                        case RecurrentPeriod.MONTHLY_FIRST: {
                            result += "the first ";
                            break;
                        }
                        case RecurrentPeriod.MONTHLY_SECOND: {
                            result += "the second ";
                            break;
                        }
                        case RecurrentPeriod.MONTHLY_THIRD: {
                            result += "the third ";
                            break;
                        }
                        case RecurrentPeriod.MONTHLY_FOURTH: {
                            result += "the fourth ";
                            break;
                        }
                        case RecurrentPeriod.MONTHLY_LAST: {
                            result += "the last ";
                            break;
                        }
                        case RecurrentPeriod.MONTHLY_DAY: {
                            result += "the " + this.monthlyDay;
                            break;
                        }
                    }
                    switch (this.monthlyDayType) {
                        case RecurrentPeriod.MONTHLY_DAY_ANYDAY: {
                            result += "day";
                            break;
                        }
                        case RecurrentPeriod.MONTHLY_DAY_MONDAY: {
                            result += "monday";
                            break;
                        }
                        case RecurrentPeriod.MONTHLY_DAY_TUESDAY: {
                            result += "tuesday";
                            break;
                        }
                        case RecurrentPeriod.MONTHLY_DAY_WEDNESDAY: {
                            result += "wednesday";
                            break;
                        }
                        case RecurrentPeriod.MONTHLY_DAY_THURSDAY: {
                            result += "thursday";
                            break;
                        }
                        case RecurrentPeriod.MONTHLY_DAY_FRIDAY: {
                            result += "friday";
                            break;
                        }
                        case RecurrentPeriod.MONTHLY_DAY_SATURDAY: {
                            result += "saturday";
                            break;
                        }
                        case RecurrentPeriod.MONTHLY_DAY_SUNDAY: {
                            result += "sunday";
                            break;
                        }
                    }
                    break;
                }
                case RecurrentPeriod.RECURRENT_YEAR: {
                    result += "year(s)";
                    break;
                }
            }

            switch (this.repeatedType) {
                case RecurrentPeriod.REPEAT_X_TIMES: {
                    result += " repeated for " + this.repeatedTimes + " occurrence(s).";
                    break;
                }
                case RecurrentPeriod.REPEAT_UNTIL_DATE: {
                    result += " repeated until " + this.repeatUntil + ".";
                    break;
                }
                case RecurrentPeriod.REPEAT_FOR_EVER: {
                    result += " repeated for ever.";
                    break;
                }
            }
            Enumeration<Period> k = this.exceptions.keys();
            Period p = null;
            int i = 0;
            while (k.hasMoreElements()) {
                p = k.nextElement();
                if (i == 0) {
                    result += "\nExceptions:";
                    i++;
                }
                result += "\n" + p.getBegin() + " to " + (new Date(p.getBegin().getTime() + p.getDuration()));
            }
            p = null;
            k = null;
        }
        return result;
    }
}
