/*
 * Builds the linked date, hour and minute columns of a pickerview OptionsPickerView, shows it
 * inside a caller-supplied ViewGroup and passes choices to an OnTimePickerListener. Each create
 * method builds the date list first, then one hour list per date, then one minute list per hour.
 * So minutes[i][j][k] belongs to date i and hour j, and a minute model's Date holds the full
 * chosen time. The earliest choice is now with its minute rounded up to an interval, optionally
 * pushed later by timeSpace minutes, and the last date can be cut near the current hour or minute.
 * Every helper reads and overwrites one static Calendar, so the order of getRoundedCalendar,
 * isToday and setTime calls in each builder matters.
 */
package com.jaldavan.utils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import android.content.Context;
import android.view.ViewGroup;

import com.jaldavan.activities.R;
import com.jaldavan.entity.OptionsPickerModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 三级联动时间选择器：
 * 1. 日期选择器：起始为当前日期;
 * 2. 小时选择器：当日不可选当前之前的时间；
 * 3. 分钟选择器：默认以5分钟为单位；
 */
public class TimePickerUtils {

	/**
	 * One Calendar in the default time zone, shared by every method here. getRoundedCalendar and
	 * isToday set it to now, and each builder sets it to a model's date right before filling it.
	 * Any value read from it must be taken before the next of these calls.
	 */
	private static Calendar calendar = Calendar.getInstance();

	/**
	 * 三级联动时间选择器：
	 * 1.日期选择器：起始为当前日期;
	 * 2.小时选择器：当日不可选当前之前的时间；
	 * 3.分钟选择器：默认以5分钟为单位；
	 */
	public static OptionsPickerView<OptionsPickerModel> createTimePicker(Context activity, ViewGroup viewGroup, OnTimePickerListener listener) {
		// Only the date and hour builders receive this value. buildFiveMinuteOptions always steps
		// by 5 on its own, so the hour rounding and the minute column agree only while this stays
		// 5.
		int pickerMinuteInterval = 5;
		List<OptionsPickerModel> dates = buildDateOptions(0,3,pickerMinuteInterval);
		// Without nextDayTime, the first date runs from the rounded current hour to 23, a middle
		// date covers 00 to 23, and the last date runs from 00 to the rounded current hour
		// inclusive. At 14:07 the three dates show 14-23, 00-23 and 00-14.
		List<List<OptionsPickerModel>> hours = buildHourOptionsUpTo(false, dates, pickerMinuteInterval);
		// Only today's first hour is trimmed to the rounded minute. At 14:07, hour 14 offers 10 to
		// 55, and every other hour offers 00 to 55, including the last hour of the last date.
		List<List<List<OptionsPickerModel>>> minutes = buildFiveMinuteOptions(dates, hours);

		// The library passes the selected index of each column. Looking up minutes with all three
		// gives the model whose Date and dateStr carry the picked day, hour and minute.
		final OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(activity, (y, d, hms, selfView) -> {
			OptionsPickerModel model = minutes.get(y).get(d).get(hms);
			if (listener!=null) {
				listener.onSelect(model);
			}
		});

		// The custom layout must contain views with ids picker_confirm and picker_cancel; their
		// clicks go straight to listener.confirm and listener.cancel.
		optionsPickerBuilder.setLayoutRes(R.layout.layout_car_order_time, v -> {
			v.findViewById(R.id.picker_confirm).setOnClickListener(v1 -> {
				listener.confirm();
			});

			v.findViewById(R.id.picker_cancel).setOnClickListener(v1 -> {
				listener.cancel();
			});
		});
		// With dialog mode off, the picker is attached to the view given by setDecorView.
		// setOutSideCancelable lets a tap outside the wheels dismiss it.
		optionsPickerBuilder.isDialog(false);
		optionsPickerBuilder.setLineSpacingMultiplier(2f);
		optionsPickerBuilder.setDecorView(viewGroup);
		optionsPickerBuilder.setOutSideCancelable(true);
		OptionsPickerView<OptionsPickerModel> pvTime = optionsPickerBuilder.build();
		// setPicker takes the three nested lists, whose sizes line up date by date and hour by
		// hour. The view is shown at once and returned so the caller keeps a handle on it.
		pvTime.setPicker(dates, hours, minutes);
		pvTime.show();
		return pvTime;
	}

