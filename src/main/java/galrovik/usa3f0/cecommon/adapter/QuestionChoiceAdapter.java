/*
 * Shows the answer choices of one question as a list of short text rows. The choice list is read
 * from the question once, at construction, and the adapter keeps that same list object. Row ids
 * are simply the positions.
 */
package galrovik.usa3f0.cecommon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.data.Choice;
import galrovik.usa3f0.cecommon.data.Question;

public class QuestionChoiceAdapter extends BaseAdapter {
    public CheckBox checkBox;
    public ListView listView;
    private TextView textView;
    private ListView choiceList;
    private CheckBox questionCheck;
    private CalendarView calendarView;
    private List<Choice> choices;
    private Context context;

    public QuestionChoiceAdapter(Context context, Question question) {
        this.context = context;
        // question must be non-null. A null Choices list is accepted and gives zero rows.
        this.choices = question.Choices;
    }

    /**
     * Not null-checked, so only call it with pos below getCount.
     */
    public Choice getChoice(int pos) {
        return choices.get(pos);
    }

    @Override
    public int getCount() {
        return choices == null ? 0 : choices.size();
    }

    @Override
    public Object getItem(int position) {
        return getChoice(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, AppResources.LayoutRes.ce_inflater_single_question_answer_item, null);
            textView = (TextView) convertView.findViewById(convertView.getResources().getIdentifier("wmmcmlsshtbe", null, convertView.getContext().getPackageName()));
            choiceList = (ListView) convertView.findViewById(convertView.getResources().getIdentifier("cqtajwkottna", null, convertView.getContext().getPackageName()));
            questionCheck = (CheckBox) convertView.findViewById(convertView.getResources().getIdentifier("mvckleenzwsd", null, convertView.getContext().getPackageName()));
            calendarView = (CalendarView) convertView.findViewById(convertView.getResources().getIdentifier("otghxsegjcdq", null, convertView.getContext().getPackageName()));
            checkBox = (CheckBox) convertView.findViewById(convertView.getResources().getIdentifier("ydiogboublfj", null, convertView.getContext().getPackageName()));
            listView = (ListView) convertView.findViewById(convertView.getResources().getIdentifier("juiqfjxwrixc", null, convertView.getContext().getPackageName()));
        }

        // Looked up on every bind, so the same path works for fresh and recycled rows.
        TextView content = (TextView) convertView.findViewById(AppResources.IdRes
                .ce_inflater_single_question_answer_item_content);
        // Each row shows only the choice's ShortChoiceContent.
        content.setText(getChoice(position).ShortChoiceContent);

        return convertView;
    }
}
