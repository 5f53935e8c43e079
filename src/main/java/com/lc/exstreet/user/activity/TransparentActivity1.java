/*
 * Collects a name, an ID number and three pictures (two ID sides and a business licence, going by
 * the upload prompts) and sends them with FenhongUPPost1. Tapping iv1, iv2 or iv3 sets tag to 1, 2
 * or 3 and opens HeadDialog. The picture that comes back in onActivityResult, from the camera
 * (request 53, after permission request 88) or the gallery (request 55), is shown in the view that
 * tag selects, and its path goes into img1–img3. The confirm button needs the agreement box
 * checked and every field to pass its check before the post runs.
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
import com.lc.exstreet.user.conn.FenhongUPPost1;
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

public class TransparentActivity1 extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.sure_tv)
    TextView sureTv;
    @BoundView(isClick = true, value = R.id.back_fl)
    FrameLayout backFl;
    @BoundView(isClick = true, value = R.id.iv1)
    ImageView iv1;
    @BoundView(isClick = true, value = R.id.iv2)
    ImageView iv2;
    @BoundView(isClick = true, value = R.id.iv3)
    ImageView iv3;
    @BoundView(isClick = true, value = R.id.rule_tv)
    TextView ruleTv;
    @BoundView(isClick = true, value = R.id.check)
    CheckView2 checkView2;
    @BoundView(R.id.name_ed)
    EditText nameEd;
    @BoundView(R.id.id_ed)
    EditText idEd;

    /**
     * Local file paths of the three chosen pictures, one per slot; each stays null until a camera
     * or gallery result fills it, and sure_tv checks all three before uploading.
     */
    private String img1;
    private String img2;
    private String img3;

    /**
     * Slot (1–3) that the next camera or gallery result fills; it is set in onClick before the
     * dialog opens and read in onActivityResult.
     */
    private int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_trans);

    }

    @Override
    public void onAsyLayoutInit(Bundle bundle) {

    }

    /**
     * One request object lives as long as the activity; its fields are overwritten just before
     * each execute, so a repeated confirm reuses it. On success the server message is shown and
     * the screen closes; on failure only the message is shown.
     */
    private FenhongUPPost1 upPost = new FenhongUPPost1(new AsyCallBack<FenhongUPPost1.Data>() {
        @Override
        public void onSuccess(String toast, int type, FenhongUPPost1.Data data) throws Exception {
            super.onSuccess(toast, type, data);
            UtilToast.show(toast);
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_fl:
                finish();
                break;
            case R.id.iv1:
                // Remember which slot was tapped, because the picture arrives later in
                // onActivityResult, where only this field identifies the target view.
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
                // Opens the agreement page in WebActivity, passing the page address and the title
                // as extras.
                context.startActivity(new Intent(context, WebActivity.class)
                        .putExtra("url", "http://app.example/index.php/interfaces/auction/fhtext")
                        .putExtra("title", "分红协议"));
                break;
            case R.id.check:
                // The box is toggled by hand here, and its state is what gates sure_tv below.
                checkView2.setCheck(!checkView2.isCheck());
                break;
            case R.id.sure_tv:
                // The agreement check runs first, so while the box is unchecked no field is
                // validated and only this prompt appears.
                if (!checkView2.isCheck())
                {
                    UtilToast.show("请先同意分红协议");
                    return;
                }
                try
                {

                    // The checks run in this order and the catch shows the message of any
                    // exception, so the first failing check stops the upload before any upPost
                    // field is set.
                    RuleUtils.checkEmpty(nameEd.getText().toString(),"请输入姓名");
                    RuleUtils.checkEmpty(idEd.getText().toString(),"请输入身份证号");
                    RuleUtils.checkIdCardRegex(idEd.getText().toString());
                    RuleUtils.checkEmpty(img1,"请上传人面像");
                    RuleUtils.checkEmpty(img2,"请上传国徽面");
                    RuleUtils.checkEmpty(img3,"请上传营业执照");
                    upPost.name=nameEd.getText().toString();
                    upPost.number=idEd.getText().toString();
                    upPost.idcard_up=new File(img1);
                    upPost.idcard_down=new File(img2);
                    upPost.yyzz_card=new File(img3);
                    // The upload runs asynchronously; its outcome comes back through the callback
                    // on upPost.
                    upPost.execute();

                }catch (Exception e)
                {
                    UtilToast.show(e.getMessage());
                }
                break;
        }
    }

    /**
     * Album picks from external images under request 55; camera first asks for permissions and
     * only opens the camera once they are granted.
     */
    private void ShowPic() {
        new HeadDialog(this) {
            @Override
            protected void onAlbum() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 55);
            }

            @Override
            protected void onCamera() {
                requestPhotoPermiss();

            }
        }.show();
    }

    private void requestPhotoPermiss() {
        PermissionGen.with(this)
                .addRequestCode(88)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                ).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to PermissionGen, which calls the annotated method that matches
        // the request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 88)
    public void requestPhotoSuccess() {
        //启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No output file is given to the camera, so the result carries only a small bitmap in the
        // "data" extra, which request 53 reads.
        startActivityForResult(intent, 53);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 53:
                // Cancelling leaves the current slot and its picture unchanged.
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "取消了拍照", Toast.LENGTH_LONG).show();
                } else if (data != null && data.getParcelableExtra("data") != null) {
                    Bitmap bitmap = null;
                    bitmap = data.getParcelableExtra("data");
                    // The bitmap is written to a file through TransparentActivity.saveBitmap so
                    // the slot holds a path for upload; the view shows the in-memory bitmap.
                    String photoPath = TransparentActivity.saveBitmap(this, bitmap);
                    switch (tag)
                    {
                        case 1:
                            iv1.setImageBitmap(bitmap);
                            img1=photoPath;
                            break;
                        case 2:
                            iv2.setImageBitmap(bitmap);
                            img2=photoPath;
                            break;
                        case 3:
                            iv3.setImageBitmap(bitmap);
                            img3=photoPath;
                            break;
                    }
                }
                break;
            case 55:
                // Only RESULT_OK is handled; the returned content Uri is turned into a file path
                // by querying the MediaStore DATA column.
                if (resultCode==RESULT_OK)
                {
                    try {
                        Uri uri = data.getData();
                        String[] proj = { MediaStore.Images.Media.DATA };
                        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                        String path;
                        try {
                            // The cursor is closed in finally even if reading fails; any exception
                            // here is caught below, and the slot then keeps its old value.
                            cursor.moveToFirst();
                            path = cursor.getString(cursor.getColumnIndex(proj[0]));
                        } finally {
                            cursor.close();
                        }
                        Log.e("---??", path + "////");
                        switch (tag)
                        {
                            case 1:
                                iv1.setImageURI(Uri.parse(path));
                                img1=path;
                                break;
                            case 2:
                                iv2.setImageURI(Uri.parse(path));
                                img2=path;
                                break;
                            case 3:
                                iv3.setImageURI(Uri.parse(path));
                                img3=path;
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Writes bmp as a quality-100 JPEG and returns the file's absolute path, or null on
     * IOException. The name is the base path with ".jpg" appended, so a files directory of
     * /d/files gives /d/files.jpg, and each call overwrites that same file.
     */
    public static String saveBitmap(Context context, Bitmap bmp) {
        String path = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = "sdcard/";
        } else {
            path = context.getApplicationContext().getFilesDir().getAbsolutePath();
        }
        File appDir = new File(path + ".jpg");
        try {
            // Parent directories are made before the file is created, but only when the file does
            // not exist yet.
            if (!appDir.exists()) {
                appDir.getParentFile().mkdirs();
                appDir.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(appDir);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return appDir.getAbsolutePath();
   }
}