	/**
	 * 支持选择时间间隔和开始时间设置的三级联动时间选择器
	 *
	 * @param pickerMinuteInterval 考虑最小时间可选的间隔，如果当前15:30 间隔30分钟，则最小可选时间为16:00
	 * @param nextDayTime          true 时最后一天全天可选
	 * @param timeSpace            时间跨度，单位：分钟
	 * @param dayCount             可选的天数
	 */
	public static OptionsPickerView<OptionsPickerModel> createTimePickerWithOffset(Context activity, int startday, boolean nextDayTime, int timeSpace, int pickerMinuteInterval, int dayCount, ViewGroup viewGroup, OnTimePickerListener listener) {

		// dayCount dates start startday days from today, moved one day further when rounding to
		// the interval crosses midnight.
		List<OptionsPickerModel> dates = buildDateOptions(startday,dayCount,pickerMinuteInterval);
		// Index 0 starts at the rounded current hour, or one hour later when the rounded minute
		// plus timeSpace reaches 60. Every other date starts at 00, and every list ends at 23.
		List<List<OptionsPickerModel>> hours = buildHourOptions(timeSpace, nextDayTime, dates, pickerMinuteInterval,dayCount);
		// The first date is dropped from both lists, keeping them aligned, unless it is the only
		// date. The minute builder then trims the new first date's hour 00 instead: at 23:40 with
		// timeSpace 30, the first choice becomes 00:10 on the next date.
		if (dates.size() > 1 && hours.get(0).isEmpty()) {
			dates.remove(0);
			hours.remove(0);
		}
		// Built after the drop, so its rows match the final dates and hours index for index.
		List<List<List<OptionsPickerModel>>> optionsPickerModels = buildMinuteOptionsWithStep(nextDayTime, timeSpace, pickerMinuteInterval, dates, hours);
		final OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(activity, (y, d, hms, selfView) -> {
			OptionsPickerModel model = optionsPickerModels.get(y).get(d).get(hms);
			if (listener!=null) {
				listener.onSelect(model);
			}
		});

		optionsPickerBuilder.setLayoutRes(R.layout.layout_car_order_time, v -> {
			v.findViewById(R.id.picker_confirm).setOnClickListener(v1 -> {
				listener.confirm();
			});

			v.findViewById(R.id.picker_cancel).setOnClickListener(v1 -> {
				listener.cancel();
			});
		});
		optionsPickerBuilder.isDialog(false);
		optionsPickerBuilder.setLineSpacingMultiplier(2f);
		optionsPickerBuilder.setDecorView(viewGroup);
		optionsPickerBuilder.setOutSideCancelable(true);
		OptionsPickerView<OptionsPickerModel> pvTime = optionsPickerBuilder.build();
		// All three lists must be the ones built above, since the selection callback indexes into
		// optionsPickerModels with the wheel positions.
		pvTime.setPicker(dates, hours, optionsPickerModels);
		pvTime.show();
		return pvTime;
	}

	/**
	 * 支持设置当日可选的开始时间的三级联动时间选择器
	 *
	 * @param nextDayTime          true 时最后一天全天可选
	 * @param timeSpace            时间跨度，单位：分钟
	 * @param pickerMinuteInterval 取整值（多少分钟为一个间隔）
	 * @param dayCount             可选的天数
	 * @param dayStartHour         可选区间开始时间 24小时制
	 * @param dayEndHour           可选区间结束时间 24小时制
	 */
	public static OptionsPickerView<OptionsPickerModel> createTimePickerWithRange(Context activity,
																		   int startday,
																		   boolean nextDayTime,
																		   int timeSpace,
																		   int pickerMinuteInterval,
																		   int dayCount,
																		   ViewGroup viewGroup,
																		   int dayStartHour, int dayEndHour, OnTimePickerListener listener) {

		// This date list can hold one entry fewer than dayCount; the hour and minute builders size
		// themselves from it.
		List<OptionsPickerModel> dates = buildDateOptionsFromNow(startday, dayCount, pickerMinuteInterval, dayStartHour, dayEndHour);
		List<List<OptionsPickerModel>> hours = buildHourOptionsWithLimit(timeSpace, nextDayTime, dates, pickerMinuteInterval, dayStartHour, dayEndHour);
		// Built last because it reads each hour model's Date and walks the hour lists in the same
		// order.
		List<List<List<OptionsPickerModel>>> minutes = buildMinuteOptionsWithCutoff(nextDayTime, timeSpace, pickerMinuteInterval, dayStartHour, dayEndHour, dates, hours);

		final OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(activity, (y, d, hms, selfView) -> {

			OptionsPickerModel model = minutes.get(y).get(d).get(hms);
			if (listener!=null) {
				listener.onSelect(model);
			}
		});

		optionsPickerBuilder.setLayoutRes(R.layout.layout_car_order_time, v -> {
			v.findViewById(R.id.picker_confirm).setOnClickListener(v1 -> {
				listener.confirm();
			});

			v.findViewById(R.id.picker_cancel).setOnClickListener(v1 -> {
				listener.cancel();
			});
		});
		optionsPickerBuilder.isDialog(false);
		optionsPickerBuilder.setLineSpacingMultiplier(2f);
		optionsPickerBuilder.setDecorView(viewGroup);
		optionsPickerBuilder.setOutSideCancelable(true);
		OptionsPickerView<OptionsPickerModel> pvTime = optionsPickerBuilder.build();
		pvTime.setPicker(dates, hours, minutes);
		pvTime.show();
		return pvTime;
	}

