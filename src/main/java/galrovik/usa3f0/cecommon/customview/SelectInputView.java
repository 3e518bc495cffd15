/*
 * A non-focusable ParamEditText whose text is an option key, or a raw current value that matched
 * nothing. setup stores the label, the options and an optional values list, and a tap writes the
 * picked key into the text. getValue finds the text's index among the keys and returns the value
 * at that index. Because of this, a values list has to line up index for index with options.
 */
package galrovik.usa3f0.cecommon.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import galrovik.cecommon.utils.Pair;

/**
 * Choice field: a tap opens a single-choice dialog of the option keys. The field shows the chosen
 * key; getValue sends that option's value, or the entry at the same index of the values list
 * when one is given.
 */
public class SelectInputView extends ParamEditText implements View.OnClickListener {

	private String label;
	private List<Pair<String, String>> options;
	private List<String> values;

	public SelectInputView(Context context) {
		super(context);
	}

	public SelectInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ParamEditText setup(String label, String current, List<Pair<String, String>> options) {
		return setup(label, current, options, null);
	}

	/**
	 * current may be an option's key or its server value (from values when given); the field
	 * shows the matching key, or current itself when nothing matches.
	 */
	public ParamEditText setup(String label, String current, List<Pair<String, String>> options, List<String> values) {
		this.label = label;
		this.options = options;
		this.values = values;
		// null is treated as empty text, so the comparisons below need no null check.
		String shown = current != null ? current : "";
		for (int i = 0; i < options.size(); i++) {
			// The text can match either a key or a value, and the first option that matches on
			// either wins.
			if (shown.equals(options.get(i).key) || shown.equals(valueAt(i))) {
				shown = options.get(i).key;
				break;
			}
		}
		setDefaultHint(shown);
		setHint(label);
		setText(shown);
		// With focus off, a tap goes to onClick instead of starting text editing.
		setFocusable(false);
		setOnClickListener(this);
		return this;
	}

	private String valueAt(int index) {
		// A values list must have at least as many entries as options, since it is read at option
		// indexes.
		return values != null ? values.get(index) : options.get(index).value;
	}

	@Override
	public String getValue() {
		int index = Pair.indexOfKey(options, getText().toString());
		// Text that is not a key, such as an unmatched current value, falls back to
		// ParamEditText's own value.
		return index >= 0 ? valueAt(index) : super.getValue();
	}

	@Override
	public void onClick(View v) {
		// The checked item is the index of the current text among the keys. The code treats a
		// negative index as "not a key".
		new AlertDialog.Builder(getContext())
				.setTitle(label)
				.setSingleChoiceItems(Pair.extractKeys(options).toArray(new String[options.size()]),
						Pair.indexOfKey(options, getText().toString()),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								setText(options.get(which).key);
								dialog.dismiss();
							}
						})
				.show();
	}
}
