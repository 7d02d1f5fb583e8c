/*
 * Edits an index-addressed list of DiyDisposeBean settings and exports them as a text config.
 * initView loads the list from the diy_setting.txt cache or from DiyDefaults, then binds items by
 * position to horizontal option lists, one select list and six switch-plus-seekbar rows. Every
 * edit writes straight into the bean, and updateRowVisibility shows or hides dependent rows.
 * onSaveClick gates on membership expiry and storage access, builds a "[FansCustom]" block of
 * "+CVars=key=value" lines plus some InputFileBean fields, and exports it. The auth dialog leads
 * either to the Shizuku checks or to a document-tree picker handled in onActivityResult.
 */
package com.garnovik.gametool.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;
import com.garnovik.gametool.R;
import com.garnovik.gametool.adapter.DiySelectAdapter;
import app.dialog.AuthTypeDialog;
import app.dialog.NoticeDialog;
import app.storage.SaveStorageUris;
import app.util.ActiveFileManager;
import app.util.CacheFileUtil;
import app.util.DiyDefaults;
import app.util.PermissionUtil;
import app.util.SpUtils;
import com.garnovik.gametool.base.BaseActivity;
import com.garnovik.gametool.bean.DiyDisposeBean;
import com.garnovik.gametool.bean.DiySelectBean;
import com.garnovik.gametool.bean.InputFileBean;
import presenter.SettingsPresenter;
import auth.PermissionUtils;
import auth.ShizukuUtils;
import toast.ToastUtils;
import contract.DiyDisposeView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * diyItems must hold at least 29 entries, because initView and onSaveClick read it directly by
 * index up to 28 with no size check.
 */
public class DiyDisposeActivity extends BaseActivity<SettingsPresenter> implements DiyDisposeView  {
    private static final String TAG = "DiyDisposeActivity";

    /**
     * Adapters, seekbar listeners and updateRowVisibility write into these same bean objects, so
     * onSaveClick sees every edit without a separate sync step.
     */
    private List<DiyDisposeBean> diyItems = new ArrayList<>();
    /**
     * Loaded once in initView before any binding, because every adapter and the six value texts
     * are given this font.
     */
    private Typeface iconFont;
    /**
     * Adapter of the item 28 list. It stays null until bindSelectList runs, which is why
     * updateRowVisibility checks it before use.
     */
    private DiySelectAdapter selectAdapter;
    private NoticeDialog vipDialog;
    /**
     * Created at the start of initView because initData attaches its listener, and several save
     * gates show it.
     */
    private AuthTypeDialog authDialog;
    /**
     * The state of the row being refreshed. bindSeekBar sets it from each item as the row is bound
     * and toggleSwitch from the tapped row's own bar; true means refreshSeekBar hides the bar.
     */
    private boolean switchOn = true;

    private RecyclerView optionList0;
    private RecyclerView optionList1;
    private RecyclerView optionList2;
    private LinearLayout seekRow3;
    private ImageView iconSwitch3;
    private TextView valueText3;
    private TickSeekBar seekBar3;
    private RecyclerView optionList4;
    private RecyclerView optionList5;
    private RecyclerView optionList6;
    private RecyclerView optionList7;
    private RecyclerView optionList8;
    private RecyclerView optionList9;
    private RecyclerView optionList10;
    private RecyclerView optionList11;
    private RecyclerView optionList12;
    private LinearLayout seekRow13;
    private ImageView iconSwitch13;
    private TextView valueText13;
    private TickSeekBar seekBar13;
    private RecyclerView optionList14;
    private RecyclerView optionList15;
    private RecyclerView optionList16;
    private RecyclerView optionList17;
    private RecyclerView optionList18;
    private RecyclerView optionList19;
    private RecyclerView optionList20;
    private LinearLayout seekRow21;
    private ImageView iconSwitch21;
    private TextView valueText21;
    private TickSeekBar seekBar21;
    private LinearLayout seekRow22;
    private ImageView iconSwitch22;
    private TextView valueText22;
    private TickSeekBar seekBar22;
    private LinearLayout seekRow23;
    private ImageView iconSwitch23;
    private TextView valueText23;
    private TickSeekBar seekBar23;
    private LinearLayout seekRow24;
    private ImageView iconSwitch24;
    private TextView valueText24;
    private TickSeekBar seekBar24;
    private RecyclerView optionList25;
    private RecyclerView optionList26;
    private RecyclerView optionList27;
    private RecyclerView optionList28;
    /**
     * Dependent rows that updateRowVisibility shows or hides from the values of type 6, 12 and 26
     * items.
     */
    private LinearLayout rowType6A;
    private LinearLayout rowType6B;
    private LinearLayout rowType6C;
    private LinearLayout rowType12A;
    private LinearLayout rowType12B;
    private LinearLayout rowType12C;
    private LinearLayout rowType12D;
    private LinearLayout rowType12E;
    private LinearLayout rowType26;
    private TextView saveButton;