	/**
	 * 以分钟作为间隔时间，且有指定的开始时间和结束时间
	 */
	private static List<List<List<OptionsPickerModel>>> buildMinuteOptionsWithCutoff(boolean nextDayTime, int timeSpace, int minuteInterval, int dayStartHour, int dayEndHour, List<OptionsPickerModel> dates, List<List<OptionsPickerModel>> hours) {
		// Holds one minute list per hour model, in the same order as hours, so the three picker
		// columns line up.
		List<List<List<OptionsPickerModel>>> mList = new ArrayList<>();

		// Recomputed at the first hour of every date. The value left from the last date decides
		// how the final hour is cut.
		int endMinute = 0;
		int currentStartHour = -1;
		for (int i = 0; i< dates.size(); i++) {
			Date date = null;
			List<OptionsPickerModel> houerList = hours.get(i);
			List<List<OptionsPickerModel>> hourList = new ArrayList<>();
			for (int j = 0; j < houerList.size(); j++) {
				// The hour model's Date already carries this date and hour; only the minute is set
				// below.
				date = houerList.get(j).getDate();
				int start = 0;
				if (j == 0) {
					// getRoundedCalendar returns the shared calendar, so its fields are read here
					// before isToday and the setTime further down overwrite it.
					Calendar roundedCalendar = getRoundedCalendar(minuteInterval);
					int minute = roundedCalendar.get(Calendar.MINUTE);
					// Today's first hour as the hour builder counts it, -1 on other dates. Read
					// before isToday resets the shared calendar.
					int roundedHour = roundedCalendar.get(Calendar.HOUR_OF_DAY) + (minute + timeSpace >= 60 ? 1 : 0);
					currentStartHour = i == 0 && isToday(date) ? roundedHour : -1;
					int minuteTmp = minute + timeSpace;
					// Example: rounded 10:40 with timeSpace 30 gives 70, so the first hour, which
					// the hour builder already moved to 11, starts at minute 10. A sum of exactly
					// 60 stays in the else branch and is wrapped to 0 below.
					if (minuteTmp > 60) { //跨到下一个小时
						start = minuteTmp - 60;
						// Zeroing timeSpace holds for every later loop. start already includes the
						// offset, so startMin does not add it a second time, and later dates take
						// start as the plain rounded minute.
						timeSpace = 0;
					} else {
						start = minute;
					}
					endMinute = start;
				}

				// Puts the shared calendar back on this hour after the rounding and isToday calls
				// above moved it to now.
				calendar.setTime(date);
				List<OptionsPickerModel> mList2 = new ArrayList<>();

				OptionsPickerModel model;
				if (i == 0 && j == 0) { //当天 当前小时 可选时间起点需要大于等于当前时间
					// Example: now 10:07, interval 5, timeSpace 30 rounds to 10:10, so start is 10
					// and startMin is 40, and hour 10 offers 40 to 55. At 10:27 the sum is 60: the
					// hour builder already moved to 11, and startMin wraps to 0, giving 11:00
					// first.
					int startMin = start + timeSpace;
					if (startMin >= 60) {
						startMin = 0;
					}

					// A non-zero dayStartHour lists the whole first hour from minute 0, ignoring
					// the current minute and timeSpace, unless it is today's current start hour.
					if (dayStartHour != 0 && calendar.get(Calendar.HOUR_OF_DAY) != currentStartHour) {
						//当天设置的不是全天可选时间 可选分钟起点从0:00开始算 0分算起
						for (int min = 0; min < 60; min += minuteInterval) {
							// Minutes below 10 get a leading zero: with interval 5, minute 0 shows
							// as 00 and 5 as 05.
							model = new OptionsPickerModel(String.format("%s分", min < 10 ? "0" + min : min));
							calendar.set(Calendar.MINUTE, min);
							model.setDate(calendar.getTime());
							model.setDateStr(DateUtils.formatDate("yyyy-MM-dd HH:mm", calendar.getTime()));
							mList2.add(model);
						}
					} else {
						// 以分钟作为间隔时间继续往上累加
						for (int min = startMin; min < 60; min += minuteInterval) {
							model = new OptionsPickerModel(String.format("%s分", min < 10 ? "0" + min : min));
							calendar.set(Calendar.MINUTE, min);
							model.setDate(calendar.getTime());
							model.setDateStr(DateUtils.formatDate("yyyy-MM-dd HH:mm", calendar.getTime()));
							mList2.add(model);
						}
					}


				} else if (i == dates.size() - 1 && j == houerList.size() - 1) {//最后一天 最后一个小时 可选分钟需要小于结束分钟
					// With endMinute 0, the last hour offers only minute 00, labelled 00分 because
					// 0 is below the interval.
					if (endMinute == 0) {
						model = new OptionsPickerModel(String.format("%s分", endMinute < minuteInterval ? "0" + endMinute : endMinute));
						calendar.set(Calendar.MINUTE, endMinute);
						model.setDate(calendar.getTime());
						model.setDateStr(DateUtils.formatDate("yyyy-MM-dd HH:mm", calendar.getTime()));
						mList2.add(model);
					} else {

						if (nextDayTime) {
							//设置可选全天 以分钟为间隔向上累加
							for (int min = 0; min < 60; min += minuteInterval) {
								model = new OptionsPickerModel(String.format("%s分", min < 10 ? "0" + min : min));
								calendar.set(Calendar.MINUTE, min);
								model.setDate(calendar.getTime());
								model.setDateStr(DateUtils.formatDate("yyyy-MM-dd HH:mm", calendar.getTime()));
								mList2.add(model);
							}
						} else {
							// Without nextDayTime, the last hour stops before endMinute: endMinute
							// 40 with interval 5 gives 00 to 35.
							for (int min = 0; min < endMinute; min += minuteInterval) {
								model = new OptionsPickerModel(String.format("%s分", min < 10 ? "0" + min : min));
								calendar.set(Calendar.MINUTE, min);
								model.setDate(calendar.getTime());
								model.setDateStr(DateUtils.formatDate("yyyy-MM-dd HH:mm", calendar.getTime()));
								mList2.add(model);
							}
						}
					}

				} else { //其余小时
					// Every other hour covers the full hour in interval steps; interval 15 gives
					// 00, 15, 30 and 45.
					for (int min = 0; min < 60; min += minuteInterval) {
						model = new OptionsPickerModel(String.format("%s分", min < 10 ? "0" + min : min));
						calendar.set(Calendar.MINUTE, min);
						model.setDate(calendar.getTime());
						model.setDateStr(DateUtils.formatDate("yyyy-MM-dd HH:mm", calendar.getTime()));
						mList2.add(model);
					}
				}
				hourList.add(mList2);
			}
			mList.add(hourList);
		}
		return mList;
	}

