/*
 * Runs the VIP purchase screen: it shows plan cards and payment methods, and starts payment
 * through Alipay or WeChat Pay. A pay tap must pass the agreement check. It then either opens the
 * login screen or moves on to the continue-pay dialog, and from there to requestPay, which asks
 * the presenter to create an order. The presenter answers through onPayOrder with an Alipay order
 * string, or through onWxPayOrder with WeChat fields. Alipay results come back through the handler
 * on the main thread, and WeChat results arrive as a sticky PayResultEvent. Every later step reads
 * the shared selection held in selectedItem, selectedIndex and selectedPayType.
 */
package com.garnovik.gametool.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garnovik.gametool.R;
import com.garnovik.gametool.adapter.VipAdapter;
import com.garnovik.gametool.adapter.VipPayAdapter;
import com.garnovik.gametool.base.BaseActivity;
import com.garnovik.gametool.base.BaseWebViewActivity;
import com.garnovik.gametool.bean.ItemModelListDTO;
import com.garnovik.gametool.bean.VipItemListBean;
import com.garnovik.gametool.bean.WxPayBean;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.dialog.ActionDialog;

import event.LoginEvent;
import event.PayResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import presenter.VipPayPresenter;

import toast.ToastUtils;

import app.util.DateUtil;
import app.util.RapidCallChecker;
import app.util.SpUtils;

import contract.VipCenterView;

