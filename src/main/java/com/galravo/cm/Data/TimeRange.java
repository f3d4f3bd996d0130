package com.galravo.cm.Data;

import java.util.Date;

/**
 * Time range class
 */
public class TimeRange {

	/**
	 * Unit constants in milliseconds, matching Date.getTime(); DAY is 86,400,000.
	 */
	private static final long SECOND = 1000;
	private static final long MINUTE = 60 * SECOND;
	private static final long HOUR = 60 * MINUTE;
	private static final long HALF_DAY = 12 * HOUR;
	private static final long DAY = 24 * HOUR;
    private static final long WEEK = 7 * DAY;

    private long mStartDate = -1;
	private long mEndDate = -1;

    private DateRangeType rangeType = null;

    private TimeRange() {
	}

    /**
     * Creates a daily time range
     * @param startDate start date of range in millis
     * @param endDate end date of range in millis
     * @throws TimeRangeException if the values are not applicable for a daily range
     */
    public TimeRange(long startDate, long endDate) throws TimeRangeException {
        setRange(DateRangeType.DAILY, startDate, endDate);
    }

    public TimeRange(DateRangeType rangeType, long startDate, long endDate) throws TimeRangeException {
        setRange(rangeType, startDate, endDate);
    }

    public TimeRange(DateRangeType rangeType, Date startDate, Date endDate) throws TimeRangeException {
        setRange(rangeType, startDate, endDate);
    }

    public TimeRange(Date startDate, Date endDate) throws TimeRangeException {
        setRange(DateRangeType.DAILY, startDate, endDate);
    }

	public long getStartDateMillis() {
		return mStartDate;
	}

	public long getEndDateMillis() {
		return mEndDate;
	}

    public Date getStartDate() {
        return new Date(mStartDate);
    }

    public Date getEndDate() {
        return new Date(mEndDate);
    }

    /**
     * The fields are assigned before setRangeType checks them. A TimeRangeException from that
     * check leaves the new start and end in place, while the range type keeps its old value.
     */
    public void setRange(DateRangeType rangeType, long startDate, long endDate) throws TimeRangeException {
		// Validate range
		if (startDate > endDate)
			throw new TimeRangeException("Time range is incorrect - Start date must be before than end date");

		mStartDate = startDate;
		mEndDate = endDate;
        setRangeType(rangeType);
	}

    public DateRangeType getRangeType() {
        return rangeType;
    }

    private void setRangeType(DateRangeType rangeType) throws TimeRangeException {
        boolean valid;
        // A null rangeType throws NullPointerException from this switch.
        switch (rangeType) {
            case DAILY:
                // A daily range must span less than one day. 08:00 to 20:00 on one date is
                // 43,200,000 ms and passes; exactly 86,400,000 ms fails.
                valid = mEndDate - mStartDate < DAY ? true : false;
                break;
            default:
                valid = true;
                break;
        }

        if (!valid)
            throw new TimeRangeException("The values startDate " + getStartDate() +
                    " and endDate " + getEndDate() + " are not applicable for timeRange of type " + getRangeType());

        this.rangeType = rangeType;
    }
	
	public void setRange(DateRangeType rangeType, Date startDate, Date endDate) throws TimeRangeException {
		// A null Date maps to 0, the epoch.
		long startDateMillis = (startDate == null) ? 0 : startDate.getTime();
		long endDateMillis = (endDate == null) ? 0 : endDate.getTime();

		setRange(rangeType, startDateMillis, endDateMillis);
	}

	/**
	 * In both modes the start is exclusive and the end inclusive.
	 */
	public boolean isInRange(long time) {
		boolean inRange;
		switch (getRangeType()) {
			case DAILY:
				// Compare only the time-of-day part of the given time with that of startDate and endDate
				time = getDayMillis(time);
				inRange = time > getDayMillis(getStartDateMillis()) &&
				          time <= getDayMillis(getEndDateMillis());
				break;
			case ONCE:
				// check whether the given time falls in the interval
				inRange = time > getStartDateMillis() && time <= getEndDateMillis();
				break;
			default:
				inRange = false;
		}

        return inRange;
	}

	private long getDayMillis(long millis) {
		// Epoch millis count from UTC midnight, so this is the UTC time of day. For example,
		// 90,000,000 % 86,400,000 = 3,600,000, which is 01:00. A negative millis gives a negative
		// remainder.
		return millis % DAY;
	}

    /**
     * Defines different date range supported types
     */
    public enum DateRangeType {

        /**
         * Date range doesn't repeat
         */
        ONCE,

        /**
         * Date range repeat everyday. i.e. daily date range.
         * The only range which fits such repeated range is less than a day so
         * the values of startDate and endDate shouldn't indicate more than a day
         * */
        DAILY
    }

    /**
     * TimeRangeException is a subclass of Exception, generally used in cases 
     * of time ranges & dates
     */
    public static class TimeRangeException extends Exception {

    	/**
    	 * Constructor
    	 */
    	public TimeRangeException()
    	{

    	}

    	/**
    	 * Constructor
    	 *
    	 * @param message Description of an exception
    	 */
    	public TimeRangeException(String message)
    	{
    		super(message);
    	}

    	/**
    	 * Constructor
    	 *
    	 * @param message Description of an exception
    	 * @param cause underline exception
    	 */
    	public TimeRangeException(String message, Throwable cause)
    	{
    		super(message, cause);
    	}

    	/**
    	 * Constructor
    	 */
    	public TimeRangeException(Throwable cause)
    	{
    		super(cause);
    	}
    }
}
