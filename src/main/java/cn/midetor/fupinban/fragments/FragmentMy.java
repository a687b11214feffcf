/*
 * Shows the user's avatar, the user's name and a grid of page modules, and lets a logged-in user
 * replace the avatar. Views are bound lazily: when the fragment first becomes visible,
 * setUserVisibleHint queues mainEntry, which binds views, registers for login events and loads
 * data. Tapping the avatar opens login, asks for permissions, or offers camera or gallery. The
 * picked image comes back through onActivityResult and goes to UCrop for a square crop of at most
 * 300 by 300. The cropped file is shown and uploaded while the name label shows progress.
 */
package cn.midetor.fupinban.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midetor.fupinban.MyApplication;
import cn.midetor.fupinban.R;
import cn.midetor.fupinban.events.OnLoginStateChanged;
import cn.midetor.fupinban.models.MyInformation;
import cn.midetor.fupinban.toolbars.ToolbarSimple;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.GlideCircleImage;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.HttpRequestClient;
import cn.midetor.fupinban.utils.ImageUtils;
import cn.midetor.fupinban.views.MyGridView;

import com.alertdialogpro.AlertDialogPro;
import com.garmevik.mframework.models.RestResult;
import com.garmevik.mframework.permissions.PermissionsActivity;
import com.garmevik.mframework.permissions.PermissionsChecker;
import com.yalantis.ucrop.UCrop;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;

import org.json.JSONObject;

public class FragmentMy extends FragmentBase {

    /**
     * A switch with equal case labels would not compile, so these codes must differ from
     * UCrop.REQUEST_CROP and UCrop.RESULT_ERROR, which share the switch in onActivityResult.
     */
    private static final int REQUEST_TAKE_PICTURE = 1;
    private static final int REQUEST_SELECT_PICTURE = 2;
    private static final int REQUEST_CODE = 0; // 请求码
    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    @BindView(R.id.frameLayoutForLoading)
    View frameLayoutForLoading;
    @BindView(R.id.imageViewForUserAvatar)
    ImageView imageViewForUserAvatar;
    @BindView(R.id.textViewForUserName)
    TextView textViewForUserName;
    @BindView(R.id.gridViewForMyPageModules)
    MyGridView gridViewForMyPageModules;

    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Set from UCrop's output in onActivityResult and read by uploadFile.
     */
    private Uri cropedImageUri = null;
    /**
     * The camera writes into this file, and its result is read back from here because the returned
     * intent is not used for the photo.
     */
    private Uri mOutPutFileUri = null;
    /**
     * Set only at the end of mainEntry, after views are bound and data is loaded.
     */
    boolean isLoaded = false;

