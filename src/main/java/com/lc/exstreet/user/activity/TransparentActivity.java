/*
 * Runs an identity verification form for a dividend agreement: a name, an ID number and three
 * photos (two ID card sides and a business license) are collected and uploaded. Each photo slot
 * sets tag before opening HeadDialog. The album path returns with request 55, and the camera path
 * first asks for storage and camera permission (code 88) and then returns with request 53.
 * onActivityResult uses tag to decide which preview and which of img1..img3 receives the path. The
 * submit button checks the agreement box and each field in order, then sends FenhongUPPost and
 * closes the screen on success.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.FenhongUPPost;
import com.lc.exstreet.user.dialog.HeadDialog;
import com.lc.exstreet.user.utils.RuleUtils;
import com.lc.exstreet.user.view.CheckView2;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 认证
 */


public class TransparentActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.back_fl,isClick = true)
    FrameLayout backFl;
    @BoundView(R.id.name_ed)
    EditText nameEd;
    @BoundView(R.id.id_ed)
    EditText idEd;
    @BoundView(value = R.id.iv1,isClick = true)
    ImageView iv1;
    @BoundView(value = R.id.iv2,isClick = true)
    ImageView iv2;
    @BoundView(value = R.id.iv3,isClick = true)
    ImageView iv3;
    @BoundView(value = R.id.check,isClick = true)
    CheckView2 checkView2;
    @BoundView(value = R.id.sure_tv,isClick = true)
    TextView sureTv;
    @BoundView(value = R.id.rule_tv,isClick = true)
    TextView ruleTv;
    /**
     * Slot (1..3) picked by the last image tap; it is 0 before any tap, in which case a returned
     * image is not stored anywhere.
     */
    private int tag;
    /**
     * Local file paths of the chosen photos; each is null until its slot is filled, and submit
     * checks all three.
     */
    private String img1;
    private String img2;
    private String img3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_trans);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_fl:
                finish();
                break;
            case R.id.check:
                // The box is toggled by hand; submit refuses to go on while it is unchecked.
                checkView2.setCheck(!checkView2.isCheck());
                break;
            case R.id.iv1:
                // tag must be set before ShowPic, because the result arrives later and only tag
                // says which slot it belongs to.
                tag = 1;
                ShowPic();
                break;
            case R.id.iv2:
                tag = 2;
                ShowPic();
                break;
            case R.id.iv3:
                tag = 3;
                ShowPic();
                break;
            case R.id.rule_tv:
                context.startActivity(new Intent(context, WebActivity.class).putExtra("url", "http://shop.example/index.php/interfaces/auction/fhtext").putExtra("title", "分红协议"));
                break;
            case R.id.sure_tv:
                if (!checkView2.isCheck()){
                    UtilToast.show("请先同意分红协议");
                    return;
                }
                // Checks run in order and the first one that throws ends the block; the catch
                // shows its message, so an empty name, for example, hides any later ID or photo
                // problem.
                try {
                    RuleUtils.checkEmpty(nameEd.getText().toString(),"请输入姓名");
                    RuleUtils.checkEmpty(idEd.getText().toString(),"请输入身份证号");
                    RuleUtils.checkIdCardRegex(idEd.getText().toString());
                    RuleUtils.checkEmpty(img1,"请上传人面像");
                    RuleUtils.checkEmpty(img2,"请上传国徽面");
                    RuleUtils.checkEmpty(img3,"请上传营业执照");

                    upPost.name=nameEd.getText().toString();
                    upPost.number=idEd.getText().toString();
                    // The stored paths are wrapped as File objects for the upload request.
                    upPost.idcard_up =new File(img1);
                    upPost.idcard_down =new File(img2);
                    upPost.yyzz_card =new File(img3);
                    upPost.execute();

                } catch (Exception e) {
                    UtilToast.show(e.getMessage());
                }

                break;
        }
    }
    private void ShowPic() {
        new HeadDialog(this) {
            @Override
            protected void onAlbum() {
                //相册
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 55 routes the picked image to the album branch of onActivityResult.
                startActivityForResult(intent, 55);
            }

            @Override
            protected void onCamera() {
                //相机
                requestPhotoPermiss();
            }
        }.show();
    }
    //---------------------------动态请求相机权限-----------------------------------//
    private void requestPhotoPermiss() {
        // The capture starts only from requestPhotoSuccess, which PermissionGen calls once the
        // permissions for code 88 are granted; a denial leaves the slot unchanged.
        PermissionGen.with(TransparentActivity.this)
                .addRequestCode(88)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result lets PermissionGen dispatch to the @PermissionSuccess method for
        // code 88.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 88)
    public void requestPhotoSuccess() {
        //意图
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No output file is given, so the camera returns a bitmap in the "data" extra, which case
        // 53 saves to a file itself.
        startActivityForResult(intent, 53);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //相机
            case 53:
                // On RESULT_CANCELED no slot changes.
                if (resultCode == RESULT_CANCELED) {//取消了拍照
                    Toast.makeText(TransparentActivity.this, "取消了拍照", Toast.LENGTH_LONG).show();
                } else if (data != null && data.getParcelableExtra("data") != null) {
                    // The bitmap is written to a file so the slot holds a path, as it does in the
                    // album branch.
                    Bitmap bm = data.getParcelableExtra("data");
                    String path = saveBitmap(TransparentActivity.this, bm);
                    switch (tag){
                        case 1:
                            iv1.setImageBitmap(bm);
                            img1=path;
                            break;
                        case 2:
                            iv2.setImageBitmap(bm);
                            img2=path;
                            break;
                        case 3:
                            iv3.setImageBitmap(bm);
                            img3=path;
                            break;
                    }
                }
                break;
            //相册
            case 55:
                try {
                    if (resultCode == RESULT_OK) {
                        // The picked content Uri is resolved to a filesystem path through the
                        // MediaStore DATA column, because the upload needs a File.
                        Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor actualimagecursor = this.getContentResolver().query(uri, proj, null, null, null);
                        String img_path;
                        try {
                            actualimagecursor.moveToFirst();
                            int actual_image_column_index = actualimagecursor.getColumnIndex(proj[0]);
                            img_path = actualimagecursor.getString(actual_image_column_index);
                        } finally {
                            // The cursor is closed even if reading the column throws.
                            actualimagecursor.close();
                        }
                        Log.e("---??", img_path+"////");
                        //这里，我得到了绝对地址
                        switch (tag){
                            case 1:
                                iv1.setImageURI(Uri.parse(img_path));
                                img1=img_path;
                                break;
                            case 2:
                                iv2.setImageURI(Uri.parse(img_path));
                                img2=img_path;
                                break;
                            case 3:
                                iv3.setImageURI(Uri.parse(img_path));
                                img3=img_path;
                                break;
                        }

                    }
                } catch (Exception e) {
                    // Any failure here, such as a null Intent or cursor, is only logged and leaves
                    // the slot as it was.
                    e.printStackTrace();
                }
                break;
        }

    }
    public static String saveBitmap(Context context, Bitmap b) {
        String path = "";
        // With external storage mounted, the file goes under the relative prefix "sdcard/";
        // otherwise it goes into the app's internal files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断sd卡是否存在
            path = "sdcard/";
        } else {
            path = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator;
        }
        //每张照片单独命名，避免互相覆盖
        long dataTake = System.currentTimeMillis();
        // The name is the current time in milliseconds, so photos saved at different milliseconds
        // get separate files.
        String jpegName = path + dataTake + ".jpg";
        File file;
        try {
            file = new File(jpegName);
            if (!file.exists()) {//检查图片是否存在
                // Parent folders are created first so createNewFile does not fail on a missing
                // directory.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Quality 100 keeps the JPEG at full quality; the stream is closed in finally even
                // if writing throws.
                b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On any IO error null is returned, so the caller's slot holds null, just as before a
            // photo was chosen.
            return null;
        }
        return file.getAbsolutePath();
    }

    private FenhongUPPost upPost=new FenhongUPPost(new AsyCallBack<FenhongUPPost.Data>() {
        @Override
        public void onSuccess(String toast, int type, FenhongUPPost.Data t) throws Exception {
            super.onSuccess(toast, type, t);
            // On success the server message is shown and the form closes; on failure it stays open
            // and shows the message.
            UtilToast.show(toast);
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });
}
