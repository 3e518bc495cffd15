/*
 * Shows the current user's profile: head photo, name, ID line and two photo grids, with links to
 * the photo, VIP, settings and edit pages. Views are looked up and filled in onActivityCreated
 * from the user returned by UserRoleUtils. Each page that can change what is shown is opened for a
 * result with its own request code, from 2 to 5. onActivityResult then refreshes only the part
 * that page touches, re-reading the current user where the head photo or name may have changed.
 */
package galrovik.usa3f0.dateapk.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.UserRoleUtils;
import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.base.BaseFragment;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.cecommon.thirdparty.roundedimageview.RoundedImageView;
import galrovik.usa3f0.cecommon.ui.activity.photo.UploadHeadPhotoActivity;
import galrovik.usa3f0.cecommon.widget.PhotoGridView;
import galrovik.usa3f0.dateapk.R;
import galrovik.dateapk.activity.AccountSettingsActivity;
import galrovik.dateapk.activity.BuyVipActivity;
import galrovik.dateapk.activity.CustomToolbarActivity;
import galrovik.dateapk.activity.EditProfileActivity;
import galrovik.dateapk.activity.ProfileSettingsActivity;

public class MyProfileFragment extends BaseFragment implements PhotoGridView.OnItemViewClickListener {

    private final static String TAG = MyProfileFragment.class.getSimpleName();

    private RoundedImageView headView;
    private TextView nameView, idView;

    private PhotoGridView bodyShowList;
    private PhotoGridView privatePhotoList;

    /**
     * Copy of the current user taken when the activity is created and replaced when the head photo
     * or edit profile pages return; the head view and the text fields read from it.
     */
    private UserProfile user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_profile, container, false);
    }

    /**
     * Must run after the grids are looked up, since it registers this fragment as their item
     * listener.
     */
    private void setupClickListeners() {
        findViewById(R.id.e_fragment_my_profile_my_photo_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBodyShowPhotos();
            }
        });
        findViewById(R.id.e_fragment_my_profile_my_private_photo_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivatePhotos();
            }
        });
        bodyShowList.setOnItemViewClickListener(this);
        privatePhotoList.setOnItemViewClickListener(this);
        findViewById(R.id.e_fragment_my_profile_buy_vip_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BuyVipActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.e_fragment_my_profile_setting_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AccountSettingsActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.e_fragment_my_profile_head_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UploadHeadPhotoActivity.class);
                startActivityForResult(intent, 4);
            }
        });
        findViewById(R.id.e_fragment_my_profile_edit_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EditProfileActivity.class);
                startActivityForResult(intent, 5);
            }
        });
    }

    /**
     * Both the photo row and a tap on any body show grid item open this page with request code 2;
     * the private photo row and grid do the same below with code 3.
     */
    private void openBodyShowPhotos() {
        Intent intent = new Intent(getActivity(), ProfileSettingsActivity.class);
        startActivityForResult(intent, 2);
    }

    private void openPrivatePhotos() {
        Intent intent = new Intent(getActivity(), CustomToolbarActivity.class);
        startActivityForResult(intent, 3);
    }

    /**
     * Fills every part from user, and sets each grid's visibility after that grid's photos are
     * shown.
     */
    private void refreshViews() {
        loadHeadImage();
        bindUserInfo();
        bodyShowList.showIconPhotos();
        privatePhotoList.showPrivatePhotos();
        updateBodyShowVisibility();
        updatePrivateVisibility();
    }

    private void loadHeadImage() {
        ImageLoader.getInstance().displayImage(user.IconUrl, headView, ImageOptions.profileOptions);
    }

    private void updateBodyShowVisibility() {
        // An empty grid goes INVISIBLE rather than GONE, so its space in the layout stays
        // reserved.
        if (bodyShowList.getItemCount() == 0) {
            bodyShowList.setVisibility(View.INVISIBLE);
        } else {
            bodyShowList.setVisibility(View.VISIBLE);
        }
    }

    private void updatePrivateVisibility() {
        if (privatePhotoList.getItemCount() == 0) {
            privatePhotoList.setVisibility(View.INVISIBLE);
        } else {
            privatePhotoList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "resultCodeoptions: ".replace(CommonUtils.getStringById(R.string.my_profile_result_log_mask), "")
                + resultCode);
        // Codes 2 and 3 reload one grid and re-check its visibility, 4 re-reads the user and its
        // head image, and 5 re-reads the user and its name and ID. Any other code is ignored, and
        // the result code is only logged.
        switch (requestCode) {
            case 2:
                bodyShowList.loadIconPhotos();
                updateBodyShowVisibility();
                break;
            case 3:
                privatePhotoList.loadPrivatePhotos();
                updatePrivateVisibility();
                break;
            case 4:
                user = UserRoleUtils.getCurrentUser();
                loadHeadImage();
                break;
            case 5:
                user = UserRoleUtils.getCurrentUser();
                bindUserInfo();
                break;
        }
    }

    private void bindUserInfo() {
        nameView.setText(user.Name);
        // The ID is passed as a string into the format resource, so an Id of 12345 fills the
        // placeholder with "12345".
        idView.setText(String.format(getString(R.string.my_profile_id_format), String.valueOf(user.Id)));
    }

    @Override
    public void onItemClick(PhotoGridView photoGridView, View view, int position) {
        // Tells the grids apart by reference and ignores the position, so any item opens the whole
        // page for that grid.
        if (photoGridView == bodyShowList) {
            openBodyShowPhotos();
        } else if (photoGridView == privatePhotoList) {
            openPrivatePhotos();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The user must be loaded before refreshViews(), which reads its icon URL, name and Id.
        user = UserRoleUtils.getCurrentUser();
        headView = (RoundedImageView) findViewById(R.id.e_fragment_my_profile_head_view);
        nameView = (TextView) findViewById(R.id.e_fragment_my_profile_name_view);
        idView = (TextView) findViewById(R.id.e_fragment_my_profile_id_view);
        bodyShowList = (PhotoGridView) findViewById(R.id.my_bodyshow_list);
        privatePhotoList = (PhotoGridView) findViewById(R.id.my_private_photo_list);
        setupClickListeners();
        refreshViews();
    }
}