	/**
	 * 以分钟作为间隔时间
	 */
	private static List<List<List<OptionsPickerModel>>> buildMinuteOptionsWithStep(boolean nextDayTime, int timeSpace, int minuteInterval, List<OptionsPickerModel> dates, List<List<OptionsPickerModel>> hours) {
		// Same row layout as the cutoff variant, without the dayStartHour rule: the first hour of
		// the first date always starts at start plus timeSpace.
		List<List<List<OptionsPickerModel>>> mList = new ArrayList<>();

		int endMinute = 0;
		for (int i = 0; i< dates.size(); i++) {
			Date date = null;
			List<OptionsPickerModel> houerList = hours.get(i);
			List<List<OptionsPickerModel>> hourList = new ArrayList<>();
			for (int j = 0; j < houerList.size(); j++) {
				date = houerList.get(j).getDate();
				int start = 0;
				if (j == 0) {
					Calendar roundedCalendar = getRoundedCalendar(minuteInterval);
					int minute = roundedCalendar.get(Calendar.MINUTE);
					int minuteTmp = minute + timeSpace;
					// A sum above 60 carries into the next hour, which buildHourOptions already
					// chose. Rounded 10:40 with timeSpace 30 gives start 10 in hour 11, and
					// timeSpace drops to 0 for the rest.
					if (minuteTmp > 60) { //跨到下一个小时
						start = minuteTmp - 60;
						timeSpace = 0;
					} else {
						start = minute;
					}
					endMinute = start;
				}

				// Must follow getRoundedCalendar, which left the shared calendar at the rounded
				// current time.
				calendar.setTime(date);
				List<OptionsPickerModel> mList2 = new ArrayList<>();

				OptionsPickerModel model;
				if (i == 0 && j == 0) { //当天 当前小时 可选时间起点需要大于等于当前时间
					int startMin = start + timeSpace;
					// Only an exact sum of 60 reaches here; the hour builder has already moved on
					// one hour, so minute 0 is the first choice.
					if (startMin >= 60) {
						startMin = 0;
					}

					// 以分钟作为间隔时间继续往上累加
					for (int min = startMin; min < 60; min = min + minuteInterval) {
						model = new OptionsPickerModel(String.format("%s分", min < 10 ? "0" + min : min));
						calendar.set(Calendar.MINUTE, min);
						model.setDate(calendar.getTime());
						model.setDateStr(DateUtils.formatDate("yyyy-MM-dd HH:mm", calendar.getTime()));
						mList2.add(model);
					}
				} else if (i == dates.size() - 1 && j == houerList.size() - 1) {//最后一天 最后一个小时 可选分钟需要小于结束分钟
					// With more than one date, endMinute here equals the rounded current minute,
					// whether or not timeSpace was zeroed, so the last hour is cut at that minute.
					if (endMinute == 0) {
						model = new OptionsPickerModel(String.format("%s分", endMinute < minuteInterval ? "0" + endMinute : endMinute));
						calendar.set(Calendar.MINUTE, endMinute);
						model.setDate(calendar.getTime());
						model.setDateStr(DateUtils.formatDate("yyyy-MM-dd HH:mm", calendar.getTime()));
						mList2.add(model);
					} else {
						if (nextDayTime) {
							//设置可选全天 以分钟为间隔向上累加
							for (int min = 0; min < 60; min = min + minuteInterval) {
								model = new OptionsPickerModel(String.format("%s分", min < 10 ? "0" + min : min));
								calendar.set(Calendar.MINUTE, min);
								model.setDate(calendar.getTime());
								model.setDateStr(DateUtils.formatDate("yyyy-MM-dd HH:mm", calendar.getTime()));
								mList2.add(model);
							}
						} else {
							for (int min = 0; min < endMinute; min = min + minuteInterval) {
								model = new OptionsPickerModel(String.format("%s分", min < 10 ? "0" + min : min));
								calendar.set(Calendar.MINUTE, min);
								model.setDate(calendar.getTime());
								model.setDateStr(DateUtils.formatDate("yyyy-MM-dd HH:mm", calendar.getTime()));
								mList2.add(model);
							}

						}
					}

				} else { //其余小时
					for (int min = 0; min < 60; min = min + minuteInterval) {
						model = new OptionsPickerModel(String.format("%s分", min < 10 ? "0" + min : min));
						calendar.set(Calendar.MINUTE, min);
						model.setDate(calendar.getTime());
						model.setDateStr(DateUtils.formatDate("yyyy-MM-dd HH:mm", calendar.getTime()));
						mList2.add(model);
					}
				}
				hourList.add(mList2);
			}
			mList.add(hourList);
		}
		return mList;
	}


