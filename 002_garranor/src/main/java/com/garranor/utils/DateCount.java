/*
 * Breaks the span between two dates into whole years, leftover months and leftover days, and
 * offers static helpers for whole-day counts, whole-month counts and a retirement date. Both
 * constructors follow the same steps. They count whole months with getMounthBetween, split that
 * count into years and months, and then derive days from the two day-of-month values. The getters
 * read the results, which stay 0 when the start is later than the end.
 */
package com.garranor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateCount
{
	private int birthYearsCount = 0;
	private int birthMonthsCount = 0;
	private int	birthDayCount   = 0;

	public  DateCount( Date birthDay )
	{
		// Each construction sets the JVM-wide default locale. With a th/TH default,
		// Calendar.getInstance returns the Buddhist calendar, both here and in any later code.
		Locale.setDefault(new Locale("th", "TH"));

		Calendar bDay = Calendar.getInstance();
		bDay.setTime( birthDay );

		Calendar today = Calendar.getInstance();
		today.setTime( new Date() );

		int year     = today.get(Calendar.YEAR)  - bDay.get( Calendar.YEAR );
		int toDays   = today.get(Calendar.DAY_OF_MONTH);
		int biDays   = bDay.get(Calendar.DAY_OF_MONTH);

		if( !bDay.after( today ) ) //出生日期小于系统日期
		{
			// Whole months only: Jan 15 to Mar 10 gives 1.
			int mC = getMounthBetween( bDay.getTime(), today.getTime() );

			year = mC/12 ;
			int remainM = mC%12 ;

			int day = 0;

			// Borrows the previous month's length: birth day 25, today 10 and a 30-day month give
			// 30 - 25 + 10 = 15.
			if( biDays > toDays )
			{
				// This shift changes today, so it must come after the month count above, which
				// already used the unshifted date.
				today.add(Calendar.MONTH,  -1 );
				int lastDayOfmonth = today.getActualMaximum(Calendar.DAY_OF_MONTH);

				day =  lastDayOfmonth - biDays + toDays;
			}
			else if( biDays < toDays )
				day = (toDays-biDays);

			// A short previous month can give a negative value, e.g. 28 - 31 + 1 = -2.
			if( day < 0 ) day = 0;

			birthYearsCount   = year;
			birthMonthsCount  = remainM;
			birthDayCount 	  = day;
		}
	}

	/**
	 * Same steps as the birthday constructor, with an explicit end date in place of the current
	 * time; equal dates give 0, 0 and 0.
	 */
	public  DateCount( Date startDate , Date endDate )
	{
		Locale.setDefault(new Locale("th", "TH"));

		Calendar bDay = Calendar.getInstance();
		bDay.setTime( startDate );

		Calendar today = Calendar.getInstance();
		today.setTime( endDate );

		int year     = today.get(Calendar.YEAR)  - bDay.get( Calendar.YEAR );
		int toDays   = today.get(Calendar.DAY_OF_MONTH);
		int biDays   = bDay.get(Calendar.DAY_OF_MONTH);

		if( !bDay.after( today ) ) //开始日期不晚于结束日期
		{
			//计算总月数
			int mC = getMounthBetween( bDay.getTime(), today.getTime() );

			year = mC/12 ;
			int remainM = mC%12 ;

			int day = 0;

			if( biDays > toDays )
			{
				today.add(Calendar.MONTH,  -1 );
				int lastDayOfmonth = today.getActualMaximum(Calendar.DAY_OF_MONTH);

				day =  lastDayOfmonth - biDays + toDays;
			}
			else if( biDays < toDays )
				day = (toDays-biDays);

			if( day < 0 ) day = 0;

			birthYearsCount   = year;
			birthMonthsCount  = remainM;
			birthDayCount 	  = day;
		}
	}

	public int getBirthYearsCount()
	{
		return birthYearsCount;
	}

	public int getBirthMonthsCount()
	{
		return birthMonthsCount;
	}

	public int getBirthDaysCount()
	{
		return birthDayCount;
	}


	/**
	 * Steps one day at a time while start is before end, so a partial last day counts as whole: 1
	 * Jan 10:00 to 3 Jan 09:00 gives 2. A start at or after end gives 0.
	 */
	public static int getDaysBetween(Date start , Date end )
	{
		Calendar sDay = Calendar.getInstance();
		sDay.setTime(start);

		Calendar eDay = Calendar.getInstance();
		eDay.setTime(end);

		int i = 0;
		while( sDay.before( eDay  ) ){
			 i++;
			 sDay.add(Calendar.DAY_OF_YEAR, 1 );
		}

		return i;
	}

	/**
	 * Counts whole months only. Calendar.add(MONTH) pins the day to the month's end, so steps
	 * from Jan 31 continue from Feb 28 or 29.
	 */
	public static int getMounthBetween(Date start , Date end )
	{
		Calendar sDay = Calendar.getInstance();
		sDay.setTime(start);
		// Starting one month ahead makes i count only the months fully reached; an end before that
		// point gives 0.
		sDay.add(Calendar.MONTH, 1 );

		Calendar eDay = Calendar.getInstance();
		eDay.setTime(end);

		int i = 0;
		while( !sDay.after( eDay ))
		{
			i++;
			sDay.add(Calendar.MONTH, 1 );
		}

		return i;
	}

	/**
	 * Gives 61 years for births from 2 October to 31 December; otherwise 60.
	 */
	public static  Date getRetireYear( Date birthDay )
	{
		Calendar sDay = Calendar.getInstance();
		sDay.setTime(birthDay);

		// Calendar.MONTH is zero-based, so 1 is added to make 10 mean October.
		int month = sDay.get(Calendar.MONTH )+1;
		int day   = sDay.get(Calendar.DAY_OF_MONTH );

		if( month > 10 || ( month == 10 && day >= 2 ) )
		{
			sDay.add(Calendar.YEAR, 61 );
		}
		else
		{
			sDay.add(Calendar.YEAR, 60 );
		}

		return  sDay.getTime();
	}

	public static void main(String[] args) throws ParseException
	{
		SimpleDateFormat sf = new SimpleDateFormat("dd/MM/yyyy");

		Date bD = sf.parse("31/12/2553");

		Calendar bDay = Calendar.getInstance();
		bDay.setTime( bD );

		// Adding 1 to DAY_OF_WEEK moves the date one day forward and crosses into the next year
		// when needed.
		bDay.add( Calendar.DAY_OF_WEEK, 1);

		System.out.println( bDay.get(Calendar.DAY_OF_YEAR) + " : " + bDay.getTime());
	}
}
