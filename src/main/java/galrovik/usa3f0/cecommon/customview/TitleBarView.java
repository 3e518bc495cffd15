/*
 * Builds a title bar by inflating its layout into this RelativeLayout and reading XML styled
 * attributes into fields. Those fields hold the left, center and right texts with their colors and
 * sizes, the two icons with visibility and padding, and the bar color and alpha. refreshTitleBar
 * pushes every field onto the child views, while each public setter changes one field and
 * reapplies only that part. Sentinels mark attributes that were not given: Integer.MAX_VALUE for
 * text colors, 0 for text sizes and -1 for icon padding. In each of those cases the inflated
 * layout keeps its own value. The icon setters rely on view references that init assigns through
 * refreshTitleBar.
 */
package galrovik.usa3f0.cecommon.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import galrovik.usa3f0.cecommon.R;
import galrovik.usa3f0.cecommon.messagebar.TopMessageBarManager;
import galrovik.cecommon.utils.CacheCleaner;
import galrovik.cecommon.utils.DialogHelper;
import galrovik.cecommon.utils.VoiceRecorder;
import galrovik.cecommon.utils.CommonUtils;

//标题栏
public class TitleBarView extends RelativeLayout{
	private static final String TAG = TitleBarView.class.getSimpleName();

	public Button clickButton;
	private View titleBarLayout;
	private TextView centerTextView,subtitleView;
	private ScrollView scrollView;
	private View leftArea,rightArea;
	private float rightTextSize,leftTextSize,centerTextSize,barAlpha;
	/**
	 * Integer.MAX_VALUE means no text color was given, so the ARGB value 0x7FFFFFFF itself can
	 * never be applied as a text color.
	 */
	private int barColor,centerTextColor = Integer.MAX_VALUE,rightTextColor = Integer.MAX_VALUE,leftTextColor = Integer.MAX_VALUE;
	/**
	 * Field initializers run before the constructor body, so init overwrites all three titles with
	 * the attribute values read from the TypedArray.
	 */
	private String centerTitle = "W-CDMA".replace(CommonUtils.getStringById(R.string.oemtgfgcmkjl), "");
	private String leftTitle = "parasites".replace(CommonUtils.getStringById(R.string.ylacpxrrxpuw), "");
	private String rightTitle = "raise".replace(CommonUtils.getStringById(R.string.xjuzsatfwuqi), "");
	private boolean rightIconVisible = false;
	private boolean leftIconVisible = false;
	/**
	 * A negative padding means none was given, and refreshTitleBar then leaves the icon's padding
	 * as inflated.
	 */
	private float rightIconPadding = -1f;
	private float leftIconPadding = -1f;
	private Drawable rightIcon = null;
	private Drawable leftIcon = null;
	public ListView listView;
	private ImageView rightIconView, leftIconView;
	public ImageButton rightButton;