	/**
	 * 五分钟为对齐单位的可选分钟
	 */
	private static List<List<List<OptionsPickerModel>>> buildFiveMinuteOptions(List<OptionsPickerModel> dates, List<List<OptionsPickerModel>> hours) {
		List<List<List<OptionsPickerModel>>> mList = new ArrayList<>();


		for (int i = 0; i< dates.size(); i++) {
			Date date = null;
			List<OptionsPickerModel> houerList = hours.get(i);
			List<List<OptionsPickerModel>> hourList = new ArrayList<>();
			for (int j = 0; j < houerList.size(); j++) {
				date = houerList.get(j).getDate();
				int start = 0;
				if (j == 0) {
					// Only the first hour of a date that is today is trimmed. isToday and
					// getRoundedCalendar both move the shared calendar, which the setTime below
					// puts back.
					if (isToday(date)) {
						Calendar roundedCalendar = TimePickerUtils.getRoundedCalendar(5);
						// At 14:58 rounding rolls to 15:00, so start is 0 and hour 15, the first
						// hour the hour builder lists, is offered whole.
						start = roundedCalendar.get(Calendar.MINUTE);
					}
				}

				calendar.setTime(date);
				List<OptionsPickerModel> mList2 = new ArrayList<>();

				OptionsPickerModel model;

				//当天 当前小时 可选时间起点需要大于等于当前时间
				for (int min = start; min < 60; min += 5) {
					model = new OptionsPickerModel(String.format("%s分", min < 10 ? "0" + min : min));
					calendar.set(Calendar.MINUTE, min);
					model.setDate(calendar.getTime());
					model.setDateStr(DateUtils.formatDate("yyyy-MM-dd HH:mm", calendar.getTime()));
					mList2.add(model);
				}

				hourList.add(mList2);
			}
			mList.add(hourList);
		}
		return mList;
	}

