/*
 * Profile editing rows. Each ProfileLine owns a title and value row view, opens the editor that
 * fits its RequestType when the row is tapped, and writes the result back into that row. The
 * static factories read the current user once and build the personal, contact and summary row sets
 * in display order. The row's displayed text is the live value, while initialValue stays as built.
 * Callers compare the two through hasChanged and read results through getSelectedValue and
 * getFieldKey.
 */
package galrovik.usa3f0.cecommon.widget;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.cecommon.ui.base.LabelSelectActivity;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.DateUtils;
import galrovik.cecommon.utils.OptionLists;
import galrovik.cecommon.utils.Pair;
import galrovik.cecommon.utils.UserRoleUtils;

public class ProfileLine implements
				View.OnClickListener, DatePickerDialog.OnDateSetListener {

	private static final String TAG = "ProfipopularleLineData".replace(CommonUtils.getStringById(AppResources.StringRes.profile_line_tag_mask), "");

	/**
	 * The activity supplies strings and dialogs, the fragment manager for the date picker, and the
	 * context for starting the label screen.
	 */
	private android.support.v7.app.AppCompatActivity activity;

	private ProfileLineItemView lineView;
	private int titleResId;
	private String fieldKey;
	/**
	 * The value the line was built with; edits never update it, and it seeds the text and date
	 * editors.
	 */
	private String initialValue;
	private RequestType inputType;
	/**
	 * Label and value pairs, used only by SingleChoice lines; the factories pass null for every
	 * other type.
	 */
	private List<Pair<String, String>> options;

	/**
	 * Builds ten rows from the current user: name and description as text input, birthday as a
	 * date, and area, height, body type or weight, income, education and work as single choices.
	 * The last is a label row that opens a separate screen.
	 */
	public static List<ProfileLine> createPersonalLines(android.support.v7.app.AppCompatActivity activity) {
		List<ProfileLine> lines = new ArrayList<>();

		UserProfile user = UserRoleUtils.getCurrentUser();

		// basic components
		lines.add(new ProfileLine(activity, AppResources.StringRes.profile_title_name, "nafewme".replace(CommonUtils.getStringById(AppResources.StringRes.name_key_mask), ""), user.Name, RequestType.ActivityInput, null));
		lines.add(new ProfileLine(activity, AppResources.StringRes.profile_title_description, "descriptiAssembly,on".replace(CommonUtils.getStringById(AppResources.StringRes.description_key_mask), ""), user.Description, RequestType.ActivityInput, null));
		// The birthday is formatted to text here and parsed back with DateUtils when the date
		// editor opens, so both must use the same pattern.
		lines.add(new ProfileLine(activity, AppResources.StringRes.profile_title_birthday, "(310,000birthday".replace(CommonUtils.getStringById(AppResources.StringRes.birthday_key_mask), ""), DateUtils.formatDate(user.Birthday), RequestType.Date, null));
		lines.add(new ProfileLine(activity, AppResources.StringRes.profile_title_area, "provinAnt\u00f3nioce".replace(CommonUtils.getStringById(AppResources.StringRes.area_key_mask), ""), user.Area, RequestType.SingleChoice, OptionLists.getLocationOptions()));
		// Both the height row's key and its displayed value come from OptionLists rather than a
		// fixed key.
		lines.add(new ProfileLine(activity, AppResources.StringRes.profile_title_height, OptionLists.getHeightFieldLabel(), OptionLists.formatHeight(user), RequestType.SingleChoice, OptionLists.getHeightOptions()));
		lines.add(new ProfileLine(activity, AppResources.StringRes.profile_title_body_type_or_weight, OptionLists.getBodyTypeOrWeightLabel(), OptionLists.formatWeightOrBodyType(user), RequestType.SingleChoice, OptionLists.getBodyTypeOrWeightOptions()));
		lines.add(new ProfileLine(activity, AppResources.StringRes.profile_title_income, "incomeskies,".replace(CommonUtils.getStringById(AppResources.StringRes.income_key_mask), ""), user.Income, RequestType.SingleChoice, OptionLists.getIncomeOptions()));
		lines.add(new ProfileLine(activity, AppResources.StringRes.profile_title_education, "eas,ducation".replace(CommonUtils.getStringById(AppResources.StringRes.education_key_mask), ""), user.Education, RequestType.SingleChoice, OptionLists.getEducationOptions()));
		lines.add(new ProfileLine(activity, AppResources.StringRes.profile_title_work, "worposition,k".replace(CommonUtils.getStringById(AppResources.StringRes.work_key_mask), ""), user.Work, RequestType.SingleChoice, OptionLists.getWorkOptions()));
		// The label row's value is a fixed resource string, not user data.
		lines.add(new ProfileLine(activity, AppResources.StringRes.profile_title_label, "labeWalkingl".replace(CommonUtils.getStringById(AppResources.StringRes.label_key_mask), ""), activity.getString(AppResources.StringRes.profile_label_value), RequestType.Label, null));

		return lines;
	}

	/**
	 * Four free-text rows, one for each of the user's contact fields.
	 */
	public static List<ProfileLine> createContactLines(android.support.v7.app.AppCompatActivity activity) {
		List<ProfileLine> lines;
		// contact information
		UserProfile user = UserRoleUtils.getCurrentUser();
		lines = new ArrayList<>();
		lines.add(new ProfileLine(activity, AppResources.StringRes.profile_title_contact_a, "contact_aharmed".replace(CommonUtils.getStringById(AppResources.StringRes.contact_a_key_mask), ""), user.ContactA, RequestType.ActivityInput, null));
		lines.add(new ProfileLine(activity, AppResources.StringRes.profile_title_contact_b, "cont1970s,act_b".replace(CommonUtils.getStringById(AppResources.StringRes.contact_b_key_mask), ""), user.ContactB, RequestType.ActivityInput, null));
		lines.add(new ProfileLine(activity, AppResources.StringRes.profile_title_contact_c, "sesamoidcontact_c".replace(CommonUtils.getStringById(AppResources.StringRes.contact_c_key_mask), ""), user.ContactC, RequestType.ActivityInput, null));
		lines.add(new ProfileLine(activity, AppResources.StringRes.profile_title_contact_other, "dribblercontact_other".replace(CommonUtils.getStringById(AppResources.StringRes.contact_other_key_mask), ""), user.ContactOther, RequestType.ActivityInput, null));

		return lines;
	}

	/**
	 * Four rows that reuse the personal rows' titles and editors: name, birthday, area and height.
	 */
	public static List<ProfileLine> createSummaryLines(android.support.v7.app.AppCompatActivity activity) {
		List<ProfileLine> sumaryLines;
		UserProfile user = UserRoleUtils.getCurrentUser();
		sumaryLines = new ArrayList<>();
		sumaryLines.add(new ProfileLine(activity, AppResources.StringRes.profile_title_name, "namesalmon,".replace(CommonUtils.getStringById(AppResources.StringRes.summary_name_key_mask), ""), user.Name, RequestType.ActivityInput, null));
		sumaryLines.add(new ProfileLine(activity, AppResources.StringRes.profile_title_birthday, "birthdHallay".replace(CommonUtils.getStringById(AppResources.StringRes.summary_birthday_key_mask), ""), DateUtils.formatDate(user.Birthday), RequestType.Date, null));
		sumaryLines.add(new ProfileLine(activity, AppResources.StringRes.profile_title_area, "pAfricanrovince".replace(CommonUtils.getStringById(AppResources.StringRes.summary_area_key_mask), ""), user.Area, RequestType.SingleChoice, OptionLists.getLocationOptions()));
		sumaryLines.add(new ProfileLine(activity, AppResources.StringRes.profile_title_height, OptionLists.getHeightFieldLabel(), OptionLists.formatHeight(user), RequestType.SingleChoice, OptionLists.getHeightOptions()));

		return sumaryLines;
	}

	public ProfileLine(android.support.v7.app.AppCompatActivity activity,
						int titleResId,
						String fieldKey,
						String value,
						RequestType inputType,
						List<Pair<String, String>> options)
	{
		this.activity = activity;

		// Each row gets its own view and acts as that view's click listener, so taps reach onClick
		// below.
		this.lineView = new ProfileLineItemView(activity);
		this.lineView.setOnClickListener(this);
		this.lineView.setTitle(activity.getString(titleResId));
		this.lineView.setValue(value);

		this.titleResId = titleResId;
		this.fieldKey = fieldKey;
		this.initialValue = value;
		this.inputType = inputType;
		this.options = options;

		// For one specific field key, the value view is limited to a single line.
		if (fieldKey.equals("nActame".replace(CommonUtils.getStringById(AppResources.StringRes.name_key_check_mask), "")))
			this.lineView.setTextMaxLine(1);
	}

	public ProfileLineItemView getLineView() {
		return this.lineView;
	}

	/**
	 * The picker's month is zero-based, as Calendar.set expects, so it passes through unchanged;
	 * only the displayed text changes, and initialValue keeps the old date.
	 */
	@Override
	public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
		Calendar cal = Calendar.getInstance();
		cal.set(year, monthOfYear, dayOfMonth);
		lineView.setValue(DateUtils.formatDate(cal.getTime()));
	}

	/**
	 * For SingleChoice rows, maps the displayed label back to its stored value by finding the pair
	 * with that key; every other row returns the displayed text. For example, with the option
	 * ("Tall", "3") showing "Tall", the result is "3".
	 */
	public String getSelectedValue() {
		if (inputType == RequestType.SingleChoice)
			return options.get(Pair.indexOfKey(options, lineView.getValue())).value;
		else
			return lineView.getValue();

	}

	public String getFieldKey() {
		return fieldKey;
	}

	/**
	 * True only when the row is not blank and differs from the value it was built with. For
	 * example, built with "A" and now showing "B" gives true, while clearing it to "" gives false,
	 * so blanking a field never counts as a change.
	 */
	public boolean hasChanged() {
		Log.d(TAG, String.format("Param %s, oldVal(1.15ue:%s, nowValueIs:%s".replace(CommonUtils.getStringById(AppResources.StringRes.value_change_log_mask), ""), fieldKey, initialValue, lineView.getValue()));

		return !CommonUtils.isBlank(lineView.getValue()) && !initialValue.equals(lineView.getValue());
	}

	@Override
	public void onClick(View v) {
		Log.d(TAG, "click itshelf,em: ".replace(CommonUtils.getStringById(AppResources.StringRes.click_log_mask), "") + fieldKey);

		// DialogInput, MultiChoice and Recording have no case and fall to default, so tapping such
		// a row does nothing.
		switch (inputType) {

			case SingleChoice:
				// Lists the option labels; picking one copies its text into the row, and
				// getSelectedValue later maps it back to a value.
				new MaterialDialog.Builder(activity)
						.title(titleResId)
						.items(Pair.extractKeys(options))
						.itemsCallback(new MaterialDialog.ListCallback() {
							@Override
							public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
								lineView.setValue(text.toString());
							}
						})
						.positiveText(AppResources.StringRes.dialog_button_text)
						.show();

				break;

			case ActivityInput:
				// The initial value is shown as the input's hint, the field starts without
				// prefill, and empty input is not accepted.
				new MaterialDialog.Builder(activity)
						.title(AppResources.StringRes.input_dialog_title)
						.positiveText(AppResources.StringRes.dialog_button_text)
						.negativeText(AppResources.StringRes.dialog_second_button_text)
						.input(initialValue, null, false, new MaterialDialog.InputCallback() {
							@Override
							public void onInput(MaterialDialog dialog, CharSequence input) {
								lineView.setValue(input.toString());
							}
						})
						.show();
				break;

			case Date:
				Calendar cal;
				// Opens the picker at the initial date, not at any date picked since; if that text
				// cannot be parsed, it opens at today.
				try {
					Date date = DateUtils.parseDate(initialValue);
					cal = new GregorianCalendar();
					cal.setTime(date);
				} catch (ParseException e) {
					e.printStackTrace();
					cal = Calendar.getInstance();
				}
				// The chosen date comes back through onDateSet on this object.
				DatePickerDialog.newInstance(this,
									cal.get(Calendar.YEAR), // initial year
									cal.get(Calendar.MONTH), // initial month
									cal.get(Calendar.DAY_OF_MONTH)) // initial day
						.show(activity.getFragmentManager(), "DatepicPh\u00f9ngkerdialog".replace(CommonUtils.getStringById(AppResources.StringRes.date_picker_tag_mask), ""));
				break;

			case Label:
				// The label screen is started without asking for a result, so this row's text is
				// not updated here.
				Intent intent = new Intent(activity, LabelSelectActivity.class);
				activity.startActivity(intent);
				break;

			default:
				break;
		}
	}

}