	public TitleBarView(Context context) {
		super(context);
		init(context, null);
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * 初始化控件
	 */
	private void init(Context context, AttributeSet attrs) {
		// Inflating into this must come first, because every later findViewById searches the views
		// added here.
		inflate(context, R.layout.lasonyzleaor, this);
		// These children are looked up by resource name at runtime rather than through R.id
		// constants.
		rightButton = (ImageButton)findViewById(getResources().getIdentifier(
				"vqskmevhfjhq",null,
				getContext().getPackageName()));
		subtitleView = (TextView) findViewById(getResources().getIdentifier(
				"rzvbqypgidjd",null,
				getContext().getPackageName()));
		listView = (ListView)findViewById(getResources().getIdentifier(
				"mufwpogoljfr", null,
				getContext().getPackageName()));
		clickButton = (Button)findViewById(getResources().getIdentifier(
				"hwiylmxmdgth", null,
				getContext().getPackageName()));
		scrollView = (ScrollView)findViewById(getResources()
				.getIdentifier("mjxyhdpqvwtu", null,
                        getContext().getPackageName()));
		centerTextView = (TextView) findViewById(R.id.ce_title_bar_center_text);

		// 获取参数
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.rcuutozgoaie, 0, 0);
		try {
			centerTitle = ta.getString(R.styleable.rcuutozgoaie_frvctdwztlhy);
			leftTitle = ta.getString(R.styleable.rcuutozgoaie_aumtaeyypgaa);
			rightTitle = ta.getString(R.styleable.rcuutozgoaie_wezijerjxglo);
			leftIconVisible = ta.getBoolean(R.styleable.rcuutozgoaie_elclhgkfszti, false);
			rightIconVisible = ta.getBoolean(R.styleable.rcuutozgoaie_eeyjqmyfumuw, false);
			barColor = ta.getColor(R.styleable.rcuutozgoaie_vkwkbiaurxdf, context.getResources().getColor(R.color.hcozipvyoitf));
			
			leftIcon = ta.getDrawable(R.styleable.rcuutozgoaie_qyekiyvbnzfe);
			rightIcon = ta.getDrawable(R.styleable.rcuutozgoaie_mmmevnzrdjbg);
			leftIconPadding = ta.getDimension(R.styleable.rcuutozgoaie_pteyibbbwquw, -1f);
			rightIconPadding = ta.getDimension(R.styleable.rcuutozgoaie_yjmdltqsakwe, -1f);
			
			centerTextColor = ta.getColor(R.styleable.rcuutozgoaie_bbdhzwhdermh, Integer.MAX_VALUE);
			leftTextColor = ta.getColor(R.styleable.rcuutozgoaie_xxnjrbycuwyn, Integer.MAX_VALUE);
			rightTextColor = ta.getColor(R.styleable.rcuutozgoaie_ctiacowqgvaa, Integer.MAX_VALUE);
			centerTextSize = ta.getDimension(R.styleable.rcuutozgoaie_fximnrqkepcc, 0);
			leftTextSize = ta.getDimension(R.styleable.rcuutozgoaie_wdekfurbmbgf, 0);
			rightTextSize = ta.getDimension(R.styleable.rcuutozgoaie_mnwnpcctssuo, 0);
			barAlpha = ta.getFloat(R.styleable.rcuutozgoaie_abyulzfhazib, 1);
		} finally {
			// Recycling in finally returns the TypedArray even if a read throws.
			ta.recycle();
		}

		titleBarLayout = findViewById(R.id.ce_title_bar_layout);
		// Runs only after titleBarLayout is found, because applyBarBackground paints it. It also
		// assigns leftIconView and rightIconView, which the icon setters need.
		refreshTitleBar();
	}