public class VipCenterActivity extends BaseActivity<VipPayPresenter> implements VipCenterView {
    public static final String TAG = VipCenterActivity.class.getSimpleName();
    private Toolbar toolbar;
    private TextView idText;
    private TextView expireText;
    private ImageView vipIcon;
    private RecyclerView vipRecyclerView;
    private RecyclerView payTypeRecyclerView;
    private TextView agreementText;
    private CheckBox agreementCheck;
    private TextView protocolText;
    private VipAdapter vipAdapter;
    private List<ItemModelListDTO> itemList = new ArrayList<>();
    private VipPayAdapter vipPayAdapter;
    private List<Integer> payTypeList = new ArrayList<>();
    /**
     * Becomes true once a loaded list has any item with order type 1, and no code here sets it
     * back. While it is true, tapping a card only shows a toast and changes nothing except
     * selectedIndex.
     */
    private boolean hasNewbieVip = false;
    /**
     * Index into itemList. onItemListLoaded reads it to pick selectedItem and the pay types, so it
     * must stay within the size of each newly loaded list.
     */
    private int selectedIndex = 0;
    /**
     * Pay type handed to requestPay, which acts only on 1 and 2; any other value creates no order.
     */
    private int selectedPayType = 1;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 1 is the only message id, sent by payWithAlipay with the Map returned by
                // PayTask.payV2.
                case 1: {
                    Map<String, String> res = (Map<String, String>) msg.obj;
                    String resultStatus = res.get("resultStatus");
                    String result = res.get("result");
                    // The timestamp is only parsed, not stored. A result that is not JSON, lacks
                    // the response object or has an unparsable time shows the failure toast.
                    try {
                        JSONObject results = new JSONObject(result);
                        JSONObject applyStateObject = results.getJSONObject("alipay_trade_app_pay_response");
                        String paySuccessTime = applyStateObject.getString("timestamp");
                        DateUtil.parseTime(paySuccessTime);
                    } catch (JSONException | ParseException ex) {
                        ex.printStackTrace();
                        ToastUtils.show(mContext, "支付失败，请稍后再试！");
                    }
                    // Success is decided by resultStatus alone, apart from the parse above. Only
                    // the exact string "9000" shows the success toast; any other status shows
                    // nothing here.
                    if (resultStatus.equals("9000")) {
                        ToastUtils.show(mContext, "恭喜成功开通超级会员，专享所有服务~");
                    }
                    break;
                }
            }
        }
    };
    /**
     * Dialog that asks whether to continue paying. Its title comes from the selected item, and its
     * confirm button starts the order.
     */
    private ActionDialog continuePayDialog;
    private ItemModelListDTO selectedItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected VipPayPresenter createPresenter() {
        return new VipPayPresenter(this);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        initViews();
        initListeners();
    }

    /**
     * Wires view clicks to the handlers below. It needs vipAdapter, vipPayAdapter and
     * continuePayDialog to exist, so it only works after initViews has built them.
     */
    private void initListeners() {
        toolbar.setNavigationOnClickListener(this::onBackClick);
        protocolText.setOnClickListener(this::onServiceAgreementClick);
        agreementText.setOnClickListener(this::onPayClick);
        vipAdapter.setItemClickListener(this::onItemSelected);
        vipPayAdapter.setListener(this::selectPayType);
        continuePayDialog.setListener(new ActionDialog.ClickListener() {
            @Override
            public void onConfirm() {
                // Confirming once turns the dialog off for good, so later calls to
                // showContinueDialogOrPay go straight to requestPay.
                SpUtils.getInstance().putBoolean("isshow_paycontinue_dialog", false);
                continuePayDialog.dismiss();
                requestPay(selectedPayType);
            }

            @Override
            public void onClose() {
                continuePayDialog.dismiss();
            }
        });
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        idText = findViewById(R.id.id_text);
        expireText = findViewById(R.id.expire_text);
        vipIcon = findViewById(R.id.vip_icon);
        vipRecyclerView = findViewById(R.id.recyclerview);
        payTypeRecyclerView = findViewById(R.id.pay_type_recyclerview);
        agreementText = findViewById(R.id.agreement_text);
        agreementCheck = findViewById(R.id.agreement_check);
        protocolText = findViewById(R.id.protocol_text);
        // setFlags replaces every other flag.
        protocolText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.UNDERLINE_TEXT_FLAG);
        // Plan cards scroll horizontally and pay methods stack vertically. Both adapters are given
        // this activity's own list objects, so later clear and addAll calls on itemList and
        // payTypeList change what they show.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        vipAdapter = new VipAdapter(this, itemList);
        vipRecyclerView.setLayoutManager(linearLayoutManager);
        vipRecyclerView.setAdapter(vipAdapter);

        LinearLayoutManager payTypeLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        vipPayAdapter = new VipPayAdapter(this, payTypeList);
        payTypeRecyclerView.setLayoutManager(payTypeLayoutManager);
        payTypeRecyclerView.setAdapter(vipPayAdapter);
        continuePayDialog = new ActionDialog(this);

        initListeners();
        // Three empty entries give the card list rows until onItemListLoaded replaces the contents
        // with the loaded list.
        itemList.add(new ItemModelListDTO());
        itemList.add(new ItemModelListDTO());
        itemList.add(new ItemModelListDTO());

        // The stored id defaults to 0, so any value of 0 or below is shown as not logged in.
        long mineInfoId = SpUtils.getInstance().getLong("mine_info_id", 0L);
        if (mineInfoId > 0L) {
            idText.setText("ID:" + mineInfoId);
        } else {
            idText.setText("未登录");
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onServiceAgreementClick(View view) {
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("type", "增值服务协议");
        intent.putExtra("url", "https://appstatic.example/h5/pay_service.html");
        startActivity(intent);
    }

    private void onPayClick(View view) {
        if (agreementCheck.isChecked()) {
            checkLoginAndPay();
        } else {
            ToastUtils.show(this, "请先同意增值服务协议");
        }
    }

    /**
     * Handles a card tap by storing the item and rebuilding the pay method list, either from the
     * item's own list or from a default when that list is null. For example, an item with no list
     * and isContinuePay 1 gets only [1], while any other isContinuePay value gives [1, 2]. The
     * first pay row is then highlighted.
     */
    private void onItemSelected(int position, ItemModelListDTO entity) {
        selectedIndex = position;
        if (hasNewbieVip) {
            ToastUtils.show(this, "请优先体验新手专享");
        } else {
            vipAdapter.setSelectedPosition(position);
            selectedItem = entity;
            refreshPayState();
            payTypeList.clear();
            List<Integer> itemPayTypes = entity.getPayTypeList();
            if (itemPayTypes != null) {
                payTypeList.addAll(itemPayTypes);
            } else {
                List<Integer> defaultPayTypes = new ArrayList<>();
                if (entity.getIsContinuePay() == 1) {
                    defaultPayTypes.add(1);
                } else {
                    defaultPayTypes.add(1);
                    defaultPayTypes.add(2);
                }
                payTypeList.addAll(defaultPayTypes);
            }
            vipPayAdapter.setSelectedPosition(0);
        }

    }

    private void refreshPayState() {
        // No-op.
    }

    private void selectPayType(int position, int payType) {
        vipPayAdapter.setSelectedPosition(position);
        selectedPayType = payType;
    }

    @Override
    public void onVipExpireTime(Long expire_time) {
        // Membership counts as active only if the expiry is positive and not yet past. Values
        // above the fixed cutoff show the permanent-member text instead of a date. expire_time
        // must not be null because it is unboxed here, and it is stored even when expired or zero.
        if (expire_time > 0 && System.currentTimeMillis() <= expire_time) {
            String expireString;
            if (expire_time > 4896664818800L) {
                expireString = "永久会员";
            } else {
                expireString = DateUtil.formatDate(expire_time) + " 到期";
            }
            expireText.setText(expireString);
            expireText.setVisibility(View.VISIBLE);
            vipIcon.setImageDrawable(getResources().getDrawable(R.drawable.vip_newbieponit));
        } else {
            expireText.setVisibility(View.GONE);
            vipIcon.setImageDrawable(getResources().getDrawable(R.drawable.unvip_icon));
        }
        SpUtils.getInstance().putLong("vip_expire_time", expire_time);
    }

    /**
     * RapidCallChecker limits this to at most one order per short interval. selectedItem must be
     * set before this runs, since its id is read.
     */
    private void requestPay(int type) {
        if (RapidCallChecker.isRapidCall()) {
            ToastUtils.show(this, "短时间内不可多次提交~");
            return;
        }
        if (type == 1) {
            mPresenter.createOrder(selectedItem.getId(), 1);
        } else if (type == 2) {
            mPresenter.createOrder(selectedItem.getId(), 2);
        }
    }

    @Override
    public void onPayOrder(String order) {
        // An empty or null order string shows the failure toast instead of opening Alipay.
        if (!TextUtils.isEmpty(order)) {
            payWithOrderInfo(order);
        } else {
            ToastUtils.show(this, "支付失败，请稍后再试！");
        }
    }

    @Override
    public void onMessage(String message) {
        ToastUtils.show(this, message);
    }


    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. It hands its
     * result to the handler rather than touching views itself.
     */
    public void payWithOrderInfo(String orderInfo) {
        Runnable payRunnable = () -> payWithAlipay(orderInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payWithAlipay(String orderInfo) {
        PayTask alipay = new PayTask(this);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Message msg = new Message();  // Initialize our message for the Handler
        msg.what = 1; // Set the message identifier
        msg.obj = result; // Put our payment result Map into the Message
        handler.sendMessage(msg); // Send this message to the Handler we defined at the top of this Activity
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginRep(LoginEvent event) {
        // An empty code means the login did not finish, so the pending payment is not resumed.
        if (TextUtils.isEmpty(event.getCode())) return;
        // Resumes the payment that sent the user to log in, using the pay type chosen before.
        showContinueDialogOrPay(selectedPayType);
        // Removing the event stops a sticky copy from being delivered again to a later subscriber.
        EventBus.getDefault().removeStickyEvent(event);
    }

    private void showContinueDialogOrPay(int payType) {
        // The dialog shows by default until the user confirms it once. If no item is selected,
        // nothing happens: no dialog and no order.
        boolean isShow = SpUtils.getInstance().getBoolean("isshow_paycontinue_dialog", true);
        if (isShow) {
            if (selectedItem != null) {
                continuePayDialog.setTitle(selectedItem.getNextPayContinueDesc());
                continuePayDialog.show();
            }
        } else {
            requestPay(payType);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getPayStatus(PayResultEvent event) {
        // WeChat Pay reports through this sticky event, and only ERR_OK counts as success. The
        // event is removed so it does not fire again the next time the screen registers.
        if (event.getErrCode() == BaseResp.ErrCode.ERR_OK) {
            ToastUtils.show(this, "恭喜成功开通超级会员，专享所有服务~");
        } else {
            ToastUtils.show(this, "支付失败，请稍后再试！");
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onWxPayOrder(WxPayBean wxPayBean) {
        if (wxPayBean != null) {
            payWithWechat(wxPayBean);
        }
    }

    @Override
    public void onItemListLoaded(VipItemListBean body) {
        // Replaces the cards with the loaded list and restores the selection at selectedIndex. The
        // item at that index must have a non-null pay type list, because addAll rejects null.
        // Calling setSelectedPosition on both adapters also makes them redraw the new lists.
        if (body != null && body.getItemModelList() != null) {
            selectedItem = body.getItemModelList().get(selectedIndex);
            itemList.clear();
            itemList.addAll(body.getItemModelList());
            payTypeList.clear();
            payTypeList.addAll(body.getItemModelList().get(selectedIndex).getPayTypeList());
            vipPayAdapter.setSelectedPosition(selectedIndex);
            vipAdapter.setSelectedPosition(selectedIndex);
            refreshPayState();
            // Any item of order type 1 sets the flag, which from then on blocks manual card
            // selection.
            for (int i = 0; i < body.getItemModelList().size(); i++) {
                if (body.getItemModelList().get(i).getOrderType() == 1) {
                    hasNewbieVip = true;
                }
            }
        }
    }

    private void checkLoginAndPay() {
        // Login is forced only when the stored market value, after trimming, equals "miui_1.0.0"
        // and no WeChat login has been recorded. In every other case, payment continues directly.
        String authDate = SpUtils.getInstance().getString("market_auditing", "");
        String sp_ref_wxLogin = SpUtils.getInstance().getString("had_wx_login", "");
        if (authDate.trim().equals("miui_1.0.0") && TextUtils.isEmpty(sp_ref_wxLogin)) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("ref", "凭证过期");
            startActivity(intent);
        } else {
            showContinueDialogOrPay(selectedPayType);
        }
    }

    /**
     * Builds a WeChat Pay request from the order fields the server returned. packageValue is
     * fixed, and the same app id string is used to create the API, register it and fill the
     * request.
     */
    public void payWithWechat(WxPayBean bean) {
        // Get IWXAPI instance
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

// Register APP id to wechat
        api.registerApp("YOUR_WX_APP_ID");
        PayReq req = new PayReq();
        req.appId = "YOUR_WX_APP_ID";

        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();//预支付交易会话ID

        //扩展字段,这里固定填写Sign = WXPay
        req.packageValue = "Sign=WXPay";

        req.nonceStr = bean.getNoncestr();        //随机字符串
        req.timeStamp = bean.getTimestamp();    //时间戳
        req.sign = bean.getSign();        //签名
        api.sendReq(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps its window from outliving the activity.
        if (continuePayDialog != null && continuePayDialog.isShowing()) {
            continuePayDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after the login screen or a payment, so
        // the plans and the user id are reloaded each time.
        mPresenter.loadVipItems();
        mPresenter.loadUserId();
    }
}
