/*
 * Lets the user pick profile labels from two tag groups, character and body type, and sends the
 * chosen labels to the server. Each group's select listener caps the other group at 6 minus its
 * own selection count, which keeps the two groups under a combined limit of 6. The current user's
 * existing labels are preselected and the caps are set to match. A tag click shows the tip when
 * the limit is reached. A tap on the right area collects the labels and sends them through
 * ServerApi.setProfileLabels.
 */
package galrovik.usa3f0.cecommon.ui.base;

import android.view.View;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import galrovik.usa3f0.cecommon.R;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.customview.flowlayout.FlowLayout;
import galrovik.usa3f0.cecommon.customview.flowlayout.TagAdapter;
import galrovik.usa3f0.cecommon.customview.flowlayout.TagFlowLayout;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.OptionLists;
import galrovik.cecommon.utils.Pair;
import galrovik.cecommon.utils.UserRoleUtils;

public class LabelSelectActivity extends ToolbarActivity implements View.OnClickListener, TagFlowLayout.OnTagClickListener {
    private static final String TAG = "LabelSelectActivitySM"
            .replace(CommonUtils.getStringById(R.string.avcffyhepgfk), "");
    private TagFlowLayout characterLayout;
    private TagFlowLayout bodyTypeLayout;

    private List<String> characterLabels;
    private List<String> bodyTypeLabels;
    private TextView tipView;

    /**
     * Turns the selected positions back into text using the same lists the adapters were built
     * from. Character labels come first, then body type labels. For example, character {0,2} and
     * body type {1} give [c0, c2, b1]. Within a group, the order follows the iteration order of
     * the set the layout returns.
     */
    private List<String> getSelectedLabels() {
        List<String> labels = new ArrayList<>();
        List<Integer> characterIndexes = new ArrayList<>(characterLayout.getSelectedList());
        List<Integer> bodyTypeIndexes = new ArrayList<>(bodyTypeLayout.getSelectedList());
        for (Integer characterIndex : characterIndexes) {
            labels.add(characterLabels.get(characterIndex));
        }

        for (Integer bodyTypeIndex : bodyTypeIndexes) {
            labels.add(bodyTypeLabels.get(bodyTypeIndex));
        }
        return labels;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The tip appears once the combined count reaches 6 and hides below that. For example, 4 +
        // 2 shows it, and 4 + 1 hides it.
        if (characterLayout.getSelectedList().size() + bodyTypeLayout.getSelectedList().size() >= 6) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.INVISIBLE);
        }
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aqscjttneaiu;
    }

    @Override
    protected void initViews() {
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        characterLayout = (TagFlowLayout) findViewById(R.id.labels_character_layout);
        bodyTypeLayout = (TagFlowLayout) findViewById(R.id.labels_body_type_layout);
        tipView = (TextView) findViewById(R.id.label_select_act_max_select_tip_view);
        titleBarView.getRightAreaView().setOnClickListener(this);

        // Only the keys of the option pairs are used, and their list positions are the tag
        // positions.
        characterLabels = Pair.extractKeys(OptionLists.getLabelOptions());
        bodyTypeLabels = Pair.extractKeys(OptionLists.getBodyTypeLabelOptions());
        characterLayout.setAdapter(new TagAdapter<String>(characterLabels) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) View.inflate(LabelSelectActivity.this, R.layout.qjgygmsrkkbh,
                        null);
                tv.setText(o);
                return tv;
            }
        });

        // Both groups share a combined limit of 6 selected labels
        characterLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override public void onSelected(Set<Integer> selectPosSet) {
                // For example, with 4 character tags selected, body type is capped at 2.
                bodyTypeLayout.setMaxSelectCount(6 - characterLayout.getSelectedList().size());
            }
        });

        bodyTypeLayout.setAdapter(new TagAdapter<String>(bodyTypeLabels) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) View.inflate(LabelSelectActivity.this, R.layout.qjgygmsrkkbh,
                        null);
                tv.setText(o);
                return tv;
            }
        });

        bodyTypeLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override public void onSelected(Set<Integer> selectPosSet) {
                // This is the mirror of the character listener: with 3 body type tags selected,
                // character is capped at 3.
                characterLayout.setMaxSelectCount(6 - bodyTypeLayout.getSelectedList().size());
            }
        });

        bodyTypeLayout.setOnTagClickListener(this);
        characterLayout.setOnTagClickListener(this);

        // A stored label that is in neither list is ignored. A label that is in both lists counts
        // only as a character label, because that list is checked first. Duplicate labels collapse
        // into one entry in the sets.
        String[] originLabels = UserRoleUtils.getCurrentUser().Labels;
        if (originLabels != null && originLabels.length > 0) {
            Set<Integer> chIds = new HashSet<>();
            Set<Integer> btIds = new HashSet<>();
            for (String l : originLabels) {
                if (characterLabels.contains(l)) {
                    chIds.add(characterLabels.indexOf(l));
                } else if (bodyTypeLabels.contains(l)) {
                    btIds.add(bodyTypeLabels.indexOf(l));
                }
            }
            characterLayout.getAdapter().setSelected(chIds);
            bodyTypeLayout.getAdapter().setSelected(btIds);
            // Both caps are recomputed after preselection. For example, 2 character and 3 body
            // type labels give a character cap of 3 and a body type cap of 4. With no stored
            // labels, this block is skipped.
            characterLayout.setMaxSelectCount(6 - bodyTypeLayout.getSelectedList().size());
            bodyTypeLayout.setMaxSelectCount(6 - characterLayout.getSelectedList().size());
        }



    }

    @Override public void onClick(View view) {
        List<String> labels = getSelectedLabels();
        // With nothing selected, no request is sent and the screen just closes.
        if (labels.isEmpty()) {
            finish();
        } else {
            ServerApi.setProfileLabels(labels, new ResultCallback<UserProfile>() {
                @Override
                public void onFailure(Request request, Response response, Exception e) {
                }

                @Override
                public void onSuccess(UserProfile result) {
                    UserDataStore.getInstance().setProfile(result);
                    finish();
                }
            }, this);
        }
    }
}
