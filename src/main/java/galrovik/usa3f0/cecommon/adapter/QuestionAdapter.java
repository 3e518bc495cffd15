/*
 * Lists the default questions with single selection. Tapping a row records it as selected, marks
 * the adapter expanded and redraws the list, so only the selected row gets the highlighted
 * background. The question list is loaded once, in the constructor. A separate view passed in
 * through setSelectedView gets an enabled background on every tap. getSelectedPosition reports 0
 * while nothing is selected.
 */
package galrovik.usa3f0.cecommon.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.List;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.cache.QuestionStore;
import galrovik.usa3f0.cecommon.data.Question;
import galrovik.cecommon.utils.CommonUtils;

public class QuestionAdapter extends BaseAdapter {
    public VideoView videoView;
    public StackView stackView;
    public VideoView videoView2;
    public GridView gridView;
    private ImageButton imageButton;
    private TextView textView;
    private CheckBox checkBox;
    private EditText editText;
    private View selectedView;
    /**
     * -1 means no row has been tapped yet.
     */
    private int selectedPosition = -1;
    /**
     * Set to true by a row tap; only setExpanded can clear it again.
     */
    private boolean expanded = false;
    private Context context;
    private List<Question> questions;

    public QuestionAdapter(Context context) {
        this.context = context;
        questions = QuestionStore.getDefaultQuestions();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedView(View selectedView) {
        this.selectedView = selectedView;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Maps the unset value -1 to 0, so both "no selection" and "row 0 tapped" return 0.
     */
    public int getSelectedPosition() {
        return selectedPosition == -1 ? 0 : selectedPosition;
    }

    /**
     * Unlike getCount this has no null or bounds check, so pos must be below getCount.
     */
    public Question getQuestion(int pos) {
        return questions.get(pos);
    }

    @Override
    public int getCount() {
        // A null list counts as empty and shows no rows.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Object getItem(int position) {
        return getQuestion(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, AppResources.LayoutRes.ce_inflater_single_question_item, null);
            videoView = (VideoView) convertView.findViewById(convertView.getResources().getIdentifier("pepnpuoatiyu", null, convertView.getContext().getPackageName()));
            stackView = (StackView) convertView.findViewById(convertView.getResources().getIdentifier("mnrirkaegbvz", null, convertView.getContext().getPackageName()));
            imageButton = (ImageButton) convertView.findViewById(convertView.getResources().getIdentifier("rymqljqzyydd", null, convertView.getContext().getPackageName()));
            videoView2 = (VideoView) convertView.findViewById(convertView.getResources().getIdentifier("usumtisrnazc", null, convertView.getContext().getPackageName()));
            textView = (TextView) convertView.findViewById(convertView.getResources().getIdentifier("mkeqgchysfmv", null, convertView.getContext().getPackageName()));
            checkBox = (CheckBox) convertView.findViewById(convertView.getResources().getIdentifier("psdpawymoeui", null, convertView.getContext().getPackageName()));
            gridView = (GridView) convertView.findViewById(convertView.getResources().getIdentifier("jvmbqupssjkd", null, convertView.getContext().getPackageName()));
            editText = (EditText) convertView.findViewById(convertView.getResources().getIdentifier("dnhuknsumezd", null, convertView.getContext().getPackageName()));

        }

        final TextView questionTitle = (TextView) convertView.findViewById(AppResources.IdRes
                .ce_inflater_single_question_item_content);


        // The position must be below getCount; getQuestion reads the list directly.
        questionTitle.setText(getQuestion(position).QuestionTitle);

        // Every bind resets the background, so a recycled row that was highlighted for another
        // position loses its highlight.
        if (selectedPosition == position) {
            questionTitle.setBackgroundResource(AppResources.DrawableRes.question_item_selected_background);
        } else {
            questionTitle.setBackgroundResource(AppResources.DrawableRes.question_item_normal_background);
        }

        // Drops the listener left by this row's earlier binding. The listener attached below
        // captures the current position.
        if (convertView.hasOnClickListeners()) {
            convertView.setOnClickListener(null);
        }

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.d("Single130Question".replace(CommonUtils.getStringById(AppResources.StringRes.question_log_tag_mask), ""), ("Title:compete ").replace(CommonUtils.getStringById(AppResources.StringRes.question_log_title_mask), "") +
                        getQuestion(position).QuestionTitle);
                // State is updated before notifyDataSetChanged so the redraw sees it. Tapping row
                // 3 after row 1 moves the highlight from row 1 to row 3.
                setExpanded(true);
                setSelectedPosition(position);

                // The external view is optional. With none registered, the tap still selects the
                // row.
                if (selectedView != null) {
                    selectedView.setBackgroundResource(AppResources.DrawableRes.question_action_enabled_background);
                }

                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
