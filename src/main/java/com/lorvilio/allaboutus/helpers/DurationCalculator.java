package com.lorvilio.allaboutus.helpers;

import java.util.Calendar;

/**
 * Splits the time elapsed since an important date into year, month, day, hour, minute and second
 * parts. Each method drops a unit that is not yet complete by comparing all the smaller fields in
 * turn, so the parts read like a counter running since that date. Milliseconds are never compared.
 */
public final class DurationCalculator {

	private DurationCalculator() {
	}

	/**
	 * Whole years since importantDate. For example, current 2024-03-10 and important 2020-05-01
	 * give 4 - 1 = 3, because the May anniversary has not come yet.
	 */
	public static int getYearDifference(Calendar currentDate, Calendar importantDate){
		int yearDifference = currentDate.get(Calendar.YEAR) - importantDate.get(Calendar.YEAR);
		// A difference of zero or more is reduced by one while this year's anniversary, down to
		// the second, is still ahead.
		if (yearDifference > 0){

			// a YEAR difference greater than zero means current year is after important date's year
			if (currentDate.get(Calendar.MONTH) < importantDate.get(Calendar.MONTH)){
				//check for MONTH smaller than important date month
				yearDifference--;
			} else if (currentDate.get(Calendar.MONTH) == importantDate.get(Calendar.MONTH)){
				// check for MONTH EQUAL TO important date month, then check for DAY
				if (currentDate.get(Calendar.DAY_OF_MONTH) < importantDate.get(Calendar.DAY_OF_MONTH)){
					//check for DAY smaller than important date day
					yearDifference--;
				} else if (currentDate.get(Calendar.DAY_OF_MONTH) == importantDate.get(Calendar.DAY_OF_MONTH)){
					//check for DAY EQUAL TO important date day
					//check for HOUR
					if (currentDate.get(Calendar.HOUR_OF_DAY) < importantDate.get(Calendar.HOUR_OF_DAY)){
						// check for hour smaller than important date hour
						yearDifference--;
					} else if (currentDate.get(Calendar.HOUR_OF_DAY) == importantDate.get(Calendar.HOUR_OF_DAY)){
						//check for HOUR EQUAL TO important date hour
						// check for MINUTE
						if (currentDate.get(Calendar.MINUTE) < importantDate.get(Calendar.MINUTE)){
							// check for MINUTE smaller than important date minute
							yearDifference--;
						} else if (currentDate.get(Calendar.MINUTE) == importantDate.get(Calendar.MINUTE)){
							//check for MINUTE EQUAL TO important date minute
							if (currentDate.get(Calendar.SECOND) < importantDate.get(Calendar.SECOND)){
								//check for SECOND smaller than important date second
								yearDifference--;
							}
						}
					}
				}
			}
		} else if (yearDifference >= 0){

			if (currentDate.get(Calendar.MONTH) < importantDate.get(Calendar.MONTH)){
				//check for MONTH smaller than important date month
				yearDifference--;
			} else if (currentDate.get(Calendar.MONTH) == importantDate.get(Calendar.MONTH)){
				// check for MONTH EQUAL TO important date month, then check for DAY
				if (currentDate.get(Calendar.DAY_OF_MONTH) < importantDate.get(Calendar.DAY_OF_MONTH)){
					//check for DAY smaller than important date day
					yearDifference--;
				} else if (currentDate.get(Calendar.DAY_OF_MONTH) == importantDate.get(Calendar.DAY_OF_MONTH)){
					//check for DAY EQUAL TO important date day
					//check for HOUR
					if (currentDate.get(Calendar.HOUR_OF_DAY) < importantDate.get(Calendar.HOUR_OF_DAY)){
						// check for hour smaller than important date hour
						yearDifference--;
					} else if (currentDate.get(Calendar.HOUR_OF_DAY) == importantDate.get(Calendar.HOUR_OF_DAY)){
						//check for HOUR EQUAL TO important date hour
						// check for MINUTE
						if (currentDate.get(Calendar.MINUTE) < importantDate.get(Calendar.MINUTE)){
							// check for MINUTE smaller than important date minute
							yearDifference--;
						} else if (currentDate.get(Calendar.MINUTE) == importantDate.get(Calendar.MINUTE)){
							//check for MINUTE EQUAL TO important date minute
							if (currentDate.get(Calendar.SECOND) < importantDate.get(Calendar.SECOND)){
								//check for SECOND smaller than important date second
								yearDifference--;
							}
						}
					}
				}
			}

		}

		// A negative difference, with currentDate in an earlier year, is returned unchanged.
		return yearDifference;
	}