    @NonNull
    public static FragmentMy newInstance() {
        Bundle args = new Bundle();

        FragmentMy fragment = new FragmentMy();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are not bound here; binding waits for mainEntry.
        return super.initView(inflater, container, R.layout.fragment_my);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isLoaded stops mainEntry() from running again, which would register with EventBus a
        // second time and rebind the views; it is checked again when a queued load runs.
        if (isVisibleToUser && !isLoaded) {
            // The queued run checks isLoaded again, since several visible hints can arrive before
            // the first load finishes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isLoaded) mainEntry();
                }
            }, 100);
        }
    }

    @Override
    protected void mainEntry() {
        super.initView(LayoutInflater.from(getActivity()), null, R.layout.fragment_my);
        // Binding must come before initToolbar and initData, which write to the bound views.
        ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroy, so login events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().register(this);

        initToolbar();
        initData();

        isLoaded = true;
        frameLayoutForLoading.setVisibility(View.GONE);
        // The checker is created only once mainEntry runs, and the avatar click reads it.
        mPermissionsChecker = new PermissionsChecker(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initToolbar() {
        super.inflateToolbar(R.id.toolbarForMainActivity, ToolbarSimple.class)
                .setTitle(R.string.bottom_bar_my);
    }

    @Override
    protected void initData() {
        initMyInformation();

        // The module grid is filled whether or not a user is logged in.
        Helper.initMyPageModules(getContext(), gridViewForMyPageModules);
    }

    /**
     * 初始化个人信息
     */
    void initMyInformation() {
        if (!MyApplication.getInstance().ensureUserLogined()) {
            // Logged out: default avatar and a "not logged in" label, with no request sent.
            imageViewForUserAvatar.setImageResource(R.drawable.default_avatar);
            textViewForUserName.setText("未登录");
        } else {
            // user is already logined
            textViewForUserName.setText(MyApplication.getInstance().getLoginedUserInfo().getName());
            Helper.getUserInfo(new HttpRequestClient.NetHandler() {
                @Override
                public void onSuccess(RestResult restResult) {
                    if (restResult.getRet()) {
                        JSONObject jsonObject = (JSONObject) restResult.getData();
                        MyInformation information = Helper.parseJson(jsonObject, MyInformation.class.getName());
                        // default_avatar is the placeholder and fallback for the round avatar
                        // image.
                        ImageUtils.showRoundImage(imageViewForUserAvatar, information.getAvatar(), R.drawable.default_avatar, false);
                        textViewForUserName.setText(information.getName());
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable throwable) {

                }
            });
        }
    }

    @OnClick(R.id.imageViewForUserAvatar)
    void onAvatarImageViewClick(ImageView imageView) {
        if (!MyApplication.getInstance().ensureUserLogined()) {
            Helper.popLoginActivity(getContext());
        } else {
            // Without camera and storage permission the picker is not shown; the permission screen
            // reports back to this fragment with REQUEST_CODE.
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
            } else {
                new AlertDialogPro.Builder(getActivity())
                        .setItems(new String[]{"拍照", "从相册选取"}, onClickListener)
                        .show();
            }
        }
    }

    /**
     * which is the index of the tapped item, so 0 is the camera entry and any other index opens
     * the gallery.
     */
    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (which == 0) {
                getPicture(0);
            } else {
                getPicture(1);
            }
        }
    };

    private void getPicture(int type) {
        // The file path is computed for both types, but only the camera branch passes it to the
        // other app.
        File file = new File(getTempFileName("avatar.jpg"));
        mOutPutFileUri = Uri.fromFile(file);

        switch (type) {
            case 0: // 拍照
                Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera writes the full image into mOutPutFileUri's file,
                // which is why the crop later reads that file.
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
                startActivityForResult(takePhotoIntent, REQUEST_TAKE_PICTURE);
                break;
            case 1: //相册
                // The gallery returns the chosen image's Uri in the result intent, read as
                // data.getData().
                Intent selectPictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
                selectPictureIntent.setType("image/*");
                startActivityForResult(selectPictureIntent, REQUEST_SELECT_PICTURE);
                break;
        }
    }

    /**
     * Builds root/package/fileName, where root is external storage when it is emulated and
     * mounted, else the app's files directory. For example, external root /storage/emulated/0 with
     * package p gives /storage/emulated/0/p/avatar.jpg.
     */
    private String getTempFileName(String fileName) {
        String temp;
        if (Environment.isExternalStorageEmulated() && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            temp = Environment.getExternalStorageDirectory() + File.separator + getContext().getPackageName() + File.separator;
        } else {
            temp = getContext().getFilesDir() + File.separator + getContext().getPackageName() + File.separator;
        }
        File tempFile = new File(temp);
        // mkdir creates only the last directory level, and its result is not checked.
        if (!tempFile.exists()) tempFile.mkdir();
        return temp + fileName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.w("__onActivityResult", "onActivityResult: requestCode = " + requestCode + ", resultCode = " + resultCode);
        Log.w("__onActivityResult", "onActivityResult: data = " + data);
        // Cancelled results are ignored, so dismissing the camera, the gallery or the cropper
        // changes nothing. The permission screen's answer and the cropper's error are handled.
        if (resultCode == Activity.RESULT_OK || requestCode == REQUEST_CODE || resultCode == UCrop.RESULT_ERROR) {
            // The crop writes to avatar_dest.jpg, a file apart from the camera's avatar.jpg.
            File file = new File(getTempFileName("avatar_dest.jpg"));
            Uri mDestPutFileUri = Uri.fromFile(file);

            UCrop.Options options = new UCrop.Options();
            // Caps the size of the bitmap UCrop decodes from a large source.
            options.setMaxBitmapSize(4000);

            // A crop error comes back with REQUEST_CROP as its request code.
            switch (resultCode == UCrop.RESULT_ERROR ? UCrop.RESULT_ERROR : requestCode) {
                case REQUEST_CODE:
                    // A grant does nothing more, so the user taps the avatar again to choose a
                    // picture.
                    if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                        Helper.toast("应用需要访问相机和相册！");
                    }
                    break;
                case REQUEST_TAKE_PICTURE:
                    UCrop.of(mOutPutFileUri, mDestPutFileUri)
                            .withAspectRatio(1, 1)
                            .withOptions(options)
                            .withMaxResultSize(300, 300)
                            .start(getActivity(), this, UCrop.REQUEST_CROP);
                    break;
                case REQUEST_SELECT_PICTURE:
                    Uri selectedUri = data.getData();
                    UCrop.of(selectedUri, mDestPutFileUri)
                            .withAspectRatio(1, 1)
                            .withOptions(options)
                            .withMaxResultSize(300, 300)
                            .start(getActivity(), this, UCrop.REQUEST_CROP);
                    break;
                case UCrop.RESULT_ERROR:
                    final Throwable cropError = UCrop.getError(data);
                    if (cropError != null)
                        Helper.toast(cropError.getMessage());
                    else
                        Helper.toast("未处理异常");
                    break;
                case UCrop.REQUEST_CROP:
                    // getOutput reads the cropped file's Uri from the result intent.
                    cropedImageUri = UCrop.getOutput(data);
                    if (cropedImageUri == null) {
                        Helper.toast("Can't crop image.");
                    } else {
                        ImageUtils.show(imageViewForUserAvatar,
                                new File(cropedImageUri.getPath()), R.drawable.default_avatar, new GlideCircleImage(getContext()));

                        // The local preview is shown before the upload starts, and its outcome
                        // does not change it.
                        uploadFile();
                    }
                    break;
            }
        }
    }

    /**
     * Stores or clears the user info and reloads the name, avatar and grid, so the page follows
     * login and logout.
     */
    @Subscribe
    public void onEvent(OnLoginStateChanged event) {
        if (event.isLogined()) {// 登录了
            MyApplication.getInstance().setLoginedUserInfo(event.getUserInfo());
        } else {
            // 未登录
            MyApplication.getInstance().setLoginedUserInfo(null);
        }
        initData();
    }

    /**
     * The name to restore once the upload's progress text is no longer needed.
     */
    private String oldName = "";

    private void uploadFile() {
        if (cropedImageUri != null) {
            File file = new File(cropedImageUri.getPath());
            if (file.exists()) {
                // Saved before the label is reused for progress, so success and both failure paths
                // can restore it.
                oldName = textViewForUserName.getText().toString();
                textViewForUserName.setText("正在上传头像");
                Helper.uploadAvatar(file, new HttpRequestClient.ProgressedNetHandler() {
                    @Override
                    public void onProgress(int value) {
                        // For value 45 the label reads "正在上传 45%".
                        textViewForUserName.setText("正在上传 " + value + "%");
                    }

                    @Override
                    public void onSuccess(RestResult restResult) {
                        if (!restResult.getRet()) {
                            DialogUtils.alert(getContext(), restResult.getMsg());
                            textViewForUserName.setText(oldName);
                        } else {
                            Helper.toast("头像更换成功");
                            textViewForUserName.setText(oldName);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable throwable) {
                        DialogUtils.requestError(getContext(), statusCode);
                        textViewForUserName.setText(oldName);
                    }
                });
            }
        }
    }
}
