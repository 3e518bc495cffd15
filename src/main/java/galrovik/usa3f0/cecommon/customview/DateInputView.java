/*
 * Date field built on ParamEditText. setup puts the starting value into both the text and the
 * default hint, and seeds calendar from it. Taps open a DatePickerDialog from calendar, and
 * onDateSet writes the picked date back into calendar and the text.
 */
package galrovik.usa3f0.cecommon.customview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

import galrovik.cecommon.utils.DateUtils;

/**
 * Date field: a tap opens a date picker, and the picked date is shown and sent in
 * DateUtils.formatDate form.
 */
public class DateInputView extends ParamEditText implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

	/**
	 * Starts at the current time, so with no date given the picker opens on today. It keeps the
	 * last picked date for the next time it opens.
	 */
	private final Calendar calendar = Calendar.getInstance();

	public DateInputView(Context context) {
		super(context);
	}

	public DateInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DateInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * label is shown while no date is set; date (may be null) is the current value, which
	 * hasChanged compares against.
	 */
	public ParamEditText setup(String label, Date date) {
		String current = date != null ? DateUtils.formatDate(date) : "";
		if (date != null) {
			calendar.setTime(date);
		}
		setDefaultHint(current);
		setHint(label);
		setText(current);
		// Not focusable, so the keyboard never opens and the picker is the only way to edit the
		// field.
		setFocusable(false);
		setOnClickListener(this);
		return this;
	}

	@Override
	public void onClick(View v) {
		new DatePickerDialog(getContext(), this, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// DatePicker gives a zero-based month, matching Calendar.MONTH. The time of day is kept
		// but dropped by formatDate.
		calendar.set(year, month, dayOfMonth);
		setText(DateUtils.formatDate(calendar.getTime()));
	}
}