	/**
	 * Months since the last monthly anniversary, always 0 to 11, which is the part left after
	 * whole years.
	 */
	public static int getMonthDifference(Calendar currentDate, Calendar importantDate) {
		// Calendar months are 0-based, but only their difference is used.
		int monthDifference = currentDate.get(Calendar.MONTH) - importantDate.get(Calendar.MONTH);
		// For example, current Jul 10 and important May 15 give 2, then 1 because the 15th has not
		// come yet this month.
		if (monthDifference > 0) {
			// a MONTH difference greater than zero means current month is after important date's month

			// check for DAY
			if (currentDate.get(Calendar.DAY_OF_MONTH) < importantDate.get(Calendar.DAY_OF_MONTH)) {
				//check for DAY smaller than important date day
				monthDifference--;
			} else if (currentDate.get(Calendar.DAY_OF_MONTH) == importantDate.get(Calendar.DAY_OF_MONTH)) {
				//check for DAY EQUAL TO important date day
				//check for HOUR
				if (currentDate.get(Calendar.HOUR_OF_DAY) < importantDate.get(Calendar.HOUR_OF_DAY)) {
					// check for hour smaller than important date hour
					monthDifference--;
				} else if (currentDate.get(Calendar.HOUR_OF_DAY) == importantDate.get(Calendar.HOUR_OF_DAY)) {
					//check for HOUR EQUAL TO important date hour
					// check for MINUTE
					if (currentDate.get(Calendar.MINUTE) < importantDate.get(Calendar.MINUTE)) {
						// check for MINUTE smaller than important date minute
						monthDifference--;
					} else if (currentDate.get(Calendar.MINUTE) == importantDate.get(Calendar.MINUTE)) {
						//check for MINUTE EQUAL TO important date minute
						if (currentDate.get(Calendar.SECOND) < importantDate.get(Calendar.SECOND)) {
							//check for SECOND smaller than important date second
							monthDifference--;
						}
					}
				}
			}
		} else if (monthDifference < 0) {
			// a MONTH difference smaller than zero means current month is before important date's month

			monthDifference += 12;
			// check for DAY
			if (currentDate.get(Calendar.DAY_OF_MONTH) < importantDate.get(Calendar.DAY_OF_MONTH)) {
				//check for DAY smaller than important date day
				monthDifference--;
			} else if (currentDate.get(Calendar.DAY_OF_MONTH) == importantDate.get(Calendar.DAY_OF_MONTH)) {
				//check for DAY EQUAL TO important date day
				//check for HOUR
				if (currentDate.get(Calendar.HOUR_OF_DAY) < importantDate.get(Calendar.HOUR_OF_DAY)) {
					// check for hour smaller than important date hour
					monthDifference--;
				} else if (currentDate.get(Calendar.HOUR_OF_DAY) == importantDate.get(Calendar.HOUR_OF_DAY)) {
					//check for HOUR EQUAL TO important date hour
					// check for MINUTE
					if (currentDate.get(Calendar.MINUTE) < importantDate.get(Calendar.MINUTE)) {
						// check for MINUTE smaller than important date minute
						monthDifference--;
					} else if (currentDate.get(Calendar.MINUTE) == importantDate.get(Calendar.MINUTE)) {
						//check for MINUTE EQUAL TO important date minute
						if (currentDate.get(Calendar.SECOND) < importantDate.get(Calendar.SECOND)) {
							//check for SECOND smaller than important date second
							monthDifference--;
						}
					}
				}
			}
		} else {
			// month difference equals to zero
			//check for DAY
			if (currentDate.get(Calendar.DAY_OF_MONTH) < importantDate.get(Calendar.DAY_OF_MONTH)) {
				//check for DAY smaller than important date day
				monthDifference = 11;
			} else if (currentDate.get(Calendar.DAY_OF_MONTH) == importantDate.get(Calendar.DAY_OF_MONTH)) {
				//check for DAY EQUAL TO important date day
				//check for HOUR
				if (currentDate.get(Calendar.HOUR_OF_DAY) < importantDate.get(Calendar.HOUR_OF_DAY)) {
					// check for hour smaller than important date hour
					monthDifference = 11;
				} else if (currentDate.get(Calendar.HOUR_OF_DAY) == importantDate.get(Calendar.HOUR_OF_DAY)) {
					//check for HOUR EQUAL TO important date hour
					// check for MINUTE
					if (currentDate.get(Calendar.MINUTE) < importantDate.get(Calendar.MINUTE)) {
						// check for MINUTE smaller than important date minute
						monthDifference = 11;
					} else if (currentDate.get(Calendar.MINUTE) == importantDate.get(Calendar.MINUTE)) {
						//check for MINUTE EQUAL TO important date minute
						if (currentDate.get(Calendar.SECOND) < importantDate.get(Calendar.SECOND)) {
							//check for SECOND smaller than important date second
							monthDifference = 11;
						}
					}
				}
			}
		}

		return monthDifference;
	}

