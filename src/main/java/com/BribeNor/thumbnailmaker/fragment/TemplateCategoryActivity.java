/*
 * Hosts a category screen with two containers: a category fragment in the main container and, when
 * showDesignFragment is called (the search dialog does this), a design fragment in the list
 * container, with back swapping them again. Picking a template id shows a blocking progress
 * dialog, posts the id to the template API, fetches any background or server sticker not yet
 * cached under the app's Pictures folder, then opens ThumbnailMakerActivity in SERVER mode. A 1925
 * result instead opens the editor in SCRATCH mode with the returned background settings. Banner
 * ads show only for non-premium users with a network.
 */
package com.BribeNor.thumbnailmaker.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.ThumbnailMakerApplication;
import com.BribeNor.thumbnailmaker.activity.ThumbnailMakerActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import a7.StreamUtils;
import adapter.CategoryAdapter;
import api.ApiConstants;
import locale.LocaleContextWrapper;
import storage.StoragePaths;
import drameria.AppUtils;
import drameria.ThumbnailConstants;

/**
 * 模板分类活动类
 * 用于显示模板分类和相关操作的Activity
 */
public class TemplateCategoryActivity extends AppCompatActivity {
    // 广告视图控件
    AdView adView;
    // 是否显示广告
    boolean showAds = true;
    // 搜索按钮
    ImageView searchButton;
    // 返回按钮
    ImageView backButton;
    // 主容器布局
    RelativeLayout mainContainer;
    // 列表容器布局
    RelativeLayout listContainer;
    // 头部标题文本
    TextView headerText;
    // 当前模板ID，默认为-1
    int templateId = -1;
    // 分类列表
    public static ArrayList categories = new ArrayList();
    // 分类适配器
    CategoryAdapter categoryAdapter;
    // 进度对话框
    ProgressDialog progressDialog = null;
    // 搜索对话框
    AlertDialog searchDialog = null;
    android.app.AlertDialog alertDialog = null;

