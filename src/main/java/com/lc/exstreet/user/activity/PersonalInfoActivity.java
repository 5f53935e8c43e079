/*
 * Shows and edits the member's profile. onAsyLayoutInit registers a CallBakc and loads the avatar,
 * nickname and sex through MemberInfoAsyGet. Row taps open the nickname editor, a sex dialog that
 * posts "1" or "2" through MemberSexUpdatePost, or a head dialog. The head dialog picks from the
 * gallery (request 55) or, after PermissionGen grants storage and camera (request 88), takes a
 * photo (request 53). onActivityResult turns either result into a File, shows it and uploads it
 * with MemberAvatarUpdatePost. Avatar and nickname changes are also forwarded to MyFragment's
 * callback.
 */
package com.lc.exstreet.user.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.MemberAvatarUpdatePost;
import com.lc.exstreet.user.conn.MemberInfoAsyGet;
import com.lc.exstreet.user.conn.MemberSexUpdatePost;
import com.lc.exstreet.user.dialog.HeadDialog;
import com.lc.exstreet.user.dialog.SexDialog;
import com.lc.exstreet.user.fragment.MyFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class PersonalInfoActivity extends BaseActivity {

    @BoundView(R.id.personal_info_avatar)
    private RoundedImageView avatar;
    @BoundView(R.id.personal_info_nickname)
    private TextView nickname;
    @BoundView(R.id.personal_info_sex)
    private TextView sex;

    /**
     * Fills the three views from the reply. The avatar URL goes through GlideLoader, and
     * SexDialog.switchSex maps the sex code to display text.
     */
    private MemberInfoAsyGet memberInfoAsyGet = new MemberInfoAsyGet(new AsyCallBack<MemberInfoAsyGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberInfoAsyGet.Info info) throws Exception {
            GlideLoader.getInstance().get(PersonalInfoActivity.this, info.avatar, avatar);
            nickname.setText(info.nickname);
            sex.setText(SexDialog.switchSex(info.sex));
        }
    });

    private MemberAvatarUpdatePost memberAvatarUpdatePost = new MemberAvatarUpdatePost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String t) throws Exception {
            // t is the avatar location returned by the server. It replaces the locally shown image
            // and is passed on to MyFragment; if that lookup or cast fails, the exception is
            // ignored.
            GlideLoader.getInstance().get(PersonalInfoActivity.this, t, avatar);
            try {
                ((MyFragment.CallBakc) getAppCallBack(MyFragment.class)).onAvatar(t);
            } catch (Exception e) {

            }

        }

        @Override
        public void onProgress(long FileSize, long FileSizeCount, int ProgressPercent) throws Exception {
            // Upload progress is only written to the log; nothing is shown on screen.
            Log.e("aaa", FileSize + " " + FileSizeCount + " " + ProgressPercent + "%");
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Shows the server's message text when the request ends.
            UtilToast.show(toast);
        }
    });


    private MemberSexUpdatePost memberSexUpdatePost = new MemberSexUpdatePost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String t) throws Exception {
            // The reply t is mapped to display text the same way as in the profile load.
            sex.setText(SexDialog.switchSex(t));
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewAsy(R.layout.activity_personal_info);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("个人资料");

        // Registered so that code looking up this class's AppCallBack reaches CallBakc.onNickname.
        setAppCallBack(new CallBakc());

        memberInfoAsyGet.execute(context);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_info_edit_nickname:
                startActivity(new Intent(context, EditNicknameActivity.class).putExtra("nickname", nickname.getText().toString()));
                break;
            case R.id.personal_info_edit_sex:
                SexDialog sexDialog = new SexDialog(this) {
                    @Override
                    protected void onMen() {
                        // Both choices reuse one post object and set its sex field before
                        // executing it: "1" for onMen and "2" for onWoman.
                        memberSexUpdatePost.sex = "1";
                        memberSexUpdatePost.execute(context);
                    }

                    @Override
                    protected void onWoman() {
                        memberSexUpdatePost.sex = "2";
                        memberSexUpdatePost.execute(context);
                    }
                };

                sexDialog.show();
                break;
            case R.id.personal_info_set_head:
                HeadDialog headDialog = new HeadDialog(this) {
                    @Override
                    protected void onAlbum() {
                        // 访问相册
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Request code 55 sends the picked image to the gallery branch of
                        // onActivityResult.
                        startActivityForResult(intent, 55);
                    }

                    @Override
                    protected void onCamera() {
                        // The camera opens only later, in requestPhotoSuccess, after PermissionGen
                        // reports success for request 88.
                        requestPhotoPermiss();
                    }
                };

                headDialog.show();
                break;
        }
    }


    private void requestPhotoPermiss() {
        PermissionGen.with(PersonalInfoActivity.this)
                .addRequestCode(88)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result lets PermissionGen call the @PermissionSuccess method that matches
        // request code 88.
        PermissionGen.onRequestPermissionsResult(PersonalInfoActivity.this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 88)
    public void requestPhotoSuccess() {
        // 访问相机
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Without an output URI, the camera returns only a small thumbnail Bitmap in the "data"
        // extra, which the 53 branch reads.
        startActivityForResult(intent, 53);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 53:
                // RESULT_CANCELED shows a toast; any other result code goes on to read the
                // bitmap when one was returned.
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "取消了拍照", Toast.LENGTH_LONG).show();
                } else if (data != null && data.getParcelableExtra("data") != null) {
                    // The thumbnail is shown at once, then written to a file because the upload
                    // post takes a File. A null path from saveBitmap skips the upload.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    // 将Bitmap显示在ImageView上
                    avatar.setImageBitmap(bitmap);

                    String path = saveBitmap(this, bitmap);
                    if (path != null) {
                        memberAvatarUpdatePost.picUrl = new File(path);
                        memberAvatarUpdatePost.execute();
                    }
                }
                break;

            case 55:
                if (RESULT_OK == resultCode) {
                    // 取得URI
                    try {
                        // A null data Intent or a null cursor throws and lands in the outer catch,
                        // so nothing is shown or uploaded.
                        Uri uri = data.getData();

                        String[] proj = {MediaStore.Images.Media.DATA};//选择图片数据的数据库
                        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);

                        String path;
                        try {
                            // Only the first row is read, and the cursor is closed even when the
                            // read fails.
                            cursor.moveToFirst();
                            // 获取指定列的索引
                            int column_index = cursor.getColumnIndex(proj[0]);
                            // 根据索引值获取图片路径
                            path = cursor.getString(column_index);
                        } finally {
                            cursor.close();
                        }
                        avatar.setImageURI(Uri.parse(path));

                        memberAvatarUpdatePost.picUrl = new File(path);
                        memberAvatarUpdatePost.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 and returns its absolute path, or null on an
     * IOException. The file name is the chosen directory string plus ".jpg". With external storage
     * mounted that is "sdcard/.jpg"; otherwise it is the files-directory path followed by ".jpg".
     * Either way every call writes to the same file.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        String path = "";
        String imgPath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = "sdcard/";
        } else {
            path = context.getApplicationContext().getFilesDir().getAbsolutePath();
        }
        File imgFile = null;
        try {
            imgFile = new File(path + ".jpg");

            // The parent directories and the file are created only when the file is missing; an
            // existing file is overwritten by the stream.
            if (!imgFile.exists()) {
                imgFile.getParentFile().mkdirs();
                imgFile.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(imgFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                fos.flush();
            } finally {
                fos.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        imgPath = imgFile.getAbsolutePath();

        return imgPath;
    }

    /**
     * Receives nickname changes for this screen: it updates the nickname view and forwards the new
     * name to MyFragment's callback, ignoring a failed lookup or cast.
     */
    public class CallBakc implements AppCallBack {
        void onNickname(String s) {
            nickname.setText(s);
            try {
                ((MyFragment.CallBakc) getAppCallBack(MyFragment.class)).onNickname(s);
            } catch (Exception e) {
            }
        }
    }
}