    /**
     * Asks the parent not to intercept so it does not take over a drag on the bar. Returning false
     * lets the seekbar still receive and handle the event.
     */
    private static boolean disallowParentIntercept(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    private void openVipCenter() {
        // Run by the membership dialog's listener, set in bindActions.
        startActivity(new Intent(this, VipCenterActivity.class));
    }

    /**
     * Returns at the first failed gate: membership first, then storage access chosen by API level
     * and saved auth type. Only after both does it build the config and pass usesSaf to
     * ActiveFileManager.exportActiveData.
     */
    private void onSaveClick(View v) {
        boolean usesSaf;
        // A missing expiry reads as 0, so no stored time counts as expired. A missing dialog
        // switch reads as "1", so the block is on by default.
        long expireTime = SpUtils.getInstance().getLong("vip_expire_time",0);
        String vipDialog = SpUtils.getInstance().getString("vip_dialog_switch","1");
        Log.e("aaaa","aaaa "+System.currentTimeMillis());

        // Both conditions must hold to block. An expired membership passes when the switch holds
        // anything other than "1".
        if (expireTime < System.currentTimeMillis() && vipDialog.equals("1") ){
            this.vipDialog.setMessage("\u5f53\u524d\u529f\u80fd\u9700\u8981\u5f00\u542f\u4f1a\u5458\u624d\u53ef\u4ee5\u4f7f\u7528!");
            this.vipDialog.show();
            return;
        }
        // Below API 30 only ShizukuUtils.hasLegacyStorageAccess is checked, and export then runs with usesSaf
        // set to true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (!ShizukuUtils.hasLegacyStorageAccess()) {
                this.authDialog.show();
                return;
            }
            usesSaf = true;
        } else {
            // Only the stored value "shizhiku" takes the Shizuku path. Any other value instead
            // checks access to SaveStorageUris.saveTreeUri.
            String authType = SpUtils.getInstance().getString("is_authorize_type");
            if (authType.equals("shizhiku")){
                // Running is checked before granted. Each failure shows authDialog so the user can
                // pick another authorization method.
                if (!ShizukuUtils.isShizukuRunning()){
                    this.authDialog.show();
                    ToastUtils.show(this,"shizhuku\u672a\u8fd0\u884c\uff0c\u8bf7\u5f00\u59cb\u540e\u518d\u8bd5\u6216\u4f7f\u7528\u5176\u4ed6\u6388\u6743\u65b9\u5f0f");
                    return;
                }
                if (!ShizukuUtils.isShizukuGranted()){
                    this.authDialog.show();
                    return;
                }
                // The Shizuku branch is the only one that exports with usesSaf set to false.
                usesSaf = false;
            }else {
                if (!ShizukuUtils.hasStorageTreeAccess(this, SaveStorageUris.saveTreeUri)) {
                    this.authDialog.show();
                    return;
                }
                usesSaf = true;
            }
        }