	/**
	 * Days since the last monthly anniversary day, the part left after whole months.
	 */
	public static int getDayDifference(Calendar currentDate, Calendar importantDate) {
		int dayDifference = currentDate.get(Calendar.DAY_OF_MONTH) - importantDate.get(Calendar.DAY_OF_MONTH);
		// For example, current 20th at 08:00 and important 12th at 09:00 give 8, then 7 because
		// 09:00 has not come yet today.
		if (dayDifference > 0) {
			// a DAY difference greater than zero means current day is after important date's day
			// check for HOUR
			if (currentDate.get(Calendar.HOUR_OF_DAY) < importantDate.get(Calendar.HOUR_OF_DAY)) {
				// check for hour smaller than important date hour
				dayDifference--;
			} else if (currentDate.get(Calendar.HOUR_OF_DAY) == importantDate.get(Calendar.HOUR_OF_DAY)) {
				//check for HOUR EQUAL TO important date hour
				// check for MINUTE
				if (currentDate.get(Calendar.MINUTE) < importantDate.get(Calendar.MINUTE)) {
					// check for MINUTE smaller than important date minute
					dayDifference--;
				} else if (currentDate.get(Calendar.MINUTE) == importantDate.get(Calendar.MINUTE)) {
					//check for MINUTE EQUAL TO important date minute
					if (currentDate.get(Calendar.SECOND) < importantDate.get(Calendar.SECOND)) {
						//check for SECOND smaller than important date second
						dayDifference--;
					}
				}
			}
		} else if (dayDifference < 0) {
			// a DAY difference smaller than zero means current day is before important date's day

			//calculate the maximum day of the month before current date's month
			Calendar previousMonth = (Calendar) currentDate.clone();
			previousMonth.add(Calendar.MONTH, -1);
			int monthDayCount = previousMonth.getActualMaximum(Calendar.DAY_OF_MONTH);

			// newDayDiff = 30 - |dayDiff| for 30 days long months
			dayDifference += monthDayCount;
			// check for HOUR
			if (currentDate.get(Calendar.HOUR_OF_DAY) < importantDate.get(Calendar.HOUR_OF_DAY)) {
				// check for hour smaller than important date hour
				dayDifference--;
			} else if (currentDate.get(Calendar.HOUR_OF_DAY) == importantDate.get(Calendar.HOUR_OF_DAY)) {
				//check for HOUR EQUAL TO important date hour
				// check for MINUTE
				if (currentDate.get(Calendar.MINUTE) < importantDate.get(Calendar.MINUTE)) {
					// check for MINUTE smaller than important date minute
					dayDifference--;
				} else if (currentDate.get(Calendar.MINUTE) == importantDate.get(Calendar.MINUTE)) {
					//check for MINUTE EQUAL TO important date minute
					if (currentDate.get(Calendar.SECOND) < importantDate.get(Calendar.SECOND)) {
						//check for SECOND smaller than important date second
						dayDifference--;
					}
				}
			}
		} else {
			// day difference equals to zero

			//calculate the maximum day of the month before current date's month
			Calendar previousMonth = (Calendar) currentDate.clone();
			previousMonth.add(Calendar.MONTH, -1);
			int monthDayCount = previousMonth.getActualMaximum(Calendar.DAY_OF_MONTH);

			//check for HOUR
			if (currentDate.get(Calendar.HOUR_OF_DAY) < importantDate.get(Calendar.HOUR_OF_DAY)) {
				// check for hour smaller than important date hour
				dayDifference = monthDayCount - 1;
			} else if (currentDate.get(Calendar.HOUR_OF_DAY) == importantDate.get(Calendar.HOUR_OF_DAY)) {
				//check for HOUR EQUAL TO important date hour
				// check for MINUTE
				if (currentDate.get(Calendar.MINUTE) < importantDate.get(Calendar.MINUTE)) {
					// check for MINUTE smaller than important date minute
					dayDifference = monthDayCount - 1;
				} else if (currentDate.get(Calendar.MINUTE) == importantDate.get(Calendar.MINUTE)) {
					//check for MINUTE EQUAL TO important date minute
					if (currentDate.get(Calendar.SECOND) < importantDate.get(Calendar.SECOND)) {
					//check for SECOND smaller than important date second
						dayDifference = monthDayCount - 1;
					}
				}
			}
		}

		return dayDifference;
	}