    /**
     * 启动模板下载
     * @param templateId 模板ID
     */
    public void startTemplateDownload(int templateId) {
        // Kept in a field because the response callback reads it later, when it puts TemplateId
        // into the editor intent.
        this.templateId = templateId;
        // The dialog is stored in the shared field that the network callbacks dismiss through
        // runOnUiThread.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(this.getResources().getString(R.string.downLoadTemplate));
        // The dialog cannot be cancelled. It is dismissed when requestTemplate's reply or failure
        // arrives (on success after the editor activity has been started).
        progressDialog.setCancelable(false);
        progressDialog.show();
        try {
            // requestTemplate only enqueues the call and returns at once, so this method returns
            // while the dialog is still showing.
            requestTemplate(String.valueOf(templateId));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找背景图片路径
     * @param name 背景图片名称
     * @return 背景图片的完整路径，如果未找到则返回空字符串
     */
    private String findBackgroundPath(String name) {
        // 构建背景图片存储路径
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds");
        // A missing folder is created and the lookup reports no match. In an existing folder each
        // file name is cut at ".jpg" and compared in full with name: for name "sky01", a file
        // "sky01.jpg" matches and its path is returned, while "sky011.jpg" does not.
        if (!file.exists()) {
            // 如果目录不存在则创建
            file.mkdirs();
        } else {
            // 获取目录下所有文件
            File[] listPhotos = file.listFiles();
            // 遍历查找匹配的图片
            if (listPhotos.length > 0) {
                for (int i = 0; i < listPhotos.length; i++) {
                    if (name.equals(listPhotos[i].getName().split(".jpg")[0])) {
                        return listPhotos[i].getPath();
                    }
                }
            }
        }
        // The empty string is the not-found signal that requestTemplate tests before starting a
        // download.
        return "";
    }

    /**
     * 查找贴纸路径方法
     * 用于根据给定的名称在外部存储中查找对应的贴纸文件
     *
     * @param name 贴纸文件的名称（不包括扩展名）
     * @return 找到的贴纸文件路径，如果未找到则返回空字符串
     */
    private String findStickerPath(String name) {
        // 获取外部存储中的贴纸目录
        File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");

        // Same lookup as findBackgroundPath, but in the Stickers folder with ".png": name "star"
        // matches "star.png". The first match in listFiles order wins.
        if (!file.exists()) {
            // 如果贴纸目录不存在，则创建它
            file.mkdirs();
        } else {
            // 如果贴纸目录存在，查找指定名称的文件
            File[] listPhotos = file.listFiles();
            if (listPhotos.length > 0) {
                // 遍历指定目录下的所有文件，查找名称匹配的贴纸文件
                for (int i = 0; i < listPhotos.length; i++) {
                    if (name.equals(listPhotos[i].getName().split(".png")[0])) {
                        // 如果找到匹配的文件，返回其路径
                        return listPhotos[i].getPath();
                    }
                }
            }
        }
        // 如果没有找到匹配的文件，返回空字符串
        return "";
    }

    /**
     * 请求模板方法
     * 该方法用于向服务器发送请求，下载指定ID的模板
     * @param id 模板ID
     */
    private void requestTemplate(String id) throws IOException {
        // 创建HTTP客户端实例，并设置超时时间
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).build();

        // 准备请求参数
        Map<String, String> paramHashMap = new HashMap<>();
        // The request body is a one-field JSON object. For example, id "57" gives {"id":"57"},
        // sent with the application's JSON media type.
        paramHashMap.put("id", id);
        RequestBody body = RequestBody.create(ThumbnailMakerApplication.JSON, new JSONObject(paramHashMap).toString());

        // 创建并发送POST请求
        client.newCall(new Request.Builder()
                .url(ApiConstants.requestUrl)
                .post(body)
                .build())
                .enqueue(new Callback() {
                    /**
                     * 请求失败回调方法
                     * @param call 请求对象
                     * @param e IO异常
                     */
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On a network failure no template is opened. The dialog is dismissed
                        // through runOnUiThread because OkHttp delivers callbacks on a background
                        // thread.
                        call.cancel();
                        runOnUiThread(progressDialog::dismiss);
                    }

                    /**
                     * 请求成功回调方法
                     * @param call 请求对象
                     * @param response 响应对象
                     * @throws IOException IO异常
                     */
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body can be read only once. It is read as text before the status is
                        // checked, so a reply that is not JSON fails the parse and lands in the
                        // catch below.
                        String jsonData = response.body().string();
                        try {
                            JSONObject responseJson = new JSONObject(jsonData);
                            // Only status 200 leads to downloads and the editor. Any other status
                            // falls through to finally, which just closes the body and dismisses
                            // the dialog.
                            if (response.code() == 200) {
                                JSONObject jsonObject = responseJson.getJSONObject("Data");
                                // Data must hold BG_TYPE, BG_PATH and STICKER_IMAGE_INFO. A
                                // missing key throws JSONException, and nothing is opened.
                                String backgroundType = jsonObject.getString("BG_TYPE");
                                String backgroundPath = jsonObject.getString("BG_PATH");

                                // 处理背景图片下载
                                if (backgroundType.equals("INSIDE_IMAGE")) {
                                    // Only the text before the first colon is the background name:
                                    // BG_PATH "sky01:foo" gives "sky01". Names containing "mixer",
                                    // and empty names, are never fetched.
                                    String backgroundName = backgroundPath.split(":")[0];
                                    if (!backgroundName.contains("mixer") && !backgroundName.equals("")) {
                                        // A download starts only when no cached file of that name
                                        // exists. The URL is built as storagePath +
                                        // "Backgrounds_Encript/" + name + ".jpg", e.g.
                                        // ".../Backgrounds_Encript/sky01.jpg".
                                        String cachedPath = findBackgroundPath(backgroundName);
                                        if (cachedPath.equals("")) {
                                            String url = StoragePaths.storagePath + "Backgrounds_Encript/" +
                                                    backgroundName + ".jpg";
                                            try {
                                                // downloadBackground only enqueues its request. The
                                                // file is saved later on an OkHttp thread, so the
                                                // sticker loop and the editor launch below do not
                                                // wait for it.
                                                downloadBackground(url, backgroundName);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }

                                // 处理贴纸下载
                                JSONArray stickerPathArray = jsonObject.getJSONArray("STICKER_IMAGE_INFO");
                                // Every sticker entry is checked, but only those whose FIELD_2 is
                                // "Server" are looked up. A missing one is fetched from serverUrl
                                // + "Encript_Sticker/" + STICKER_PATH + ".png", and its
                                // STICKER_PATH is reused as the saved file name.
                                for (int i = 0; i < stickerPathArray.length(); i++) {
                                    JSONObject stickerInfo = stickerPathArray.getJSONObject(i);
                                    if (stickerInfo.getString("FIELD_2").equals("Server")) {
                                        String sticker = findStickerPath(stickerInfo.getString("STICKER_PATH"));
                                        if (sticker.equals("")) {
                                            String url = ApiConstants.serverUrl + "Encript_Sticker/" +
                                                    stickerInfo.getString("STICKER_PATH") + ".png";
                                            try {
                                                downloadSticker(url, stickerInfo.getString("STICKER_PATH"));
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }

                                // 启动模板制作活动
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // This runs on the UI thread because starting an activity
                                        // and touching the dialog must not happen on the callback
                                        // thread. The intent carries the stored templateId with
                                        // type SERVER.
                                        Intent intent = new Intent(TemplateCategoryActivity.this, ThumbnailMakerActivity.class);
                                        intent.putExtra("TemplateId", templateId);
                                        intent.putExtra("Template_Type", "SERVER");
                                        startActivity(intent);
                                        progressDialog.dismiss();
                                    }
                                });
                            }
                        } catch (JSONException | Error e) {
                            // A JSONException or Error is only printed. No editor is started, and
                            // the finally block still releases the dialog.
                            e.printStackTrace();
                        } finally {
                            // finally runs on every path through the try, success or not. On
                            // success this dismiss comes after the one in the posted Runnable.
                            response.body().close();
                            runOnUiThread(progressDialog::dismiss);
                        }
                    }
                });
    }

    /**
     * 下载背景图片的方法
     * 该方法通过网络请求下载背景图片，并将其保存到本地存储
     * @param url 图片的网络地址
     * @param name 图片的名称，不包含扩展名
     */
    private void downloadBackground(String url, final String name) throws IOException {
        // 创建HTTP客户端实例，并设置超时时间
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).build();

        // 创建并发送GET请求
        client.newCall(new Request.Builder()
                .url(url)
                .build())
                .enqueue(new Callback() {
                    /**
                     * 请求失败时调用
                     * @param call 请求对象
                     * @param e IO异常对象
                     */
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed image fetch saves nothing. The cache lookup keeps returning an
                        // empty string for that name, so a later template request fetches it
                        // again.
                        call.cancel();
                    }
                    /**
                     * 请求成功时调用
                     * @param call 请求对象
                     * @param response 响应对象
                     */
                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // On status 200, the bytes are read through a separate stream opened
                            // on the same url, not from this response body. They are then written
                            // by AppUtils.saveBackground under name + ".jpg", the name
                            // findBackgroundPath later matches.
                            if (response.code() == 200) {
                                // 读取图片字节数组
                                byte[] bytes = StreamUtils.readBytes(new URL(url).openStream());
                                String fileName = name + ".jpg";
                                // 保存图片到本地
                                String backgroundPath = AppUtils.saveBackground(TemplateCategoryActivity.this, bytes, fileName);
                                if (!backgroundPath.equals("")) {

                                }
                            }
                        } catch (Exception | Error e) {
                            e.printStackTrace();
                        } finally {
                            // The body is closed whether the save succeeded or threw.
                            response.body().close();
                        }
                    }
                });
    }

    /**
     * 下载贴纸图片的方法
     * <p>
     * 该方法通过网络请求下载指定URL的贴纸图片，并将其保存到本地
     *
     * @param url 贴纸图片的网络地址
     * @param name 保存图片时使用的名称（不含扩展名）
     */
    private void downloadSticker(String url, final String name) throws IOException {
        // 创建HTTP客户端实例，并设置超时时间
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).build();

        // 发送GET请求，下载图片
        client.newCall(new Request.Builder()
                .url(url)
                .build())
                .enqueue(new Callback() {
                    /**
                     * 请求失败时的回调方法
                     * <p>
                     * 当请求失败（如网络问题或超时）时调用此方法
                     *
                     * @param call 请求对象
                     * @param e 异常信息
                     */
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // As with backgrounds, a failed sticker fetch leaves no file, so
                        // findStickerPath keeps reporting it missing.
                        call.cancel();
                    }

                    /**
                     * 收到响应时的回调方法
                     * <p>
                     * 仅当服务器返回200状态码时下载并保存图片
                     *
                     * @param call 请求对象
                     * @param response 服务器响应对象
                     */
                    @Override
                    public void onResponse(Call call, Response response) {
                        // The stream read and the save can throw. Any Exception or Error is
                        // printed, and the body is still closed in finally.
                        try {
                            // 检查响应状态码是否为200（成功）
                            if (response.code() == 200) {
                                // 读取图片字节数据
                                byte[] bytes = StreamUtils.readBytes(new URL(url).openStream());

                                // 拼接图片名称
                                String fileName = name + ".png";

                                // 保存图片到本地存储
                                String stickerPath = AppUtils.saveStickerFile(TemplateCategoryActivity.this, bytes, fileName);

                                // 保存结果当前未做进一步处理
                                if (!stickerPath.equals("")) {
                                }
                            }
                        } catch (Exception | Error e) {
                            // 捕获并打印异常信息
                            e.printStackTrace();
                        } finally {
                            // 关闭响应体，释放资源
                            response.body().close();
                        }
                    }
                });
    }

    @Override
    protected void attachBaseContext(Context context) {
        // All resource lookups of this activity go through the context that
        // LocaleContextWrapper.wrap returns, such as the getString calls for headers, dialogs and
        // toasts.
        super.attachBaseContext(LocaleContextWrapper.wrap(context));
    }

    /**
     * 根据分类标题显示设计片段
     *
     * @param title 分类标题
     * @param items 分类项目列表
     * @param itemIds 项目ID列表
     */
    public void showDesignFragment(String title, ArrayList items, ArrayList itemIds) {
        // The header is set first. A new DesignFragment, built from the bundle that newInstance
        // returns, is then put in the list container with no back stack name, so back is handled
        // by onBackPressed rather than the fragment manager.
        headerText.setText(title);
        showFragmentInList(DesignFragment.class.getName(), null, DesignFragment.newInstance(title, items, itemIds));
    }

    /**
     * 根据模板ID启动模板下载
     *
     * @param id 模板ID
     */
    public void onTemplateIdSelected(String id) {
        // id must be a decimal integer string such as "57". Anything else makes parseInt throw
        // NumberFormatException before the dialog is shown.
        startTemplateDownload(Integer.parseInt(id));
    }

    /**
     * Activity结果回调方法
     * 在从其他Activity返回时调用
     *
     * @param requestCode 请求码，用于标识启动目标Activity的请求
     * @param resultCode  结果码，表示目标Activity的返回结果
     * @param data        返回的数据，包含目标Activity返回的结果数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After super runs, the request code picks a branch. For 1923 with result -1 (RESULT_OK),
        // ads are hidden and the result is passed by hand to each fragment found under the
        // class-name tags that showFragmentInMain and showFragmentInList assign.
        super.onActivityResult(requestCode, resultCode, data);

        // 处理请求码1923的返回结果
        if (requestCode == 1923 && resultCode == -1) {
            // 设置广告不可见
            setAdVisibility(false);
            // 获取CategoryFragment实例
            CategoryFragment fragment = (CategoryFragment) getSupportFragmentManager().findFragmentByTag(CategoryFragment.class.getName());
            // 获取DesignFragment实例
            DesignFragment designFragment = (DesignFragment) getSupportFragmentManager().findFragmentByTag(DesignFragment.class.getName());
            // 如果CategoryFragment实例存在且j0()为真，转交返回结果
            if (fragment != null && fragment.isAdded()) {
                // The result is forwarded by hand to each fragment that is found and passes isAdded().
                fragment.onActivityResult(requestCode, resultCode, data);
            }
            // 如果DesignFragment实例存在且j0()为真，转交返回结果
            if (designFragment != null && designFragment.isAdded()) {
                designFragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        // 处理请求码1925的返回结果
        if (requestCode == 1925 && resultCode == RESULT_OK) {
            // A null data intent shows the something_wrong toast instead of opening the editor.
            if (data != null) {
                String ratio = data.getStringExtra("Ratio");
                String backgroundName = data.getStringExtra("BackgroundName");
                String gradient = data.getStringExtra("Gradient");
                String color = data.getStringExtra("Color");
                String imagePath = data.getStringExtra("Image_Path");
                String profile = data.getStringExtra("Profile");

                // Profile sets the shared backgroundType: INSIDE_IMAGE, GRADIENT and USER_IMAGE
                // map to the values of the same name, and any other text, e.g. "COLOR", falls to
                // COLOR.
                if (profile.equals("INSIDE_IMAGE"))
                    ThumbnailConstants.backgroundType = ThumbnailConstants.BackgroundType.INSIDE_IMAGE;
                else if (profile.equals("GRADIENT"))
                    ThumbnailConstants.backgroundType = ThumbnailConstants.BackgroundType.GRADIENT;
                else if (profile.equals("USER_IMAGE"))
                    ThumbnailConstants.backgroundType = ThumbnailConstants.BackgroundType.USER_IMAGE;
                else
                    ThumbnailConstants.backgroundType = ThumbnailConstants.BackgroundType.COLOR;

                // TemplateId -1 with type SCRATCH marks a new design. Five returned values are
                // passed on under the keys they were read from; Profile goes only into
                // backgroundType.
                Intent intent = new Intent(TemplateCategoryActivity.this, ThumbnailMakerActivity.class);
                intent.putExtra("TemplateId", -1);
                intent.putExtra("Template_Type", "SCRATCH");
                intent.putExtra("Ratio", ratio);
                intent.putExtra("BackgroundName", backgroundName);
                intent.putExtra("Color", color);
                intent.putExtra("Gradient", gradient);
                intent.putExtra("Image_Path", imagePath);
                startActivity(intent);
            } else {
                Toast.makeText(this, this.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 处理返回按钮点击事件
     * 如果当前有显示的列表，则隐藏列表并显示主容器；否则调用O0()
     */
    @Override
    public void onBackPressed() {
        // When the list container is showing, back returns to the category view and restores the
        // design header instead of leaving. The design fragment stays attached, just hidden.
        // Otherwise the activity finishes, running any exit transition.
        if (listContainer.getVisibility() == View.VISIBLE) {
            headerText.setText(this.getResources().getString(R.string.design));
            mainContainer.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
        } else {
            supportFinishAfterTransition();
        }
    }

    /**
     * 活动创建时调用
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_template_activity);
        // bind runs after setContentView so the layout exists. The fields below are then set with
        // findViewById.
        ButterKnife.bind(this);
        // 初始化主容器和列表容器
        mainContainer = findViewById(R.id.content_main);
        listContainer = findViewById(R.id.content_main_List);
        headerText = findViewById(R.id.txt_header);
        // showAds records the premium state at creation, and onResume compares it with the current
        // state.
        showAds = !AppUtils.isPremium(TemplateCategoryActivity.this);
        adView = findViewById(R.id.adView);
        // An ad is requested only for non-premium users. setAdVisibility still hides the banner
        // when there is no network.
        if (!AppUtils.isPremium(TemplateCategoryActivity.this)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            setAdVisibility(true);
        } else {
            setAdVisibility(false);
        }
        // 显示主界面Fragment
        showFragmentInMain(CategoryFragment.class.getName(), null, null);
        // The category fragment placed above has no back stack name, so back never pops it.
        // Leaving the screen goes through onBackPressed instead.
        backButton = findViewById(R.id.back);
        searchButton = findViewById(R.id.img_search);
        // 设置返回按钮点击事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header back icon reuses onBackPressed, so it also switches containers before
                // it finishes the activity.
                onBackPressed();
            }
        });
        // 设置搜索按钮点击事件
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 对话框正在显示时不做处理；尚未创建时先创建
                if (searchDialog == null || searchDialog.isShowing()) {
                    if (searchDialog != null) {
                        return;
                    }
                    showSearchDialog();
                }
                searchDialog.show();
            }
        });
        // 设置默认标题
        headerText.setText(TemplateCategoryActivity.this.getResources().getString(R.string.design));
    }

    /**
     * 创建搜索对话框
     */
    public void showSearchDialog() {
        // 创建对话框构建器
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so touching outside or pressing back leaves it open. Only the cancel
        // icon or picking a category dismisses it.
        builder.setCancelable(false);

        // 加载对话框布局
        View view = View.inflate(this, R.layout.dialog_category_search, null);
        builder.setView(view);

        // 设置RecyclerView以显示分类列表
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView_category);
        // A span count of 1 makes the grid a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false)); // 设置网格布局

        // 如果适配器尚未初始化，则进行初始化
        if (categoryAdapter == null) {
            // The adapter is built on the static categories list. Its pick callback switches to
            // the design view and then dismisses searchDialog, which is assigned at the end of
            // this method, before any pick can happen.
            categoryAdapter = new CategoryAdapter(this, categories, new CategoryPickListener() {
                @Override
                public void onCategoryPicked(String title, ArrayList items, ArrayList itemIds) {
                    showDesignFragment(title, items, itemIds);
                    searchDialog.dismiss(); // 关闭对话框
                }
            });
            recyclerView.setAdapter(categoryAdapter); // 设置适配器
        }

        // 设置SearchView以过滤分类
        SearchView searchView = view.findViewById(R.id.searchView);
        // Filtering runs only on submit; typing alone leaves the list as it is. Returning false
        // leaves the default submit handling to SearchView.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterCategories(query); // 按查询文本过滤分类
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // 设置取消按钮的点击事件
        ImageView cancelButton = view.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                searchDialog.dismiss(); // 关闭对话框
            }
        });

        // 构建对话框
        searchDialog = builder.create();
    }

    /**
     * 根据输入的查询文本筛选分类
     *
     * @param text 输入的查询文本
     */
    private void filterCategories(String text) {
        // 创建一个ArrayList来存放过滤后的分类
        ArrayList<TemplateCategory> filteredCategories = new ArrayList<>();

        // 遍历所有分类，检查分类名称是否包含输入的文本
        for (TemplateCategory category : (ArrayList<TemplateCategory>) categories) {
            // Matching ignores case and finds substrings: the query "gam" keeps "Gaming" and
            // "Video Games", and an empty query keeps every category. The static list itself is
            // not changed; only the adapter gets the subset.
            if (category.name.toLowerCase().contains(text.toLowerCase())) {
                filteredCategories.add(category);
            }
        }

        filteredCategories.isEmpty();

        // 更新分类适配器，显示过滤后的结果
        categoryAdapter.updateItems(filteredCategories);
    }

    /**
     * 在主容器中显示Fragment
     * @param tag Fragment的类名，同时用作标签
     * @param fragmentName 返回栈名称，为null时不加入返回栈
     * @param bundle 传递给Fragment的参数
     */
    public void showFragmentInMain(String tag, String fragmentName, Bundle bundle) {
        // 检查指定标签的Fragment是否已存在
        Fragment mFragment = getSupportFragmentManager().findFragmentByTag(tag);
        // Any fragment already under this tag is removed first, and a new one is then created from
        // the class name, so each call shows a fresh instance with the given bundle.
        if (mFragment != null) {
            // 如果Fragment已存在，移除它
            getSupportFragmentManager().beginTransaction().remove(mFragment).commit();
        }

        // 创建新的Fragment实例
        mFragment = Fragment.instantiate(TemplateCategoryActivity.this, tag, bundle);
        // 根据是否需要返回栈来执行Fragment事务
        if (fragmentName != null) {
            // The tag passed to replace is what onActivityResult later looks up.
            // commitAllowingStateLoss lets the transaction run even after state has been saved,
            // instead of throwing.
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right).replace(R.id.content_main, mFragment, tag).addToBackStack(fragmentName).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right).replace(R.id.content_main, mFragment, tag).commitAllowingStateLoss();
        }
        // 确保主容器可见且列表容器不可见
        mainContainer.setVisibility(View.VISIBLE);
        // The containers are switched by hand because the fragment transaction does not change
        // their visibility.
        listContainer.setVisibility(View.GONE);
    }


    /**
     * 显示一个片段到列表容器中
     *
     * @param tag 片段的类名，同时用作标签
     * @param fragmentName 返回栈名称，为null时不加入返回栈
     * @param bundle 传递给片段的参数
     */
    public void showFragmentInList(String tag, String fragmentName, Bundle bundle) {
        // 检查指定标签的片段是否已经存在
        Fragment mFragment = getSupportFragmentManager().findFragmentByTag(tag);
        // Same flow as showFragmentInMain, but it targets content_main_List, shows that container
        // and hides the main one.
        if (mFragment != null) {
            // 如果片段已存在，移除它
            getSupportFragmentManager().beginTransaction().remove(mFragment).commit();
        }

        // 创建新的片段实例
        mFragment = Fragment.instantiate(TemplateCategoryActivity.this, tag, bundle);
        // 根据是否需要返回栈来执行不同的事务操作
        if (fragmentName != null) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right).replace(R.id.content_main_List, mFragment, tag).addToBackStack(fragmentName).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right).replace(R.id.content_main_List, mFragment, tag).commitAllowingStateLoss();
        }
        // 确保主容器不可见，列表容器可见
        mainContainer.setVisibility(View.GONE);
        listContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 销毁Activity时调用
     * 手动触发垃圾回收和终结
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests garbage collection and finalization after the activity is torn down. The
        // runtime treats these calls as hints.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    /**
     * 恢复Activity时调用
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Ads that were turned on at creation are hidden here once the user is premium. Users who
        // were premium from the start already have them hidden.
        if (showAds && AppUtils.isPremium(TemplateCategoryActivity.this)) {
            setAdVisibility(false);
        }
    }

    /**
     * 设置广告可见性
     * @param visible 是否显示广告
     */
    public void setAdVisibility(boolean visible) {
        // Both inputs must hold for the banner to show: visible true with a network gives VISIBLE,
        // and every other case gives GONE.
        if (AppUtils.isNetworkAvailable(TemplateCategoryActivity.this)) {
            if (visible) {
                adView.setVisibility(View.VISIBLE);
            } else {
                adView.setVisibility(View.GONE);
            }
        } else {
            adView.setVisibility(View.GONE);
        }
    }
}