        InputFileBean fileBean = new InputFileBean();
        StringBuilder builder = new StringBuilder();
        // Header line first; each exported item below adds one "+CVars=key=value" line after it.
        builder.append("[FansCustom]")
                .append("\n");
        // Master toggles are read by position before the loop. Types 7 to 9 are written only when
        // item 5's value1 is "1", types 13 to 17 only when item 11's is "1", and type 27 only when
        // item 25's is "2".
        boolean shadowOn = diyItems.get(5).getValue1().equals("1");
        boolean hdrOn = diyItems.get(11).getValue1().equals("1");
        boolean highEndDevice = diyItems.get(25).getValue1().equals("2");
        for (int i = 0; i < diyItems.size(); i++) {
            // "-1" is the unset state written by the seekbar switch, so such items produce no
            // output at all.
            if (diyItems.get(i).getValue1().equals("-1")) {
                continue;
            }
            if (!shadowOn) {
                if (diyItems.get(i).getDiyType() == 7 || diyItems.get(i).getDiyType() == 8 || diyItems.get(i).getDiyType() == 9) {
                    continue;
                }
            }

            if (!hdrOn) {
                if (diyItems.get(i).getDiyType() == 13 || diyItems.get(i).getDiyType() == 14 || diyItems.get(i).getDiyType() == 15
                        || diyItems.get(i).getDiyType() == 16 || diyItems.get(i).getDiyType() == 17) {
                    continue;
                }
            }

            if (!highEndDevice) {
                if (diyItems.get(i).getDiyType() == 27) {
                    continue;

                }
            }

            // Types 2, 3, 9, 26, 28 and 29 never produce a CVars line. They only fill
            // InputFileBean fields, or nothing.
            if (diyItems.get(i).getDiyType() == 2 || diyItems.get(i).getDiyType() == 3 || diyItems.get(i).getDiyType() == 9 || diyItems.get(i).getDiyType() == 26
                    || diyItems.get(i).getDiyType() == 28 || diyItems.get(i).getDiyType() == 29) {
                // For type 2 with value1 "1", ZS, DeviceM, EC and YinZhi all become "1". Type 26
                // sets DeviceM, EC and YinZhi, type 28 sets EC and YinZhi, and type 29 sets YinZhi
                // only.
                switch (diyItems.get(i).getDiyType()) {
                    case 2:
                        fileBean.setZS(diyItems.get(i).getValue1());
                        fileBean.setDeviceM(diyItems.get(i).getValue1());
                        fileBean.setEC(diyItems.get(i).getValue1());
                        break;
                    case 26:
                        fileBean.setDeviceM(diyItems.get(i).getValue1());
                        fileBean.setEC(diyItems.get(i).getValue1());
                        break;
                    case 28:
                        fileBean.setEC(diyItems.get(i).getValue1());
                        break;
                    case 29:
                        break;
                    default:
                        // Types 3 and 9 land here, and continue moves to the next item, so the
                        // setYinZhi below is skipped for them.
                        continue;
                }
                fileBean.setYinZhi(diyItems.get(i).getValue1());
            } else {
                builder.append("+CVars=").append(diyItems.get(i).getKey1()).append("=");

                // A "99" in value1 or value2 is written as "2". For example, key "k" with value1
                // "99" gives "+CVars=k=2". value2 may be null, hence the null test.
                if (diyItems.get(i).getValue1().equals("99") || (diyItems.get(i).getValue2() != null && diyItems.get(i).getValue2().equals("99"))) {
                    builder.append("2");
                } else {
                    builder.append(diyItems.get(i).getValue1());
                }
                builder.append("\n");
            }
        }

        // Item 0's key3/value3 pair is always appended last, even when item 0 was skipped above.
        // onOptionSelected sets value3 only for type 1 items.
        builder.append("+CVars=").append(diyItems.get(0).getKey3()).append("=").append(diyItems.get(0).getValue3())
                .append("\n");
        fileBean.setSettings(builder.toString());