	/**
	 * Hours since the last daily anniversary time, normally 0 to 23.
	 */
	public static int getHourDifference(Calendar currentDate, Calendar importantDate) {
		int hourDifference = currentDate.get(Calendar.HOUR_OF_DAY) - importantDate.get(Calendar.HOUR_OF_DAY);
		if (hourDifference > 0) {
			// an HOUR difference greater than zero means current hour is after important date's hour

			// check for MINUTE
			if (currentDate.get(Calendar.MINUTE) < importantDate.get(Calendar.MINUTE)) {
				// check for MINUTE smaller than important date minute
				hourDifference--;
			} else if (currentDate.get(Calendar.MINUTE) == importantDate.get(Calendar.MINUTE)) {
				//check for MINUTE EQUAL TO important date minute
				if (currentDate.get(Calendar.SECOND) < importantDate.get(Calendar.SECOND)) {
					//check for SECOND smaller than important date second
					hourDifference--;
				}
			}

		} else if (hourDifference < 0) {
			// a HOUR difference smaller than zero means current hour is before important date's hour

			// Wraps across midnight, also on the monthly day itself (getDayDifference borrows that
			// day). For example, current 03:00 and important 10:00 give -7 + 24 = 17.
			hourDifference += 24;

			// check for MINUTE
			if (currentDate.get(Calendar.MINUTE) < importantDate.get(Calendar.MINUTE)) {
				// check for minute smaller than important date minute
				hourDifference--;
			} else if (currentDate.get(Calendar.MINUTE) == importantDate.get(Calendar.MINUTE)) {
				//check for MINUTE EQUAL TO important date minute
				if (currentDate.get(Calendar.SECOND) < importantDate.get(Calendar.SECOND)) {
					//check for SECOND smaller than important date second
					hourDifference--;
				}
			}
		} else {
			// hour difference equals to zero

			// check for MINUTE
			if (currentDate.get(Calendar.MINUTE) < importantDate.get(Calendar.MINUTE)) {
				// check for minute smaller than important date minute
				hourDifference = 23;
			} else if (currentDate.get(Calendar.MINUTE) == importantDate.get(Calendar.MINUTE)) {
				//check for MINUTE EQUAL TO important date minute
				if (currentDate.get(Calendar.SECOND) < importantDate.get(Calendar.SECOND)) {
					//check for SECOND smaller than important date second
					hourDifference = 23;
				}
			}
		}

		return hourDifference;
	}

	/**
	 * Minutes since the last hourly anniversary, 0 to 59. For example, current :05 and important
	 * :50 give -45 + 60 = 15, or 14 if the seconds are not reached yet.
	 */
	public static int getMinuteDifference(Calendar currentDate, Calendar importantDate) {
		int minuteDifference = currentDate.get(Calendar.MINUTE) - importantDate.get(Calendar.MINUTE);
		if (minuteDifference > 0) {
			// a MINUTE difference greater than zero means current minute is after important date's minute

			// check for SECOND
			if (currentDate.get(Calendar.SECOND) < importantDate.get(Calendar.SECOND)) {
				//check for SECOND smaller than important date second
				minuteDifference--;
			}

		} else if (minuteDifference < 0) {
			// a MINUTE difference smaller than zero means current minute is before important date's minute

			minuteDifference += 60;
			// check for SECOND
			if (currentDate.get(Calendar.SECOND) < importantDate.get(Calendar.SECOND)) {
				//check for SECOND smaller than important date second
				minuteDifference--;
			}
		} else {
			// minute difference equals to zero

			if (currentDate.get(Calendar.SECOND) < importantDate.get(Calendar.SECOND)) {
				//check for SECOND smaller than important date second
				minuteDifference = 59;
			}
		}

		return minuteDifference;
	}

	/**
	 * Seconds part, 0 to 59. For example, current :10 and important :45 give -35 + 60 = 25.
	 * Nothing smaller is compared, so no further borrow applies.
	 */
	public static int getSecondDifference(Calendar currentDate, Calendar importantDate) {
		int secondDifference = currentDate.get(Calendar.SECOND) - importantDate.get(Calendar.SECOND);

		if (secondDifference < 0) {
			secondDifference += 60;
		}

		return secondDifference;
	}

}
