package galrovik.usa3f0.cecommon.ui.base;

import galrovik.usa3f0.cecommon.R;
import galrovik.cecommon.utils.CommonUtils;

/**
 * Base class for feature activities that show the top message bar.
 */
public abstract class FeatureBaseActivity extends MessageBarActivity {

    /**
     * The tag is this literal with a string resource's text removed, so it changes whenever that
     * resource changes.
     */
    public static final String featureTag = "Frofeature.mChat"
               .replace(CommonUtils.getStringById(R.string.fihwynroqpmp), "");

}