        boolean success = ActiveFileManager.exportActiveData(this, usesSaf, fileBean);
        if (success) {
            // Only a successful export refreshes the cache. The list is written as JSON with Gson
            // here and parsed back with fastjson in initView, so edits reappear on the next open.
            File file = new File(getCacheDir(), "diy_setting.txt");
            CacheFileUtil.writeFile(this,file, new Gson().toJson(diyItems));
            ToastUtils.show(this, "\u4fdd\u5b58\u6210\u529f");
        } else {
            ToastUtils.show(this, "\u4fdd\u5b58\u5931\u8d25");
        }
    }

    /**
     * Called when each list is bound and after every selection, so dependent rows follow the
     * item's current value1. Items of types other than 6, 12, 26 and 28 change nothing.
     */
    private void updateRowVisibility(DiyDisposeBean item) {
        // Type 6 with value "1" shows rows 6A to 6C, type 12 with "1" shows rows 12A to 12E, and
        // type 26 with "2" shows row 26. Any other value hides them.
        if (item.getDiyType() == 6) {
            if (item.getValue1().equals("1")) {
                rowType6A.setVisibility(View.VISIBLE);
                rowType6B.setVisibility(View.VISIBLE);
                rowType6C.setVisibility(View.VISIBLE);
            } else {
                rowType6A.setVisibility(View.GONE);
                rowType6B.setVisibility(View.GONE);
                rowType6C.setVisibility(View.GONE);
            }
        } else if (item.getDiyType() == 12) {
            if (item.getValue1().equals("1")) {
                rowType12A.setVisibility(View.VISIBLE);
                rowType12B.setVisibility(View.VISIBLE);
                rowType12C.setVisibility(View.VISIBLE);
                rowType12D.setVisibility(View.VISIBLE);
                rowType12E.setVisibility(View.VISIBLE);
            } else {
                rowType12A.setVisibility(View.GONE);
                rowType12B.setVisibility(View.GONE);
                rowType12C.setVisibility(View.GONE);
                rowType12D.setVisibility(View.GONE);
                rowType12E.setVisibility(View.GONE);
            }
        } else if (item.getDiyType() == 26) {
            if (item.getValue1().equals("2")) {
                rowType26.setVisibility(View.VISIBLE);
            } else {
                rowType26.setVisibility(View.GONE);
            }
        } else if (item.getDiyType() == 28) {
            // Type 28 rebuilds the choices of diyItems.get(28), not of the item passed in. Value
            // "1" leaves only option "3"; anything else offers "1", "2" and "3".
            List<DiySelectBean> diySelectBeans = new ArrayList<>();
            if (item.getValue1().equals("1")) {
                diySelectBeans.add(new DiySelectBean("\u9ad8", "3"));
                // A low or medium choice is no longer offered, so it becomes "3".
                if (!diyItems.get(28).getValue1().equals("-1")) {
                    diyItems.get(28).setValue1("3");
                }
            } else {
                diySelectBeans.add(new DiySelectBean("\u4f4e", "1"));
                diySelectBeans.add(new DiySelectBean("\u4e2d", "2"));
                diySelectBeans.add(new DiySelectBean("\u9ad8", "3"));
            }
            // The new list is stored on the bean whether or not the adapter exists yet, so
            // bindSelectList later shows the reduced choices.
            diyItems.get(28).getList().clear();
            diyItems.get(28).setList(diySelectBeans);

            // bindOptionList runs this for earlier rows before bindSelectList creates
            // selectAdapter, hence the null check.
            if (selectAdapter != null) {
                selectAdapter.setItems(diySelectBeans);
                // There is no break, so the last matching option wins. When nothing matches,
                // setSelectedPosition is not called.
                for (int i = 0; i < diySelectBeans.size(); i++) {
                    if (diySelectBeans.get(i).getType().equals(diyItems.get(28).getValue1())) {
                        selectAdapter.setSelectedPosition(i);
                    }
                }
            }
        }
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the caller's context must be able to start an
     * activity on its own, such as an Activity.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, DiyDisposeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        saveButton = findViewById(R.id.save_text);
        // Must exist before initData, which attaches its listener.
        authDialog = new AuthTypeDialog(this);

        // A missing file and a file with empty text both fall back to DiyDefaults. Otherwise the
        // text is parsed as a JSON array of DiyDisposeBean.
        if (CacheFileUtil.cacheFileExists(this,"diy_setting.txt")) {
            File file = new File(getCacheDir(), "diy_setting.txt");
            String text = CacheFileUtil.readFileText(file);
            if (TextUtils.isEmpty(text)) {
                diyItems.addAll(DiyDefaults.defaultItems());
            } else {
                List<DiyDisposeBean> cachedItems = JSON.parseArray(text, DiyDisposeBean.class);
                diyItems.addAll(cachedItems);
            }
        } else {
            diyItems.addAll(DiyDefaults.defaultItems());
        }

        iconFont = ResourcesCompat.getFont(this, R.font.icon);

        // Positions 3, 13 and 21 to 24 are seekbar rows and the rest are option lists. Each view's
        // suffix must stay equal to the index of the item bound to it.
        optionList0 = findViewById(R.id.recyclerView0);
        optionList1 = findViewById(R.id.recyclerView1);
        optionList2 = findViewById(R.id.recyclerView2);
        seekRow3 = findViewById(R.id.seekbar_3);
        iconSwitch3 = findViewById(R.id.diy_dispose_switch_3);
        valueText3 = findViewById(R.id.diy_dispose_number_3);
        seekBar3 = findViewById(R.id.diy_dispose_seekbar_3);
        optionList4 = findViewById(R.id.recyclerView4);
        optionList5 = findViewById(R.id.recyclerView5);
        optionList6 = findViewById(R.id.recyclerView6);
        optionList7 = findViewById(R.id.recyclerView7);
        optionList8 = findViewById(R.id.recyclerView8);
        optionList9 = findViewById(R.id.recyclerView9);
        optionList10 = findViewById(R.id.recyclerView10);
        optionList11 = findViewById(R.id.recyclerView11);
        optionList12 = findViewById(R.id.recyclerView12);
        seekRow13 = findViewById(R.id.seekbar_13);
        iconSwitch13 = findViewById(R.id.diy_dispose_switch_13);
        valueText13 = findViewById(R.id.diy_dispose_number_13);
        seekBar13 = findViewById(R.id.diy_dispose_seekbar_13);
        optionList14 = findViewById(R.id.recyclerView14);
        optionList15 = findViewById(R.id.recyclerView15);
        optionList16 = findViewById(R.id.recyclerView16);
        optionList17 = findViewById(R.id.recyclerView17);
        optionList18 = findViewById(R.id.recyclerView18);
        optionList19 = findViewById(R.id.recyclerView19);
        optionList20 = findViewById(R.id.recyclerView20);
        seekRow21 = findViewById(R.id.seekbar_21);
        iconSwitch21 = findViewById(R.id.diy_dispose_switch_21);
        valueText21 = findViewById(R.id.diy_dispose_number_21);
        seekBar21 = findViewById(R.id.diy_dispose_seekbar_21);
        seekRow22 = findViewById(R.id.seekbar_22);
        iconSwitch22 = findViewById(R.id.diy_dispose_switch_22);
        valueText22 = findViewById(R.id.diy_dispose_number_22);
        seekBar22 = findViewById(R.id.diy_dispose_seekbar_22);
        seekRow23 = findViewById(R.id.seekbar_23);
        iconSwitch23 = findViewById(R.id.diy_dispose_switch_23);
        valueText23 = findViewById(R.id.diy_dispose_number_23);
        seekBar23 = findViewById(R.id.diy_dispose_seekbar_23);
        seekRow24 = findViewById(R.id.seekbar_24);
        iconSwitch24 = findViewById(R.id.diy_dispose_switch_24);
        valueText24 = findViewById(R.id.diy_dispose_number_24);
        seekBar24 = findViewById(R.id.diy_dispose_seekbar_24);
        optionList25 = findViewById(R.id.recyclerView25);
        optionList26 = findViewById(R.id.recyclerView26);
        optionList27 = findViewById(R.id.recyclerView27);
        optionList28 = findViewById(R.id.recyclerView28);
        // Dependent rows are found before the first bindOptionList, since binding calls
        // updateRowVisibility on them.
        rowType6A = findViewById(R.id.diy_dispose_frame_6_A);
        rowType6B = findViewById(R.id.diy_dispose_frame_6_B);
        rowType6C = findViewById(R.id.diy_dispose_frame_6_C);
        rowType12A = findViewById(R.id.diy_dispose_frame_12_A);
        rowType12B = findViewById(R.id.diy_dispose_frame_12_B);
        rowType12C = findViewById(R.id.diy_dispose_frame_12_C);
        rowType12D = findViewById(R.id.diy_dispose_frame_12_D);
        rowType12E = findViewById(R.id.diy_dispose_frame_12_E);
        rowType26 = findViewById(R.id.diy_dispose_frame_26_C);
        // Created here and wired in bindActions at the end of initView.
        vipDialog = new NoticeDialog(this);

        // Each list is bound to the item at the same index. Item 28 alone goes through
        // bindSelectList, and it comes last, so selectAdapter is still null during the earlier
        // calls.
        bindOptionList(optionList0, diyItems.get(0));
        bindOptionList(optionList1, diyItems.get(1));
        bindOptionList(optionList2, diyItems.get(2));
        bindOptionList(optionList4, diyItems.get(4));
        bindOptionList(optionList5, diyItems.get(5));
        bindOptionList(optionList6, diyItems.get(6));
        bindOptionList(optionList7, diyItems.get(7));
        bindOptionList(optionList8, diyItems.get(8));
        bindOptionList(optionList9, diyItems.get(9));
        bindOptionList(optionList10, diyItems.get(10));
        bindOptionList(optionList11, diyItems.get(11));
        bindOptionList(optionList12, diyItems.get(12));
        bindOptionList(optionList14, diyItems.get(14));
        bindOptionList(optionList15, diyItems.get(15));
        bindOptionList(optionList16, diyItems.get(16));
        bindOptionList(optionList17, diyItems.get(17));
        bindOptionList(optionList18, diyItems.get(18));
        bindOptionList(optionList19, diyItems.get(19));
        bindOptionList(optionList20, diyItems.get(20));
        bindOptionList(optionList25, diyItems.get(25));
        bindOptionList(optionList26, diyItems.get(26));
        bindOptionList(optionList27, diyItems.get(27));
        bindSelectList(optionList28, diyItems.get(28));

        // Each call sets switchOn from its own item just before drawing that row, so the rows do
        // not affect one another.
        bindSeekBar(iconSwitch3, valueText3, seekBar3, diyItems.get(3), seekRow3);
        bindSeekBar(iconSwitch13, valueText13, seekBar13, diyItems.get(13), seekRow13);
        bindSeekBar(iconSwitch21, valueText21, seekBar21, diyItems.get(21), seekRow21);
        bindSeekBar(iconSwitch22, valueText22, seekBar22, diyItems.get(22), seekRow22);
        bindSeekBar(iconSwitch23, valueText23, seekBar23, diyItems.get(23), seekRow23);
        bindSeekBar(iconSwitch24, valueText24, seekBar24, diyItems.get(24), seekRow24);

        valueText3.setTypeface(iconFont);
        valueText13.setTypeface(iconFont);
        valueText21.setTypeface(iconFont);
        valueText22.setTypeface(iconFont);
        valueText23.setTypeface(iconFont);
        valueText24.setTypeface(iconFont);

        // The save and membership listeners are attached last, once every view and dialog exists.
        bindActions();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 596
                && resultCode == RESULT_OK
                && data.getData() != null) {
            Uri directoryUri = data.getData();
            if (directoryUri != null) {
                // Only the read and write bits of the returned flags are kept, as
                // takePersistableUriPermission takes just those. Persisting keeps the grant after
                // the app restarts.
                int takeFlags = data.getFlags() & (
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                );

                getContentResolver().takePersistableUriPermission(directoryUri, takeFlags);
                // The tree URI is stored as text under "sdk11_uri_tree".
                SpUtils.getInstance().putString("sdk11_uri_tree", directoryUri.toString());
            }
        }
        // Runs for every result, not only request 596. It only shows a toast and does not retry
        // the save.
        if (!PermissionUtil.hasStoragePermission()) {
            ToastUtils.show(this, "\u6388\u6743\u5931\u8d25\uff0c\u8bf7\u9009\u62e9\u5176\u4ed6\u6388\u6743\u65b9\u5f0f");
        }
    }

    @Override
    protected SettingsPresenter createPresenter() {
        return new SettingsPresenter(this);
    }

    @Override
    protected void initData() {
        // Each choice from the dialog is routed to onAuthChoice.
        authDialog.setListener(choice -> onAuthChoice(choice));
    }

    /**
     * Divides by 100 at scale two with half-up rounding; for example, 75 gives 0.75 and 150 gives
     * 1.5. An integer input never needs the rounding, since n/100 has at most two decimals.
     */
    public float progressToFloat(int value) {
        return new BigDecimal(value).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diy_dispose;
    }

    /**
     * The adapter gets a copy of the option list, while the listener writes into the shared item.
     * updateRowVisibility runs once here so dependent rows match the loaded value before any tap.
     */
    private void bindOptionList(RecyclerView recyclerView, DiyDisposeBean item) {
        List<DiySelectBean> optionItems = new ArrayList<>();
        optionItems.addAll(item.getList());
        DiySelectAdapter adapter = new DiySelectAdapter(this, optionItems, iconFont);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        updateRowVisibility(item);
        // Preselects the option whose type equals value1. With no match, for example "-1", nothing
        // is selected here.
        for (int i = 0; i < item.getList().size(); i++) {
            if (item.getList().get(i).getType().equals(item.getValue1())) {
                adapter.setSelectedPosition(i);
            }
        }
        adapter.setOnOptionSelectListener((selected, position) -> onOptionSelected(adapter, item, selected, position));
    }

    /**
     * Works like bindOptionList but keeps the adapter in selectAdapter, which updateRowVisibility
     * reuses when a type 28 item changes the choices.
     */
    private void bindSelectList(RecyclerView recyclerView, DiyDisposeBean item) {
        List<DiySelectBean> optionItems = new ArrayList<>();
        optionItems.addAll(item.getList());
        selectAdapter = new DiySelectAdapter(this, optionItems, iconFont);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(selectAdapter);
        updateRowVisibility(item);
        for (int i = 0; i < item.getList().size(); i++) {
            if (item.getList().get(i).getType().equals(item.getValue1())) {
                selectAdapter.setSelectedPosition(i);
            }
        }
        selectAdapter.setOnOptionSelectListener((selected, position) -> onSelectListItem(item, selected, position));
    }

    /**
     * When the switch is on the bar and number are hidden and the value goes back to "-1", the
     * default that onSaveClick skips.
     */
    private void refreshSeekBar(ImageView iconSwitch,TextView valueText,TickSeekBar seekBar, DiyDisposeBean item, boolean resetProgress) {
        if (switchOn) {
            iconSwitch.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.bb_22, null));
            valueText.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            item.setValue1("-1");
            return;
        }
        iconSwitch.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.bb_23, null));
        valueText.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.VISIBLE);
        // The item's own bounds are applied before progress is set, so progress is placed on this
        // item's scale.
        seekBar.setMax(item.getMaxNum());
        seekBar.setMin(item.getMinNum());
        // Types 4, 22 and 23 hold decimals and the bar runs in hundredths, so value1 "0.75"
        // becomes progress 75. An unset "-1" shows proNum divided by 100, for example 150 as 1.5.
        if (item.getDiyType() == 4 || item.getDiyType() == 22 || item.getDiyType() == 23) {
            if (item.getValue1().equals("-1")) {
                valueText.setText(String.valueOf(progressToFloat(item.getProNum())));
                seekBar.setProgress(item.getProNum());
            } else {
                valueText.setText(item.getValue1());
                seekBar.setProgress((float) Double.parseDouble(item.getValue1()) * 100.0f);
            }
        } else if (item.getDiyType() == 14 || item.getDiyType() == 24 || item.getDiyType() == 25) {
            if (item.getValue1().equals("-1")) {
                valueText.setText(String.valueOf(item.getProNum()));
                seekBar.setProgress(item.getProNum());
            } else {
                valueText.setText(item.getValue1());
                seekBar.setProgress(Integer.parseInt(item.getValue1()));
            }
        }
    }

    /**
     * switchOn is set from this item first, so an item whose value1 is "-1" starts hidden. Tapping
     * the frame toggles the row, and seeking writes value1 in the same form refreshSeekBar reads
     * back.
     */
    private void bindSeekBar(ImageView iconSwitch,TextView valueText,TickSeekBar seekBar, DiyDisposeBean item, LinearLayout frame) {
        switchOn = item.getValue1().equals("-1");
        refreshSeekBar(iconSwitch, valueText,seekBar,item, true);
        frame.setOnClickListener(v -> toggleSwitch(iconSwitch,valueText,seekBar,item, v));
        seekBar.setOnTouchListener((v, event) -> disallowParentIntercept(v, event));
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Decimal types store progress/100, so progress 75 is stored as "0.75".
                // Whole-number types store the progress as is. Any other type leaves value1
                // unchanged, though the text is still refreshed.
                if (item.getDiyType() == 4 || item.getDiyType() == 22 || item.getDiyType() == 23) {
                    item.setValue1(String.valueOf(progressToFloat(seekParams.progress)));
                } else if (item.getDiyType() == 14 || item.getDiyType() == 24 || item.getDiyType() == 25) {
                    item.setValue1(String.valueOf(seekParams.progress));
                }
                valueText.setText(item.getValue1());
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
            }
        });
    }

    private void bindActions() {
        vipDialog.setListener(this::openVipCenter);
        saveButton.setOnClickListener(this::onSaveClick);
    }

    /**
     * Marks the tapped position and stores its type as value1. For type 1 it also copies the type
     * into value2 and derives value3: type "3" gives "1.0" and "2" gives "0.0". A type 1 option's
     * type must be an integer string or parseInt throws.
     */
    private void onOptionSelected(DiySelectAdapter adapter, DiyDisposeBean item, DiySelectBean selected, int position) {
        adapter.setSelectedPosition(position);
        item.setValue1(selected.getType());
        if (item.getDiyType() == 1) {
            item.setValue2(selected.getType());
            if (Integer.parseInt(selected.getType()) > 2) {
                item.setValue3("1.0");
            } else {
                item.setValue3("0.0");
            }
        }
        updateRowVisibility(item);
    }

    /**
     * Same handling as onOptionSelected, but always through selectAdapter, whose items
     * updateRowVisibility may have replaced.
     */
    private void onSelectListItem(DiyDisposeBean item, DiySelectBean selected, int position) {
        selectAdapter.setSelectedPosition(position);
        item.setValue1(selected.getType());
        if (item.getDiyType() == 1) {
            item.setValue2(selected.getType());
            if (Integer.parseInt(selected.getType()) > 2) {
                item.setValue3("1.0");
            } else {
                item.setValue3("0.0");
            }
        }
        updateRowVisibility(item);
    }

    /**
     * Choice 0 and any value other than 1 run the Shizuku checks. Choice 1 opens the system tree
     * picker, whose result returns to onActivityResult under code 596.
     */
    private void onAuthChoice(int choice) {
        if (choice == 0) {
            checkPermission();
            return;
        }
        if (choice == 1) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.setFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            // EXTRA_INITIAL_URI needs API 26, so on older devices the picker opens at its default
            // place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DocumentFile rootDocument = DocumentFile.fromTreeUri(this, SaveStorageUris.saveTreeUri);
                if (rootDocument != null) {
                    intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, rootDocument.getUri());
                }
            }
            startActivityForResult(intent, 596);
            return;
        }
        checkPermission();
    }

    /**
     * Stops after the first action taken: a download page if not installed, a start request if not
     * running, then a permission request, or Shizuku's own app when it cannot be asked.
     */
    private void checkPermission() {
        //判断是否安装shiziku
        if (!PermissionUtils.isShizukuInstalled(this)) {
            Uri uri = Uri.parse("https://www.123pan.com/s/o32qVv-U3mWA.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The view intent starts only if some app can handle it; in both cases the method
            // returns here.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            return;
        }
        //判断是否运行中
        if (!PermissionUtils.isShizukuRunning()) {
            PermissionUtils.startShizuku(this);
            return;
        }
        //判断是否已获得授权
        if (!PermissionUtils.hasShizukuPermission() && !PermissionUtils.requestPermission(10001)) {
            PermissionUtils.launchApp(mContext, "moe.shizuku.privileged.api");
        }
    }

    /**
     * Flips this row's state, read from its own bar, and redraws this row only.
     */
    private void toggleSwitch(ImageView iconSwitch,TextView valueText,TickSeekBar seekBar, DiyDisposeBean item, View v) {
        // A visible bar means the row is on, so switchOn true makes refreshSeekBar hide it and
        // reset value1 to "-1". A hidden bar comes back at proNum, and value1 stays "-1" until the
        // user drags, so saving before a drag still skips this row.
        switchOn = seekBar.getVisibility() == View.VISIBLE;
        refreshSeekBar(iconSwitch, valueText,seekBar,item, false);
    }
}
