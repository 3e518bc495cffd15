/*
 * Lets the user pick up to six labels from two grids, starting from the list passed in under
 * EXTRA_LABELS. Both grids share one click handler, onItemClick, which reads a cell's background
 * colour from its view tag and adds or removes the cell's text in selectedLabels. Confirm returns
 * the whole list under RESULT_LABELS with result code 9, and cancel finishes without a result.
 * Each adapter is also handed the incoming list.
 */
package galrovik.usa3f0.cecommon.ui.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CalendarView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.adapter.MediaListAdapter;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.customview.ExpandableGridView;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.OptionLists;
import galrovik.cecommon.utils.Pair;

public class LabelSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = LabelSelectActivity.class.getSimpleName();

    public static final String EXTRA_LABELS = "ExtraLadoptionabels"
            .replace(CommonUtils.getStringById(AppResources.StringRes.htrypllryvjh), "");
    public static final String RESULT_LABELS = "labelSchools"
            .replace(CommonUtils.getStringById(AppResources.StringRes.ogcunikxapfu), "");

    /**
     * Shared by both grids, so the limit of six counts labels from the two lists together;
     * onItemClick never adds a tag that is already present.
     */
    private ArrayList<String> selectedLabels;

    public LabelSelectActivity() {
        super();
        // Created in the constructor so it already exists when onCreate copies the incoming labels
        // into it.
        selectedLabels = new ArrayList<String>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.lcjosjrwsnoi);

        calendarView =  (CalendarView) findViewById(getResources().getIdentifier("cfibuxwtkvgv", null, getPackageName()));
        backButton = (ImageButton) findViewById(getResources().getIdentifier("wnxvtvwnfqoc", null, getPackageName()));
        nextButton= (ImageButton) findViewById(getResources().getIdentifier("shbzbvmbvyuo", null, getPackageName()));
        scrollView= (ScrollView) findViewById(getResources().getIdentifier("vlsjjdwjutrf", null, getPackageName()));
        secondCalendarView= (CalendarView) findViewById(getResources().getIdentifier("iqzmdbhwdhbl", null, getPackageName()));

        // Null when the caller sent no extra; selection then starts empty, and the adapters below
        // are given that null as it is.
        ArrayList<String> labels = getIntent().getStringArrayListExtra(EXTRA_LABELS);
        if (labels != null) {
            selectedLabels.addAll(labels);
        }

        findView(AppResources.IdRes.f_include_intercept_labels_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findView(AppResources.IdRes.f_include_intercept_label_confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The live list goes into the result, including any incoming labels the user never
                // clicked.
                intent.putStringArrayListExtra(RESULT_LABELS, selectedLabels);
                // Result code 9 rather than RESULT_OK, so callers must test for 9.
                setResult(9, intent);
                finish();
            }
        });

        ExpandableGridView characterList = (ExpandableGridView) findView(AppResources.IdRes.f_include_intercept_label_character_list);
        characterList.setOnItemClickListener(this);
        ExpandableGridView bodyTypeList = (ExpandableGridView) findView(AppResources.IdRes.f_include_intercept_label_body_description_list);
        bodyTypeList.setOnItemClickListener(this);

        MediaListAdapter characterAdapter = new MediaListAdapter(this, false, labels);
        // Only the keys of the option pairs go into each adapter.
        characterAdapter.addItems(Pair.extractKeys(OptionLists.getLabelOptions()));
        characterList.setAdapter(characterAdapter);

        MediaListAdapter bodyTypeAdapter = new MediaListAdapter(this, false, labels);
        bodyTypeAdapter.addItems(Pair.extractKeys(OptionLists.getBodyTypeLabelOptions()));
        bodyTypeList.setAdapter(bodyTypeAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked cell is cast to TextView; its text is the label string that gets stored.
        String tag = ((TextView)view).getText().toString();

        // the view's tag holds the color resource of its current background
        int currentColor = (Integer)view.getTag();
        // A cell counts as selected only when its tag equals this colour; clicking such a cell
        // switches it to the other colour and drops its text from the list.
        int blackColor = AppResources.ColorRes.yfezusvglixh;
        if (currentColor == blackColor) {
            view.setBackgroundResource(AppResources.ColorRes.vvbiupbhoypi);
            view.setTag(AppResources.ColorRes.vvbiupbhoypi);

            if (selectedLabels.contains(tag)) {
                // remove(Object) drops only the first equal string.
                selectedLabels.remove(tag);
            }
        } else {
            // A cell that is not coloured as selected but whose text is already in the list, for
            // example from the incoming extra, changes nothing on click. Example: with five labels
            // held, a new one is added (size 5 < 6); a seventh gets the toast instead.
            if (!selectedLabels.contains(tag)) {
                // at most 6 labels can be selected
                if (selectedLabels.size() < 6) {
                    selectedLabels.add(tag);
                    view.setBackgroundResource(AppResources.ColorRes.yfezusvglixh);
                    view.setTag(AppResources.ColorRes.yfezusvglixh);
                } else {
                    // At the limit the cell keeps its colour, so the view and the list stay in
                    // agreement.
                    showToast(AppResources.StringRes.wqulajttfkkf);
                }
            }
        }
    }

    public CalendarView calendarView;
    private ImageButton backButton;
    private ImageButton nextButton;
    private ScrollView scrollView;
    private CalendarView secondCalendarView;
}
