/*
 * Lets the user pick images from device storage and returns their paths. On start, a background
 * thread queries the media store for JPEG and PNG images, groups them by parent folder and counts
 * each folder's image files by extension. The folder with the most files becomes the first one
 * shown. A Handler message then builds the grid, the folder name and count, and the folder popup
 * on the main thread. The adapter reports the selected paths through getSelectImagesListener, and
 * the confirm button returns them under "imagePath".
 */
package com.example.retygu.smartSite.activity.projectProgress;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.retygu.R;
import com.example.retygu.common.activity.BaseActivity;
import com.example.retygu.smartSite.adapter.projectProgress.ImageListAdapter;
import com.example.retygu.smartSite.model.projectProgress.FolderModel;
import com.example.retygu.smartSite.view.projectProgress.ListImageDirPopupWindow;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/*
 *选择本地图片界面
 */
public class SelectLocationPhotoActivity extends BaseActivity implements ImageListAdapter.GetSelectImagesListener {

    private static final int REQ_CODE= 3;               //请求码

    private static final int RESULT_CODE = 4;           //返回码

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.select_photo_dir_name)
    TextView dirName;

    @BindView(R.id.select_photo_confirm)
    TextView confirm;

    @BindView(R.id.select_photo_bottom)
    RelativeLayout bottom;

    @BindView(R.id.select_photo_gridView)
    GridView gridView;

    @BindView(R.id.select_photo_dir_num)
    TextView dirNum;

    /**
     * Set by the adapter callback. It stays null until the adapter reports a selection, and while
     * it is null the confirm button does nothing.
     */
    private HashSet<String> selectImgs;     //选中图片

    /**
     * The largest image count the scan finds in any folder. It is 0 until the scan finds a folder
     * that holds images.
     */
    private int maxCount;

    /**
     * The folder whose images fill the grid. The scan sets it to the fullest folder and a popup
     * choice replaces it; it stays null when the scan finds no folder with images.
     */
    private File currentDir;

    private List<String> images;

    /**
     * Filled by the scan thread with one entry per distinct folder, and passed to the popup only
     * after that thread has finished.
     */
    private List<FolderModel> folderModels = new ArrayList<FolderModel>();

    private ImageListAdapter imageListAdapter;

    private ListImageDirPopupWindow popupWindow;

    /**
     * Runs on the main thread and reacts only to the value the scan thread sends when it finishes.
     * By then folderModels, maxCount and currentDir are complete.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0x110){
                closeDialog();
                data2View();
                // The popup is created only after the scan, so the bottom bar's click handler has
                // to allow for popupWindow still being null.
                initDirPopupWindow();
            }
        }
    };

    private void initDirPopupWindow(){
        popupWindow = new ListImageDirPopupWindow(this,folderModels);

        // However the popup is dismissed, full window brightness comes back, undoing lightOff.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lightOn();
            }
        });

        popupWindow.setOnDirSelectedListener(new ListImageDirPopupWindow.OnDirSelectedListener() {
            @Override
            public void onSelected(FolderModel folderBean) {
                // Switching folders lists that folder again from disk. The extension check ignores
                // case, so a name ending in ".JPG" is shown too.
                currentDir=new File(folderBean.getDir());
                images=Arrays.asList(currentDir.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File file, String filename) {
                        if(filename.toLowerCase().endsWith(".jpg")||filename.toLowerCase().endsWith(".png")||filename.toLowerCase().endsWith(".jpeg")){
                            return true;
                        }else{
                            return false;
                        }
                    }
                }));
                // Each chosen folder gets a new adapter, which replaces the grid's previous one.
                ImageListAdapter adapter=new ImageListAdapter(SelectLocationPhotoActivity.this,images,currentDir.getAbsolutePath(), SelectLocationPhotoActivity.this);
                gridView.setAdapter(adapter);
                Log.e(TAG, "" + images.size());
                // Here the count is the number of files that passed the filter, whereas
                // setGridViewAdapter shows maxCount from the scan.
                dirNum.setText(images.size()+"");
                dirName.setText(currentDir.getName());
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_location_photo_layout);

        ButterKnife.bind(this);

        title.setText("选择图片");

        initDatas();

        initEvent();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    private void initEvent(){
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No popup exists until a scan has finished, and none runs without storage.
                if(popupWindow==null){
                    return;
                }
                popupWindow.setAnimationStyle(R.style.dir_popupwindow_anim);
                popupWindow.showAsDropDown(bottom,0,0);

                //设置背景颜色变暗
                lightOff();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=selectImgs){
                    Log.e(TAG, selectImgs.size()+"::"+selectImgs.toString());
                    Intent intent=new Intent();
                    // Copies the set into an ArrayList because putStringArrayListExtra needs one.
                    // The order follows the HashSet's iteration, not the order in which the images
                    // were chosen.
                    ArrayList<String> paths=new ArrayList<String>();
                    Iterator<String> iterator=selectImgs.iterator();
                    while (iterator.hasNext()){
                        paths.add(iterator.next());
                    }
                    Log.e(TAG, paths.toString());
                    intent.putStringArrayListExtra("imagePath",paths);
                    // The caller reads the list from the "imagePath" extra of this result.
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }

    /**
     * Lists the current folder's image files by extension and shows them. When the scan found no
     * folder, it only shows a toast and leaves the grid without an adapter.
     */
    private void data2View(){
        if(currentDir==null){
            Toast.makeText(this, "未扫描到任何图片", Toast.LENGTH_SHORT).show();
            return;
        }
        images=Arrays.asList(currentDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File file, String filename) {
                if(filename.toLowerCase().endsWith(".jpg")||filename.toLowerCase().endsWith(".png")||filename.toLowerCase().endsWith(".jpeg")){
                    return true;
                }else{
                    return false;
                }
            }
        }));

        setGridViewAdapter();
    }

    /**
     * Sets the window alpha back to 1.0, undoing the dimming done while the popup is open.
     */
    private void lightOn(){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    /**
     * Dims the whole window to alpha 0.3 while the folder popup is shown.
     */
    private void lightOff(){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    /**
     * The adapter receives the bare file names together with the folder's absolute path.
     */
    private void setGridViewAdapter(){
        imageListAdapter=new ImageListAdapter(SelectLocationPhotoActivity.this,images,currentDir.getAbsolutePath(), SelectLocationPhotoActivity.this);
        gridView.setAdapter(imageListAdapter);
        dirNum.setText(maxCount+"");
        dirName.setText(currentDir.getName());
    }

    private void initDatas(){
        // Without mounted external storage no scan runs, so currentDir and popupWindow stay null.
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            Toast.makeText(getApplicationContext(), "当前存储卡不可用！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The handler closes this dialog when the scan's message arrives.
        showDialog();
        new Thread(){
            public void run() {
                Uri mImageUri=MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mResolver=SelectLocationPhotoActivity.this.getContentResolver();
                //只查询jpg和png的图片
                Cursor mCursor =mResolver.query(mImageUri,null,MediaStore.Images.Media.MIME_TYPE+"=? or "+MediaStore.Images.Media.MIME_TYPE+"=?",
                        new String[]{"image/jpeg","image/png"},MediaStore.Images.Media.DATE_MODIFIED);
                // Records each folder already handled, so a folder with many images is counted
                // once. The first image seen there becomes its first image path.
                Set<String> mDirPaths=new HashSet<String>();
                while(mCursor.moveToNext()){
                    //获取图片的路径
                    String path = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));

                    //拿到图片父路径
                    File parentFile = new File(path).getParentFile();
                    // A path with no parent folder cannot be grouped, so it is skipped.
                    if(parentFile==null){
                        continue;
                    }
                    String dirPath=parentFile.getAbsolutePath();

                    //利用一个HashSet防止多次便利同一个文件夹
                    if(mDirPaths.contains(dirPath)){
                        continue;
                    }else{
                        mDirPaths.add(dirPath);
                    }
                    //初始化FolderModel
                    FolderModel folderModel=new FolderModel();
                    folderModel.setDir(dirPath);
                    folderModel.setFirstImgPath(path);

                    // list() returns null when the folder cannot be read, and such a folder is
                    // left out of folderModels.
                    if(parentFile.list()==null){
                        continue;
                    }
                    // Counts files by name ending, ignoring case, so the count can differ from the
                    // number of media store rows for that folder. For example, a.jpg, B.PNG and
                    // c.gif count as 2.
                    int picSize=parentFile.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File file, String filename) {
                            if(filename.toLowerCase().endsWith(".jpg")||filename.toLowerCase().endsWith(".png")||filename.toLowerCase().endsWith(".jpeg")){
                                return true;
                            }
                            return false;
                        }
                    }).length;
                    folderModel.setCount(picSize);
                    folderModels.add(folderModel);
                    // The strict comparison keeps the first folder on a tie. Counts 5, 12, 12 in
                    // row order leave currentDir at the first 12-image folder and maxCount at 12,
                    // and the rows are sorted by modification date.
                    if(picSize>maxCount){
                        maxCount=picSize;
                        currentDir=parentFile;
                    }
                }
                mCursor.close();
                // Sent after the cursor is closed, so the handler starts only once the scan is
                // complete.
                handler.sendEmptyMessage(0x110);
            };
        }.start();
    }

    @Override
    public void getSelectImagesListener(Set<String> mSelectImgs) {
        // The cast requires the adapter to pass a HashSet.
        selectImgs= (HashSet<String>) mSelectImgs;
    }
}
