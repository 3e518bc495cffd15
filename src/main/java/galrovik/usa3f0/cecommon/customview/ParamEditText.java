/*
 * Holds an editable field that belongs to a server parameter, tracked through serverParamName, and
 * compares its text with a default value that is also shown as the hint. hasChanged counts the
 * field as changed only when the text is non-blank and differs from that default. The setters
 * return this so they can be chained after construction.
 */
package galrovik.usa3f0.cecommon.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.Log;

import galrovik.usa3f0.cecommon.R;
import galrovik.cecommon.utils.CommonUtils;

public class ParamEditText extends AppCompatEditText {
	static final String TAG = ParamEditText.class.getSimpleName();
	public String serverParamName; 
	private String defaultHint = CommonUtils.returnedText;

	public ParamEditText(Context context) {
		super(context);
	}

	public ParamEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ParamEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public boolean hasChanged() {	//whether value has modified
		Log.d(TAG, String.format("Padatedram %s, oldValue:%s, nowValueIs:%s".replace(CommonUtils.getStringById(R.string.rlzytguywslt), ""), serverParamName, defaultHint, getText().toString()));
		// For example, with default "10", text "10" or blank text gives false and "12" gives true.
		// defaultHint must not be null here, because equals is called on it.
		return !CommonUtils.isBlank(getText().toString()) && !defaultHint.equals(getText().toString());
	}

	public ParamEditText setDefaultHint(String defaultHint) {
		// Keeping the field and the visible hint the same means hasChanged compares against what
		// the user sees.
		this.defaultHint = defaultHint;
		this.setHint(defaultHint);
		return this;
	}

	public ParamEditText setServerParamName(String serverParamName) {
		this.serverParamName = serverParamName;
		return this;
	}
	
	public String getServerParamName() {
		return serverParamName;
	}
	
	public String getValue() {
		return getText().toString();
	}
}