	/**
	 * Compares the year, month and day of date with now, and leaves the shared calendar set to
	 * now. Callers therefore set it again before using it.
	 */
	private static boolean isToday(Date date) {
		calendar.setTime(date);
		int year =  calendar.get(Calendar.YEAR);
		int month =  calendar.get(Calendar.MONTH);
		int day =  calendar.get(Calendar.DATE);
		calendar.setTime(new Date());
		return year == (calendar.get(Calendar.YEAR)) &&
				month == (calendar.get(Calendar.MONTH)) &&
				day == (calendar.get(Calendar.DATE));
	}

	/**
	 * Builds one hour list per date, limited to dayStartHour through dayEndHour - 1 when
	 * dayStartHour is non-zero. The first date also starts no earlier than the current hour as
	 * moved by rounding and timeSpace.
	 */
	private static List<List<OptionsPickerModel>> buildHourOptionsWithLimit(int timeSpace, boolean nextDayTime, List<OptionsPickerModel> dates, int minuteInterval, int dayStartHour, int dayEndHour) {
		List<List<OptionsPickerModel>> hours = new ArrayList<>();

		// Keeps the first date's start hour, which later bounds the last date when nextDayTime is
		// false.
		int startHour = 0;
		for (int i = 0; i< dates.size(); i++) {
			Date date = dates.get(i).getDate();
			List<OptionsPickerModel> mList2 = new ArrayList<>();
			OptionsPickerModel model;
			int start = 0;
			if (i == 0) {
				Calendar roundedCalendar = getRoundedCalendar(minuteInterval);
				start = roundedCalendar.get(Calendar.HOUR_OF_DAY);
				int minute = roundedCalendar.get(Calendar.MINUTE);
				// Rounded 14:40 with timeSpace 30 gives 70, so the list starts at 15.
				if (minute + timeSpace >= 60) {
					start = start + 1;
				}

				startHour = start;
			}

			// On today the range starts no earlier than the current start hour. isToday resets the
			// shared calendar, so it runs before the setTime below.
			int rangeStart = i == 0 && isToday(date) ? Math.max(start, dayStartHour) : dayStartHour;
			calendar.setTime(date);
			int size = 24;

			// A dayStartHour of 0 means the whole day. With nextDayTime and a non-zero
			// dayStartHour, every date lists rangeStart up to dayEndHour - 1.
			if (nextDayTime) {
				if (dayStartHour != 0) {
					start = rangeStart;
					size = dayEndHour;
				}
			} else {
				//其他天数
				if (i == dates.size() - 1) {
					if (dayStartHour == 0) {
						// With no day range, the last date covers 00 through startHour, for
						// example 00 to 14 when startHour is 14.
						start = 0;
						size = startHour + 1;
					} else {
						start = dayStartHour;
						size = startHour + 1;
						if (dayStartHour <= size) {
							size = dayEndHour;
						}
					}
				} else {
					// A non-zero dayStartHour also sets the start of the first date when it is not
					// the last; on today it is no earlier than the current start hour.
					if (dayStartHour != 0) {
						start = rangeStart;
						size = dayEndHour;
					}
				}
			}

			// Labels carry a leading zero below 10, such as 08时. The list is empty whenever start
			// is not below size.
			for (int h = start; h < size; h++) {
				model = new OptionsPickerModel(String.format("%s时", h < 10 ? "0" + h : h));
				calendar.set(Calendar.HOUR_OF_DAY, h);
				model.setDate(calendar.getTime());
				model.setDateStr(DateUtils.formatDate("yyyy-MM-dd HH:mm", calendar.getTime()));
				mList2.add(model);
			}
			hours.add(mList2);
		}
		return hours;
	}

