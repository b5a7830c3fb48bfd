/*
 * Shows a bottom-anchored popup with the price breakdown for booking one product, and sends the
 * booking. initView sorts the model's first two SKUs into a full-payment SKU and an earnest SKU by
 * payfor, hides the radio button of any missing option, and renders the first available option.
 * Each radio change re-renders labels, colors and amounts through setAllPayView or setEarnestView,
 * which derive the online amount with sub. The confirm button sends one bookOrder call and then
 * ignores taps until isClick() clears the flag.
 */
package com.obdenia.mm.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obdenia.mm.R;
import com.obdenia.mm.controller.OrderController;
import com.obdenia.mm.model.ProductDetailModel;
import com.obdenia.mm.model.ProductSKU;

import java.math.BigDecimal;

/**
 * 项目预约确认pop dialog
 */
public class ProductBookSureDialog extends PopupWindow implements View.OnClickListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener {
    Context mContext;
    View vParent;
    RadioGroup radioBookTye;
    RadioButton btnEarnest;
    RadioButton btnAll;
    /**
     * Filled by the SKU loop in initView; null means that payment option is absent, so its radio
     * button is hidden and onCheckedChanged skips it.
     */
    ProductSKU productSKUAll = null;
    ProductSKU productSKUEanest = null;
    TextView tvMMPrice, tvPlayOnlinePrice, tvReductMoney, tvReductMoneyTxt, tvPlayOnlinePriceTxt;
    ProductDetailModel detailModel;
    /**
     * Becomes true once bookOrder has been called; onClick sends nothing while it is true, and
     * only isClick() sets it back to false.
     */
    Boolean isClick=false;

    OrderController orderController;