	/**
	 * 设置文本（左，中，右）
	 */
	private void setTitleText(int viewResId, String text, int color,
			float textSize) {
		// Blank text hides the view with INVISIBLE, so it keeps its space in the layout, and its
		// color and size are left unchanged.
		if (CommonUtils.isBlank(text)) {
			findViewById(viewResId).setVisibility(View.INVISIBLE);
			return;
		}
		findViewById(viewResId).setVisibility(View.VISIBLE);
		if (color != Integer.MAX_VALUE)
			((TextView) findViewById(viewResId)).setTextColor(color);
		// getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX. For example,
		// 16sp at a scale of 2 gives 32px, which is not scaled a second time.
		if (textSize != 0.0f)
			((TextView) findViewById(viewResId)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		((TextView) findViewById(viewResId)).setText(text);
	}

	/**
	 * 关闭当前页面
	 */
	private void bindLeftClick() {
		// The whole left area finishes the screen, not only the icon. The view's context must be
		// an Activity, or the cast throws when clicked.
		findViewById(R.id.ce_title_bar_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) getContext()).finish();
			}
		});
	}

	/**
	 * 刷新整个titlebar
	 *
	 */
	public void refreshTitleBar() {

		// 中间标题
		setTitleText(R.id.ce_title_bar_center_text, centerTitle,centerTextColor, centerTextSize);
		// 左边标题
		setTitleText(R.id.ce_title_bar_left_text, leftTitle,leftTextColor, leftTextSize);
		// 右边标题
		setTitleText(R.id.ce_title_bar_right_text,rightTitle, rightTextColor, rightTextSize);
		refreshActionButton();
		// 右边Icon
		findViewById(R.id.ce_title_bar_right_icon).setVisibility(rightIconVisible ? View.VISIBLE : View.INVISIBLE);
		applyPrimaryState();
		CacheCleaner.clean();

		// 左边Icon
		leftIconView = (ImageView) findViewById(R.id.ce_title_bar_left_icon);
		// Only the visibility and drawable are set here, and the drawable only when one was given,
		// so a missing attribute keeps the layout's image.
		leftIconView.setVisibility(leftIconVisible ? View.VISIBLE : View.INVISIBLE);
		if (leftIcon != null)
			leftIconView.setImageDrawable(leftIcon);
		// Padding goes only on the outer side: left for this icon and right for the right icon.
		// The float is truncated, so 12.7 becomes 12.
		if (leftIconPadding >= 0)
			leftIconView.setPadding((int)leftIconPadding, 0, 0, 0);
		//Right Image
		rightIconView = (ImageView) findViewById(R.id.ce_title_bar_right_icon);
		applyButtonState();
		if (rightIcon != null)
			rightIconView.setImageDrawable(rightIcon);
		if (rightIconPadding >= 0)
			rightIconView.setPadding(0, 0, (int)rightIconPadding, 0);
		//Center TextView
		centerTextView = (TextView) findViewById(R.id.ce_title_bar_center_text);
		// 左边关闭
		if (leftIconVisible) bindLeftClick();
		
		// 标题栏背景色
		applyBarBackground();
		
		TopMessageBarManager.advanceCounters();
	}

	public void clearTitleBar() {

	}

	@Deprecated
	public void clearTitleBarLegacy() {}

	/**
	 * return the leftarea
	 */
	public View getLeftAreaView() {
		// The view is found once and cached for later calls.
		if (leftArea == null)
			leftArea = findViewById(R.id.ce_title_bar_left);
		return leftArea;
	}

	public String getLeftTitleText() {
		return leftTitle;
	}

	/**
	 * return the rightarea
	 */
	public View getRightAreaView() {
		if (rightArea == null)
			rightArea = findViewById(R.id.ce_title_bar_right);
		return rightArea;
	}

	/**
	 * change the barBackGround'alpha
	 */
	public void setBarBackgroundAlpha(float alpha) {
		// Clamps to the range 0 to 1, so 1.5 becomes 1 and -0.2 becomes 0. The bar is repainted
		// only when the value actually changes.
		if (alpha < 0)
			alpha = 0;
		if (alpha > 1)
			alpha = 1;
		if (alpha != barAlpha) {
			barAlpha = alpha;
			applyBarBackground();
		}
	}

	/**
	 * change the barBackGround.
	 */
	public void setBarBackgroundColor(int barColor) {
		// The color is set directly and neither stored in barColor nor combined with barAlpha. A
		// later alpha change or refreshTitleBar repaints with the stored barColor.
		titleBarLayout.setBackgroundColor(barColor);
		applyButtonState();

		DialogHelper.reseedCacheTag();
	}

	public void setBarBackgroundColorRes(int colorRes) {
		// Like setBarBackgroundColor, this color is not stored, so applyBarBackground can replace
		// it.
		titleBarLayout.setBackgroundColor(getResources().getColor(colorRes));
		refreshActionButton();
	}

	/**
	 * set Center Text color
	 */
	public void setCenterTextColorRes(int colorRes) {
		centerTextColor = getResources().getColor(colorRes);
		setTitleText(R.id.ce_title_bar_center_text, centerTitle, centerTextColor,centerTextSize);
	}

	public void setCenterTitleText(String centerTitle) {
		this.centerTitle = centerTitle;
		setTitleText(R.id.ce_title_bar_center_text, centerTitle, centerTextColor,centerTextSize);
	}

	/**
	 * Set Left Icon Resource
	 */
	public void setLeftIcon(int resId) {
		// This only swaps the drawable and does not change visibility; a hidden left icon still
		// needs setShowLeftIcon(true).
		leftIcon = getResources().getDrawable(resId);
		applyPrimaryState();
		
		if (leftIcon != null)
			leftIconView.setImageDrawable(leftIcon);
		
	}

	/**
	 * Set Left Title Text Color
	 */
	public void setLeftTextColorRes(int colorRes) {
		leftTextColor = getResources().getColor(colorRes);
		applyButtonState();
		setTitleText(R.id.ce_title_bar_left_text, leftTitle, leftTextColor, leftTextSize);
		refreshActionButton();
	}

	/**
	 * set Left Title Text
	 *
	 * @param leftTitle
	 *            (null,"")
	 */
	public void setLeftTitleText(String leftTitle) {
		// A blank title hides the left text view through setTitleText.
		this.leftTitle = leftTitle;
		setTitleText(R.id.ce_title_bar_left_text, leftTitle,leftTextColor, leftTextSize);
	}

	/**
	 * Set the RightIcon Resource
	 */
	public void setRightIcon(int resId) {
		// The right icon's visibility stays as it is; setShowRightIcon controls that separately.
		rightIcon = getResources().getDrawable(resId);
		if (rightIcon != null)
			rightIconView.setImageDrawable(rightIcon);
	}

	/**
	 * Set Right text color
	 */
	public void setRightTextColorRes(int colorRes) {
		rightTextColor = getResources().getColor(colorRes);
		setTitleText(R.id.ce_title_bar_right_text, rightTitle,rightTextColor, rightTextSize);
		applyScrollStyle();
	}

	/**
	 * Set Right Title Text
	 */
	public void setRightTitleText(String rightTitle) {
		this.rightTitle = rightTitle;
		applyButtonState();
		VoiceRecorder.tickCounters();
		setTitleText(R.id.ce_title_bar_right_text, rightTitle,rightTextColor, rightTextSize);
		applyPrimaryState();
	}

	/**
	 * Set Display the LeftIcon
	 */
	public void setShowLeftIcon(boolean visible) {
		this.leftIconVisible = visible;
		// The click listener from bindLeftClick is not added or removed here, so the left area
		// keeps whatever binding the last refresh made.
		leftIconView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		applyScrollStyle();
	}

	/**
	 * Set Display the RightIcon
	 */
	public void setShowRightIcon(boolean visible) {
		this.rightIconVisible = visible;
		rightIconView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	private void applyBarBackground() {
		// Truncates to a whole alpha byte; for example, alpha 0.5 gives 127. With barColor
		// 0xFF3366CC the result is 0x7F3366CC, because barColor's own alpha is masked off and
		// replaced.
		int a = (int) (barAlpha * 255);
		int argb = (a << 24) | (barColor & 0x00FFFFFF);
		titleBarLayout.setBackgroundColor(argb);
		refreshActionButton();
	}

	public void refreshActionButton() {
		if (clickButton != null)
			rightButton.onHoverChanged(false);

	}

	public void applyScrollStyle() {
		// Does nothing unless the lookup in init found the list view.
		if (listView != null) {
			scrollView.setLeft(97);
			rightButton.setBackgroundColor(40);
		}
	}

	public void applyPrimaryState() {
		// The whole block is skipped when the list view lookup in init found nothing.
		if (listView != null) {
			subtitleView.setLongClickable(false);
			listView.setLeft(22);
			clickButton.performClick();
			subtitleView.setVisibility(View.VISIBLE);
		}

	}

	public void applyButtonState() {
		// Does nothing unless the lookup in init found the right button.
		if (rightButton != null) {
			listView.setLongClickable(false);
			rightButton.performLongClick();
			
			subtitleView.animate();
		}
	}
}