	/**
	 * One hour list per date: index 0 starts at the rounded current hour moved by timeSpace, and
	 * every list ends at 23.
	 */
	private static List<List<OptionsPickerModel>> buildHourOptions(int timeSpace, boolean nextDayTime, List<OptionsPickerModel> dates, int minuteInterval, int dayCount) {
		List<List<OptionsPickerModel>> hours = new ArrayList<>();

		for (int i = 0; i< dates.size(); i++) {
			Date date = dates.get(i).getDate();
			List<OptionsPickerModel> mList2 = new ArrayList<>();
			OptionsPickerModel model;
			int start = 0;
			if (i == 0) {
				Calendar roundedCalendar = getRoundedCalendar(minuteInterval);
				start = roundedCalendar.get(Calendar.HOUR_OF_DAY);
				int minute = roundedCalendar.get(Calendar.MINUTE);
				// At 23:40 with timeSpace 30, start becomes 24 and the first date gets no hours;
				// createTimePickerWithOffset then drops that date.
				if (minute + timeSpace >= 60) {
					start = start + 1;
				}
			}

			// Resets the shared calendar to this date after getRoundedCalendar moved it to now.
			calendar.setTime(date);
			int size = 24;

			if (!nextDayTime) {
				int lastIndex = dates.size() - 1;
			}

			for (int h = start; h < size; h++) {
				model = new OptionsPickerModel(String.format("%s时", h < 10 ? "0" + h : h));
				calendar.set(Calendar.HOUR_OF_DAY, h);
				model.setDate(calendar.getTime());
				model.setDateStr(DateUtils.formatDate("yyyy-MM-dd HH:mm", calendar.getTime()));
				mList2.add(model);
			}
			hours.add(mList2);
		}
		return hours;
	}

	/**
	 * Unlike the other hour builders, this one ignores timeSpace: index 0 starts at the rounded
	 * current hour even when only a few minutes of it remain.
	 */
	private static List<List<OptionsPickerModel>> buildHourOptionsUpTo(boolean nextDayTime, List<OptionsPickerModel> dates, int minuteInterval) {
		int startHour = 0;
		List<List<OptionsPickerModel>> hours = new ArrayList<>();

		for (int i = 0; i< dates.size(); i++) {
			Date date = dates.get(i).getDate();
			List<OptionsPickerModel> mList2 = new ArrayList<>();
			OptionsPickerModel model;
			int start = 0;

			// Only index 0 takes the rounded hour, and startHour keeps it for the last date's end.
			if (i == 0) {
				Calendar roundedCalendar = getRoundedCalendar(minuteInterval);
				start = roundedCalendar.get(Calendar.HOUR_OF_DAY);
				startHour = start;

			}

			calendar.setTime(date);
			int size = 24;

			// With nextDayTime, every date runs to 23, the first from the rounded hour and the
			// rest from 00.
			if (nextDayTime) {
				//其他天数（全天可选）
				for (int h = start; h < size; h++) {
					model = new OptionsPickerModel(String.format("%s时", h < 10 ? "0" + h : h));
					calendar.set(Calendar.HOUR_OF_DAY, h);
					model.setDate(calendar.getTime());
					model.setDateStr(DateUtils.formatDate("yyyy-MM-dd HH:mm", calendar.getTime()));
					mList2.add(model);
				}
			} else {
				//其他天数
				if (i == dates.size() - 1) {
					// The last date ends at startHour inclusive, so its final hour matches the
					// hour the first date starts at.
					for (int h = 0; h < startHour + 1; h++) {
						model = new OptionsPickerModel(String.format("%s时", h < 10 ? "0" + h : h));
						calendar.set(Calendar.HOUR_OF_DAY, h);
						model.setDate(calendar.getTime());
						model.setDateStr(DateUtils.formatDate("yyyy-MM-dd HH:mm", calendar.getTime()));
						mList2.add(model);
					}
				} else {
					for (int h = start; h < size; h++) {
						model = new OptionsPickerModel(String.format("%s时", h < 10 ? "0" + h : h));
						calendar.set(Calendar.HOUR_OF_DAY, h);
						model.setDate(calendar.getTime());
						model.setDateStr(DateUtils.formatDate("yyyy-MM-dd HH:mm", calendar.getTime()));
						mList2.add(model);
					}
				}
			}

			hours.add(mList2);
		}
		return hours;
	}