    public ProductBookSureDialog(Context context, ProductDetailModel detailModel) {
        super(context);
        this.mContext = context;
        this.detailModel = detailModel;
        initView();
        orderController=new OrderController();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_product_sure_book, null);
        // Touches that no child consumes reach onTouch on this root view, which dismisses the
        // popup.
        view.setOnTouchListener(this);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.color.transparent_bg));
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.update();
        this.setAnimationStyle(R.style.DialogBottomAnimation_NEW);

        tvMMPrice = (TextView) view.findViewById(R.id.tv_dialog_product_book_mmPrice);
        tvPlayOnlinePrice = (TextView) view.findViewById(R.id.tv_dialog_product_book_onlinePlayPrice);
        tvReductMoney = (TextView) view.findViewById(R.id.tv_dialog_product_book_reduce);
        tvReductMoneyTxt = (TextView) view.findViewById(R.id.tv_dialog_product_book_reduceTxt);
        tvPlayOnlinePriceTxt = (TextView) view.findViewById(R.id.tv_dialog_product_book_onlinePayTxt);

        radioBookTye = (RadioGroup) view.findViewById(R.id.radio_product_choose_book);
        // The listener is registered before any button is checked below, so setChecked(true) also
        // reaches onCheckedChanged.
        radioBookTye.setOnCheckedChangeListener(this);
        btnEarnest = (RadioButton) view.findViewById(R.id.btn_dialog_product_book_earnest);
        btnAll = (RadioButton) view.findViewById(R.id.btn_dialog_product_book_all);

        // A click listener makes the inner container clickable, so touches inside it are consumed
        // there instead of reaching the root's dismissing onTouch; onClick has no case for this
        // id.
        view.findViewById(R.id.ll_product_sure_book).setOnClickListener(this);
        view.findViewById(R.id.btn_dialog_product_book_sure).setOnClickListener(this);


        // Only indexes 0 and 1 are examined, and a null model skips the loop. Index 0 is full when
        // payfor is 0, else earnest; index 1 is earnest when payfor is 1, else full. Example:
        // payfor [1, 0] gives earnest = sku0 and full = sku1, while [0, 0] leaves full = sku1 and
        // earnest null.
        for(int i=0;detailModel!=null && i<detailModel.getSku().size();i++){
            if(i==0){
                if(detailModel.getSku().get(i).getPayfor()==0){
                    productSKUAll=detailModel.getSku().get(i);
                }else{
                    productSKUEanest=detailModel.getSku().get(i);
                }
            }
            if(i==1){
                if(detailModel.getSku().get(i).getPayfor()==1){
                    productSKUEanest=detailModel.getSku().get(i);
                }else{
                    productSKUAll=detailModel.getSku().get(i);
                }
            }
        }


        // Full payment is rendered when present; otherwise its button is hidden and earnest is
        // checked and rendered, or both buttons are hidden when neither SKU was found.
        if (productSKUAll != null) {
            setAllPayView();
            if (productSKUEanest == null) {
                btnEarnest.setVisibility(View.GONE);
            }
        } else {
            btnAll.setVisibility(View.GONE);
            if (productSKUEanest == null) {
                btnEarnest.setVisibility(View.GONE);
            } else {
                btnEarnest.setChecked(true);
                setEarnestView();
            }
        }
    }

    /**
     * Only the exact string "0" hides the reduction row; a value such as "0.00" stays visible with
     * a minus sign.
     */
    private void setAllPriceContent(String mmPrice, String onlinePrice, String reduceMoney) {
        tvMMPrice.setText("￥" + mmPrice);
        tvPlayOnlinePrice.setText("￥" + onlinePrice);
        if (reduceMoney.equals("0")) {
            tvReductMoney.setVisibility(View.GONE);
            tvReductMoneyTxt.setVisibility(View.GONE);
        }
        tvReductMoney.setText("-￥" + reduceMoney);
    }

    private void setBookPriceContent(String mmPrice, String onlinePrice, String reduceMoney) {
        tvMMPrice.setText("￥" + mmPrice);
        tvPlayOnlinePrice.setText("￥" + onlinePrice);

        // Re-shows the reduction row in case setAllPriceContent hid it; in this mode the row holds
        // the advance amount, printed without a minus sign.
        tvReductMoney.setVisibility(View.VISIBLE);
        tvReductMoneyTxt.setVisibility(View.VISIBLE);

        tvReductMoney.setText("￥" + reduceMoney);
    }

    /**
     * Sets the alpha of the whole host window; mContext must be an Activity or the cast throws
     * ClassCastException.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_product_book_sure:// 确定预约
                if(!isClick){
                    String mImgUrl = detailModel.getProduct().getIcon();
                    String mHospitalId = "" + detailModel.getHospital().getId();
                    String mHospitalName = detailModel.getHospital().getH_name();
                    String mDoctorName = detailModel.getDoctor().getD_name();
                    String mDoctorId = "" + detailModel.getDoctor().getId();
                    String mProjectId = "" + detailModel.getProduct().getId();
                    String mProjectName = detailModel.getProduct().getP_name();

                    int isEanest = 0;//0全款1定金

                    if (btnEarnest.isChecked()) {
                        isEanest = 1;
                    }
                    // Names come before ids for hospital, doctor and project, and the payment type
                    // follows the checked button, sent as the string "0" or "1".
                    orderController.bookOrder(mImgUrl,mHospitalName,mHospitalId,mDoctorName,mDoctorId,mProjectName,mProjectId,""+isEanest);
                    isClick=true;
                }
                break;
            default:
                break;
        }
    }
    public void isClick(){
        isClick=false;
    }

    /**
     * Toggles the popup: when showing, restores the window alpha to 1 and dismisses; otherwise
     * shows it at the bottom of v's window, and a null v leaves it hidden.
     */
    public void showOrClose(View v) {
        vParent = v;
        if (this.isShowing()) {
            backgroundAlpha(1.0f);
            this.dismiss();
        } else {
            if (vParent != null) {
                showAtLocation(vParent, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Any touch reaching the root closes the popup; returning false leaves the event unhandled.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.dismiss();
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.btn_dialog_product_book_all:// 全款预约
                if (productSKUAll != null) {
                    setAllPayView();
                }
                break;
            case R.id.btn_dialog_product_book_earnest:// 定金预约
                if (productSKUEanest != null) {
                    setEarnestView();
                }
                break;
        }
    }

    /**
     * Requires a non-null earnest SKU. The online row shows current minus advance: current "1000"
     * and advance "200" give "￥800", with "￥200" in the reduction row.
     */
    private void setEarnestView() {
            setEarnestTxt();
            String pay = sub(productSKUEanest.getCurrent(), productSKUEanest.getAdvance());
            setBookPriceContent(productSKUEanest.getCurrent(), pay, productSKUEanest.getAdvance());
    }

    /**
     * 设置定金预 文字内容
     */
    private void setEarnestTxt() {

        // Earnest mode puts the reduction row in red and the online row in black, the reverse of
        // setAllPayTxt.
        tvPlayOnlinePriceTxt.setText(R.string.pay_on_hospital);
        //price
        tvReductMoneyTxt.setText(R.string.pay_online_bookprice);
        //color
        tvReductMoneyTxt.setTextColor(mContext.getResources().getColor(R.color.mm_red));
        tvPlayOnlinePrice.setTextColor(mContext.getResources().getColor(R.color.black));
        tvReductMoney.setTextColor(mContext.getResources().getColor(R.color.mm_red));
        tvPlayOnlinePriceTxt.setTextColor(mContext.getResources().getColor(R.color.black));
    }

    /**
     * Requires a non-null full SKU. Current "1000" and full_reduce "50" give an online row of
     * "￥950" and a reduction row of "-￥50".
     */
    private void setAllPayView() {
        //Current - full_reduce 全款预约
            setAllPayTxt();

            String pay = sub(productSKUAll.getCurrent(), productSKUAll.getFull_reduce());
            setAllPriceContent(productSKUAll.getCurrent(), pay, productSKUAll.getFull_reduce());
    }

    /**
     * 设置全款预 文字内容
     */
    private void setAllPayTxt() {
        //text
        tvPlayOnlinePriceTxt.setText(R.string.pay_online_price);
        //price
        tvReductMoneyTxt.setText(R.string.all_money_reduce);
        //color
        tvReductMoneyTxt.setTextColor(mContext.getResources().getColor(R.color.black));
        tvPlayOnlinePrice.setTextColor(mContext.getResources().getColor(R.color.mm_red));
        tvReductMoney.setTextColor(mContext.getResources().getColor(R.color.black));
        tvPlayOnlinePriceTxt.setTextColor(mContext.getResources().getColor(R.color.mm_red));
    }

    /**
     * 两个数的相加
     */
    public String add(String v1, String v2) {
        // Unlike sub, empty or non-numeric input goes straight to the BigDecimal constructor,
        // which throws NumberFormatException.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).toString();
    }

    /**
     * 两个数的相减，空值按0.0计算
     */
    public String sub(String v1, String v2) {
        // Null or empty operands count as "0.0", which also sets the result's scale: "100" minus
        // "" gives "100.0", while "100" minus "20" gives "80". Non-numeric text still throws
        // NumberFormatException.
        if (TextUtils.isEmpty(v1)) {
            v1 = "0.0";
        }
        if (TextUtils.isEmpty(v2)) {
            v2 = "0.0";
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).toString();
    }
}