	/**
	 * @param pickerMinuteInterval 取整值（多少分钟为一个间隔） 如 30分钟取整
	 * @param showDayCount 日期列表总数
	 */
	private static List<OptionsPickerModel> buildDateOptionsFromNow(int offsetDay, int showDayCount, int pickerMinuteInterval, int dayStartHour, int dayEndHour) {
		List<OptionsPickerModel> dates = new ArrayList<>();
		calendar.setTime(new Date());
		// The current day is read before rounding, because rounding can move the shared calendar
		// past midnight.
		int startDay = calendar.get(Calendar.DAY_OF_YEAR);

		// timeCalendar is the shared calendar; its hour and minute are copied at once because the
		// loop's setTime overwrites it.
		Calendar timeCalendar = TimePickerUtils.getRoundedCalendar(pickerMinuteInterval);
		int start = timeCalendar.get(Calendar.HOUR_OF_DAY);
		int endMinute = timeCalendar.get(Calendar.MINUTE);

		//　圆整分钟有可能跨到明天 圆整后的（天数-现在的天数>0则显示为明天）
		int second = (timeCalendar.get(Calendar.DAY_OF_YEAR) - startDay) != 0 ? 1 : 0;
		// One date is dropped when the rounded hour is before dayStartHour or the rounded minute
		// is at most the interval. At 14:07 with interval 30 the rounded minute is 30, which is ≤
		// 30, so dayCount 3 gives two dates.
		if (start < dayStartHour || endMinute <= pickerMinuteInterval) {
			showDayCount--;
		}

		for (int i = 0; i < showDayCount; i++) {
			// The text is set below, once the date is known.
			OptionsPickerModel model = new OptionsPickerModel(null);
			calendar.setTime(new Date());
			// Day offset is i plus the later of offsetDay and second.
			calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + i + Math.max(offsetDay, second));
			// Calendar months count from 0, hence the +1. The name is the month then 月 and the day
			// then 日, without leading zeros.
			String dateName = String.format("%d月%d日", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
			model.setPickerViewText(dateName+" "+DateLabelHelper.labelOf(dateName));
			// The Date keeps the current time of day; the hour and minute builders overwrite the
			// hour and minute later.
			model.setDate(calendar.getTime());
			model.setDateStr(DateUtils.formatDate("yyyy-MM-dd HH:mm", calendar.getTime()));
			dates.add(model);
		}
		return dates;
	}

	/**
	 * @param pickerMinuteInterval 取整值（多少分钟为一个间隔） 如 30分钟取整
	 * @param showDayCount 日期列表总数
	 */
	private static List<OptionsPickerModel> buildDateOptions(int offsetDay, int showDayCount, int pickerMinuteInterval) {
		List<OptionsPickerModel> dates = new ArrayList<>();
		calendar.setTime(new Date());
		// Read before getRoundedCalendar moves the shared calendar, which could already be on the
		// next day.
		int startDay = calendar.get(Calendar.DAY_OF_YEAR);

		//　圆整分钟有可能跨到明天 圆整后的（天数-现在的天数>0则显示为明天）
		int second = (TimePickerUtils.getRoundedCalendar(pickerMinuteInterval).get(Calendar.DAY_OF_YEAR) - startDay) != 0 ? 1 : 0;
		for (int i = 0; i < showDayCount; i++) {
			OptionsPickerModel model = new OptionsPickerModel(null);
			calendar.setTime(new Date());
			// The day offset is offsetDay plus i plus second. At 23:58 with interval 5, rounding
			// lands on tomorrow, second is 1, and the first entry is tomorrow. Each entry keeps
			// the current time of day; the hour and minute builders overwrite hour and minute
			// later.
			calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + offsetDay + i + second);
			String dateName = String.format("%d月%d日", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
			// The wheel text is the date name, a space, and whatever DateLabelHelper.labelOf
			// returns for that name.
			model.setPickerViewText(dateName+" "+DateLabelHelper.labelOf(dateName));
			model.setDate(calendar.getTime());
			model.setDateStr(DateUtils.formatDate("yyyy-MM-dd HH:mm", calendar.getTime()));
			dates.add(model);
		}
		return dates;
	}


	/**
	 * 把当前时间的分钟向上取整到间隔的倍数，返回共用的 calendar
	 */
	private static Calendar getRoundedCalendar(int pickerMinuteInterval) {
		// Starts from now and keeps the current seconds and milliseconds; only the minute changes.
		calendar.setTime(new Date());
		calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
		int minute = calendar.get(Calendar.MINUTE);
		// pickerMinuteInterval must be positive, since 0 makes this remainder throw
		// ArithmeticException. At 10:07 with interval 5, 7 % 5 = 2, so the minute becomes 10; a
		// minute already on a multiple stays.
		int minuteLeft = minute%pickerMinuteInterval;
		if (minuteLeft!=0) {
			minute = minute + (pickerMinuteInterval - minuteLeft);
		}
		// A result of 60, as at 10:58 with interval 5, is normalized by the lenient Calendar to
		// 11:00 when read, which can also move the day or year.
		calendar.set(Calendar.MINUTE, minute);
		return calendar;
	}

	/**
	 * 选择器选中时使用这个监听
	 * 否则使用 OptionsPickerBuilder 里面的监听
	 */
	public interface OnTimePickerListener{
		/**
		 * 单个日期的三级联动情况下
		 * model 每个等级的数据实现都在model 对应的日期对象和字符串中
		 * @param model
		 */
		void onSelect(OptionsPickerModel model);

		/**
		 * Called when the layout's picker_confirm view is clicked.
		 */
		void confirm();

		/**
		 * Called when the layout's picker_cancel view is clicked.
		 */
		void cancel();
	}

}
